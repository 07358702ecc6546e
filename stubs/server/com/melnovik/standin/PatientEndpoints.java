/*
 * Part of the backend stand-in: a doctor's patients and their case histories (patient list, course timeline,
 * profile, visit, medication, clinic chat and recheck records).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
            return BackendStandIn.reply(100, "BS241", data);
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
