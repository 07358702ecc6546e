package com.melnovik.cimd;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.standin.BackendStandIn;

/** Writes a doctor's login state as the app's login path does, and drops what CachedSession kept from before. */
public final class LoginState {

    public static UserPrefs write(Context context, String account, String cid, String name) {
        clear();
        UserPrefs prefs = new UserPrefs(context);
        prefs.setUserAccount(account);
        prefs.setCid(cid);
        prefs.setUserName(name);
        prefs.setLogin(true);
        return prefs;
    }

    /** The seeded account of this phone (cid, userName, imUserName, imPasswd), as the stand-in's store holds it. */
    public static JsonObject seeded(String phone) throws Exception {
        for (JsonElement account : BackendStandIn.shared().stored("accounts").getAsJsonArray()) {
            if (phone.equals(account.getAsJsonObject().get("account").getAsString())) {
                return account.getAsJsonObject();
            }
        }
        throw new AssertionError("no seeded account " + phone);
    }

    /** Forgets what CachedSession kept from an earlier test, as a fresh process would. */
    public static void clear() {
        CachedSession.loggedIn = false;
        CachedSession.account = null;
        CachedSession.nickname = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
        CachedSession.avatar = null;
    }

    private LoginState() {
    }
}
