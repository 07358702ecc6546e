/*
 * Static helpers that keep the SDK's state in one SharedPreferences file: debug and init flags,
 * campaign values taken from a launch Intent, and a small queue of pending send records. Each
 * record is stored as two string entries, key+"purl" and key+"data". The record keys are joined
 * with ';' into the single "PY_CACHE_KEY_SET" entry, and every record operation reads that entry,
 * changes the set and writes it back. Record keys come from createKey, and their leading
 * millisecond count is what the expiry pass parses. The class also reads manifest meta-data,
 * merges parameter maps and checks install-time permissions.
 */
package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.bridenia.sdk.ad.bean.internal.AdvAppParams;
import com.bridenia.sdk.ad.bean.internal.PYSendRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工具类
 * 
 */
public class Tools {

    /**
     * Every other method here reaches the same preferences file through this call, so changing the
     * name or mode moves all stored SDK state; TrackingData also opens the file by the same name
     * directly.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("pinyouhudong",
                Context.MODE_APPEND);
    }

    public static String getVersion()
    {
        return "PYSDK_V2.0.1";
    }

    /**
     * 保存标识SDK是否为调试开发模式的开关
     * 
     * @param context Context
     * @param isDebug 开关
     */
    public static void setDebug(Context context, boolean isDebug) {
        LogUtils.i("PY_SDK", "PYSDK init is debug : " + isDebug);
        // commit() writes synchronously, so a later isDebug call sees the new value.
        getSharedPreferences(context).edit().putBoolean("PY_SDK_IS_DEBUG", isDebug).commit();
    }

    /**
     * 返回SDK当前模式
     * 
     * @param context Context
     * @return boolean
     */
    public static boolean isDebug(Context context) {
        // Defaults to true when setDebug has never been called.
        return getSharedPreferences(context).getBoolean("PY_SDK_IS_DEBUG", true);
    }

    /**
     * Persists the init outcome and hands back the same flag so the caller can return it in one
     * expression; isInitSuccess reads it later.
     */
    public static boolean initSave(Context context, boolean success) {
        LogUtils.i("PY_SDK", "PYSDK init() : " + (success ? "success" : "false"));
        getSharedPreferences(context).edit().putBoolean("PY_SDK_INIT_STATE", success).commit();
        return success;
    }

    /**
     * SDK是否可以提交数据
     * @param context Context
     * @return boolean
     */
    public static boolean isCanCommit(Context context) {
        boolean canDo = false;
        // The null test has to come first because isInitSuccess dereferences the context.
        if (context == null) {
            LogUtils.i("PY_SDK", "commit false ; context is null ");
        } else if (!isInitSuccess(context)) {
            LogUtils.i("PY_SDK", "commit false ;sdk init false ");
        } else {
            canDo = true;
        }
        return canDo;
    }

    /**
     * 判断SDK是否初始化成功
     * @param context Context
     * @return boolean
     */
    public static boolean isInitSuccess(Context context) {
        // Stays false until initSave(context, true) has been committed.
        return getSharedPreferences(context).getBoolean("PY_SDK_INIT_STATE",
                false);
    }

