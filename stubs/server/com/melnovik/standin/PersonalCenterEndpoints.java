/*
 * Part of the backend stand-in: the personal centre (the doctor's profile, hospitals, wallet account, points,
 * feedback). The profiles live under "doctorProfiles" keyed by the doctor's cid; an edit shows on the next read.
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class PersonalCenterEndpoints {

    static void register(BackendStandIn server) {
        // 个人信息：该医生的资料
        server.on("/cim-user-gwy/user/userSelfInfo", request -> {
            JsonObject doctor = doctor(server, request);
            return doctor == null ? BackendStandIn.reply(100, "BE163", null) : BackendStandIn.reply(100, "BS163", doctor);
        });
        // 修改个人信息：propertyMap中的各项写入资料
        server.on("/cim-user-gwy/user/userInfoModify", request -> {
            JsonObject doctor = doctor(server, request);
            JsonObject data = data(request);
            if (doctor == null || !data.has("propertyMap")) {
                return BackendStandIn.reply(100, "BE161", null);
            }
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("propertyMap").entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonArray()) {
                    // 擅长疾病、领域以cid列表上送，按逗号存
                    StringBuilder joined = new StringBuilder();
                    for (JsonElement item : value.getAsJsonArray()) {
                        joined.append(joined.length() == 0 ? "" : ",").append(item.getAsString());
                    }
                    doctor.addProperty(e.getKey(), joined.toString());
                } else {
                    doctor.add(e.getKey(), value);
                }
            }
            return BackendStandIn.reply(100, "BS161", doctor);
        });
        // 医院列表：按地区筛选
        server.on("/cim-common-gwy/pub/hospitalList", request -> {
            String areaCode = str(data(request), "areaCode");
            JsonArray out = new JsonArray();
            for (JsonElement h : list(server, "hospitals")) {
                if (areaCode == null || areaCode.equals(str(h.getAsJsonObject(), "areaCode"))) {
                    out.add(h);
                }
            }
            return BackendStandIn.reply(100, "BS104", out);
        });
        // 提现账户：查询
        server.on("/cim-user-gwy/user/userWalletInfo", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                return BackendStandIn.reply(100, "BE301", null);
            }
            return BackendStandIn.reply(100, "BS301", doctor.has("walletAccount") ? doctor.get("walletAccount") : null);
        });
        // 提现账户：新增(1)或修改(2)
        server.on("/cim-user-gwy/user/userWalletChange", request -> {
            JsonObject doctor = doctor(server, request);
            JsonObject data = data(request);
            if (doctor == null || str(data, "walletNew") == null) {
                return BackendStandIn.reply(100, "BE302", null);
            }
            JsonObject account = new JsonObject();
            account.addProperty("userWallet", str(data, "walletNew"));
            account.addProperty("walletType", data.get("newWalletType").getAsInt());
            doctor.add("walletAccount", account);
            doctor.addProperty("hasWallet", 1);
            JsonObject reply = BackendStandIn.reply(100, "BS302", null);
            reply.getAsJsonObject("resultJson").addProperty("message", "1".equals(str(data, "operateType")) ? "添加成功" : "修改成功");
            return reply;
        });
        // 积分记录：总分与该页记录
        server.on("/cim-user-gwy/user/userIntegrateRecord", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                return BackendStandIn.reply(100, "BE173", null);
            }
            JsonArray records = doctor.has("inteRecordList") ? doctor.getAsJsonArray("inteRecordList") : new JsonArray();
            JsonObject data = data(request);
            int page = data.has("currentPage") ? Math.max(1, data.get("currentPage").getAsInt()) : 1;
            int size = data.has("pageSize") && data.get("pageSize").getAsInt() > 0 ? data.get("pageSize").getAsInt() : records.size();
            JsonArray pageRecords = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
                pageRecords.add(records.get(i));
            }
            JsonObject out = new JsonObject();
            out.addProperty("inteTotal", doctor.has("integrate") ? doctor.get("integrate").getAsInt() : 0);
            out.add("inteRecordList", pageRecords);
            return BackendStandIn.reply(100, "BS173", out);
        });
        // 意见反馈：记入feedbacks
        server.on("/cim-common-gwy/user/userAdviceRecord", request -> {
            JsonObject data = data(request);
            if (str(data, "content") == null) {
                return BackendStandIn.reply(100, "BE174", null);
            }
            list(server, "feedbacks").add(data);
            return BackendStandIn.reply(100, "BS174", null);
        });
    }

    private static JsonObject data(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : null;
    }

    /** 请求中accountCid对应的医生资料，没有时为null */
    private static JsonObject doctor(BackendStandIn server, JsonObject request) {
        String cid = str(data(request), "accountCid");
        JsonObject profiles = server.store.has("doctorProfiles") ? server.store.getAsJsonObject("doctorProfiles") : new JsonObject();
        return cid != null && profiles.has(cid) ? profiles.getAsJsonObject(cid) : null;
    }

    private static JsonArray list(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private PersonalCenterEndpoints() {
    }
}
