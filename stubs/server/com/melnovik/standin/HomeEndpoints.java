/*
 * Part of the backend stand-in: the home tab (the doctor's personal info and services, the free-consult cards).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeEndpoints {

    static void register(BackendStandIn server) {
        // 首页：登录医生的个人信息与服务项（按accountCid取）
        server.on("/cim-user-gwy/user/doctorHomePage", request -> {
            JsonObject homePages = server.store.getAsJsonObject("homePages");
            String accountCid = jsonData(request, "accountCid");
            JsonElement page = homePages == null || accountCid == null ? null : homePages.get(accountCid);
            return BackendStandIn.reply(100, "BS100", page != null ? page : new JsonObject());
        });
        // 免费咨询列表：按列表类型（及病种）筛选，最新的在前，按页取
        server.on("/cim-kfb-gwy/freeConsult/list", request -> {
            JsonArray all = server.store.has("freeConsults") ? server.store.getAsJsonArray("freeConsults") : new JsonArray();
            if (server.store.has("imgTextConsults")) {
                all = all.deepCopy();
                all.addAll(server.store.getAsJsonArray("imgTextConsults"));
            }
            String listType = jsonData(request, "consultListType");
            String sicknessTagCid = jsonData(request, "sicknessTagCid");
            List<JsonElement> sorted = new ArrayList<JsonElement>();
            for (JsonElement element : all) {
                JsonObject consult = element.getAsJsonObject();
                if (listType != null && consult.has("consultListType")
                        && !listType.equals(consult.get("consultListType").getAsString())) {
                    continue;
                }
                if (sicknessTagCid != null && !(consult.has("sicknessKindCid")
                        && sicknessTagCid.equals(consult.get("sicknessKindCid").getAsString()))) {
                    continue;
                }
                sorted.add(consult);
            }
            sorted.sort((a, b) -> Long.compare(time(b), time(a)));
            int pageNum = Math.max(1, intOf(jsonData(request, "pageNum"), 1));
            int pageSize = Math.max(1, intOf(jsonData(request, "pageSize"), 10));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < sorted.size() && i < pageNum * pageSize; i++) {
                page.add(sorted.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalNum", sorted.size());
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageSize", pageSize);
            data.add("consultList", page);
            return BackendStandIn.reply(100, "BS100", data);
        });
    }

    /** A field of the request's jsonData as text, or null. */
    static String jsonData(JsonObject request, String name) {
        JsonElement jsonData = request.get("jsonData");
        if (jsonData == null || !jsonData.isJsonObject()) {
            return null;
        }
        JsonElement value = jsonData.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long time(JsonElement consult) {
        JsonElement time = consult.getAsJsonObject().get("consultTime");
        return time == null ? 0 : time.getAsLong();
    }

    private HomeEndpoints() {
    }
}
