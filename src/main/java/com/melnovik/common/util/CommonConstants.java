/*
 * Holds the app's global settings. Server host and port are resolved once, when the class loads,
 * and built into the final URL strings. Device model, OS release, app version and phone identifier
 * are filled in later by setConfig and getImei. initAlibabaSDK starts the media SDK asynchronously
 * and stores its MediaService in a static field only on success, so that field stays null until
 * the callback fires.
 */
package com.melnovik.common.util;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;

/**
 * 功能描述: common module 相关常量<br>
 */
public class CommonConstants {

    /**
     * Read only by the static block during class loading, so assigning it afterwards changes none
     * of the derived URLs.
     */
    public static boolean IS_SERVER = true;
    public static boolean IS_START_LOG_CONSOLE = false;
    public static String IP = "";
    public static String PORT = "";
    public static String PORT_SMS = "";// 短信网关端口号
    public static String CMS_NEWS_ADDRESS = "";

    public static int DOCOTR_APPBUSITYPE = 1;// APP类型 1：医护端；2：患者端
    public static int PATIENT_APPBUSITYPE = 2;// APP类型 1：医护端；2：患者端

    static {
        // This block must stay above SERVER and SMS_SERVER: static initializers run in textual
        // order, so moving it below would build the URLs from the empty defaults.
        if (IS_SERVER) {
            // 服务器地址可由系统属性 cimd.server.host / cimd.server.port 指定
            IP = System.getProperty("cimd.server.host", "api.medsite.example");
            // An unset port property gives an empty string, which SERVER then leaves out.
            PORT = System.getProperty("cimd.server.port", "");
            // The SMS gateway reuses the main port, so both URLs share it.
            PORT_SMS = PORT;
            CMS_NEWS_ADDRESS = "https://www.medsite.example";
        }
    }

    public static final String SERVER = "https://" + IP + (StringUtil.isEmpty(PORT) ? "" : ":" + PORT);
    public static final String SMS_SERVER = "https://" + IP + (StringUtil.isEmpty(PORT_SMS) ? "" : ":" + PORT_SMS) + "/cim-sms-gwy/sms/sendVerifyCode";
    /**
     * 止吐防护H5页面（EmesisPreventActivity加载）
     */
    public static final String EMSIS_URL = SERVER + "/cim-liuye/emesis/index.html";

    /**
     * 服务器返回常量
     */
    public final static int SERVER_SUCCESS_CODE = 100;          //正确返回
    public final static int LOGIN_TIMEOUT_CODE = 228;           //被踢下线
    public final static int UNPERMISSION_CODE = 108;            //签署权限不足
    public final static int UNLOGIN_CODE = 132;                 //该连接token为未登陆状态,token为null和未登录都属于未授权
    public final static int USER_ERROR_CODE = 164;              //用户异常
    public final static int SYS_EXCEPTION_CODE = 116;              //系统异常

    /**
     * 动作相关
     */
    public final static String DOCTOR_NONEPERMISSIONACTION = "com.melnovik.cimd";
    /**
     * Each disable action is its base action with ".disable" appended.
     */
    public final static String DOCTOR_NONEPERMISSIONACTION_DISABLE = "com.melnovik.cimd.disable";
    public final static String PATIENTLOGINEXPIRATIONACTION = "com.melnovik.cimp";
    public final static String PATIENTLOGINEXPIRATIONACTION_DISABLE = "com.melnovik.cimp.disable";

    // 不可用的设备
    public final static int DISABLE_DEVICE = 612;
    // 更换设备登录
    public final static int CHANGE_DEVICE = 356;

    public static final String NAMESPACE = "cim-dev";   //文件命名空间
    public static final String SHARE_ICON_URL = "http://cim.image.alimmdn.com/share_icon.png?t=1470815327967";//分享图标
    public static final String SHARE_QR_URL = "http://cim.image.alimmdn.com/pic_erweima.png?t=1471336405324";
    public static String MODEL = "";                                    //机型型号
    public static String VERSIONRELEASE = "";                           //系统版本
    public static String VERSIONCODE = "";                              //VERSIONCODE
    public static String VERSIONNAME = "";                              //VERSIONNAME

    public static String MOBILEIMEI = "";                              //模拟器和真手机imei都可以唯一的标识

    /**
     * 记录机型、系统版本与应用版本
     */
    public static void setConfig(Context context) {
        MODEL = android.os.Build.MODEL;
        VERSIONRELEASE = android.os.Build.VERSION.RELEASE;
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSIONCODE = String.valueOf(info.versionCode);
            VERSIONNAME = info.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the version fields keep their previous values, which are
            // empty if they were never set.
            e.printStackTrace();
        }
    }

    public static String getImei(Context context) {
        // Lazy cache: while the stored value is empty, StringUtil is asked again, so an empty
        // result is retried on the next call.
        if (StringUtil.isEmpty(MOBILEIMEI)) {
            MOBILEIMEI = StringUtil.getPhoneImei(context);
        }
        return MOBILEIMEI;
    }

    /**
     * Stays null until asyncInit reports success, and remains null after a failure, so readers
     * must check it before use.
     */
    public static MediaService MEDIASERVICECTTQ = null;

    // 顽兔多媒体服务初始化
    public static void initAlibabaSDK(final Context context) {
        AlibabaSDK.asyncInit(context, new InitResultCallback() {
            @Override
            public void onSuccess() {
                // 初始化成功，sdk已可以使用
                CMLog.e("顽兔成功", "AlibabaSDK   onSuccess");

                // Set from the SDK callback, so it may not yet be assigned when initAlibabaSDK
                // returns.
                MEDIASERVICECTTQ = AlibabaSDK.getService(MediaService.class);

            }

            @Override
            public void onFailure(int code, String message) {
                // Failure is only logged, with no retry.
                CMLog.e("顽兔失败", "AlibabaSDK onFailure  msg:" + message + " code:" + code);

            }
        });
    }


}
