/*
 * Part of the backend stand-in: chat groups (creating a group, its members, adding and removing members, quitting
 * and dismissing; the contact list for creating a group is ContactsEndpoints' userContactsList). The groups are kept in the store under
 * "chatGroups" and made in the EaseMob stand-in too, as the real backend makes them on the chat server.
 */
package com.melnovik.standin;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChatEndpoints {

    static void register(BackendStandIn server) {
        // 创建群：群主与成员为IM用户名，回复群组IM号
        server.on("/cim-im-gwy/im/createGroup", request -> {
            JsonObject json = jsonData(request);
            String owner = text(json, "owner");
            if (owner.isEmpty() || person(server, "imUserName", owner) == null) {
                return BackendStandIn.reply(100, "BE070", null);
            }
            List<String> members = new ArrayList<String>();
            if (json.has("memberToName")) {
                for (Map.Entry<String, JsonElement> member : json.getAsJsonObject("memberToName").entrySet()) {
                    members.add(member.getKey());
                }
            }
            EMGroup emGroup = EMGroupManager.getInstance().createGroup(owner, text(json, "groupName"),
                    text(json, "groupDesc"), members);
            JsonObject group = new JsonObject();
            group.addProperty("groupUuid", emGroup.getGroupId());
            group.addProperty("groupName", text(json, "groupName"));
            group.addProperty("groupHead", owner);
            JsonArray stored = new JsonArray();
            for (String member : EMGroupManager.getInstance().getMembers(emGroup.getGroupId())) {
                stored.add(member);
            }
            group.add("members", stored);
            array(server, "chatGroups").add(group);
            JsonObject data = new JsonObject();
            data.addProperty("groupUuid", emGroup.getGroupId());
            return BackendStandIn.reply(100, "BS139", data);
        });
        // 群成员：群主与医生、患者成员
        server.on("/cim-user-gwy/user/userInfoList", request -> {
            JsonObject group = group(server, text(jsonData(request), "imGroupUuid"));
            if (group == null) {
                return BackendStandIn.reply(100, "BE072", null);
            }
            JsonArray doctors = new JsonArray();
            JsonArray patients = new JsonArray();
            for (JsonElement member : group.getAsJsonArray("members")) {
                JsonObject person = person(server, "imUserName", member.getAsString());
                if (person != null) {
                    (person.get("accountType").getAsInt() == 2 ? patients : doctors).add(person);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupUuid", text(group, "groupUuid"));
            data.addProperty("groupHead", text(group, "groupHead"));
            data.add("doclist", doctors);
            data.add("patlist", patients);
            return BackendStandIn.reply(100, "BS100", data);
        });
        // 添加群成员：成员为IM用户名，成功BS140
        server.on("/cim-im-gwy/im/addGroupMember", request -> {
            JsonObject json = jsonData(request);
            JsonObject group = group(server, text(json, "groupUuid"));
            if (group == null || !json.has("memberToName")) {
                return BackendStandIn.reply(100, "BE071", null);
            }
            List<String> added = new ArrayList<String>();
            for (Map.Entry<String, JsonElement> member : json.getAsJsonObject("memberToName").entrySet()) {
                if (!contains(group.getAsJsonArray("members"), member.getKey())) {
                    added.add(member.getKey());
                    group.getAsJsonArray("members").add(member.getKey());
                }
            }
            try {
                EMGroupManager.getInstance().addUsersToGroup(text(group, "groupUuid"), text(json, "inviterImName"), added);
            } catch (EaseMobException e) {
                return BackendStandIn.reply(100, "BE071", null);
            }
            return BackendStandIn.reply(100, "BS140", null);
        });
        // 删除群成员：群主在名单中则解散群；操作者只删自己为退群；否则群主移除成员
        server.on("/cim-im-gwy/im/deleteGroupMember", request -> {
            JsonObject json = jsonData(request);
            JsonObject group = group(server, text(json, "groupUuid"));
            if (group == null || !json.has("memberToName")) {
                return BackendStandIn.reply(100, "BE073", null);
            }
            String groupId = text(group, "groupUuid");
            String operator = text(json, "delOperatorImName");
            try {
                if (json.getAsJsonObject("memberToName").has(text(group, "groupHead"))) {
                    EMGroupManager.getInstance().destroyGroup(groupId);
                    array(server, "chatGroups").remove(group);
                } else {
                    for (String member : json.getAsJsonObject("memberToName").keySet()) {
                        EMGroupManager.getInstance().removeUserFromGroup(groupId, member, !member.equals(operator));
                        group.getAsJsonArray("members").remove(new JsonPrimitive(member));
                    }
                }
            } catch (EaseMobException e) {
                return BackendStandIn.reply(100, "BE073", null);
            }
            return BackendStandIn.reply(100, "BS141", null);
        });
    }

    private static JsonObject jsonData(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject()
                ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The store's array under this key, made empty when the seed has none. */
    private static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    /** The person (doctor or patient) whose field has this value. */
    private static JsonObject person(BackendStandIn server, String field, String value) {
        for (JsonElement element : array(server, "contactPeople")) {
            if (value.equals(text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject group(BackendStandIn server, String groupUuid) {
        for (JsonElement element : array(server, "chatGroups")) {
            if (groupUuid.equals(text(element.getAsJsonObject(), "groupUuid"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private ChatEndpoints() {
    }
}
