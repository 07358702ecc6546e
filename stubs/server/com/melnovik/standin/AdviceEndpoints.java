/*
 * Part of the backend stand-in: patient education and surveys (template library and disease-kind subscriptions,
 * collected templates, send logs, sending articles and questionnaires), and the doctor's patient list that the
 * send screens pick from (the patient contacts of the doctor's contact groups). Templates and disease kinds come
 * from the seed ("adviceTemplates", "sicknessKinds"); subscriptions, collects and send logs are kept in the store
 * ("adviceSubscriptions", "adviceCollects", "adviceSendLogs").
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AdviceEndpoints {

    static void register(BackendStandIn server) {
        // 模板库：已订阅病种为标签，queryDefault 1为推荐（全部），2为该病种的模板
        server.on("/cim-advice-gwy/advice/queryTemplate", request -> {
            JsonObject json = jsonData(request);
            String doctorCid = text(json, "doctorCid");
            int type = number(json, "doctorAdviceType");
            JsonArray templates = new JsonArray();
            for (JsonElement element : array(server, "adviceTemplates")) {
                JsonObject template = element.getAsJsonObject();
                if (number(template, "doctorAdviceType") != type || !text(template, "ownerCid").isEmpty()
                        || number(template, "isDeleted") == 1) {
                    continue;
                }
                if (number(json, "queryDefault") == 2
                        && !text(json, "sicknessKindCid").equals(text(template, "sicknessKindCid"))) {
                    continue;
                }
                JsonObject copy = template.deepCopy();
                copy.addProperty("isCollected", collected(server, doctorCid, text(template, "cid")) ? 1 : 2);
                templates.add(copy);
            }
            JsonObject data = new JsonObject();
            data.add("sicknessTags", kinds(server, doctorCid, type, true));
            data.add("templateDatas", page(templates, json));
            return BackendStandIn.reply(100, "BS200", data);
        });
        // 病种：已订阅与未订阅
        server.on("/cim-advice-gwy/advice/querySicknessKind", request -> {
            JsonObject json = jsonData(request);
            return BackendStandIn.reply(100, "BS201", subscriptionData(server, text(json, "doctorCid"),
                    number(json, "doctorAdviceType")));
        });
        // 订阅：请求带全部要订阅的病种，替换原有订阅
        server.on("/cim-advice-gwy/advice/subSicknessKind", request -> {
            JsonObject json = jsonData(request);
            String doctorCid = text(json, "doctorCid");
            int type = number(json, "doctorAdviceType");
            JsonArray stored = array(server, "adviceSubscriptions");
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject subscription = stored.get(i).getAsJsonObject();
                if (doctorCid.equals(text(subscription, "doctorCid")) && number(subscription, "doctorAdviceType") == type) {
                    stored.remove(i);
                }
            }
            JsonObject subscription = new JsonObject();
            subscription.addProperty("doctorCid", doctorCid);
            subscription.addProperty("doctorAdviceType", type);
            subscription.add("sicknessKindCids", json.has("sicknessKindCids") ? json.getAsJsonArray("sicknessKindCids") : new JsonArray());
            stored.add(subscription);
            return BackendStandIn.reply(100, "BS202", subscriptionData(server, doctorCid, type));
        });
        // 收藏：operateType 1收藏、2取消；adviceSource 3为从链接新增的患教文章，先建模板再收藏
        server.on("/cim-advice-gwy/advice/adviceCollect", request -> {
            JsonObject json = jsonData(request);
            String doctorCid = text(json, "doctorCid");
            String templateCid = text(json, "doctorAdviceDetailCid");
            if (number(json, "adviceSource") == 3) {
                JsonObject template = new JsonObject();
                templateCid = "t" + (array(server, "adviceTemplates").size() + 1000);
                template.addProperty("cid", templateCid);
                template.addProperty("doctorAdviceType", number(json, "doctorAdviceType"));
                template.addProperty("adviceSource", 3);
                template.addProperty("ownerCid", doctorCid);
                template.addProperty("patientEduTitle", text(json, "patientEduTitle"));
                template.addProperty("patientEduUrl", text(json, "patientEduUrl"));
                JsonObject doctor = find(server, "contactPeople", "cid", doctorCid);
                template.addProperty("author", doctor == null ? "" : text(doctor, "userName"));
                template.addProperty("hospitalName", doctor == null ? "" : text(doctor, "hospital"));
                template.addProperty("officeName", doctor == null ? "" : text(doctor, "office"));
                array(server, "adviceTemplates").add(template);
            } else if (find(server, "adviceTemplates", "cid", templateCid) == null) {
                return BackendStandIn.reply(100, "BE203", null);
            }
            JsonArray collects = array(server, "adviceCollects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject collect = collects.get(i).getAsJsonObject();
                if (doctorCid.equals(text(collect, "doctorCid")) && templateCid.equals(text(collect, "templateCid"))) {
                    collects.remove(i);
                }
            }
            if (number(json, "operateType") == 1) {
                JsonObject collect = new JsonObject();
                collect.addProperty("doctorCid", doctorCid);
                collect.addProperty("templateCid", templateCid);
                collects.add(collect);
            }
            JsonObject data = new JsonObject();
            data.addProperty("doctorAdviceDetailCid", templateCid);
            return BackendStandIn.reply(100, "BS203", data);
        });
        // 我的模板：收藏的模板，患教为患教资料的字段，调查表为问卷的字段
        server.on("/cim-advice-gwy/advice/queryCollect", request -> {
            JsonObject json = jsonData(request);
            String doctorCid = text(json, "doctorCid");
            int type = number(json, "doctorAdviceType");
            JsonArray list = new JsonArray();
            JsonArray collects = array(server, "adviceCollects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject collect = collects.get(i).getAsJsonObject();
                JsonObject template = find(server, "adviceTemplates", "cid", text(collect, "templateCid"));
                if (!doctorCid.equals(text(collect, "doctorCid")) || template == null
                        || number(template, "doctorAdviceType") != type) {
                    continue;
                }
                JsonObject item = template.deepCopy();
                item.addProperty("isCollected", 1);
                if (type == 1) {
                    item.addProperty("patientEduCid", text(template, "cid"));
                } else {
                    item.addProperty("questionnaireCid", text(template, "cid"));
                }
                list.add(item);
            }
            return BackendStandIn.reply(100, "BS204", page(list, json));
        });
        // 发送患教资料：每篇文章一条发送记录；从聊天发送时发给单聊的患者或群里的患者
        server.on("/cim-advice-gwy/advice/launchPatientEdu", request -> {
            JsonObject json = jsonData(request);
            JsonArray patients = cids(json);
            JsonObject group = find(server, "chatGroups", "groupUuid", text(json, "imGroupUuid"));
            for (JsonElement element : array(server, "contactPeople")) {
                JsonObject person = element.getAsJsonObject();
                JsonElement im = person.get("imUserName");
                if (number(person, "accountType") == 2 && im != null && (im.getAsString().equals(text(json, "imUserName"))
                        || group != null && group.getAsJsonArray("members").contains(im))) {
                    patients.add(person.get("cid"));
                }
            }
            if (patients.size() == 0 || !json.has("patientEduList")) {
                return BackendStandIn.reply(100, "BE205", null);
            }
            for (JsonElement element : json.getAsJsonArray("patientEduList")) {
                JsonObject article = element.getAsJsonObject();
                JsonObject log = new JsonObject();
                log.addProperty("cid", "s" + (array(server, "adviceSendLogs").size() + 1));
                log.addProperty("doctorCid", text(json, "doctorCid"));
                log.addProperty("doctorAdviceType", 1);
                log.addProperty("patientEduCid", text(article, "patientEduCid"));
                log.addProperty("sendTime", System.currentTimeMillis());
                log.add("patientCids", patients);
                array(server, "adviceSendLogs").add(log);
            }
            return BackendStandIn.reply(100, "BS205", null);
        });
        // 发送记录：患教为文章，调查表为问卷的发送情况，新的在前
        server.on("/cim-advice-gwy/advice/querySendLog", request -> {
            JsonObject json = jsonData(request);
            String doctorCid = text(json, "doctorCid");
            int type = number(json, "doctorAdviceType");
            JsonArray list = new JsonArray();
            JsonArray logs = array(server, "adviceSendLogs");
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject log = logs.get(i).getAsJsonObject();
                if (!doctorCid.equals(text(log, "doctorCid")) || number(log, "doctorAdviceType") != type) {
                    continue;
                }
                if (type == 1) {
                    JsonObject template = find(server, "adviceTemplates", "cid", text(log, "patientEduCid"));
                    JsonObject item = template == null ? new JsonObject() : template.deepCopy();
                    item.addProperty("cid", text(log, "cid"));
                    item.addProperty("patientEduCid", text(log, "patientEduCid"));
                    item.addProperty("sendTime", log.get("sendTime").getAsLong());
                    item.addProperty("isCollected", collected(server, doctorCid, text(log, "patientEduCid")) ? 1 : 2);
                    list.add(item);
                } else {
                    list.add(surveyLog(server, log));
                }
            }
            return BackendStandIn.reply(100, "BS206", page(list, json));
        });
        // 已发送的患者
        server.on("/cim-advice-gwy/advice/queryPatientTarget", request -> {
            JsonObject log = find(server, "adviceSendLogs", "cid", text(jsonData(request), "questionnaireSendLogCid"));
            JsonArray list = new JsonArray();
            if (log != null) {
                for (JsonElement cid : log.getAsJsonArray("patientCids")) {
                    JsonObject patient = new JsonObject();
                    patient.addProperty("patientCid", cid.getAsString());
                    list.add(patient);
                }
            }
            return BackendStandIn.reply(100, "BS207", list);
        });
        // 保存或发送调查表：有发送记录cid时加到该记录，否则新建；患者去重
        server.on("/cim-advice-gwy/advice/launchQuestionnaire", request -> {
            JsonObject json = jsonData(request);
            if (text(json, "questionnaireTitle").isEmpty()) {
                return BackendStandIn.reply(100, "BE208", null);
            }
            JsonObject log = find(server, "adviceSendLogs", "cid", text(json, "questionnaireSendLogCid"));
            if (log == null) {
                log = new JsonObject();
                log.addProperty("cid", "s" + (array(server, "adviceSendLogs").size() + 1));
                log.addProperty("doctorCid", text(json, "doctorCid"));
                log.addProperty("doctorAdviceType", 2);
                log.addProperty("questionnaireCid", text(json, "questionnaireCid"));
                log.add("patientCids", new JsonArray());
                array(server, "adviceSendLogs").add(log);
            }
            log.addProperty("questionnaireTitle", text(json, "questionnaireTitle"));
            log.addProperty("endDatetime", text(json, "endDatetime"));
            JsonArray patients = log.getAsJsonArray("patientCids");
            for (JsonElement cid : cids(json)) {
                if (!patients.contains(cid)) {
                    patients.add(cid);
                }
            }
            return BackendStandIn.reply(100, "BS208", surveyLog(server, log));
        });
    }

    /** A survey send log in the shape of the send-log list and the save reply. */
    private static JsonObject surveyLog(BackendStandIn server, JsonObject log) {
        JsonObject template = find(server, "adviceTemplates", "cid", text(log, "questionnaireCid"));
        JsonObject item = template == null ? new JsonObject() : template.deepCopy();
        int sent = log.getAsJsonArray("patientCids").size();
        item.addProperty("cid", text(log, "cid"));
        item.addProperty("questionnaireSendLogCid", text(log, "cid"));
        item.addProperty("questionnaireCid", text(log, "questionnaireCid"));
        item.addProperty("questionnaireTitle", text(log, "questionnaireTitle"));
        item.addProperty("endDatetime", text(log, "endDatetime"));
        String end = text(log, "endDatetime");
        item.addProperty("isExpired", !end.isEmpty() && Long.parseLong(end) < System.currentTimeMillis() ? 1 : 2);
        item.addProperty("sendStatus", sent > 0 ? 1 : 0);
        item.addProperty("sendTotal", sent);
        item.addProperty("answerTotal", 0);
        return item;
    }

    /** The disease kinds, subscribed ones (hasSub 1) or, when {@code subscribed} is false, the others (hasSub 2). */
    private static JsonArray kinds(BackendStandIn server, String doctorCid, int type, boolean subscribed) {
        JsonArray chosen = new JsonArray();
        for (JsonElement element : array(server, "adviceSubscriptions")) {
            JsonObject subscription = element.getAsJsonObject();
            if (doctorCid.equals(text(subscription, "doctorCid")) && number(subscription, "doctorAdviceType") == type) {
                chosen = subscription.getAsJsonArray("sicknessKindCids");
            }
        }
        JsonArray kinds = new JsonArray();
        for (JsonElement element : array(server, "sicknessKinds")) {
            JsonObject kind = element.getAsJsonObject().deepCopy();
            boolean has = chosen.contains(kind.get("sicknessKindCid"));
            if (has == subscribed) {
                kind.addProperty("hasSub", has ? 1 : 2);
                kinds.add(kind);
            }
        }
        return kinds;
    }

    private static JsonObject subscriptionData(BackendStandIn server, String doctorCid, int type) {
        JsonObject data = new JsonObject();
        data.add("hasSub", kinds(server, doctorCid, type, true));
        data.add("notSub", kinds(server, doctorCid, type, false));
        return data;
    }

    private static boolean collected(BackendStandIn server, String doctorCid, String templateCid) {
        for (JsonElement element : array(server, "adviceCollects")) {
            JsonObject collect = element.getAsJsonObject();
            if (doctorCid.equals(text(collect, "doctorCid")) && templateCid.equals(text(collect, "templateCid"))) {
                return true;
            }
        }
        return false;
    }

    /** The request's patient cids, without empty ones. */
    private static JsonArray cids(JsonObject json) {
        JsonArray cids = new JsonArray();
        if (json.has("patientCids") && json.get("patientCids").isJsonArray()) {
            for (JsonElement cid : json.getAsJsonArray("patientCids")) {
                if (!cid.isJsonNull() && !cid.getAsString().isEmpty()) {
                    cids.add(cid);
                }
            }
        }
        return cids;
    }

    /** The page that currentPage and pageSize name (all when they are absent). */
    private static JsonArray page(JsonArray list, JsonObject json) {
        int size = number(json, "pageSize");
        int current = Math.max(1, number(json, "currentPage"));
        if (size <= 0) {
            return list;
        }
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < list.size() && i < current * size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonObject find(BackendStandIn server, String key, String field, String value) {
        for (JsonElement element : array(server, key)) {
            if (value.equals(text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject jsonData(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject()
                ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static int number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    /** The store's array under this key, made empty when the seed has none. */
    private static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private AdviceEndpoints() {
    }
}
