/*
 * Part of the backend stand-in: the login-state check the app polls after the chat server reports a conflict
 * (the account logged in elsewhere). The check compares the asking device with the device of the account's last
 * login, which AccountEndpoints records under "loginDevices". Every other request of an account is refused the
 * same way: 612 when the seed marks the account "disabled", 132 when it comes from a device other than the one of
 * the account's last login. -Dcimd.otherDevice.login=PHONE has another device log in to that account
 * -Dcimd.otherDevice.after seconds (default 5) after this device's first login, which the chat server reports as a conflict.
 */
package com.melnovik.standin;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SessionEndpoints {

    /** 登录已失效（账号在另一台设备登录）：app收到后发下线通知广播 */
    private static final int LOGGED_IN_ELSEWHERE = 132;

    /** 账号已禁用：app收到后发禁用通知广播 */
    private static final int ACCOUNT_DISABLED = 612;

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

    /** The reply that refuses this request of an account (612 disabled, 132 logged in elsewhere), null when it may pass. */
    static JsonObject refused(BackendStandIn server, String path, JsonObject request) {
        JsonObject account = AccountEndpoints.find(server, text(request, "account"));
        if (account != null && account.has("disabled") && account.get("disabled").getAsBoolean()) {
            return BackendStandIn.reply(ACCOUNT_DISABLED, null, null);
        }
        JsonElement device = AccountEndpoints.loginDevices(server).get(text(request, "account"));
        if (device != null && !device.getAsString().equals(text(request, "imeiuuid"))
                && !path.equals("/cim-user-gwy/user/userLogin") && !path.equals("/cim-common-gwy/user/check/logininfo")) {
            return BackendStandIn.reply(LOGGED_IN_ELSEWHERE, null, null);
        }
        return null;
    }

    /** 本机登录后，-Dcimd.otherDevice.login所指账号在另一台设备登录：记下那台设备，聊天服务器报告冲突 */
    static void afterLogin(final BackendStandIn server, final JsonObject account) {
        if (!text(account, "account").equals(System.getProperty("cimd.otherDevice.login"))) {
            return;
        }
        System.clearProperty("cimd.otherDevice.login");
        Thread other = new Thread(() -> {
            try {
                Thread.sleep((long) (Double.parseDouble(System.getProperty("cimd.otherDevice.after", "5")) * 1000));
            } catch (InterruptedException e) {
                return;
            }
            synchronized (server.store) {
                AccountEndpoints.loginDevices(server).addProperty(text(account, "account"), "another-device");
            }
            System.out.println("[stand-in] " + text(account, "account") + " logged in on another device");
            EMChatManager.getInstance().loginElsewhere(text(account, "imUserName"));
        });
        other.setDaemon(true);
        other.start();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private SessionEndpoints() {
    }
}
