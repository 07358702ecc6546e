/*
 * Part of the backend stand-in: the online clinic (a doctor's sessions and their queues, creating and cancelling a
 * session, opening it, calling the next patient, reminding a patient, the patients seen, the open-session watch,
 * and the clinic introduction for doctors not yet invited). Sessions are kept in the store under "onlineClinics";
 * a seeded session gives its start as minutes from the stand-in's clock ("startOffsetMinutes"), fixed on first read.
 * Opening a session or calling the next patient makes the consultation's group in the EaseMob stand-in, as the
 * real backend makes it on the chat server.
 */
package com.melnovik.standin;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

final class OfficeEndpoints {

    /** 诊室状态：0=未开诊，2=坐诊中；患者状态：1=候诊，2=问诊中，3=已问诊 */
    private static final int OPEN = 2;
    private static final int WAITING = 1;
    private static final int IN_CONSULTATION = 2;
    private static final int SEEN = 3;

    static void register(final BackendStandIn server) {
        // 我的诊室列表：未结束、未取消的诊室按开诊时间排列，附取消原因与服务器时间
        server.on("/cim-clinic-gwy/clinic/online/invite/doc/list", request -> {
            String docCid = text(jsonData(request), "userCid");
            JsonArray list = new JsonArray();
            int patCount = 0;
            for (JsonObject session : sessionsOf(server, docCid)) {
                JsonObject item = clinicItem(server, session);
                patCount += item.get("clinicPatCount").getAsInt();
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentTime", System.currentTimeMillis());
            data.add("causeList", causes(server));
            data.add("clinicChargeList", new JsonArray());
            data.add("clinicDateList", list);
            data.addProperty("clinicPatCount", patCount);
            return BackendStandIn.reply(100, "BS207", data);
        });
        // 创建诊室：该日已有诊室时 isToday=1（不能再建），否则建诊室，isToday=2
        server.on("/cim-clinic-gwy/clinic/online/invite/doc/create", request -> {
            JsonObject json = jsonData(request);
            String docCid = text(json, "docCid");
            long start;
            try {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(json, "clinicDate")).getTime();
            } catch (ParseException e) {
                return BackendStandIn.reply(100, "BE205", null);
            }
            if (docCid.isEmpty()) {
                return BackendStandIn.reply(100, "BE205", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentTime", System.currentTimeMillis());
            for (JsonObject session : sessionsOf(server, docCid)) {
                if (sameDay(startOf(session), start)) {
                    data.addProperty("isToday", 1);
                    return BackendStandIn.reply(100, "BS205", data);
                }
            }
            JsonObject session = new JsonObject();
            session.addProperty("clinicCid", "clinic-" + (array(server).size() + 1) + "-" + System.nanoTime() % 100000);
            session.addProperty("docCid", docCid);
            session.addProperty("docName", text(json, "docName"));
            session.addProperty("serverCid", text(json, "serverCid"));
            session.addProperty("clinicCharge", json.has("clinicCharge") && !json.get("clinicCharge").isJsonNull()
                    ? json.get("clinicCharge").getAsInt() : 0);
            session.addProperty("startClinicTime", start);
            session.addProperty("clinicStatus", 0);
            session.add("patList", new JsonArray());
            array(server).add(session);
            data.addProperty("clinicCid", text(session, "clinicCid"));
            data.addProperty("startClinicTime", start);
            data.addProperty("clinicCharge", session.get("clinicCharge").getAsInt());
            data.addProperty("clinicStatus", 0);
            data.addProperty("isToday", 2);
            return BackendStandIn.reply(100, "BS205", data);
        });
        // 取消诊室：记下原因，取消后不再列出
        server.on("/cim-clinic-gwy/clinic/online/invite/doc/cancel/record", request -> {
            JsonObject json = jsonData(request);
            JsonObject session = session(server, text(json, "clinicCid"), text(json, "userCid"));
            if (session == null || !json.has("causeCidList") || json.getAsJsonArray("causeCidList").size() == 0) {
                return BackendStandIn.reply(100, "BE206", null);
            }
            session.addProperty("closed", "cancelled");
            session.add("cancelCauses", json.getAsJsonArray("causeCidList").deepCopy());
            JsonObject data = new JsonObject();
            data.addProperty("clinicCid", text(session, "clinicCid"));
            return BackendStandIn.reply(100, "BS206", data);
        });
        // 开诊：从队首候诊患者开始问诊；该患者已取消预约时回 BE217
        server.on("/cim-clinic-gwy/clinic/online/invite/begin", request -> {
            JsonObject json = jsonData(request);
            JsonObject session = session(server, text(json, "clinicCid"), text(json, "docCid"));
            if (session == null || startOf(session) > System.currentTimeMillis()) {
                return BackendStandIn.reply(100, "BE212", null);
            }
            JsonObject patient = patient(session, text(json, "patClinicCid"));
            if (patient == null) {
                return BackendStandIn.reply(100, text(json, "patClinicCid").isEmpty() ? "BE212" : "BE217", null);
            }
            session.addProperty("clinicStatus", OPEN);
            return BackendStandIn.reply(100, "BS212", consult(server, session, patient));
        });
        // 下一位：前一位记为已问诊，队中下一位开始问诊；没有下一位时诊室结束（data 为空）
        server.on("/cim-clinic-gwy/clinic/online/invite/next", request -> {
            JsonObject json = jsonData(request);
            JsonObject session = session(server, text(json, "clinicCid"), text(json, "docCid"));
            if (session == null) {
                return BackendStandIn.reply(100, "BE211", null);
            }
            for (JsonElement element : session.getAsJsonArray("patList")) {
                JsonObject patient = element.getAsJsonObject();
                if (text(json, "beforePatCid").equals(text(patient, "patCid"))) {
                    patient.addProperty("patServerStatus", SEEN);
                    seen(server, text(session, "docCid")).add(seenRow(patient));
                }
            }
            for (JsonElement element : session.getAsJsonArray("patList")) {
                JsonObject patient = element.getAsJsonObject();
                if (patient.get("patServerStatus").getAsInt() != SEEN) {
                    return BackendStandIn.reply(100, "BS211", consult(server, session, patient));
                }
            }
            session.addProperty("closed", "ended");
            return BackendStandIn.reply(100, "BS211", null);
        });
        // 提醒患者：患者在坐诊中的诊室里时记一次提醒
        server.on("/cim-clinic-gwy/clinic/online/invite/remind", request -> {
            JsonObject json = jsonData(request);
            for (JsonObject session : sessionsOf(server, text(json, "userCid"))) {
                JsonObject patient = patient(session, text(json, "patClinicCid"));
                if (patient != null && session.get("clinicStatus").getAsInt() == OPEN) {
                    patient.addProperty("remindCount", patient.has("remindCount") ? patient.get("remindCount").getAsInt() + 1 : 1);
                    return BackendStandIn.reply(100, "BS210", null);
                }
            }
            return BackendStandIn.reply(100, "BE210", null);
        });
        // 诊室问诊过的患者，分页
        server.on("/cim-clinic-gwy/clinic/online/invite/pat/list", request -> {
            JsonObject json = jsonData(request);
            JsonArray rows = seen(server, text(json, "docCid"));
            int page = Math.max(1, json.has("currentPage") ? json.get("currentPage").getAsInt() : 1);
            int size = json.has("pageSize") && json.get("pageSize").getAsInt() > 0 ? json.get("pageSize").getAsInt() : 10;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
                data.add(rows.get(i).deepCopy());
            }
            return BackendStandIn.reply(100, "BS208", data);
        });
        // 悬浮框：已到开诊时间、未结束的诊室（最早的一个）；没有时 data 为空
        server.on("/cim-clinic-gwy/clinic/online/suspendedBox/show", request -> {
            String docCid = text(jsonData(request), "userCid");
            for (JsonObject session : sessionsOf(server, docCid)) {
                if (startOf(session) <= System.currentTimeMillis()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("startClinic", startOf(session));
                    data.addProperty("currentTime", System.currentTimeMillis());
                    data.addProperty("clinicCid", text(session, "clinicCid"));
                    data.addProperty("clinicStatus", session.get("clinicStatus").getAsInt());
                    data.add("causeList", causes(server));
                    JsonArray patList = new JsonArray();
                    int row = 0;
                    for (JsonElement element : session.getAsJsonArray("patList")) {
                        JsonObject patient = element.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.addProperty("patName", text(patient, "patName"));
                        item.addProperty("patHeadUrl", text(patient, "headUrl"));
                        item.addProperty("patServerStatus", patient.get("patServerStatus").getAsInt());
                        item.addProperty("patPhone", text(patient, "patPhone"));
                        item.addProperty("patCid", text(patient, "patCid"));
                        item.addProperty("communicationCid", text(patient, "startClinicCid"));
                        item.addProperty("imGroupUuid", text(patient, "groupId"));
                        item.addProperty("patClinicCid", text(patient, "patClinicCid"));
                        item.addProperty("orderNo", text(patient, "orderNo"));
                        item.addProperty("rowNumber", ++row);
                        item.addProperty("sex", patient.has("sex") ? patient.get("sex").getAsInt() : 0);
                        item.addProperty("age", patient.has("age") ? patient.get("age").getAsInt() : 0);
                        patList.add(item);
                    }
                    data.add("patList", patList);
                    return BackendStandIn.reply(100, "BS223", data);
                }
            }
            return BackendStandIn.reply(100, "BS223", null);
        });
        // 诊室介绍：全平台在线诊室统计，及该医生是否已点“感兴趣”
        server.on("/cim-clinic-gwy/clinic/online/noinvite/doc/detail", request -> {
            String docCid = text(jsonData(request), "docCid");
            JsonObject intro = intro(server);
            JsonObject data = new JsonObject();
            long patients = 0;
            for (JsonElement element : array(server)) {
                for (JsonElement patient : element.getAsJsonObject().getAsJsonArray("patList")) {
                    if (patient.getAsJsonObject().get("patServerStatus").getAsInt() == SEEN) {
                        patients++;
                    }
                }
            }
            data.addProperty("clinicDocCount", intro.get("clinicDocCount").getAsLong());
            data.addProperty("clinicDocTime", intro.get("clinicDocTime").getAsLong());
            data.addProperty("patedServerCount", intro.get("patedServerCount").getAsLong() + patients);
            data.addProperty("isInterest", contains(intro.getAsJsonArray("interested"), docCid) ? "y" : "n");
            return BackendStandIn.reply(100, "BS203", data);
        });
        // 感兴趣：记下医生
        server.on("/cim-clinic-gwy/clinic/online/noinvite/doc/interest/record", request -> {
            String docCid = text(jsonData(request), "docCid");
            if (docCid.isEmpty()) {
                return BackendStandIn.reply(100, "BE204", null);
            }
            JsonArray interested = intro(server).getAsJsonArray("interested");
            if (!contains(interested, docCid)) {
                interested.add(docCid);
            }
            return BackendStandIn.reply(100, "BS204", null);
        });
    }

    /** 诊室列表项 */
    private static JsonObject clinicItem(BackendStandIn server, JsonObject session) {
        JsonObject item = new JsonObject();
        item.addProperty("clinicCid", text(session, "clinicCid"));
        item.addProperty("startClinicTime", startOf(session));
        item.addProperty("clinicStatus", session.get("clinicStatus").getAsInt());
        JsonArray patList = session.getAsJsonArray("patList").deepCopy();
        item.add("patList", patList);
        item.addProperty("clinicPatCount", patList.size());
        item.addProperty("clinicCount", patList.size());
        item.add("causeList", causes(server));
        return item;
    }

    /** 患者开始问诊：建问诊群（医生与患者），回复群号、问诊号及仍在队中的患者（当前患者在前） */
    private static JsonObject consult(BackendStandIn server, JsonObject session, JsonObject patient) {
        for (JsonElement element : session.getAsJsonArray("patList")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("patServerStatus").getAsInt() == IN_CONSULTATION && other != patient) {
                other.addProperty("patServerStatus", SEEN);
            }
        }
        if (patient.get("patServerStatus").getAsInt() != IN_CONSULTATION || text(patient, "groupId").isEmpty()) {
            String docIm = imUserName(server, text(session, "docCid"));
            EMGroup group = EMGroupManager.getInstance().createGroup(docIm, text(patient, "patName") + "的问诊",
                    "在线诊室 " + text(session, "docCid"), Arrays.asList(docIm, text(patient, "patCid")));
            patient.addProperty("groupId", group.getGroupId());
            patient.addProperty("startClinicCid", "consult-" + text(patient, "patClinicCid"));
            patient.addProperty("patServerStatus", IN_CONSULTATION);
        }
        JsonObject office = new JsonObject();
        office.addProperty("groupId", text(patient, "groupId"));
        office.addProperty("startClinicCid", text(patient, "startClinicCid"));
        office.addProperty("clinicGroupName", text(patient, "patName") + "的问诊");
        JsonArray pending = new JsonArray();
        pending.add(text(patient, "patCid"));
        for (JsonElement element : session.getAsJsonArray("patList")) {
            JsonObject other = element.getAsJsonObject();
            if (other != patient && other.get("patServerStatus").getAsInt() == WAITING) {
                pending.add(text(other, "patCid"));
            }
        }
        office.add("patInfoArray", pending);
        return office;
    }