    /**
     * 获取<code>AndroidManifest.xml</code>文件中，标签<code>application</code>中其他自定义的数据
     * @param context Context
     * @return Bundle
     */
    private static Bundle getManifestApplicationBundle(Context context) {
        Bundle bundle = null;
        try {
            // Any failure, such as a missing package, is swallowed and leaves the result null,
            // which both callers treat as having no meta-data.
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (Exception ignored) {

        }
        return bundle;
    }

    /**
     * 获取<code>AndroidManifest.xml</code>文件中，标签<code>application</code>中的配置项,并以String返回
     * @param context Context
     * @param str 配置项名称
     * @return String
     */
    public static String getManifestApplicationSValue(Context context, String str) {
        String msg = null;
        Bundle bundle = getManifestApplicationBundle(context);
        if (bundle != null) {
            msg = bundle.getString(str);
        }
        return msg;
    }

    /**
     * 获取<code>AndroidManifest.xml</code>文件中，标签<code>application</code>中的int配置项,并以String返回
     * @param context Context
     * @param str 配置项名称
     * @return String
     */
    public static String getManifestApplicationIValue(Context context, String str) {
        String msg = null;
        Bundle bundle = getManifestApplicationBundle(context);
        if (bundle != null) {
            // Bundle.getInt yields 0 for an absent key, so a missing entry gives "0" rather than
            // null; null only comes back when the meta-data bundle itself is unavailable.
            msg = String.valueOf(bundle.getInt(str));
        }
        return msg;
    }


    /**
     * Entries of map2 overwrite those of map1 on equal keys, e.g. {a=1,b=2} and {b=3} give
     * {a=1,b=3}; when both inputs are null or empty the result is null, not an empty map.
     */
    public static Map<String,String> getMergeMap(Map<String,String> map1,Map<String,String> map2)
    {
        Map<String,String> map = new HashMap<String, String>();
        if(map1 != null && !map1.isEmpty())
        {
            map.putAll(map1);
        }

        if(map2 != null && !map2.isEmpty())
        {
            map.putAll(map2);
        }

        return map.isEmpty() ? null : map;
    }

    public static String createKey(){
        // Keys look like "<epoch millis>:<random double>". clearOutTimeRecord relies on the part
        // before the first ':' being a parseable long, and these keys never contain the ';' that
        // separates the key set.
        return System.currentTimeMillis() + ":" + Math.random();
    }

    public static Set<String> stringToSet(String cache){
        Set<String> result = new HashSet<String>();
        if(StringUtils.isNotEmpty(cache)){
            // String.split drops trailing empty strings, so "a;b;" written by setToString comes
            // back as {a, b}; null or empty input gives an empty, mutable set.
            Collections.addAll(result, cache.split(";"));
        }
        return result;
    }

    public static String setToString(Set<String> keys){
        String result;
        if(null == keys){
            result = "";
        }else{
            StringBuilder sb = new StringBuilder();
            for(String key : keys){
                // Every key, the last one included, gets a trailing ';', e.g. {a, b} becomes
                // "a;b;" in set iteration order, which stringToSet splits back.
                sb.append(key).append(";");
            }
            result = sb.toString();
        }
        return result;
    }

    public static String getUriParameter(Uri uri,String key){
        if (uri != null) {
            // The URI query parameter is preferred. Only if it is missing or empty is
            // StringUtils.getJsonValue tried on the whole URI text, and null is returned when both
            // come up empty.
            String v = uri.getQueryParameter(key);
            if(StringUtils.isNotEmpty(v)){
                return v;
            }
            v = StringUtils.getJsonValue(uri.toString(), key);
            if(StringUtils.isNotEmpty(v)){
                return v;
            }
        }else{
            LogUtils.d("PY_SDK", "getUriParameter() : uri is null");
        }
        return null;
    }

    /**
     * Copies campaign values from the launch Intent's data URI into params and the preferences,
     * using parameter names stored earlier under "pyDmpSource" and "pyClickIdName".
     */
    public static void preProcessData(Intent intent,Context context,AdvAppParams params) {

        Uri uri = null;
        if (intent !=null )
        {
            uri = intent.getData();
        }

        SharedPreferences sp = getSharedPreferences(context);
        String clickId = sp.getString("pyClickIdName", "");

        String source;
        // A "source" entry already present in params is kept. Otherwise the URI parameter whose
        // name is stored under "pyDmpSource" is read, and nothing happens when that name is not
        // configured or the URI lacks the parameter.
        if (params.setEt().setMap(null).containsKey("source")) {
            LogUtils.d("PY_SDK", "pyDmpSource set by user");
        } else {
            String dmpSource = sp.getString("pyDmpSource", "");
            if (StringUtils.isNotEmpty(dmpSource)) {
                source = getUriParameter(uri, dmpSource);
                if (StringUtils.isNotEmpty(source)) {
                    params.setEt().setMap("source", source);
                }
            }
        }

        // the click id is stored under the key name configured in "pyClickIdName"
        String ck = params.getCk();
        if (ck != null) {
            // A click id already on params takes precedence over the URI and is saved directly;
            // only without one is the URI parameter looked up, and it is saved only if non-empty.
            sp.edit().putString(clickId,ck).commit();
        } else if (StringUtils.isNotEmpty(clickId)) {
            source = getUriParameter(uri, clickId);
            if (StringUtils.isNotEmpty(source)) {
                sp.edit().putString(clickId,source).commit();
            }
        }

    }

    /**
     * 权限检查:检查系统授予的权限
     * @param context Context
     * @return boolean
     */
    public static boolean permissionCheck(Context context) {
        boolean result = true;
        // Checks run only below API 23 (Android 6.0); from that level on, true is returned without
        // any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PackageManager pm = context.getPackageManager();
            // The else-if chain stops at the first permission not granted, so only that one is
            // logged even when several are missing.
            if (pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) !=
                    PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("PY_SDK", "权限缺失 : android.permission.READ_PHONE_STATE");
                result = false;
            } else if (pm.checkPermission("android.permission.INTERNET", context.getPackageName()) !=
                    PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("PY_SDK", "权限缺失 : android.permission.INTERNET");
                result = false;
            } else if (pm.checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("PY_SDK", "权限缺失 : android.permission.ACCESS_WIFI_STATE");
                result = false;
            } else if (pm.checkPermission("android.permission.BLUETOOTH", context.getPackageName()) !=
                    PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("PY_SDK", "权限缺失 : android.permission.BLUETOOTH");
                result = false;
            } else if (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName
                    ()) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("PY_SDK", "权限缺失 : android.permission.ACCESS_FINE_LOCATION");
                result = false;
            }
        }
        return result;
    }

    /**
     * Queues one pending send: the key joins the key set, and purl and data are stored under
     * key+"purl" and key+"data", all in one commit. Re-adding an existing key keeps one set entry
     * and overwrites its two values.
     */
    public static void addRecord(Context context,String key,String purl,String data){
        SharedPreferences sp_keys = getSharedPreferences(context);
        String cache = sp_keys.getString("PY_CACHE_KEY_SET", "");
        Set<String> set = stringToSet(cache);
        set.add(key);
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString("PY_CACHE_KEY_SET", setToString(set));
        editor.putString(key + "purl",purl);
        editor.putString(key + "data", data);

        editor.commit();
    }

    /**
     * Removes the key from the set and both of its value entries in one commit; an unknown key
     * just rewrites the set unchanged.
     */
    public static void deleteRecord(Context context,String key){
        SharedPreferences sp_keys = getSharedPreferences(context);
        String cache = sp_keys.getString("PY_CACHE_KEY_SET", "");
        Set<String> set = stringToSet(cache);
        set.remove(key);
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString("PY_CACHE_KEY_SET", setToString(set));
        editor.remove(key + "purl");
        editor.remove(key + "data");
        editor.commit();
        LogUtils.d("PY_SDK", "remove record : "+key);
    }

    public static void clearOutTimeRecord(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        SharedPreferences sp_keys = getSharedPreferences(context);
        String cache = sp_keys.getString("PY_CACHE_KEY_SET", "");
        Set<String> set = stringToSet(cache);

        // Expired keys are collected first and removed after the loop, because removing from set
        // inside the for-each would throw ConcurrentModificationException.
        List<String> keyList = new ArrayList<String>(set.size());

        // records older than three days are dropped
        for (String key : set) {
            // Parses the createKey timestamp; 259200000 ms is 3 × 24 × 3600 × 1000. A key without
            // a numeric part before ':' makes Long.parseLong throw NumberFormatException out of
            // this method.
            long timeStamp = Long.parseLong(key.split(":")[0]);
            if(timeStamp < System.currentTimeMillis() - 259200000L){
                keyList.add(key);
            }
        }

        for (String key : keyList) {
            editor.remove(key + "purl");
            editor.remove(key + "data");
            set.remove(key);
            LogUtils.d("PY_SDK", "remove out time record : " + key);
        }
        editor.putString("PY_CACHE_KEY_SET", setToString(set));
        editor.commit();
    }

    /**
     * Takes the first key in HashSet iteration order, which is neither insertion nor age order, so
     * the oldest record is not necessarily returned. Null means nothing is queued, and missing
     * values come back as empty strings.
     */
    public static PYSendRecord getRecord(Context context){
        PYSendRecord record = null;
        SharedPreferences sp_keys = getSharedPreferences(context);
        String cache = sp_keys.getString("PY_CACHE_KEY_SET", "");
        Set<String> set = stringToSet(cache);
        if (!set.isEmpty()) {
            Iterator<String> it = set.iterator();
            if (it.hasNext()) {
                String key = it.next();
                String purl = getSharedPreferences(context).getString(key + "purl", "");
                String data = getSharedPreferences(context).getString(key + "data", "");
                record = new PYSendRecord(key, purl, data);
            }
        }
        return record;
    }

}
