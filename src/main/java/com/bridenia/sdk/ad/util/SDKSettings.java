package com.bridenia.sdk.ad.util;

/**
 * SDK 参数设置
 */
public class SDKSettings {
	/**
	 * TAG
	 */
	public static final String TAG = "PY_SDK";
	/**
	 * HttpUrlConnection请求的超时时间, 毫秒
	 */
	public static final int HTTP_TIME_OUT = 10000;

	/**
	 * SDK 版本号
	 */
	public static final String SDK_VERSION = "PYSDK_V2.0.1";

	/**
	 * 指定请求连接和数据的编码格式
	 */
	public static final String SYS_CHARSETNAME = "UTF-8";

	/**
	 * sharedPreferences 本地参数缓存文件文件名称
	 */
	public static final String SDK_SHARED_PREFERENCES_NAME = "pinyouhudong";

    /**
     * 广告的 ClickId, 存储于 sharedPreferences 时的键名称
     */
    public static final String PY_CLICK_ID = "PY_CLICK_ID";

	/**
	 * DMP 的 ID, 存储于 sharedPreferences 时的键名称
	 */
	public static final String PY_ADID = "PY_ADID";

    /**
     * SDK 初始化的状态, 存储于 sharedPreferences 时的键名称
     */
    public static final String PY_SDK_INIT_STATE = "PY_SDK_INIT_STATE";

    /**
     * DMP 来源, 存储于 sharedPreferences 时的键名称
     */
    public static final String PY_DMP_SOURCE = "PY_DMP_SOURCE";

    /**
     * 离线缓存 sharedPreferences 缓存的 KeySet
     */
    public static final String PY_CACHE_KEY_SET = "PY_CACHE_KEY_SET";

    /**
     * 参数 A, 存储于 sharedPreferences 时的键名称
     */
	public static final String SDK_SP_PARAM_A = "paramA";

    /**
     * 调试开关, 存储于 sharedPreferences 时的键名称
     */
    public static final String PY_SDK_IS_DEBUG = "PY_SDK_IS_DEBUG";

    /**
     * 默认ClickId 标识符
     */
    public static final String PY_CLICK_ID_DEFAULT_NAME = "pyck";

    /**
     * ClickId 参数名称的标识符, 存储于 sharedPreferences 时的键名称
     */
    public static final String SDK_PY_CLICK_ID_NAME = "pyClickIdName";

    /**
     * 数据缓存过期时间, 默认 3 Day
     */
    public static final long cacheTime = 3 * 24 * 60 * 60 * 1000;

    /**
     * 统计测试地址
     */
    public static final String TRACKING_URL_VISIT_TEST = "http://statstest.adtracking.example/madv";
    /**
     * Test endpoints use plain http, so getHttpsConnectionSimple takes its non-TLS branch. Visit
     * and conversion URLs differ only in the last path segment.
     */
    public static final String TRACKING_URL_CONVERSION_TEST = "http://statstest.adtracking.example/mcvt";
    /**
     * 统计地址
     */
    public static final String TRACKING_URL_VISIT = "https://stats.adtracking.example/madv";
    /**
     * Production endpoints begin with "https", which selects the HttpsURLConnection branch in
     * getHttpsConnectionSimple.
     */
    public static final String TRACKING_URL_CONVERSION = "https://stats.adtracking.example/mcvt";

    /**
     * DeepLink 上报地址
     */
    public static final String PINYOU_URL_DEEP_LINK = "http://deeplink.adtracking.example/deeplink/up?v=";


    /**
     * DeepLink ClickId 参数名称
     */
    public static final String DEEP_LINK_PY_ID = "pyClickIdName";
    /**
     * This value differs from the SharedPreferences key PY_DMP_SOURCE; changing either one changes
     * what is written or looked up under it.
     */
    public static final String PY_DMP_SOURCE_NAME = "pyDmpSource";

}
