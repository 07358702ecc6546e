/*
 * Part of the backend stand-in: upload credentials for the file service (the bytes themselves go to the
 * upload SDK's stand-in). Each request issues a new token, recorded under "uploadTokens".
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UploadEndpoints {

    static void register(BackendStandIn server) {
        // 上传凭证：按账号（或助手cid）给出上传目录，回调参数带上凭证
        server.on("/cim-common-gwy/pub/getUploadToken", request -> {
            JsonObject settings = server.store.getAsJsonObject("uploadCredentials");
            if (settings == null) {
                return BackendStandIn.reply(100, "BS101", null);
            }
            JsonObject json = request.has("jsonData") && request.get("jsonData").isJsonObject()
                    ? request.getAsJsonObject("jsonData") : new JsonObject();
            String owner = str(json, "assistantCid");
            if (owner.isEmpty()) {
                owner = str(request, "account");
            }
            if (!server.store.has("uploadTokens")) {
                server.store.add("uploadTokens", new JsonArray());
            }
            JsonArray issued = server.store.getAsJsonArray("uploadTokens");
            String token = str(settings, "tokenPrefix") + (issued.size() + 1);
            String dir = str(settings, "dir") + (owner.isEmpty() ? "public" : owner) + "/";

            JsonObject record = new JsonObject();
            record.addProperty("token", token);
            record.addProperty("owner", owner);
            record.addProperty("dir", dir);
            issued.add(record);

            JsonObject credentials = new JsonObject();
            credentials.addProperty("dir", dir);
            JsonObject callback = new JsonObject();
            callback.addProperty("callbackUrl", str(settings, "callbackUrl"));
            callback.addProperty("callbackBody", "token=" + token + "&object=${object}");
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.add("credentials", credentials);
            data.addProperty("callback", callback.toString());
            return BackendStandIn.reply(100, "BS100", data);
        });
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private UploadEndpoints() {
    }
}
