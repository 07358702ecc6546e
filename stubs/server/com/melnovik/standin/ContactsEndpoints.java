/*
 * Part of the backend stand-in: the workbench contacts (the patient list and the doctors in groups), the doctor's
 * groups (add, rename and reorder, delete), doctors one may know, user profiles, friend requests and replies,
 * deleting a friend, and a patient's public/private flag. People are kept in the store under "contactPeople",
 * each owner's groups with the cids of their members under "contactGroups", friend requests under "friendApplies"
 * and the patients' flags under "patientPubStates". A friend request is pushed to the other side through the
 * EaseMob stand-in as the real backend pushes it (a CMD message, msgCode 1000, with the applicant and the request).
 */
package com.melnovik.standin;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ContactsEndpoints {

    static void register(BackendStandIn server) {
        // 通讯录：contactType 1为医生（按分组），2为患者（一组），成功BS143
        server.on("/cim-user-gwy/user/userContactsList", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "accountCid");
            int contactType = number(json, "contactType");
            JsonArray data = new JsonArray();
            JsonArray patients = new JsonArray();
            for (JsonObject group : groups(server, owner)) {
                JsonArray contacts = new JsonArray();
                for (JsonElement cid : group.getAsJsonArray("contacts")) {
                    JsonObject person = person(server, "cid", cid.getAsString());
                    if (person == null) {
                        continue;
                    }
                    JsonObject contact = contact(server, owner, person);
                    contact.addProperty("groupId", text(group, "groupId"));
                    (number(person, "accountType") == 2 ? patients : contacts).add(contact);
                }
                if (contactType == 1) {
                    JsonObject reply = new JsonObject();
                    for (String key : new String[] {"groupId", "groupName"}) {
                        reply.addProperty(key, text(group, key));
                    }
                    for (String key : new String[] {"groupType", "orderNum", "deleteFlag"}) {
                        reply.addProperty(key, number(group, key));
                    }
                    reply.addProperty("total", contacts.size());
                    reply.add("contacts", contacts);
                    data.add(reply);
                }
            }
            if (contactType == 2) {
                JsonObject reply = new JsonObject();
                reply.addProperty("groupName", "患者");
                reply.addProperty("total", patients.size());
                reply.add("contacts", patients);
                data.add(reply);
            }
            return BackendStandIn.reply(100, "BS143", data);
        });
        // 新增分组：排在最后，回复该医生的全部分组，成功BS148
        server.on("/cim-user-gwy/user/group/add", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "userCid");
            String name = text(json, "groupName").trim();
            int last = 0;
            for (JsonObject group : groups(server, owner)) {
                if (name.equals(text(group, "groupName"))) {
                    return message("BE048", "分组名称已存在");
                }
                last = Math.max(last, number(group, "orderNum"));
            }
            if (name.isEmpty()) {
                return message("BE047", "分组名称不能为空");
            }
            JsonObject group = new JsonObject();
            group.addProperty("ownerCid", owner);
            group.addProperty("groupId", "g" + System.nanoTime());
            group.addProperty("groupName", name);
            group.addProperty("groupType", 2);
            group.addProperty("orderNum", last + 1);
            group.addProperty("deleteFlag", 1);
            group.add("contacts", new JsonArray());
            array(server, "contactGroups").add(group);
            JsonArray data = new JsonArray();
            for (JsonObject each : groups(server, owner)) {
                JsonObject reply = each.deepCopy();
                reply.remove("ownerCid");
                reply.remove("contacts");
                data.add(reply);
            }
            return BackendStandIn.reply(100, "BS148", data);
        });
        // 修改分组：名称与排序值，成功BS149
        server.on("/cim-user-gwy/user/group/update", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "userCid");
            if (!json.has("dataList")) {
                return message("BE049", "没有要修改的分组");
            }
            for (JsonElement element : json.getAsJsonArray("dataList")) {
                JsonObject change = element.getAsJsonObject();
                JsonObject group = group(server, owner, text(change, "groupCid"));
                if (group == null) {
                    return message("BE049", "分组不存在");
                }
                if (!text(change, "groupName").isEmpty()) {
                    group.addProperty("groupName", text(change, "groupName"));
                }
                if (change.has("seqVal")) {
                    group.addProperty("orderNum", number(change, "seqVal"));
                }
            }
            return BackendStandIn.reply(100, "BS149", null);
        });
        // 删除分组：组内联系人移入默认分组（groupType 3），成功BS150
        server.on("/cim-user-gwy/user/group/del", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "userCid");
            JsonObject group = group(server, owner, text(json, "groupCid"));
            if (group == null || number(group, "deleteFlag") == 0) {
                return message("BE050", "该分组不能删除");
            }
            array(server, "contactGroups").remove(group);
            for (JsonObject other : groups(server, owner)) {
                if (number(other, "groupType") == 3) {
                    other.getAsJsonArray("contacts").addAll(group.getAsJsonArray("contacts"));
                    break;
                }
            }
            return BackendStandIn.reply(100, "BS150", null);
        });
        // 可能认识的人：同医院或同科室、尚不是联系人的其他医生
        server.on("/cim-user-gwy/user/userMayKnow", request -> {
            String owner = text(jsonData(request), "accountCid");
            JsonObject me = person(server, "cid", owner);
            JsonArray data = new JsonArray();
            for (JsonElement element : array(server, "contactPeople")) {
                JsonObject person = element.getAsJsonObject();
                if (me == null || number(person, "accountType") != 1 || owner.equals(text(person, "cid"))
                        || groupOf(server, owner, text(person, "cid")) != null) {
                    continue;
                }
                if (same(me, person, "hospital") || same(me, person, "office")) {
                    data.add(contact(server, owner, person));
                }
            }
            return BackendStandIn.reply(100, "BS100", data);
        });
        // 用户信息：按cid或IM账号查对方，带上与当前用户的联系人关系，成功BS142
        server.on("/cim-user-gwy/user/userInfo", request -> {
            JsonObject json = jsonData(request);
            JsonObject person = !text(json, "accountToCid").isEmpty()
                    ? person(server, "cid", text(json, "accountToCid"))
                    : person(server, "imUserName", text(json, "imUserName"));
            if (person == null) {
                return BackendStandIn.reply(100, "BS106", null);
            }
            return BackendStandIn.reply(100, "BS142", contact(server, text(json, "accountCid"), person));
        });
        // 申请好友：对方不存在或已是联系人为BS106，否则记下申请，对方可回复
        server.on("/cim-user-gwy/user/friend/apply", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "userCid");
            String other = text(json, "otherUserCid");
            if (person(server, "cid", other) == null || groupOf(server, owner, other) != null) {
                return BackendStandIn.reply(100, "BS106", null);
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("applyCid", "a" + System.nanoTime());
            for (String key : new String[] {"userCid", "otherUserCid", "groupCid"}) {
                apply.addProperty(key, text(json, key));
            }
            apply.addProperty("state", 0);
            array(server, "friendApplies").add(apply);
            pushApply(person(server, "cid", owner), person(server, "cid", other), text(apply, "applyCid"));
            return BackendStandIn.reply(100, "BS145", null);
        });
        // 回复好友申请：双方互为联系人，回复申请人，成功BS146
        server.on("/cim-user-gwy/user/friend/reply", request -> {
            JsonObject json = jsonData(request);
            String me = text(json, "userCid");
            JsonObject apply = null;
            for (JsonElement element : array(server, "friendApplies")) {
                JsonObject each = element.getAsJsonObject();
                if (text(each, "applyCid").equals(text(json, "applyDataCid")) && me.equals(text(each, "otherUserCid"))
                        && number(each, "state") == 0) {
                    apply = each;
                }
            }
            if (apply == null) {
                return BackendStandIn.reply(100, "BS106", null);
            }
            apply.addProperty("state", 1);
            String applicant = text(apply, "userCid");
            addContact(server, me, text(json, "groupCid"), applicant);
            addContact(server, applicant, text(apply, "groupCid"), me);
            return BackendStandIn.reply(100, "BS146", contact(server, me, person(server, "cid", applicant)));
        });
        // 删除好友：双方互删，成功BS147
        server.on("/cim-user-gwy/user/friend/delete", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "userCid");
            String other = text(json, "otherUserCid");
            if (groupOf(server, owner, other) == null) {
                return BackendStandIn.reply(100, "BE061", null);
            }
            removeContact(server, owner, other);
            removeContact(server, other, owner);
            return BackendStandIn.reply(100, "BS147", null);
        });
        // 患者公开/私密：1公开，2私密，成功BS152
        server.on("/cim-user-gwy/user/friend/doctor/changePatPubprv", request -> {
            JsonObject json = jsonData(request);
            String doctor = text(json, "docUserCid");
            String patient = text(json, "patUserCid");
            if (groupOf(server, doctor, patient) == null) {
                return BackendStandIn.reply(100, "BE061", null);
            }
            for (JsonElement element : array(server, "patientPubStates")) {
                JsonObject state = element.getAsJsonObject();
                if (doctor.equals(text(state, "docUserCid")) && patient.equals(text(state, "patUserCid"))) {
                    array(server, "patientPubStates").remove(element);
                    break;
                }
            }
            JsonObject state = new JsonObject();
            state.addProperty("docUserCid", doctor);
            state.addProperty("patUserCid", patient);
            state.addProperty("pubState", number(json, "pubState"));
            array(server, "patientPubStates").add(state);
            return BackendStandIn.reply(100, "BS152", null);
        });
    }

    /** 对方的资料加上与owner的关系：isContact、isFriend、pubState */
    private static JsonObject contact(BackendStandIn server, String owner, JsonObject person) {
        JsonObject contact = person.deepCopy();
        boolean isContact = groupOf(server, owner, text(person, "cid")) != null;
        contact.addProperty("isContact", isContact ? 1 : 0);
        contact.addProperty("isFriend", isContact ? 1 : 0);
        if (number(person, "accountType") == 2) {
            int pubState = 2;
            for (JsonElement element : array(server, "patientPubStates")) {
                JsonObject state = element.getAsJsonObject();
                if (owner.equals(text(state, "docUserCid")) && text(person, "cid").equals(text(state, "patUserCid"))) {
                    pubState = number(state, "pubState");
                }
            }
            contact.addProperty("pubState", pubState);
        }
        return contact;
    }

    /** 把other放进owner的分组groupId，没有该分组时放进默认分组 */
    private static void addContact(BackendStandIn server, String owner, String groupId, String other) {
        if (groupOf(server, owner, other) != null) {
            return;
        }
        JsonObject target = group(server, owner, groupId);
        for (JsonObject group : groups(server, owner)) {
            if (target == null && number(group, "groupType") == 3) {
                target = group;
            }
        }
        if (target == null) {
            target = new JsonObject();
            target.addProperty("ownerCid", owner);
            target.addProperty("groupId", "g" + System.nanoTime());
            target.addProperty("groupName", "未分组");
            target.addProperty("groupType", 3);
            target.addProperty("orderNum", 1);
            target.addProperty("deleteFlag", 0);
            target.add("contacts", new JsonArray());
            array(server, "contactGroups").add(target);
        }
        target.getAsJsonArray("contacts").add(other);
    }

    private static void removeContact(BackendStandIn server, String owner, String other) {
        JsonObject group;
        while ((group = groupOf(server, owner, other)) != null) {
            group.getAsJsonArray("contacts").remove(new JsonPrimitive(other));
        }
    }

    /** owner的分组，按orderNum排序 */
    private static java.util.List<JsonObject> groups(BackendStandIn server, String owner) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement element : array(server, "contactGroups")) {
            if (owner.equals(text(element.getAsJsonObject(), "ownerCid"))) {
                out.add(element.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Integer.compare(number(a, "orderNum"), number(b, "orderNum")));
        return out;
    }

    private static JsonObject group(BackendStandIn server, String owner, String groupId) {
        for (JsonObject group : groups(server, owner)) {
            if (text(group, "groupId").equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** owner放着other的分组，不是联系人时为null */
    private static JsonObject groupOf(BackendStandIn server, String owner, String other) {
        for (JsonObject group : groups(server, owner)) {
            if (group.getAsJsonArray("contacts").contains(new JsonPrimitive(other))) {
                return group;
            }
        }
        return null;
    }

    /** 好友申请通知：透传消息msgCode 1000，result为申请人资料(obj)、申请号(data.friendApplyLogCid)与时间(yyyy-MM-dd HH:mm:ss) */
    private static void pushApply(JsonObject applicant, JsonObject other, String applyCid) {
        if (applicant == null || text(other, "imUserName").isEmpty()) {
            return;
        }
        JsonObject result = new JsonObject();
        result.add("obj", applicant.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("friendApplyLogCid", applyCid);
        result.add("data", data);
        result.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setFrom(text(applicant, "imUserName"));
        message.setTo(text(other, "imUserName"));
        message.setAttribute("msgCode", "1000");
        message.setAttribute("result", result.toString());
        EMChatManager.getInstance().sendMessage(message, null);
    }

    private static JsonObject person(BackendStandIn server, String field, String value) {
        for (JsonElement element : array(server, "contactPeople")) {
            if (value.equals(text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return !text(a, field).isEmpty() && text(a, field).equals(text(b, field));
    }

    private static JsonObject message(String msgCode, String message) {
        JsonObject reply = BackendStandIn.reply(100, msgCode, null);
        reply.getAsJsonObject("resultJson").addProperty("message", message);
        return reply;
    }

    private static JsonObject jsonData(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject()
                ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static int number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    private ContactsEndpoints() {
    }
}