    /** 问诊过的患者行 */
    private static JsonObject seenRow(JsonObject patient) {
        JsonObject row = new JsonObject();
        row.addProperty("patCid", text(patient, "patCid"));
        row.addProperty("headUrl", text(patient, "headUrl"));
        row.addProperty("patName", text(patient, "patName"));
        row.addProperty("sex", patient.has("sex") ? patient.get("sex").getAsInt() : 0);
        row.addProperty("age", patient.has("age") ? patient.get("age").getAsInt() : 0);
        row.addProperty("sicknessName", text(patient, "sicknessName"));
        row.addProperty("stageName", text(patient, "stageName"));
        row.addProperty("deferredName", text(patient, "deferredName"));
        return row;
    }

    /** 该医生未结束、未取消的诊室，按开诊时间 */
    private static List<JsonObject> sessionsOf(BackendStandIn server, String docCid) {
        List<JsonObject> sessions = new ArrayList<JsonObject>();
        for (JsonElement element : array(server)) {
            JsonObject session = element.getAsJsonObject();
            if (!docCid.isEmpty() && docCid.equals(text(session, "docCid")) && !session.has("closed")) {
                startOf(session);
                sessions.add(session);
            }
        }
        sessions.sort((a, b) -> Long.compare(startOf(a), startOf(b)));
        return sessions;
    }

