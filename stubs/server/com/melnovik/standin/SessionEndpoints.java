/*
 * Part of the backend stand-in: the login-state check the app polls after the chat server reports a conflict
 * (the account logged in elsewhere). The check compares the asking device with the device of the account's last
 * login, which AccountEndpoints records under "loginDevices".
 */
package com.melnovik.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SessionEndpoints {

    /** 登录已失效（账号在另一台设备登录）：app收到后发下线通知广播 */
    private static final int LOGGED_IN_ELSEWHERE = 132;

    static void register(final BackendStandIn server) {
        // 登录状态检查：本设备仍是该账号最近登录的设备时成功，否则为已在另一台设备登录
        server.on("/cim-common-gwy/user/check/logininfo", request -> {
            JsonElement device = AccountEndpoints.loginDevices(server).get(text(request, "account"));
            if (device == null || !device.getAsString().equals(text(request, "imeiuuid"))) {
                return BackendStandIn.reply(LOGGED_IN_ELSEWHERE, null, null);
            }
            return BackendStandIn.reply(100, "BS100", null);
        });
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private SessionEndpoints() {
    }
}
