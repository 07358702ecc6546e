/*
 * Fills an AdvAppParams with the base fields that a tracking request carries: SDK version, a
 * stored "paramA" value and a timestamp. It also adds screen, OS and device details from
 * DeviceInfoUtilities, raw and MD5-hashed identifiers chosen by the PY_ENCRYPT manifest entry,
 * location, and app identity. getAdvAppParams wraps addBaseParameters for a fresh object. Two
 * enums name the tracking types and, for each tracking event, a query-parameter prefix and a
 * default value.
 */
package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.os.Build;

import com.bridenia.sdk.ad.bean.internal.AdvAppParams;
import com.bridenia.sdk.ad.bean.internal.ScreenInfo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 跟踪数据：帮助向AdvAppParams添加相对应的参数
 * 
 */
public class TrackingData {
    static String info = "\u8f93\u5165\u6570\u636e\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u6309map\u6cdb\u578b\u8f93\u5165";

    /**
     * 添加基本参数
     * @param context Context
     * @return com.bridenia.sdk.ad.bean.internal.AdvAppParams
     */
    public static AdvAppParams getAdvAppParams(Context context) {
        AdvAppParams params = new AdvAppParams();
        addBaseParameters(context, params);
        return params;
    }

    /**
     * 添加基本参数
     * 
     * @param context Context
     * @param params com.bridenia.sdk.ad.bean.internal.AdvAppParams
     * 
     */
    public static void addBaseParameters(Context context, AdvAppParams params) {
        params.setV(Tools.getVersion());
        // Reads the same preferences file that Tools.getSharedPreferences opens; if "paramA" is
        // absent, the field is set to an empty string.
        params.setA(context.getSharedPreferences("pinyouhudong", Context.MODE_APPEND)
                .getString("paramA", ""));
        // The wall-clock fields are taken in GMT+8 and set into a Calendar in the device's default
        // zone, so the stored millis shift by the gap between those zones. For example, a device
        // on UTC at 12:00 UTC gets the epoch value of 20:00 UTC. Calendar.set leaves MILLISECOND
        // untouched, so the current milliseconds carry over.
        Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        int houre = ca.get(Calendar.HOUR_OF_DAY);
        int min = ca.get(Calendar.MINUTE);
        int sec = ca.get(Calendar.SECOND);
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, houre, min, sec);
        params.setTs(c.getTimeInMillis() + "");

        DeviceInfoUtilities infoUtilities = new DeviceInfoUtilities(context);
        ScreenInfo screenInfo = infoUtilities.getDeviceScreenInfo();
        // All three screen fields are skipped when no screen info is available.
        if (screenInfo != null) {
            params.setEt().setSr(screenInfo.getResolution());
            params.setEt().setDpi(screenInfo.getDpi());
            params.setEt().setMs(screenInfo.getSize());
        }
        params.setOs(infoUtilities.getOperationVersion());

        String encryptStr = Tools.getManifestApplicationSValue(context, "PY_ENCRYPT");
        // A missing or empty PY_ENCRYPT meta-data entry counts as "yes".
        if (StringUtils.isEmpty(encryptStr)) {
            encryptStr = "yes";
        }

        // set deviceId
        String id = infoUtilities.getDeviceId();
        if (StringUtils.isNotEmpty(id)) {
            // With "no" only the MD5 hash is set, and with "yes" both the raw ID and its hash; any
            // other PY_ENCRYPT value sets neither.
            if ("no".equals(encryptStr)) {
                params.setDim(MD5.getMD5(id));
            } else if ("yes".equals(encryptStr)) {
                params.setDi(id);
                params.setDim(MD5.getMD5(id));
            }
        }

        // set androidId
        id = infoUtilities.getAndroidId();
        if (StringUtils.isNotEmpty(id)) {
            if ("no".equals(encryptStr)) {
                params.setAim(MD5.getMD5(id));
            } else if ("yes".equals(encryptStr)) {
                params.setAi(id);
                params.setAim(MD5.getMD5(id));
            }
        }

        // set wifiMacAddress

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            id = infoUtilities.getLocalMacFromFile();
        } else {
            id = infoUtilities.getWifiMAC();
        }
        if (StringUtils.isNotEmpty(id)) {
            // Unlike the IDs above, the raw Wi-Fi MAC goes into wm whatever PY_ENCRYPT says. The
            // mode only decides whether tm is also filled alongside the wmm hash.
            params.setWm(id);
            if ("no".equals(encryptStr)) {
                params.setWmm(MD5.getMD5(id));
            } else if ("yes".equals(encryptStr)) {
                params.setTm(id);
                params.setWmm(MD5.getMD5(id));
            }
        }
        id = infoUtilities.getBluetoothMAC();
        if (StringUtils.isNotEmpty(id)) {
            // The Bluetooth MAC is set raw only, with no hash and no PY_ENCRYPT check.
            params.setBm(id);
        }

        params.setDt(infoUtilities.getDeviceType());
        params.setDb(infoUtilities.getDeviceBrand());
        params.setMc(infoUtilities.getCarrierName());

        double[] gps = infoUtilities.getLocation();

        // The location array is read as latitude at index 0 and longitude at index 1, so it must
        // have at least two elements.
        params.setLat(gps[0] + "");
        params.setLon(gps[1] + "");

        params.setEt().setSt().setId(infoUtilities.getPackageName());
        params.setAn(infoUtilities.getApplicationName());
        params.setDf("0");
    }

    /**
     * 返回追踪类型：
     */
    public enum TRACKING_TYPE {
        VISIT, CONVERSION
    }

    /**
     * 跟踪事件名称
     */
    public enum TRACKING_EVENT_BASE {
        /**
         * Each constant overrides both abstract methods. The head is a query-style prefix ending
         * in '=', and START_UP is the only constant with a non-null default, "1".
         */
        START_UP {
            @Override
            String getParameterHead() {
                return "jp=";
            }

            @Override
            public String getDefaultValue() {
                return "1";
            }
        }, // 报告程序的启动状态

        EXTEND {
            @Override
            String getParameterHead() {
                return "et=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }, // 传递自定义参数

        PRODUCT_ID {
            @Override
            String getParameterHead() {
                return "p=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }, // 添加产品参数

        PY_USER_TYPE {
            @Override
            String getParameterHead() {
                return "pv=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }, // 视为网页追踪的参数类型

        GOAL_ID {
            @Override
            String getParameterHead() {
                return "gl=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        },

        UNIQUE_ID {
            @Override
            String getParameterHead() {
                return "sn=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }, // unique_id

        ORDER_MONEY {
            @Override
            String getParameterHead() {
                return "money=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }, // 订单金额

        PRODUCT_LIST {
            @Override
            String getParameterHead() {
                return "plist=";
            }

            @Override
            public String getDefaultValue() {
                return null;
            }
        }; // 订单产品信息列表

        /**
         * 根据跟踪事件返回参数头
         */
        abstract String getParameterHead();

        /**
         * 返回默认值
         */
        public abstract String getDefaultValue();
    }
}
