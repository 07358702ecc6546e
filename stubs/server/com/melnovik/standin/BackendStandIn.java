/*
 * Stand-in for the app's backend (its servers can't be had here): a JDK HTTPS server on 127.0.0.1 that
 * answers the paths the app calls, in the shapes its response beans parse (resultCode 100 is success),
 * from an in-memory store that starts from a seed file (JSON) and changes with each write.
 */
package com.melnovik.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {

    /** An endpoint: takes the request body, gives the whole reply. */
    public interface Endpoint {
        JsonObject answer(JsonObject request);
    }

    /** A path that answers with a file (an image): takes the query string, gives the PNG bytes, null when none. */
    public interface Picture {
        byte[] answer(String query);
    }

    private static BackendStandIn shared;

    private final HttpsServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Picture> pictures = new HashMap<String, Picture>();
    /** The in-memory state: starts as the seed, each write changes it; a test may seed or read it directly. */
    public final JsonObject store;
    private final String seedFile;

    /**
     * The one stand-in of this JVM, started on first use from the seed named by -Dseed (default: the
     * example beside this file), on the port that cimd.server.port names (the build reserves a free one),
     * which is where the app's CommonConstants points.
     */
    public static synchronized BackendStandIn shared() throws Exception {
        if (shared == null) {
            shared = new BackendStandIn(System.getProperty("seed", "stubs/server/seed.json"));
            shared.resetEndpoints();
        }
        return shared;
    }

    /** Puts the store back to the seed, as a fresh start of the server would. */
    public void resetStore() throws IOException {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
        try {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            synchronized (store) {
                for (String key : new java.util.ArrayList<String>(store.keySet())) {
                    store.remove(key);
                }
                for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                    store.add(entry.getKey(), entry.getValue());
                }
            }
        } finally {
            reader.close();
        }
    }

    /** (Re)registers every endpoint the app calls, replacing any a test put in their place. */
    public void resetEndpoints() {
        StartEndpoints.register(this);
        ChatEndpoints.register(this);
        PatientEndpoints.register(this);
        PersonalCenterEndpoints.register(this);
        HomeEndpoints.register(this);
        AccountEndpoints.register(this);
        MedicineEndpoints.register(this);
        AcademicEndpoints.register(this);
        AdviceEndpoints.register(this);
        ReviewEndpoints.register(this);
        ContactsEndpoints.register(this);
        HomeServiceEndpoints.register(this);
        OfficeEndpoints.register(this);
        UploadEndpoints.register(this);
        SessionEndpoints.register(this);
    }

    public BackendStandIn(String seedFile) throws Exception {
        this.seedFile = seedFile;
        store = new JsonObject();
        resetStore();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("cimd.server.port", 0)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/test-ssl/loopback.p12"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** A copy of what the store holds under key (null when nothing), for tests to check what was written. */
    public JsonElement stored(String key) {
        synchronized (store) {
            return store.has(key) ? store.get(key).deepCopy() : null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds or replaces the endpoint for a path. */
    public void on(String path, Endpoint endpoint) {
        synchronized (endpoints) {
            endpoints.put(path, endpoint);
        }
    }

    /** Adds or replaces the picture served at a path. */
    public void onPicture(String path, Picture picture) {
        synchronized (endpoints) {
            pictures.put(path, picture);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Picture picture;
        synchronized (endpoints) {
            picture = pictures.get(path);
        }
        if (picture != null) {
            byte[] png;
            synchronized (store) {
                png = picture.answer(exchange.getRequestURI().getRawQuery());
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
            OutputStream out = exchange.getResponseBody();
            if (png != null) {
                out.write(png);
            }
            out.close();
            return;
        }
        Endpoint endpoint;
        synchronized (endpoints) {
            endpoint = endpoints.get(path);
        }
        byte[] reply;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            reply = ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            String body = read(exchange.getRequestBody());
            JsonElement request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject json = request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
            synchronized (store) {
                JsonObject refused = SessionEndpoints.refused(this, path, json);
                reply = (refused != null ? refused : endpoint.answer(json)).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A reply with the given resultCode and, when not null, resultJson {msgCode, data}. */
    public static JsonObject reply(int resultCode, String msgCode, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", resultCode);
        if (msgCode != null) {
            JsonObject resultJson = new JsonObject();
            resultJson.addProperty("msgCode", msgCode);
            if (data != null) {
                resultJson.add("data", data);
            }
            reply.add("resultJson", resultJson);
        }
        return reply;
    }
}