    private static JsonObject session(BackendStandIn server, String clinicCid, String docCid) {
        for (JsonObject session : sessionsOf(server, docCid)) {
            if (clinicCid.equals(text(session, "clinicCid"))) {
                return session;
            }
        }
        return null;
    }

    private static JsonObject patient(JsonObject session, String patClinicCid) {
        for (JsonElement element : session.getAsJsonArray("patList")) {
            if (!patClinicCid.isEmpty() && patClinicCid.equals(text(element.getAsJsonObject(), "patClinicCid"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** 开诊时间；种子诊室按 startOffsetMinutes 在第一次读取时定下 */
    private static long startOf(JsonObject session) {
        if (!session.has("startClinicTime")) {
            long offset = session.has("startOffsetMinutes") ? session.get("startOffsetMinutes").getAsLong() : 0;
            session.addProperty("startClinicTime", System.currentTimeMillis() + offset * 60000L);
        }
        return session.get("startClinicTime").getAsLong();
    }

    private static boolean sameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    /** 取消原因：启动数据里的医生取消原因 */
    private static JsonArray causes(BackendStandIn server) {
        JsonObject initData = server.store.getAsJsonObject("initData");
        return initData != null && initData.has("doctorClinics") ? initData.getAsJsonArray("doctorClinics").deepCopy() : new JsonArray();
    }

    private static String imUserName(BackendStandIn server, String cid) {
        if (server.store.has("accounts")) {
            for (JsonElement element : server.store.getAsJsonArray("accounts")) {
                if (cid.equals(text(element.getAsJsonObject(), "cid"))) {
                    return text(element.getAsJsonObject(), "imUserName");
                }
            }
        }
        return cid;
    }

    private static JsonArray array(BackendStandIn server) {
        if (!server.store.has("onlineClinics")) {
            server.store.add("onlineClinics", new JsonArray());
        }
        return server.store.getAsJsonArray("onlineClinics");
    }

    private static JsonArray seen(BackendStandIn server, String docCid) {
        if (!server.store.has("onlineClinicSeen")) {
            server.store.add("onlineClinicSeen", new JsonObject());
        }
        JsonObject all = server.store.getAsJsonObject("onlineClinicSeen");
        if (!all.has(docCid)) {
            all.add(docCid, new JsonArray());
        }
        return all.getAsJsonArray(docCid);
    }

    private static JsonObject intro(BackendStandIn server) {
        if (!server.store.has("onlineClinicIntro")) {
            JsonObject intro = new JsonObject();
            intro.addProperty("clinicDocCount", 0);
            intro.addProperty("clinicDocTime", 0);
            intro.addProperty("patedServerCount", 0);
            server.store.add("onlineClinicIntro", intro);
        }
        JsonObject intro = server.store.getAsJsonObject("onlineClinicIntro");
        if (!intro.has("interested")) {
            intro.add("interested", new JsonArray());
        }
        return intro;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject jsonData(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private OfficeEndpoints() {
    }
}
