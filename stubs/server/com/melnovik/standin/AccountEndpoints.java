/*
 * Part of the backend stand-in: the account paths (check an account, send an SMS code, register, log in
 * with a password, an SMS code or a WeChat binding, reset the password). Accounts live in the store's
 * "accounts" list with the password as the app sends it (its MD5); the codes it "sends" live in
 * "smsCodes" and are printed, which is where a user reads them; the gateway sends codes in turn from the
 * seed's "smsGateway".nextCode. Each login records its device (the request's imeiuuid) in "loginDevices".
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

public final class AccountEndpoints {

    private static final Random RANDOM = new Random();

    static void register(final BackendStandIn server) {
        // 账号是否已注册：BS104已存在，BE010不存在
        server.on("/cim-user-gwy/user/checkExist", request -> {
            JsonObject account = find(server, text(data(request), "account"));
            return BackendStandIn.reply(100, account != null ? "BS104" : "BE010", null);
        });
        // 发送短信验证码：按手机号与业务码保存，并打印出来
        server.on("/cim-sms-gwy/sms/sendVerifyCode", request -> {
            JsonObject data = data(request);
            String phone = text(data, "cellPhone");
            if (phone.isEmpty()) {
                return BackendStandIn.reply(100, "BE003", null);
            }
            // 短信网关按序发码，从种子的smsGateway.nextCode开始，位数为cimd.sms.codeLength（默认4）
            JsonObject gateway = server.store.has("smsGateway") ? server.store.getAsJsonObject("smsGateway") : new JsonObject();
            server.store.add("smsGateway", gateway);
            int next = gateway.has("nextCode") ? gateway.get("nextCode").getAsInt() : 0;
            gateway.addProperty("nextCode", next + 1);
            int length = Integer.getInteger("cimd.sms.codeLength", 4);
            String code = String.format("%0" + length + "d", next % (int) Math.pow(10, length));
            codes(server).addProperty(phone + "/" + text(data, "bizCode"), code);
            System.out.println("[stand-in] SMS to " + phone + " (" + text(data, "bizCode") + "): " + code);
            return BackendStandIn.reply(100, "BS100", null);
        });
        // 注册：手机号未注册且验证码正确时保存账号，回复用户信息
        server.on("/cim-user-gwy/user/userRegister", request -> {
            JsonObject data = data(request);
            String phone = text(data, "account");
            if (find(server, phone) != null) {
                return BackendStandIn.reply(100, "BE008", null);
            }
            if (!takeCode(server, phone, "user_register", text(data, "verifyCode"))) {
                return BackendStandIn.reply(100, "BE013", null);
            }
            JsonObject account = newAccount(server, phone);
            account.addProperty("passwd", text(data, "passwd"));
            return BackendStandIn.reply(100, "BS103", userInfo(account));
        });
        // 重置密码：账号存在且验证码正确时改为新密码
        server.on("/cim-user-gwy/user/userResetPwd", request -> {
            JsonObject data = data(request);
            JsonObject account = find(server, text(data, "account"));
            if (account == null) {
                return BackendStandIn.reply(100, "BE010", null);
            }
            if (!takeCode(server, text(data, "account"), "passwd_modify", text(data, "verifyCode"))) {
                return BackendStandIn.reply(100, "BE013", null);
            }
            account.addProperty("passwd", text(data, "passwd"));
            return BackendStandIn.reply(100, "BS105", userInfo(account));
        });
        // 登录：loginType 3为微信联合登录（绑定手机号），带验证码为快速登录，否则为密码登录
        server.on("/cim-user-gwy/user/userLogin", request -> {
            JsonObject data = data(request);
            String phone = text(data, "account");
            JsonObject account = find(server, phone);
            if (data.has("loginType") && data.get("loginType").getAsInt() == 3) {
                return bindLogin(server, data, phone, account);
            }
            if (!data.has("passwd") && data.has("verifyCode")) {
                if (!takeCode(server, phone, "user_register", text(data, "verifyCode"))) {
                    return BackendStandIn.reply(100, "BE013", null);
                }
                if (account == null) {
                    return BackendStandIn.reply(100, "BE010", null);
                }
                loginDevices(server).addProperty(phone, text(request, "imeiuuid"));
                return BackendStandIn.reply(100, "BS106", userInfo(account));
            }
            if (account == null) {
                return BackendStandIn.reply(100, "BE010", null);
            }
            if (!text(account, "passwd").equals(text(data, "passwd"))) {
                return BackendStandIn.reply(100, "BE009", null);
            }
            JsonObject refused = SessionEndpoints.refused(server, "/cim-user-gwy/user/userLogin", data);
            if (refused != null) {
                return refused;
            }
            loginDevices(server).addProperty(phone, text(request, "imeiuuid"));
            SessionEndpoints.afterLogin(server, account);
            return BackendStandIn.reply(100, "BS106", userInfo(account));
        });
    }

    /** 每个账号最近一次登录的设备（imeiuuid），登录状态检查以此判断是否已在另一台设备登录 */
    static JsonObject loginDevices(BackendStandIn server) {
        if (!server.store.has("loginDevices")) {
            server.store.add("loginDevices", new JsonObject());
        }
        return server.store.getAsJsonObject("loginDevices");
    }

    /** 微信账号绑定手机号：已绑定同一微信则直接登录，已绑定其他微信为BE303，否则绑定（无账号时新建） */
    private static JsonObject bindLogin(BackendStandIn server, JsonObject data, String phone, JsonObject account) {
        if (!takeCode(server, phone, "user_register", text(data, "verifyCode"))) {
            return BackendStandIn.reply(100, "BE013", null);
        }
        String unionId = text(data, "webchatUnionId");
        if (unionId.isEmpty()) {
            return BackendStandIn.reply(100, "BE301", null);
        }
        if (account != null && unionId.equals(text(account, "webchatUnionId"))) {
            return BackendStandIn.reply(100, "BS106", userInfo(account));
        }
        if (account != null && !text(account, "webchatUnionId").isEmpty()) {
            return BackendStandIn.reply(100, "BE303", null);
        }
        if (account == null) {
            account = newAccount(server, phone);
        }
        account.addProperty("webchatUnionId", unionId);
        if (!text(data, "photo").isEmpty()) {
            account.addProperty("photo", text(data, "photo"));
        }
        return BackendStandIn.reply(100, "BS394", userInfo(account));
    }

    /** 该手机号最近收到的验证码（用户从短信里读到的），没有时为null */
    public static String sentCode(BackendStandIn server, String phone, String bizCode) {
        synchronized (server.store) {
            JsonElement code = codes(server).get(phone + "/" + bizCode);
            return code == null ? null : code.getAsString();
        }
    }

    /** 新账号：cid与环信账号按序号生成 */
    private static JsonObject newAccount(BackendStandIn server, String phone) {
        JsonArray accounts = accounts(server);
        String number = String.format("%04d", accounts.size() + 1);
        JsonObject account = new JsonObject();
        account.addProperty("account", phone);
        account.addProperty("cid", "doc-" + number + "-" + phone);
        account.addProperty("userName", "");
        account.addProperty("inviteState", 0);
        account.addProperty("registerState", 0);
        account.addProperty("imUserName", "doc" + phone);
        account.addProperty("imPasswd", "im" + Integer.toHexString(RANDOM.nextInt()));
        accounts.add(account);
        return account;
    }

    /** 回复中的用户信息：账号去掉密码与微信unionId */
    private static JsonObject userInfo(JsonObject account) {
        JsonObject info = account.deepCopy();
        info.remove("passwd");
        info.remove("webchatUnionId");
        return info;
    }

    static boolean takeCode(BackendStandIn server, String phone, String bizCode, String code) {
        String key = phone + "/" + bizCode;
        JsonElement sent = codes(server).get(key);
        if (sent == null || code.isEmpty() || !sent.getAsString().equals(code)) {
            return false;
        }
        codes(server).remove(key);
        return true;
    }

    static JsonObject find(BackendStandIn server, String phone) {
        for (JsonElement element : accounts(server)) {
            if (text(element.getAsJsonObject(), "account").equals(phone) && !phone.isEmpty()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray accounts(BackendStandIn server) {
        if (!server.store.has("accounts")) {
            server.store.add("accounts", new JsonArray());
        }
        return server.store.getAsJsonArray("accounts");
    }

    private static JsonObject codes(BackendStandIn server) {
        if (!server.store.has("smsCodes")) {
            server.store.add("smsCodes", new JsonObject());
        }
        return server.store.getAsJsonObject("smsCodes");
    }

    private static JsonObject data(JsonObject request) {
        JsonElement data = request.get("jsonData");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private AccountEndpoints() {
    }
}
