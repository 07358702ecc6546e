/*
 * Part of the backend stand-in: the review circle (a doctor's re-check requests to patients, their comments and
 * approvals) and follow-up plans (reminder plans sent to patients, terminated or completed, and plan templates).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Registers request handlers on the server that keep recheck requests, follow-up plans and plan
 * templates as JSON arrays in the server's shared store, and answer each call from those arrays.
 * The recheck handlers list, create or update, delete, comment on and agree with requests, each
 * looked up by checkCid. Sending a plan to several patients stores one record per patient; the
 * records share one planCid and one item array. A plan's status is worked out each time it is
 * read: a stored 1 stays 1, otherwise the plan reads as 3 once its latest item end time has
 * passed, else 0. Lists are built newest first by walking the arrays backwards, then cut into
 * 1-based pages, and when no page size is given the whole list is one page.
 */
final class ReviewEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(BackendStandIn server) {
        // 复查圈列表：医生发出的复查单，新的在前，分页
        server.on("/cim-advice-gwy/doctor/recheck/send/list", request -> {
            JsonObject data = PatientEndpoints.data(request);
            String docCid = PatientEndpoints.str(data, "docCid");
            JsonArray mine = new JsonArray();
            JsonArray all = PatientEndpoints.array(server, "recheckRequests");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (docCid.equals(PatientEndpoints.str(r, "docCid"))) {
                    mine.add(listRow(r));
                }
            }
            return BackendStandIn.reply(100, "BS193", page(mine, data, "pageLength"));
        });
        // 复查项目推荐：按病种取推荐项目与间隔天数，上次复查日期取该患者最近的复查单
        server.on("/cim-advice-gwy/doctor/recheck/init", request -> {
            JsonObject data = PatientEndpoints.data(request);
            if (data.has("patientCid") && data.get("patientCid").isJsonArray()) {
                return BackendStandIn.reply(100, "BS191", planOptions(server, data.getAsJsonArray("patientCid")));
            }
            String patientCid = PatientEndpoints.str(data, "patientCid");
            JsonObject kind = sicknessOptions(server, PatientEndpoints.str(data, "sicknessKindCid"));
            JsonObject out = new JsonObject();
            out.addProperty("currentDate", System.currentTimeMillis());
            long before = 0;
            for (JsonElement e : PatientEndpoints.array(server, "recheckRequests")) {
                JsonObject r = e.getAsJsonObject();
                if (patientCid.equals(PatientEndpoints.str(r, "patientCid"))) {
                    before = Math.max(before, r.get("checkSetDate").getAsLong());
                }
            }
            out.addProperty("beforeCheckDate", before);
            out.addProperty("week", kind.get("week").getAsInt());
            JsonArray options = new JsonArray();
            for (JsonElement e : kind.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("optionCid", "");
                options.add(o);
            }
            out.add("optionList", options);
            out.add("optionModelList", kind.getAsJsonArray("options"));
            return BackendStandIn.reply(100, "BS191", out);
        });
        // 发送或修改复查单：间隔天数须为数字，至少勾选一项
        server.on("/cim-advice-gwy/doctor/recheck/saveOrUpdate", request -> {
            JsonObject data = PatientEndpoints.data(request);
            String week = PatientEndpoints.str(data, "week");
            JsonArray checked = checkedItems(data.getAsJsonArray("checkData"));
            long planDate;
            try {
                planDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .parse(PatientEndpoints.str(data, "checkSetDatetime")).getTime();
            } catch (ParseException e) {
                return BackendStandIn.reply(100, "BE192", null);
            }
            if (!week.matches("[0-9]+") || checked.size() == 0) {
                return BackendStandIn.reply(100, "BE192", null);
            }
            String checkCid = PatientEndpoints.str(data, "checkCid");
            JsonObject r = checkCid.isEmpty() ? null : find(server, checkCid);
            if (r == null) {
                JsonObject patient = PatientEndpoints.patient(server, PatientEndpoints.str(data, "patientCid"));
                if (patient == null) {
                    return BackendStandIn.reply(100, "BE192", null);
                }
                r = new JsonObject();
                r.addProperty("checkCid", "chk-" + UUID.randomUUID().toString().substring(0, 8));
                r.addProperty("docCid", PatientEndpoints.str(data, "docCid"));
                r.addProperty("docName", PatientEndpoints.str(data, "docName"));
                for (String key : new String[]{"patientCid", "patientName", "photo", "sex", "age", "sicknessCid",
                        "sicknessName", "stageCid", "stage", "period"}) {
                    if (patient.has(key)) {
                        r.add(key, patient.get(key));
                    }
                }
                r.addProperty("sendTime", System.currentTimeMillis());
                r.addProperty("checkStatus", 0);
                r.addProperty("checkContent", "");
                r.add("comments", new JsonArray());
                r.add("agreeDocs", new JsonArray());
                PatientEndpoints.array(server, "recheckRequests").add(r);
            }
            r.addProperty("week", Integer.parseInt(week));
            r.addProperty("checkSetDate", planDate);
            r.addProperty("docAdvise", PatientEndpoints.str(data, "docAdvise"));
            r.addProperty("hospitalName", PatientEndpoints.str(data, "hospitalName"));
            r.addProperty("officeName", PatientEndpoints.str(data, "officeName"));
            r.addProperty("levelName", PatientEndpoints.str(data, "jobTitleName"));
            r.add("checkData", data.getAsJsonArray("checkData"));
            JsonObject out = new JsonObject();
            out.add("checkCid", r.get("checkCid"));
            out.addProperty("systemTime", System.currentTimeMillis());
            out.addProperty("planCheckDate", planDate);
            out.add("docAdvise", r.get("docAdvise"));
            out.add("checkData", checked);
            return BackendStandIn.reply(100, "BS192", out);
        });
        // 删除复查单
        server.on("/cim-advice-gwy/doctor/recheck/del", request -> {
            JsonObject r = find(server, PatientEndpoints.str(PatientEndpoints.data(request), "checkCid"));
            if (r == null) {
                return BackendStandIn.reply(100, "BE197", null);
            }
            PatientEndpoints.array(server, "recheckRequests").remove(r);
            return BackendStandIn.reply(100, "BS197", null);
        });
        // 评论：空内容不保存
        server.on("/cim-advice-gwy/doctor/recheck/comment/add", request -> {
            JsonObject data = PatientEndpoints.data(request);
            JsonObject r = find(server, PatientEndpoints.str(data, "checkCid"));
            String content = PatientEndpoints.str(data, "checkContent").trim();
            if (r == null || content.isEmpty()) {
                return BackendStandIn.reply(100, "BE195", null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("userCid", PatientEndpoints.str(data, "docCid"));
            comment.addProperty("userType", 1);
            comment.addProperty("userName", PatientEndpoints.str(r, "docName"));
            comment.addProperty("userPhoto", "");
            comment.addProperty("userComment", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            r.getAsJsonArray("comments").add(comment);
            return BackendStandIn.reply(100, "BS195", null);
        });
        // 复查单详情与评论（新的在前）
        server.on("/cim-advice-gwy/doctor/recheck/comment/list", request -> {
            JsonObject r = find(server, PatientEndpoints.str(PatientEndpoints.data(request), "checkCid"));
            if (r == null) {
                return BackendStandIn.reply(100, "BE198", null);
            }
            JsonObject out = new JsonObject();
            out.add("checkStatus", r.get("checkStatus"));
            out.add("checkSetDate", r.get("checkSetDate"));
            out.addProperty("checkReplyDate", r.has("checkReplyDate") ? r.get("checkReplyDate").getAsLong() : 0);
            out.add("checkContent", r.get("checkContent"));
            out.add("uploadImgList", r.has("uploadImgList") ? r.get("uploadImgList") : new JsonArray());
            JsonArray options = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("checkData")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("check", "0".equals(PatientEndpoints.str(o, "isChecked")));
                options.add(o);
            }
            out.add("optionList", options);
            out.add("optionModelList", sicknessOptions(server, PatientEndpoints.str(r, "sicknessCid")).getAsJsonArray("options"));
            out.add("docAdvice", r.get("docAdvise"));
            JsonArray comments = new JsonArray();
            JsonArray stored = r.getAsJsonArray("comments");
            for (int i = stored.size() - 1; i >= 0; i--) {
                comments.add(stored.get(i));
            }
            out.add("commentList", comments);
            out.add("submitDatetime", r.get("sendTime"));
            out.addProperty("currentDate", System.currentTimeMillis());
            out.addProperty("isFirst", 1);
            out.add("week", r.get("week"));
            out.addProperty("docHeadUrl", "");
            out.add("docName", r.get("docName"));
            out.addProperty("sex", 1);
            out.addProperty("levelName", PatientEndpoints.str(r, "levelName"));
            out.addProperty("officeName", PatientEndpoints.str(r, "officeName"));
            out.addProperty("hospitalName", PatientEndpoints.str(r, "hospitalName"));
            return BackendStandIn.reply(100, "BS198", out);
        });
        // 患者某病种的复查历史，isGuest为0表示请求的医生已点过赞
        server.on("/cim-advice-gwy/doctor/recheck/review", request -> {
            JsonObject data = PatientEndpoints.data(request);
            String patientCid = PatientEndpoints.str(data, "patientCid");
            String sickness = PatientEndpoints.str(data, "sicknessKindCid");
            String docCid = PatientEndpoints.str(data, "docCid");
            JsonArray list = new JsonArray();
            JsonArray all = PatientEndpoints.array(server, "recheckRequests");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (patientCid.equals(PatientEndpoints.str(r, "patientCid"))
                        && (sickness.isEmpty() || sickness.equals(PatientEndpoints.str(r, "sicknessCid")))) {
                    JsonObject row = new JsonObject();
                    row.add("checkCid", r.get("checkCid"));
                    row.addProperty("checkStatus", PatientEndpoints.str(r, "checkStatus"));
                    row.addProperty("checkReplyDatetime", r.has("checkReplyDate")
                            ? r.get("checkReplyDate").getAsLong() : r.get("checkSetDate").getAsLong());
                    row.add("checkContent", r.get("checkContent"));
                    row.add("checkPhotoList", new JsonArray());
                    row.add("checkData", checkedItems(r.getAsJsonArray("checkData")));
                    row.add("docAdvise", r.get("docAdvise"));
                    row.addProperty("agreeTotal", r.getAsJsonArray("agreeDocs").size());
                    row.addProperty("isGuest", contains(r.getAsJsonArray("agreeDocs"), docCid) ? 0 : 1);
                    row.addProperty("commentTotal", r.getAsJsonArray("comments").size());
                    list.add(row);
                }
            }
            return BackendStandIn.reply(100, "BS196", list);
        });
        // 点赞：同一医生只能赞一次
        server.on("/cim-advice-gwy/doctor/recheck/agree", request -> {
            JsonObject data = PatientEndpoints.data(request);
            JsonObject r = find(server, PatientEndpoints.str(data, "checkCid"));
            String docCid = PatientEndpoints.str(data, "docCid");
            if (r == null || docCid.isEmpty() || contains(r.getAsJsonArray("agreeDocs"), docCid)) {
                return BackendStandIn.reply(100, "BE194", null);
            }
            r.getAsJsonArray("agreeDocs").add(docCid);
            JsonObject out = new JsonObject();
            out.addProperty("agreeTotal", r.getAsJsonArray("agreeDocs").size());
            return BackendStandIn.reply(100, "BS194", out);
        });
        registerPlans(server);
    }


    /** 随访计划：发出的计划进行中，直到被终止；最后一项结束后算已完成 */
    static void registerPlans(BackendStandIn server) {
        // 发送计划：至少一位患者和一个计划项
        server.on("/cim-advice-gwy/doctor/plan/send", request -> {
            JsonObject data = PatientEndpoints.data(request);
            JsonArray patientCids = data.has("patientCids") ? data.getAsJsonArray("patientCids") : new JsonArray();
            JsonArray items = data.has("planItemList") ? data.getAsJsonArray("planItemList") : new JsonArray();
            if (patientCids.size() == 0 || items.size() == 0) {
                return BackendStandIn.reply(100, "BE303", null);
            }
            JsonArray patients = new JsonArray();
            for (JsonElement e : patientCids) {
                JsonObject patient = PatientEndpoints.patient(server, e.getAsString());
                if (patient == null) {
                    return BackendStandIn.reply(100, "BE303", null);
                }
                JsonObject p = new JsonObject();
                p.add("patientCid", patient.get("patientCid"));
                p.add("patientName", patient.get("patientName"));
                p.addProperty("headUrl", PatientEndpoints.str(patient, "photo"));
                patients.add(p);
            }
            JsonArray planItem = new JsonArray();
            for (JsonElement e : items) {
                JsonObject in = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("startDatetime", Long.parseLong(PatientEndpoints.str(in, "startDatetime")));
                item.addProperty("endDatetime", Long.parseLong(PatientEndpoints.str(in, "endDatetime")));
                item.add("periodDays", in.get("periodDays"));
                item.addProperty("remindDetail", PatientEndpoints.str(in, "remindDetail"));
                JsonArray options = new JsonArray();
                if (in.has("checkoptionList")) {
                    for (JsonElement o : in.getAsJsonArray("checkoptionList")) {
                        JsonObject option = o.getAsJsonObject();
                        JsonObject out = new JsonObject();
                        out.addProperty("optionCid", PatientEndpoints.str(option, "checkOptionCid"));
                        out.addProperty("optionName", PatientEndpoints.str(option, "checkOptionName"));
                        out.addProperty("eduCid", PatientEndpoints.str(option, "checkEduCid"));
                        out.addProperty("eduName", PatientEndpoints.str(option, "checkEduName"));
                        out.addProperty("eduUrl", PatientEndpoints.str(option, "checkEduUrl"));
                        options.add(out);
                    }
                }
                item.add("checkoption", options);
                planItem.add(item);
            }
            JsonArray sent = new JsonArray();
            String planCid = "plan-" + UUID.randomUUID().toString().substring(0, 8);
            for (JsonElement p : patients) {
                JsonObject plan = new JsonObject();
                plan.addProperty("cid", "fu-" + UUID.randomUUID().toString().substring(0, 8));
                plan.addProperty("planCid", planCid);
                plan.add("planType", data.get("planType"));
                plan.addProperty("planStatus", 0);
                plan.addProperty("doctorCid", PatientEndpoints.str(data, "doctorCid"));
                plan.addProperty("planName", PatientEndpoints.str(data, "templetName"));
                plan.add("patientCid", p.getAsJsonObject().get("patientCid"));
                plan.add("patientName", p.getAsJsonObject().get("patientName"));
                JsonArray one = new JsonArray();
                one.add(p);
                plan.add("patient", one);
                plan.add("planItem", planItem);
                plan.add("combine", data.get("combine"));
                plan.addProperty("docAdvise", PatientEndpoints.str(data, "docAdvise"));
                PatientEndpoints.array(server, "followUpPlans").add(plan);
                JsonObject row = new JsonObject();
                row.add("cid", plan.get("cid"));
                row.add("planCid", plan.get("planCid"));
                row.add("patientCid", plan.get("patientCid"));
                row.add("patientName", plan.get("patientName"));
                sent.add(row);
            }
            return BackendStandIn.reply(100, "BS303", sent);
        });
        // 计划列表：按医生与状态过滤，新的在前
        server.on("/cim-advice-gwy/doctor/plan/list", request -> {
            JsonObject data = PatientEndpoints.data(request);
            String doctorCid = PatientEndpoints.str(data, "doctorCid");
            int status = data.has("planStatus") ? data.get("planStatus").getAsInt() : 0;
            JsonArray rows = new JsonArray();
            JsonArray all = PatientEndpoints.array(server, "followUpPlans");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject plan = all.get(i).getAsJsonObject();
                if (doctorCid.equals(PatientEndpoints.str(plan, "doctorCid")) && planStatus(plan) == status) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"cid", "planCid", "planType", "patientName", "planName"}) {
                        row.add(key, plan.get(key));
                    }
                    rows.add(row);
                }
            }
            return BackendStandIn.reply(100, "BS301", page(rows, data, "pageSize"));
        });
        // 终止进行中的计划
        server.on("/cim-advice-gwy/doctor/plan/terminate", request -> {
            JsonObject plan = findPlan(server, PatientEndpoints.str(PatientEndpoints.data(request), "cid"));
            if (plan == null || planStatus(plan) != 0) {
                return BackendStandIn.reply(100, "BE302", null);
            }
            plan.addProperty("planStatus", 1);
            return BackendStandIn.reply(100, "BS302", null);
        });
        // 计划详情
        server.on("/cim-advice-gwy/doctor/plan/detail", request -> {
            JsonObject plan = findPlan(server, PatientEndpoints.str(PatientEndpoints.data(request), "cid"));
            return plan == null ? BackendStandIn.reply(100, "BE306", null) : BackendStandIn.reply(100, "BS306", plan);
        });
        // 我的模板：按医生与提醒类型
        server.on("/cim-advice-gwy/doctor/plan/template/list", request -> {
            JsonObject data = PatientEndpoints.data(request);
            String doctorCid = PatientEndpoints.str(data, "doctorCid");
            String planType = PatientEndpoints.str(data, "planType");
            JsonArray rows = new JsonArray();
            for (JsonElement e : PatientEndpoints.array(server, "followUpTemplates")) {
                JsonObject t = e.getAsJsonObject();
                if (doctorCid.equals(PatientEndpoints.str(t, "doctorCid")) && planType.equals(PatientEndpoints.str(t, "planType"))) {
                    JsonObject row = new JsonObject();
                    row.add("planCid", t.get("planCid"));
                    row.add("planName", t.get("planName"));
                    rows.add(row);
                }
            }
            return BackendStandIn.reply(100, "BS304", page(rows, data, "pageSize"));
        });
        // 模板详情：模板不带患者
        server.on("/cim-advice-gwy/doctor/plan/template/detail", request -> {
            JsonObject t = findTemplate(server, PatientEndpoints.str(PatientEndpoints.data(request), "templetCid"));
            if (t == null) {
                return BackendStandIn.reply(100, "BE306", null);
            }
            JsonObject out = t.deepCopy();
            out.add("patient", new JsonArray());
            return BackendStandIn.reply(100, "BS306", out);
        });
        // 删除模板
        server.on("/cim-advice-gwy/doctor/plan/template/del", request -> {
            JsonObject t = findTemplate(server, PatientEndpoints.str(PatientEndpoints.data(request), "planCid"));
            if (t == null) {
                return BackendStandIn.reply(100, "BE305", null);
            }
            PatientEndpoints.array(server, "followUpTemplates").remove(t);
            return BackendStandIn.reply(100, "BS305", null);
        });
    }

    /** 0进行中 1已终止 3已完成（最后一项已结束） */
    private static int planStatus(JsonObject plan) {
        if (plan.get("planStatus").getAsInt() == 1) {
            return 1;
        }
        long end = 0;
        for (JsonElement e : plan.getAsJsonArray("planItem")) {
            end = Math.max(end, e.getAsJsonObject().get("endDatetime").getAsLong());
        }
        return end < System.currentTimeMillis() ? 3 : 0;
    }

    private static JsonObject findPlan(BackendStandIn server, String cid) {
        for (JsonElement e : PatientEndpoints.array(server, "followUpPlans")) {
            if (cid.equals(PatientEndpoints.str(e.getAsJsonObject(), "cid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findTemplate(BackendStandIn server, String planCid) {
        for (JsonElement e : PatientEndpoints.array(server, "followUpTemplates")) {
            if (planCid.equals(PatientEndpoints.str(e.getAsJsonObject(), "planCid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject listRow(JsonObject r) {
        JsonObject row = new JsonObject();
        row.add("checkCid", r.get("checkCid"));
        row.add("patientCid", r.get("patientCid"));
        row.add("patientName", r.get("patientName"));
        row.addProperty("patientPhoto", PatientEndpoints.str(r, "photo"));
        row.add("sex", r.get("sex"));
        row.add("age", r.get("age"));
        row.addProperty("sicknessKindCid", PatientEndpoints.str(r, "sicknessCid"));
        row.addProperty("sicknessKindName", PatientEndpoints.str(r, "sicknessName"));
        row.addProperty("stageCid", PatientEndpoints.str(r, "stageCid"));
        row.addProperty("stageName", PatientEndpoints.str(r, "stage"));
        row.addProperty("period", PatientEndpoints.str(r, "period"));
        row.add("checkContent", r.get("checkContent"));
        StringBuilder names = new StringBuilder();
        for (JsonElement e : checkedItems(r.getAsJsonArray("checkData"))) {
            names.append(names.length() > 0 ? "/" : "").append(PatientEndpoints.str(e.getAsJsonObject(), "checkOptionName"));
        }
        row.addProperty("checkOptionShow", names.toString());
        // 未复查且计划日期在3天以后的复查单还可以修改
        boolean editable = r.get("checkStatus").getAsInt() == 0
                && r.get("checkSetDate").getAsLong() - System.currentTimeMillis() > 3 * DAY;
        row.addProperty("isEdit", editable ? 1 : 0);
        row.add("sendTime", r.get("sendTime"));
        return row;
    }

    static JsonArray page(JsonArray rows, JsonObject data, String sizeKey) {
        int page = Math.max(1, data.has("currentPage") ? data.get("currentPage").getAsInt() : 1);
        int size = data.has(sizeKey) ? data.get(sizeKey).getAsInt() : rows.size();
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonArray checkedItems(JsonArray items) {
        JsonArray out = new JsonArray();
        if (items != null) {
            for (JsonElement e : items) {
                if ("0".equals(PatientEndpoints.str(e.getAsJsonObject(), "isChecked"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** 随访计划：所选患者各自病种的推荐项目合在一起，间隔取最短的 */
    private static JsonObject planOptions(BackendStandIn server, JsonArray patientCids) {
        JsonArray models = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        int week = 0;
        for (JsonElement e : patientCids) {
            JsonObject patient = PatientEndpoints.patient(server, e.getAsString());
            if (patient == null) {
                continue;
            }
            JsonObject kind = sicknessOptions(server, PatientEndpoints.str(patient, "sicknessCid"));
            week = week == 0 ? kind.get("week").getAsInt() : Math.min(week, kind.get("week").getAsInt());
            for (JsonElement o : kind.getAsJsonArray("options")) {
                if (seen.add(PatientEndpoints.str(o.getAsJsonObject(), "checkOptionCid"))) {
                    models.add(o);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("currentDate", System.currentTimeMillis());
        out.addProperty("beforeCheckDate", 0);
        out.addProperty("week", week);
        out.add("optionList", new JsonArray());
        out.add("optionModelList", models);
        return out;
    }

    private static JsonObject sicknessOptions(BackendStandIn server, String sicknessKindCid) {
        JsonObject all = server.store.has("recheckOptions") ? server.store.getAsJsonObject("recheckOptions") : new JsonObject();
        if (all.has(sicknessKindCid)) {
            return all.getAsJsonObject(sicknessKindCid);
        }
        JsonObject none = new JsonObject();
        none.addProperty("week", 30);
        none.add("options", new JsonArray());
        return none;
    }

    private static JsonObject find(BackendStandIn server, String checkCid) {
        for (JsonElement e : PatientEndpoints.array(server, "recheckRequests")) {
            if (checkCid.equals(PatientEndpoints.str(e.getAsJsonObject(), "checkCid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray items, String value) {
        for (JsonElement e : items) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private ReviewEndpoints() {
    }
}
