/*
 * Stand-in for the ad-tracking service the bridenia SDK posts to (it can't be had here): a plain JDK
 * HTTP server on 127.0.0.1 that records each request it gets and answers 200. The SDK's tracking host is
 * pointed at it with the JVM's proxy setting (http.proxyHost / http.proxyPort), so the SDK's own URLs
 * stay as they are and arrive here whole.
 */
package com.melnovik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TrackingReceiver {

    /** What arrived: the method, the whole URL the SDK asked for, and the body. */
    public static class Arrival {
        public final String method;
        public final String url;
        public final String body;

        Arrival(String method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + body;
        }
    }

    private final HttpServer server;
    private final BlockingQueue<Arrival> arrivals = new LinkedBlockingQueue<Arrival>();

    public TrackingReceiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                arrivals.add(new Arrival(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                        body.toString("UTF-8")));
                byte[] reply = "t".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    /** Points this JVM's plain-HTTP traffic (the SDK's tracking host) at the receiver. */
    public void pointHttpHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The next request to arrive, or null after the given seconds. */
    public Arrival next(int seconds) throws InterruptedException {
        return arrivals.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
