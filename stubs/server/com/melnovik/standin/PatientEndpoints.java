/*
 * Part of the backend stand-in: a doctor's patients and their case histories (patient list, course timeline,
 * profile, visit, medication, clinic chat and recheck records).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class PatientEndpoints {

    static void register(BackendStandIn server) {
        // 医生的患者列表：按doctorCid过滤，按拼音排序（列表按首字母分组）
        server.on("/cim-user-gwy/user/friend/doctor/patientList", request -> {
            String doctorCid = str(data(request), "doctorCid");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : array(server, "patients")) {
                if (doctorCid.equals(str(e.getAsJsonObject(), "doctorCid"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return str(a, "pinyin").compareToIgnoreCase(str(b, "pinyin"));
                }
            });
            JsonArray list = new JsonArray();
            for (JsonObject patient : found) {
                list.add(patient);
            }
            return BackendStandIn.reply(100, "BS281", list);
        });
        // 病程列表：患者的病情摘要与病程记录
        server.on("/cim-advice-gwy/case/history/detaillist", request -> {
            String patientCid = str(data(request), "patientCid");
            JsonObject patient = patient(server, patientCid);
            if (patient == null) {
                return BackendStandIn.reply(100, "BE245", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("symptom", str(patient, "symptom"));
            data.addProperty("personalHistory", join(patient.getAsJsonArray("personalHistorys")));
            data.addProperty("fmHistory", str(patient, "familyMedicalHistory"));
            data.addProperty("sickenInfo", str(patient, "sicknessName") + " " + str(patient, "stage"));
            JsonArray records = new JsonArray();
            for (JsonElement e : array(server, "caseHistories")) {
                if (patientCid.equals(str(e.getAsJsonObject(), "patientCid"))) {
                    records.add(e);
                }
            }
            data.add("caseHistorys", records);
            return BackendStandIn.reply(100, "BS245", data);
        });
        // 病程记录列表（指标详情下方）：患者的病程记录，按日期倒序
        server.on("/cim-advice-gwy/case/history/list", request -> {
            String patientCid = str(data(request), "patientCid");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(server, "caseHistories")) {
                JsonObject record = e.getAsJsonObject();
                if (patientCid.equals(str(record, "patientCid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("casehisCid", str(record, "dataCid"));
                    row.addProperty("casehisType", record.get("dataType").getAsInt());
                    row.addProperty("hospitalName", str(record, "leftTitle"));
                    row.addProperty("note", str(record, "content1"));
                    try {
                        row.addProperty("dataDate", new SimpleDateFormat("yyyy-MM-dd").parse(str(record, "displayDate")).getTime());
                    } catch (java.text.ParseException ex) {
                        row.addProperty("dataDate", 0);
                    }
                    list.add(row);
                }
            }
            return BackendStandIn.reply(100, "BS246", list);
        });
        // 检查项的指标趋势：按患者与检查项过滤
        server.on("/cim-advice-gwy/case/history/indicator/moretendency", request -> {
            String patientCid = str(data(request), "patientCid");
            String checkOptionCid = str(data(request), "checkOptionCid");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(server, "indicators")) {
                JsonObject indicator = e.getAsJsonObject();
                if (patientCid.equals(str(indicator, "patientCid"))
                        && (checkOptionCid.isEmpty() || checkOptionCid.equals(str(indicator, "checkOptionCid")))) {
                    list.add(indicator);
                }
            }
            return BackendStandIn.reply(100, "BS251", list);
        });
        // 患者基本信息
        server.on("/cim-user-gwy/case/history/detail", request -> {
            JsonObject patient = patient(server, str(data(request), "patientCid"));
            if (patient == null) {
                return BackendStandIn.reply(100, "BE241", null);
            }
            JsonObject data = patient.deepCopy();
            data.addProperty("name", str(patient, "patientName"));
            data.addProperty("sicknessKindCid", str(patient, "sicknessCid"));
            data.addProperty("sicknessKindName", str(patient, "sicknessName"));
            data.addProperty("stageName", str(patient, "stage"));
            String phone = str(patient, "cellPhone");
            data.addProperty("hidePhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            JsonArray indicators = new JsonArray();
            for (JsonElement e : array(server, "indicators")) {
                if (str(patient, "patientCid").equals(str(e.getAsJsonObject(), "patientCid"))) {
                    indicators.add(e);
                }
            }
            data.add("indicatorList", indicators);
            return BackendStandIn.reply(100, "BS241", data);
        });
        // 修改疾病档案：改写患者的基本病情，之后的档案与病程列表读到新值
        server.on("/cim-user-gwy/case/history/modify", request -> {
            JsonObject form = data(request);
            JsonObject patient = patient(server, str(form, "patientCid"));
            if (patient == null) {
                return BackendStandIn.reply(100, "BE242", null);
            }
            patient.addProperty("patientName", str(form, "patientName"));
            patient.addProperty("sex", form.get("sex").getAsInt());
            // 页面显示的是打码的手机号，原样提交时不改
            if (!str(form, "cellPhone").contains("*")) {
                patient.addProperty("cellPhone", str(form, "cellPhone"));
            }
            patient.addProperty("stature", form.get("stature").getAsInt());
            patient.addProperty("weight", form.get("weight").getAsInt());
            patient.addProperty("bodyArea", form.get("bodyArea").getAsDouble());
            patient.addProperty("sicknessCid", str(form, "sicknessKindCid"));
            patient.addProperty("sicknessName", str(form, "sicknessKindName"));
            patient.addProperty("period", str(form, "period"));
            patient.addProperty("stageCid", str(form, "stageCid"));
            patient.addProperty("stage", str(form, "stageName"));
            patient.addProperty("familyMedicalHistory", str(form, "familyMedicalHistory"));
            long birthday = form.get("birthday").getAsLong();
            patient.addProperty("birthday", birthday);
            if (birthday > 0) {
                patient.addProperty("age", (int) ((System.currentTimeMillis() - birthday) / (365.25 * 24 * 3600 * 1000L)));
            }
            patient.addProperty("diagnoseDate", form.get("diagnoseDate").getAsLong());
            JsonArray histories = new JsonArray();
            for (String cid : str(form, "personalHistoryCids").split(",")) {
                if (!cid.isEmpty()) {
                    histories.add(cid);
                }
            }
            patient.add("personalHistorys", histories);
            JsonObject data = new JsonObject();
            data.addProperty("sex", patient.get("sex").getAsInt());
            data.addProperty("sicknessName", str(patient, "sicknessName"));
            data.addProperty("stage", str(patient, "stage"));
            data.addProperty("age", patient.has("age") ? patient.get("age").getAsInt() : -1);
            return BackendStandIn.reply(100, "BS242", data);
        });
        // 病种的治疗阶段
        server.on("/cim-user-gwy/case/history/stageList", request -> {
            JsonObject stages = server.store.has("cureStages") ? server.store.getAsJsonObject("cureStages") : new JsonObject();
            String kind = str(data(request), "sickKindCid");
            return BackendStandIn.reply(100, "BS377", stages.has(kind) ? stages.get(kind) : new JsonArray());
        });
        // 新增病例：存入医生的患者，返回新患者cid
        server.on("/cim-user-gwy/case/history/add", request -> {
            JsonObject form = data(request);
            JsonObject patient = new JsonObject();
            String patientCid = "p-new-" + (array(server, "patients").size() + 1);
            patient.addProperty("patientCid", patientCid);
            patient.addProperty("doctorCid", str(form, "doctorCid"));
            patient.addProperty("patientName", str(form, "patientName"));
            patient.addProperty("pinyin", str(form, "patientName"));
            patient.addProperty("photo", "");
            patient.addProperty("sex", form.has("sex") ? form.get("sex").getAsInt() : 0);
            long birthday = form.has("birthday") ? form.get("birthday").getAsLong() : -1;
            patient.addProperty("age", birthday > 0 ? (int) ((System.currentTimeMillis() - birthday) / (365.25 * 24 * 3600 * 1000L)) : -1);
            patient.addProperty("cellPhone", str(form, "cellPhone"));
            patient.addProperty("caseCid", "case-" + patientCid);
            patient.addProperty("sicknessCid", str(form, "sicknessKindCid"));
            patient.addProperty("sicknessName", str(form, "sicknessKindName"));
            patient.addProperty("stageCid", str(form, "stageCid"));
            patient.addProperty("stage", str(form, "stageName"));
            patient.addProperty("stature", form.has("stature") ? form.get("stature").getAsInt() : 0);
            patient.addProperty("weight", form.has("weight") ? form.get("weight").getAsInt() : 0);
            patient.addProperty("familyMedicalHistory", str(form, "familyMedicalHistory"));
            patient.add("personalHistorys", new JsonArray());
            patient.add("diagnoseList", new JsonArray());
            patient.addProperty("isEdit", 1);
            patient.addProperty("ownerType", 1);
            array(server, "patients").add(patient);
            JsonObject data = new JsonObject();
            data.addProperty("patientCid", patientCid);
            data.addProperty("patientName", str(form, "patientName"));
            return BackendStandIn.reply(100, "BS375", data);
        });
        // 手机号校验：1 未被使用，2 已是本医生的患者，3 为其他医生的患者（可建立报到关系）
        server.on("/cim-user-gwy/case/history/checkPhone", request -> {
            JsonObject form = data(request);
            String phone = str(form, "cellPhone");
            String doctorCid = str(form, "accountCid");
            JsonObject data = new JsonObject();
            data.addProperty("returnType", 1);
            for (JsonElement e : array(server, "patients")) {
                JsonObject patient = e.getAsJsonObject();
                if (phone.equals(str(patient, "cellPhone"))) {
                    boolean own = doctorCid.equals(str(patient, "doctorCid"));
                    data.addProperty("returnType", own ? 2 : 3);
                    data.addProperty("patientName", str(patient, "patientName"));
                    if (own) {
                        break;
                    }
                }
            }
            // 记下谁在校验这个手机号，合并时据此建立报到关系
            if (!server.store.has("phoneChecks")) {
                server.store.add("phoneChecks", new JsonObject());
            }
            server.store.getAsJsonObject("phoneChecks").addProperty(phone, doctorCid);
            return BackendStandIn.reply(100, "BS378", data);
        });
        // 合并病例：手机号的患者成为校验它的医生的患者；带caseCid时该病例的记录并入此患者
        server.on("/cim-user-gwy/case/history/mergeCase", request -> {
            JsonObject form = data(request);
            String phone = str(form, "cellPhone");
            JsonObject checks = server.store.has("phoneChecks") ? server.store.getAsJsonObject("phoneChecks") : new JsonObject();
            String doctorCid = checks.has(phone) ? checks.get(phone).getAsString() : "";
            JsonObject target = null;
            for (JsonElement e : array(server, "patients")) {
                if (phone.equals(str(e.getAsJsonObject(), "cellPhone"))) {
                    target = e.getAsJsonObject();
                    if (doctorCid.equals(str(target, "doctorCid"))) {
                        break;
                    }
                }
            }
            if (target == null || doctorCid.isEmpty()) {
                return BackendStandIn.reply(100, "BE376", null);
            }
            if (!doctorCid.equals(str(target, "doctorCid"))) {
                JsonObject linked = target.deepCopy();
                linked.addProperty("doctorCid", doctorCid);
                array(server, "patients").add(linked);
                target = linked;
            }
            String caseCid = str(form, "caseCid");
            for (int i = array(server, "patients").size() - 1; !caseCid.isEmpty() && i >= 0; i--) {
                JsonObject old = array(server, "patients").get(i).getAsJsonObject();
                if (caseCid.equals(str(old, "caseCid")) && old != target) {
                    for (JsonElement record : array(server, "caseHistories")) {
                        if (str(old, "patientCid").equals(str(record.getAsJsonObject(), "patientCid"))) {
                            record.getAsJsonObject().addProperty("patientCid", str(target, "patientCid"));
                        }
                    }
                    array(server, "patients").remove(i);
                }
            }
            return BackendStandIn.reply(100, "BS376", null);
        });
        // 保存诊疗记录：新记录（无casehisCid）记入患者的病程时间轴，改记录时重写原记录；之后的就诊详情读到所存的
        server.on("/cim-advice-gwy/case/history/visitdoc/save", request -> {
            JsonObject form = data(request);
            String patientCid = str(form, "patientCid");
            if (patient(server, patientCid) == null) {
                return BackendStandIn.reply(100, "BE250", null);
            }
            if (!server.store.has("visitDocs")) {
                server.store.add("visitDocs", new JsonObject());
            }
            JsonObject visitDocs = server.store.getAsJsonObject("visitDocs");
            String cid = str(form, "casehisCid");
            if (cid.isEmpty()) {
                cid = "v-" + UUID.randomUUID().toString().substring(0, 8);
            } else if (!visitDocs.has(cid)) {
                return BackendStandIn.reply(100, "BE250", null);
            }
            long dataDate = form.has("dataDate") ? form.get("dataDate").getAsLong() : System.currentTimeMillis();
            JsonObject doc = new JsonObject();
            doc.addProperty("visitdocTime", dataDate);
            doc.addProperty("visithosName", str(form, "hospitalName"));
            doc.addProperty("visitofficeName", "");
            doc.addProperty("visitdocName", str(form, "doctorName"));
            doc.addProperty("diseaseData", str(form, "note"));
            JsonArray imgs = new JsonArray();
            if (form.has("imgs") && form.get("imgs").isJsonArray()) {
                for (JsonElement url : form.getAsJsonArray("imgs")) {
                    JsonObject img = new JsonObject();
                    img.add("accessUrl", url);
                    imgs.add(img);
                }
            }
            doc.add("diseaseDataImgs", imgs);
            doc.addProperty("practiceKey", str(form, "practiceKey"));
            doc.addProperty("practiceName", str(form, "practiceName"));
            doc.addProperty("sicknessKindCid", str(form, "sicknessKindCid"));
            doc.addProperty("sicknessKindName", str(form, "sicknessKindName"));
            doc.addProperty("stageCid", str(form, "stageCid"));
            doc.addProperty("stageName", str(form, "stageName"));
            doc.addProperty("hospitalCid", str(form, "hospitalCid"));
            visitDocs.add(cid, doc);
            onTimeline(server, patientCid, 1, cid, "就诊记录", form, str(form, "note"));
            return BackendStandIn.reply(100, "BS250", new JsonPrimitive(cid));
        });
        // 保存处方用药：药名合为用药记录的药品，各药的不良反应合为所选反应；新记录记入病程时间轴，改记录时重写原记录
        server.on("/cim-advice-gwy/case/history/mar/save", request -> {
            JsonObject form = data(request);
            String patientCid = str(form, "patientCid");
            if (patient(server, patientCid) == null) {
                return BackendStandIn.reply(100, "BE250", null);
            }
            if (!server.store.has("mars")) {
                server.store.add("mars", new JsonObject());
            }
            JsonObject mars = server.store.getAsJsonObject("mars");
            String cid = str(form, "casehisCid");
            if (cid.isEmpty()) {
                cid = "m-" + UUID.randomUUID().toString().substring(0, 8);
            } else if (!mars.has(cid)) {
                return BackendStandIn.reply(100, "BE250", null);
            }
            long dataDate = form.has("dataDate") ? form.get("dataDate").getAsLong() : System.currentTimeMillis();
            StringBuilder drugName = new StringBuilder();
            JsonArray reactions = new JsonArray();
            JsonArray medicines = form.has("medicinalList") && form.get("medicinalList").isJsonArray()
                    ? form.getAsJsonArray("medicinalList") : new JsonArray();
            for (JsonElement e : medicines) {
                JsonObject medicine = e.getAsJsonObject();
                drugName.append(drugName.length() > 0 ? "、" : "").append(str(medicine, "medicinalName"));
                if (medicine.has("badReactionList") && medicine.get("badReactionList").isJsonArray()) {
                    for (JsonElement b : medicine.getAsJsonArray("badReactionList")) {
                        JsonObject reaction = new JsonObject();
                        reaction.addProperty("reactionCid", str(b.getAsJsonObject(), "cid"));
                        reaction.addProperty("reactionContent", str(b.getAsJsonObject(), "content"));
                        reactions.add(reaction);
                    }
                }
            }
            JsonObject mar = new JsonObject();
            mar.addProperty("beginTime", dataDate);
            mar.addProperty("endTime", dataDate);
            mar.addProperty("drugName", drugName.toString());
            // 处方未评疗效：一条空的疗效
            JsonArray effects = new JsonArray();
            JsonObject effect = new JsonObject();
            effect.addProperty("effectContent", "");
            effects.add(effect);
            mar.add("selectedEfferts", effects);
            mar.add("selectedReactions", reactions);
            mar.add("medicinalList", medicines);
            mar.addProperty("hospitalName", str(form, "hospitalName"));
            mar.addProperty("doctorName", str(form, "doctorName"));
            mar.addProperty("practiceName", str(form, "practiceName"));
            mar.addProperty("sicknessKindName", str(form, "sicknessKindName"));
            mars.add(cid, mar);
            onTimeline(server, patientCid, 2, cid, "用药记录", form, drugName.toString());
            return BackendStandIn.reply(100, "BS250", new JsonPrimitive(cid));
        });
        // 就诊、用药、复查记录与诊室群聊记录：按各自的cid取
        server.on("/cim-advice-gwy/case/history/visitdoc/detail",
                request -> record(server, "visitDocs", str(data(request), "visitDocCid"), "BS246"));
        server.on("/cim-advice-gwy/case/history/mar/detail",
                request -> record(server, "mars", str(data(request), "marCid"), "BS247"));
        server.on("/cim-advice-gwy/doctor/recheck/detail",
                request -> record(server, "rechecks", str(data(request), "recheckCid"), "BS249"));
        server.on("/cim-advice-gwy/case/history/clinic/communicate/detail",
                request -> record(server, "clinicChats", str(data(request), "groupCid"), "BS248"));
    }

    static JsonObject data(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject()
                ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    static JsonObject patient(BackendStandIn server, String patientCid) {
        for (JsonElement e : array(server, "patients")) {
            if (patientCid.equals(str(e.getAsJsonObject(), "patientCid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject record(BackendStandIn server, String key, String cid, String msgCode) {
        JsonObject records = server.store.has(key) ? server.store.getAsJsonObject(key) : new JsonObject();
        if (!records.has(cid)) {
            return BackendStandIn.reply(100, "BE" + msgCode.substring(2), null);
        }
        return BackendStandIn.reply(100, msgCode, records.get(cid));
    }

    /** 病程时间轴上的一条：有则改写，无则加在患者的记录之后 */
    private static void onTimeline(BackendStandIn server, String patientCid, int dataType, String cid, String title,
                                   JsonObject form, String content) {
        JsonObject entry = null;
        for (JsonElement e : array(server, "caseHistories")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("dataType") && item.get("dataType").getAsInt() == dataType && cid.equals(str(item, "dataCid"))) {
                entry = item;
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("patientCid", patientCid);
            entry.addProperty("dataType", dataType);
            entry.addProperty("dataCid", cid);
            entry.addProperty("groupCid", "");
            entry.addProperty("leftTitle", title);
            array(server, "caseHistories").add(entry);
        }
        long dataDate = form.has("dataDate") ? form.get("dataDate").getAsLong() : System.currentTimeMillis();
        entry.addProperty("rightTitle", str(form, "practiceName"));
        entry.addProperty("displayDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(dataDate)));
        entry.addProperty("content1", content);
        entry.addProperty("content2", "");
    }

    private static String join(JsonArray items) {
        StringBuilder out = new StringBuilder();
        if (items != null) {
            for (JsonElement e : items) {
                out.append(out.length() > 0 ? "、" : "").append(e.getAsString());
            }
        }
        return out.toString();
    }

    private PatientEndpoints() {
    }
}
