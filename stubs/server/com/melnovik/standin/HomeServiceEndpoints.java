/*
 * Part of the backend stand-in: the home page's services (patient check-ins, the free-consult cards with
 * their replies, encourages and reports, the doctor's answers, image-text consults and their replies, the
 * doctor's paid service items).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeServiceEndpoints {

    static void register(BackendStandIn server) {
        // 患者报到列表：报到给登录医生的，最新的在前
        server.on("/cim-user-gwy/user/queryPatientCheckList", request -> {
            String doctorCid = str(data(request), "accountCid");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(server, "patientCheckins")) {
                if (doctorCid.equals(str(e.getAsJsonObject(), "doctorCid"))) {
                    list.add(e);
                }
            }
            return BackendStandIn.reply(100, "BS279", list);
        });
        // 报到详情：患者的病情描述与就诊时间
        server.on("/cim-user-gwy/user/queryPatientCheckDetial", request -> {
            JsonObject json = data(request);
            for (JsonElement e : array(server, "patientCheckins")) {
                JsonObject checkin = e.getAsJsonObject();
                if (str(json, "patientCid").equals(str(checkin, "patientCid"))
                        && str(json, "visitDocCid").equals(str(checkin, "visitDoctorRecordCid"))) {
                    JsonObject details = new JsonObject();
                    details.addProperty("content", str(checkin, "content"));
                    details.add("visitdocTime", checkin.get("visitdocTime"));
                    details.add("contentImgUrls", checkin.has("contentImgUrls") ? checkin.get("contentImgUrls") : new JsonArray());
                    return BackendStandIn.reply(100, "BS278", details);
                }
            }
            return BackendStandIn.reply(100, "BE278", null);
        });
        // 医生接受报到：记为已接受
        server.on("/cim-user-gwy/user/doctor/acceptPatientCheckin", request -> {
            JsonObject json = data(request);
            JsonObject checkin = find(array(server, "patientCheckins"), "checkinApplyCid", str(json, "checkinApplyCid"));
            if (checkin == null) {
                return BackendStandIn.reply(100, "BE280", null);
            }
            checkin.addProperty("isAccept", 1);
            checkin.addProperty("acceptDoctorName", str(json, "doctorName"));
            return BackendStandIn.reply(100, "BS280", null);
        });

        // 删除卡片：只有发帖人能删
        server.on("/cim-kfb-gwy/card/deleteCard", request -> {
            JsonObject json = data(request);
            JsonArray cards = array(server, "freeConsults");
            for (int i = 0; i < cards.size(); i++) {
                JsonObject card = cards.get(i).getAsJsonObject();
                if (str(json, "cardCid").equals(str(card, "consultCid"))
                        && str(json, "loginUserCid").equals(str(card, "patientCid"))) {
                    cards.remove(i);
                    return BackendStandIn.reply(100, "BS232", null);
                }
            }
            return BackendStandIn.reply(100, "BE128", null);
        });
        // 回复卡片（dataType 1）或回复某条回复（dataType 2）
        server.on("/cim-kfb-gwy/reply/appendReply", request -> {
            JsonObject json = data(request);
            int dataType = json.has("dataType") ? json.get("dataType").getAsInt() : 1;
            JsonObject reply = new JsonObject();
            if (dataType == 2) {
                JsonObject old = find(array(server, "cardReplies"), "replyCid", str(json, "dataCid"));
                if (old == null || consult(server, str(old, "cardCid")) == null) {
                    return BackendStandIn.reply(100, "BE151", null);
                }
                reply.addProperty("cardCid", str(old, "cardCid"));
                reply.addProperty("oldDataCreaterNickname", str(old, "replyerNickname"));
            } else {
                if (consult(server, str(json, "dataCid")) == null) {
                    return BackendStandIn.reply(100, "BE132", null);
                }
                reply.addProperty("cardCid", str(json, "dataCid"));
            }
            long now = System.currentTimeMillis();
            String userCid = str(json, "loginUserCid");
            reply.addProperty("replyCid", "reply-" + now);
            reply.addProperty("replyerCid", userCid);
            reply.addProperty("replyerNickname", userName(server, userCid));
            reply.addProperty("replyerType", json.has("loginUserType") ? json.get("loginUserType").getAsInt() : 0);
            reply.addProperty("replyContent", str(json, "replyContent"));
            reply.addProperty("replyDatetime", now);
            reply.addProperty("oldDataType", dataType);
            array(server, "cardReplies").add(reply);
            JsonObject result = new JsonObject();
            result.addProperty("replyCid", str(reply, "replyCid"));
            return BackendStandIn.reply(100, "BS233", result);
        });
        // 删除自己的回复
        server.on("/cim-kfb-gwy/reply/deleteReply", request -> {
            JsonObject json = data(request);
            JsonArray replies = array(server, "cardReplies");
            for (int i = 0; i < replies.size(); i++) {
                JsonObject reply = replies.get(i).getAsJsonObject();
                if (str(json, "replyCid").equals(str(reply, "replyCid"))
                        && str(json, "loginUserCid").equals(str(reply, "replyerCid"))) {
                    replies.remove(i);
                    return BackendStandIn.reply(100, "BS234", null);
                }
            }
            return BackendStandIn.reply(100, "BE151", null);
        });
        // 鼓励卡片：每人一次
        server.on("/cim-kfb-gwy/encourage/encourageOperate", request -> {
            JsonObject json = data(request);
            if (consult(server, str(json, "cardCid")) == null) {
                return BackendStandIn.reply(100, "BE128", null);
            }
            if (encouraged(server, str(json, "cardCid"), str(json, "loginUserCid"))) {
                return BackendStandIn.reply(100, "BE236", null);
            }
            JsonObject encourage = new JsonObject();
            encourage.addProperty("cardCid", str(json, "cardCid"));
            encourage.addProperty("userCid", str(json, "loginUserCid"));
            array(server, "cardEncourages").add(encourage);
            return BackendStandIn.reply(100, "BS236", null);
        });
        // 举报卡片或回复
        server.on("/cim-kfb-gwy/report/appendReport", request -> {
            JsonObject report = data(request).deepCopy();
            report.addProperty("reportTime", System.currentTimeMillis());
            array(server, "cardReports").add(report);
            return BackendStandIn.reply(100, "BS239", null);
        });
        // 我的解答：登录医生回复过的卡片（免费咨询卡片与康复圈帖子），按页取
        server.on("/cim-kfb-gwy/card/queryMyReplyList", request -> {
            String userCid = cidOf(server, str(request, "account"));
            JsonArray answered = new JsonArray();
            for (JsonElement e : array(server, "freeConsults")) {
                JsonObject card = e.getAsJsonObject();
                if (repliedBy(server, str(card, "consultCid"), userCid)) {
                    JsonObject answer = card.deepCopy();
                    answer.addProperty("name", str(card, "nickname"));
                    answer.addProperty("labelName", str(card, "consultLabelName"));
                    answered.add(answer);
                }
            }
            for (JsonElement e : array(server, "rehabPosts")) {
                JsonObject post = e.getAsJsonObject();
                if (repliedBy(server, str(post, "cardCid"), userCid)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("consultCid", str(post, "cardCid"));
                    answer.addProperty("consultTitle", str(post, "cardTitle"));
                    answer.addProperty("consultContent", str(post, "cardContent"));
                    answer.addProperty("name", str(post, "dispatcherNickname"));
                    answer.add("consultTime", post.get("cardDatetime"));
                    answer.addProperty("attentionNum", post.getAsJsonArray("encouragers").size());
                    answered.add(answer);
                }
            }
            JsonObject json = data(request);
            int pageNum = json.has("pageNum") ? Math.max(1, json.get("pageNum").getAsInt()) : 1;
            int pageSize = json.has("pageSize") && json.get("pageSize").getAsInt() > 0 ? json.get("pageSize").getAsInt() : 10;
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(answered.size(), pageNum * pageSize); i++) {
                page.add(answered.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("myReplyList", page);
            return BackendStandIn.reply(100, "BS100", result);
        });

        // 图文咨询详情：患者的问题与医生的答复
        server.on("/cim-kfb-gwy/freeConsult/detail", request -> {
            JsonObject consult = consult(server, str(data(request), "consultCid"));
            if (consult == null) {
                return BackendStandIn.reply(100, "BE230", null);
            }
            JsonObject details = consult.deepCopy();
            details.addProperty("patientNickname", str(consult, "nickname"));
            details.addProperty("patientHeadImg", str(consult, "headImg"));
            JsonArray replies = new JsonArray();
            for (JsonElement e : array(server, "consultAnswers")) {
                if (str(consult, "consultCid").equals(str(e.getAsJsonObject(), "consultCid"))) {
                    replies.add(e);
                }
            }
            details.add("replyList", newestFirst(replies, "replyTime"));
            return BackendStandIn.reply(100, "BS230", details);
        });
        // 答复图文咨询：只有进行中（consultStatus 1）的咨询能答复
        server.on("/cim-kfb-gwy/freeConsult/reply", request -> {
            JsonObject json = data(request);
            JsonObject consult = consult(server, str(json, "consultCid"));
            if (consult == null || !consult.has("consultStatus") || consult.get("consultStatus").getAsInt() != 1) {
                return BackendStandIn.reply(100, "BE233", null);
            }
            long now = System.currentTimeMillis();
            String userCid = str(json, "loginUserCid");
            JsonObject answer = new JsonObject();
            answer.addProperty("consultCid", str(json, "consultCid"));
            answer.addProperty("replyCid", "answer-" + now);
            answer.addProperty("replyContent", str(json, "replyContent"));
            answer.addProperty("replyTime", now);
            answer.addProperty("replyerCid", userCid);
            answer.addProperty("replyerName", userName(server, userCid));
            array(server, "consultAnswers").add(answer);
            JsonObject result = new JsonObject();
            result.addProperty("replyCid", str(answer, "replyCid"));
            return BackendStandIn.reply(100, "BS233", result);
        });

        // 医生的服务项
        server.on("/cim-user-gwy/serviceItem/list", request -> {
            JsonObject result = new JsonObject();
            result.add("serviceList", serviceItems(server, str(data(request), "loginUserCid")));
            return BackendStandIn.reply(100, "BS100", result);
        });
        // 单个服务项：医生cid与服务项编码
        server.on("/cim-user-gwy/serviceItem/info", request -> {
            JsonObject json = data(request);
            JsonObject item = find(serviceItems(server, str(json, "docCid")), "serviceItemCode", str(json, "serviceItemCode"));
            return item == null ? BackendStandIn.reply(100, "BE100", null) : BackendStandIn.reply(100, "BS100", item);
        });
        // 开通（operateType 1，可带价格）或暂停（2）服务
        server.on("/cim-user-gwy/serviceItem/status/update", request -> {
            JsonObject json = data(request);
            JsonObject item = find(serviceItems(server, str(json, "loginUserCid")), "serviceCid", str(json, "serviceItemCid"));
            if (item == null) {
                return BackendStandIn.reply(100, "BE100", null);
            }
            item.addProperty("enableStatus", json.has("operateType") ? json.get("operateType").getAsInt() : 1);
            if (json.has("salePrice")) {
                item.addProperty("salePrice", str(json, "salePrice"));
            }
            return BackendStandIn.reply(100, "BS100", item);
        });
        // 修改服务价格：不超过2000
        server.on("/cim-user-gwy/serviceItem/salePrice/update", request -> {
            JsonObject json = data(request);
            JsonObject item = find(serviceItems(server, str(json, "loginUserCid")), "serviceCid", str(json, "serviceItemCid"));
            long price;
            try {
                price = Long.parseLong(str(json, "salePrice"));
            } catch (NumberFormatException e) {
                price = -1;
            }
            if (item == null || price < 0 || price > 2000) {
                return BackendStandIn.reply(100, "BE100", null);
            }
            item.addProperty("salePrice", String.valueOf(price));
            return BackendStandIn.reply(100, "BS100", item);
        });
    }

    /**
     * 卡片详情（/card/cardDetail）中的免费咨询卡片：它的回复、鼓励数，以及登录用户是否鼓励过；没有这张卡片时为null。
     */
    /** 该用户是否回复过这张卡片 */
    private static boolean repliedBy(BackendStandIn server, String cardCid, String userCid) {
        for (JsonElement r : array(server, "cardReplies")) {
            if (cardCid.equals(str(r.getAsJsonObject(), "cardCid")) && userCid.equals(str(r.getAsJsonObject(), "replyerCid"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject consultCard(BackendStandIn server, JsonObject request) {
        JsonObject json = data(request);
        JsonObject consult = consult(server, str(json, "cardCid"));
        if (consult == null) {
            return null;
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardCid", str(consult, "consultCid"));
        card.addProperty("cardTitle", str(consult, "consultTitle"));
        card.addProperty("cardContent", str(consult, "consultContent"));
        card.addProperty("cardLabelName", str(consult, "consultLabelName"));
        card.add("cardImgAccessUrls", consult.has("consultImgAccessUrls") ? consult.get("consultImgAccessUrls") : new JsonArray());
        card.add("cardDatetime", consult.get("consultTime"));
        card.addProperty("dispatcherCid", str(consult, "patientCid"));
        card.addProperty("dispatcherNickname", str(consult, "nickname"));
        card.add("attentionNum", consult.get("attentionNum"));
        JsonArray replies = new JsonArray();
        for (JsonElement e : array(server, "cardReplies")) {
            if (str(consult, "consultCid").equals(str(e.getAsJsonObject(), "cardCid"))) {
                replies.add(e);
            }
        }
        int encourageNum = 0;
        for (JsonElement e : array(server, "cardEncourages")) {
            if (str(consult, "consultCid").equals(str(e.getAsJsonObject(), "cardCid"))) {
                encourageNum++;
            }
        }
        card.addProperty("encourageNum", encourageNum);
        card.addProperty("replyNum", replies.size());
        card.addProperty("userEncourageState", encouraged(server, str(consult, "consultCid"), str(json, "loginUserCid")) ? 2 : 1);
        card.add("replyList", newestFirst(replies, "replyDatetime"));
        return BackendStandIn.reply(100, "BS100", card);
    }

    private static JsonObject consult(BackendStandIn server, String consultCid) {
        JsonObject consult = find(array(server, "freeConsults"), "consultCid", consultCid);
        return consult != null ? consult : find(array(server, "imgTextConsults"), "consultCid", consultCid);
    }

    private static boolean encouraged(BackendStandIn server, String cardCid, String userCid) {
        for (JsonElement e : array(server, "cardEncourages")) {
            if (cardCid.equals(str(e.getAsJsonObject(), "cardCid")) && userCid.equals(str(e.getAsJsonObject(), "userCid"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray serviceItems(BackendStandIn server, String doctorCid) {
        if (!server.store.has("serviceItems")) {
            server.store.add("serviceItems", new JsonObject());
        }
        JsonObject all = server.store.getAsJsonObject("serviceItems");
        return all.has(doctorCid) ? all.getAsJsonArray(doctorCid) : new JsonArray();
    }

    /** 医生的名字（按cid查账号） */
    private static String userName(BackendStandIn server, String cid) {
        JsonObject account = find(array(server, "accounts"), "cid", cid);
        return account == null ? "" : str(account, "userName");
    }

    private static String cidOf(BackendStandIn server, String phone) {
        JsonObject account = find(array(server, "accounts"), "account", phone);
        return account == null ? "" : str(account, "cid");
    }

    private static JsonArray newestFirst(JsonArray items, String timeKey) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
        for (JsonElement e : items) {
            sorted.add(e);
        }
        sorted.sort((a, b) -> Long.compare(b.getAsJsonObject().get(timeKey).getAsLong(), a.getAsJsonObject().get(timeKey).getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted) {
            out.add(e);
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject data(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private HomeServiceEndpoints() {
    }
}
