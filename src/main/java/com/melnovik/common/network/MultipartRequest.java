/*
 * Volley request that uploads form fields and files as one multipart/form-data body and returns
 * the response as text. getBody writes each text parameter as its own part, then each file under
 * its part name, and closes with the final boundary; getBodyContentType announces the same
 * boundary string.
 */
package com.melnovik.common.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 描述：文件上传请求（multipart/form-data）
 */
public class MultipartRequest extends Request<String> {

    /**
     * Must be the same in the content type header and in every separator of the body.
     */
    private static final String BOUNDARY = "----MultipartRequestBoundary";

    private final Response.Listener<String> listener;

    /** Files by the part name they are sent under. */
    private final Map<String, List<File>> files;

    private final Map<String, String> params;

    public MultipartRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
            Map<String, List<File>> files, Map<String, String> params) {
        super(method, url, errorListener);
        this.listener = listener;
        // files must not be null because getBody iterates it directly; params may be null.
        this.files = files;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: key a with value 1 becomes the boundary line, a Content-Disposition
                    // line naming a, a blank line, then 1 and CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            for (Map.Entry<String, List<File>> part : files.entrySet()) {
                for (File file : part.getValue()) {
                    // A list puts several files under one part name, each with its own header and
                    // a generic octet-stream type.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // Closed in finally, so a failed read does not leave the file open.
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing boundary adds two trailing dashes.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // getBody may only throw AuthFailureError, so read failures such as a missing file are
            // wrapped in it.
            throw new AuthFailureError("Failed to build multipart body", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset named in the headers falls back to the platform default.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
