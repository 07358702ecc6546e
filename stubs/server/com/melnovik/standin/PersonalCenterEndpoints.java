/*
 * Part of the backend stand-in: the personal centre (the doctor's profile, specialties, hospitals, wallet account,
 * points, feedback, the version check). The profiles live under "doctorProfiles" keyed by the doctor's cid; an edit shows on the next read.
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class PersonalCenterEndpoints {

    static void register(BackendStandIn server) {
        // 个人信息：该医生的资料
        // 个人信息：该医生的资料；不是本区医生时取联系人中的那个人（联系人名片），都没有时为BS106
        server.on("/cim-user-gwy/user/userSelfInfo", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                String cid = str(data(request), "accountCid");
                for (JsonElement person : list(server, "contactPeople")) {
                    if (cid != null && cid.equals(str(person.getAsJsonObject(), "cid"))) {
                        return BackendStandIn.reply(100, "BS163", person);
                    }
                }
                return BackendStandIn.reply(100, "BS106", null);
            }
            return BackendStandIn.reply(100, "BS163", doctor);
        });
        // 医生二维码图片：内容为该医生的详情页地址（即名片分享的地址）
        server.onPicture("/cim-user-gwy/user/qrcode", query -> {
            String cid = query != null && query.startsWith("doctorCid=") ? query.substring("doctorCid=".length()) : null;
            JsonObject profiles = server.store.has("doctorProfiles") ? server.store.getAsJsonObject("doctorProfiles") : new JsonObject();
            if (cid == null || !profiles.has(cid)) {
                return null;
            }
            return qrPng("https://127.0.0.1:" + server.port() + "/cim-user-gwy/user/queryDoctorDetailedH5?doctorCid=" + cid);
        });
        // 积分商城商品：前pageSize件
        server.on("/cim-wmall-gwy/goods/list", request -> {
            JsonObject data = data(request);
            JsonArray goods = list(server, "wmallGoods");
            int size = data.has("pageSize") && data.get("pageSize").getAsInt() > 0 ? data.get("pageSize").getAsInt() : goods.size();
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(size, goods.size()); i++) {
                out.add(goods.get(i));
            }
            return BackendStandIn.reply(100, "BS2110", out);
        });
        // 地区列表：codeCid下一级的地区（"china"为省）
        server.on("/cim-common-gwy/area/getAreaList", request -> {
            String parent = str(data(request), "codeCid");
            JsonArray out = new JsonArray();
            for (JsonElement area : list(server, "areas")) {
                if (parent != null && parent.equals(str(area.getAsJsonObject(), "parentCode"))) {
                    out.add(area);
                }
            }
            return list(out);
        });
        // 医生认证申请：资料写入并置为审核中(2)，已认证或审核中为BE175
        server.on("/cim-user-gwy/user/doctorRegisterApply", request -> {
            JsonObject doctor = doctor(server, request);
            JsonObject data = data(request);
            if (doctor == null || str(data, "registerPhoto") == null) {
                return BackendStandIn.reply(100, "BE175", null);
            }
            int state = doctor.has("registerState") ? doctor.get("registerState").getAsInt() : 0;
            if (state == 1 || state == 2) {
                return BackendStandIn.reply(100, "BE175", null);
            }
            for (String key : new String[] {"userName", "hospital", "hospitalCid", "office", "officeCid", "level", "levelCid", "registerPhoto"}) {
                if (data.has(key)) {
                    doctor.add(key, data.get(key));
                }
            }
            doctor.addProperty("registerState", 2);
            return BackendStandIn.reply(100, "BS175", null);
        });
        // 更换手机号：新号码未被使用且验证码是发给它的(phone_modify)时，账号改为新号码
        server.on("/cim-user-gwy/user/changePhone", request -> {
            JsonObject doctor = doctor(server, request);
            JsonObject data = data(request);
            String phone = str(data, "phone");
            if (doctor == null || phone == null || AccountEndpoints.find(server, phone) != null) {
                return BackendStandIn.reply(100, "BE176", null);
            }
            if (!AccountEndpoints.takeCode(server, phone, "phone_modify", data.has("secityCode") ? data.get("secityCode").getAsString() : "")) {
                return BackendStandIn.reply(100, "BE013", null);
            }
            JsonObject account = AccountEndpoints.find(server, str(doctor, "account"));
            if (account != null) {
                account.addProperty("account", phone);
            }
            doctor.addProperty("account", phone);
            return BackendStandIn.reply(100, "BS176", null);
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
                    // 擅长疾病、领域以cid列表上送：cid列表记在xxxCids，资料中的该项为其名称以、相连
                    doctor.add(e.getKey() + "Cids", value);
                    doctor.addProperty(e.getKey(), specialtyNames(server, e.getKey(), value.getAsJsonArray()));
                } else {
                    doctor.add(e.getKey(), value);
                }
            }
            return BackendStandIn.reply(100, "BS161", doctor);
        });
        // 擅长疾病：病种全表，该医生已选的selected为1
        server.on("/cim-user-gwy/user/querySpecializesSike", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                return BackendStandIn.reply(100, "BE268", null);
            }
            return BackendStandIn.reply(100, "BS268", marked(specialties(server, "sicks"), "sickKindCid", chosen(doctor, "specializesSike")));
        });
        // 擅长领域（二级科室）：领域全表，该医生已选的selected为1
        server.on("/cim-user-gwy/user/querySpecializesField", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                return BackendStandIn.reply(100, "BE269", null);
            }
            return BackendStandIn.reply(100, "BS269", marked(specialties(server, "fields"), "fieldCid", chosen(doctor, "specializesField")));
        });
        // 擅长：领域与病种两表，各标出该医生已选的
        server.on("/cim-user-gwy/user/querySpecializesFieldAndSick", request -> {
            JsonObject doctor = doctor(server, request);
            if (doctor == null) {
                return BackendStandIn.reply(100, "BE306", null);
            }
            JsonObject out = new JsonObject();
            out.add("filedList", marked(specialties(server, "fields"), "fieldCid", chosen(doctor, "specializesField")));
            out.add("sickList", marked(specialties(server, "sicks"), "sickKindCid", chosen(doctor, "specializesSike")));
            return BackendStandIn.reply(100, "BS306", out);
        });
        // 版本检查：同类app(appBusiType)中版本号高于上送appVersionCode的最新一版；没有更新的版本时不带data
        server.on("/cim-common-gwy/pub/getAppVersion", request -> {
            JsonObject data = data(request);
            int busiType = data.has("appBusiType") ? data.get("appBusiType").getAsInt() : 0;
            int current = data.has("appVersionCode") ? data.get("appVersionCode").getAsInt() : 0;
            JsonObject newest = null;
            for (JsonElement r : list(server, "appReleases")) {
                JsonObject release = r.getAsJsonObject();
                int code = release.get("appVersionCode").getAsInt();
                if (release.get("appBusiType").getAsInt() == busiType && code > current
                        && (newest == null || code > newest.get("appVersionCode").getAsInt())) {
                    newest = release;
                }
            }
            if (newest == null) {
                return BackendStandIn.reply(100, "BS100", null);
            }
            JsonObject out = new JsonObject();
            out.addProperty("haveNewVersion", 1);
            for (String key : new String[] {"downloadUrl", "fileSize", "appVersionName", "updateType"}) {
                out.add(key, newest.get(key));
            }
            return BackendStandIn.reply(100, "BS100", out);
        });
        // 医院列表：按地区、名称（含拼音缩写）筛选，给了pageSize时取currentPage那一页
        server.on("/cim-common-gwy/pub/hospitalList", request -> {
            JsonObject data = data(request);
            String areaCode = str(data, "areaCode");
            String name = str(data, "name");
            JsonArray found = new JsonArray();
            for (JsonElement h : list(server, "hospitals")) {
                String queryName = str(h.getAsJsonObject(), "queryName");
                if ((areaCode == null || areaCode.equals(str(h.getAsJsonObject(), "areaCode")))
                        && (name == null || (queryName != null && queryName.contains(name)))) {
                    found.add(h);
                }
            }
            int size = data.has("pageSize") ? data.get("pageSize").getAsInt() : 0;
            if (size <= 0) {
                return list(found);
            }
            int page = data.has("currentPage") ? Math.max(1, data.get("currentPage").getAsInt()) : 1;
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                out.add(found.get(i));
            }
            return list(out);
        });
        // 定位：按请求方地址（本服务只听127.0.0.1）查locations得地区（市）及其省，没有时为BE212
        server.on("/cim-common-gwy/pub/getLocation", request -> {
            JsonObject locations = server.store.has("locations") ? server.store.getAsJsonObject("locations") : new JsonObject();
            String address = "127.0.0.1";
            JsonObject city = locations.has(address) ? area(server, locations.get(address).getAsString()) : null;
            if (city == null) {
                return BackendStandIn.reply(100, "BE212", null);
            }
            JsonObject province = area(server, str(city, "parentCode"));
            JsonObject out = new JsonObject();
            out.addProperty("areaCode", str(city, "areaCode"));
            out.addProperty("areaName", str(city, "areaName"));
            out.addProperty("provinceName", province == null ? "" : str(province, "areaName"));
            return BackendStandIn.reply(100, "BS212", out);
        });
        // 我的助手：assistants中该医生(doctorCid)的助手
        server.on("/cim-user-gwy/user/assistantList", request -> {
            String doctorCid = str(data(request), "doctorCid");
            JsonArray out = new JsonArray();
            for (JsonElement a : list(server, "assistants")) {
                if (doctorCid != null && doctorCid.equals(str(a.getAsJsonObject(), "doctorCid"))) {
                    out.add(a);
                }
            }
            return BackendStandIn.reply(100, "BS390", out);
        });
        // 微信绑定(operateType 1)/解绑(2)：unionid记在该账号医生资料的webchatOpenId；已绑其他账号为BE304
        server.on("/cim-user-gwy/user/webchatBind", request -> {
            JsonObject data = data(request);
            JsonObject account = AccountEndpoints.find(server, str(data, "account"));
            JsonObject profiles = server.store.has("doctorProfiles") ? server.store.getAsJsonObject("doctorProfiles") : new JsonObject();
            JsonObject doctor = account != null && profiles.has(str(account, "cid")) ? profiles.getAsJsonObject(str(account, "cid")) : null;
            String unionId = str(data, "webchatOpenId");
            int operateType = data.has("operateType") ? data.get("operateType").getAsInt() : 0;
            if (operateType == 2) {
                if (doctor == null) {
                    return BackendStandIn.reply(100, "BE302", null);
                }
                doctor.remove("webchatOpenId");
                return BackendStandIn.reply(100, "BS395", null);
            }
            if (doctor == null || unionId == null) {
                return BackendStandIn.reply(100, "BE301", null);
            }
            for (Map.Entry<String, JsonElement> e : profiles.entrySet()) {
                JsonObject other = e.getValue().getAsJsonObject();
                if (other != doctor && unionId.equals(str(other, "webchatOpenId"))) {
                    return BackendStandIn.reply(100, "BE304", null);
                }
            }
            doctor.addProperty("webchatOpenId", unionId);
            return BackendStandIn.reply(100, "BS394", null);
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

    /** text的二维码，PNG */
    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** 专长表（specialties中的fields或sicks） */
    private static JsonArray specialties(BackendStandIn server, String kind) {
        JsonObject all = server.store.has("specialties") ? server.store.getAsJsonObject("specialties") : new JsonObject();
        return all.has(kind) ? all.getAsJsonArray(kind) : new JsonArray();
    }

    /** 医生资料中key项已选的cid（userInfoModify记下的keyCids） */
    private static JsonArray chosen(JsonObject doctor, String key) {
        return doctor.has(key + "Cids") && doctor.get(key + "Cids").isJsonArray() ? doctor.getAsJsonArray(key + "Cids") : new JsonArray();
    }

    /** items的副本，cidKey在chosen中的selected为1，其余为0 */
    private static JsonArray marked(JsonArray items, String cidKey, JsonArray chosen) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("selected", chosen.contains(copy.get(cidKey)) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    /** 上送的擅长cid对应的名称，以、相连；key为specializesSike时查病种，否则查领域 */
    private static String specialtyNames(BackendStandIn server, String key, JsonArray cids) {
        boolean sick = "specializesSike".equals(key);
        StringBuilder names = new StringBuilder();
        for (JsonElement item : specialties(server, sick ? "sicks" : "fields")) {
            JsonObject o = item.getAsJsonObject();
            if (cids.contains(o.get(sick ? "sickKindCid" : "fieldCid"))) {
                names.append(names.length() == 0 ? "" : "、").append(str(o, sick ? "sickKindName" : "fieldName"));
            }
        }
        return names.toString();
    }

    /** 地区、医院、科室列表的回复：查无数据为BS104（app据此收起加载框），有数据为BS100 */
    private static JsonObject list(JsonArray found) {
        return found.size() == 0 ? BackendStandIn.reply(100, "BS104", null) : BackendStandIn.reply(100, "BS100", found);
    }

    private static JsonObject data(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : null;
    }

    /** areas中编码为code的地区，没有时为null */
    private static JsonObject area(BackendStandIn server, String code) {
        for (JsonElement a : list(server, "areas")) {
            if (code != null && code.equals(str(a.getAsJsonObject(), "areaCode"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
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
