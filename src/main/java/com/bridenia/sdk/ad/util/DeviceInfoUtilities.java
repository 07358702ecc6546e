/*
 * Collects device, app, locale, network, location and screen details from Android system services,
 * using the one Context given at construction. Each getter is independent and can be called in any
 * order. Several of them catch exceptions from missing permissions or absent hardware and fall
 * back to an empty string, a zero-filled array or null instead of throwing. Results are plain
 * strings, except that getLocation returns a two-element array and getDeviceScreenInfo packs
 * resolution, density and diagonal size into a ScreenInfo.
 */
package com.bridenia.sdk.ad.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bridenia.sdk.ad.bean.internal.ScreenInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtilities {

    private Context context;

    public DeviceInfoUtilities(Context context) {
        this.context = context;
    }

    /**
     * Prefixes the release string, for example "Android,13" when the release is "13".
     */
    public String getOperationVersion() {
        return "Android," + Build.VERSION.RELEASE;
    }

    /**
     * 获取设备类型
     *
     * @return Tablet/Phone
     */
    public String getDeviceType() {
        Resources rec = context.getResources();
        // Only an extra-large screen-size bucket can count as a tablet; below GINGERBREAD the
        // check is skipped and "Phone" is returned.
        boolean isTablet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && (rec.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (isTablet) {
            // Reaching this branch casts the context to Activity, so here the context must be an
            // Activity or a ClassCastException is thrown.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Only the four named density buckets keep the tablet result; an extra-large screen at
            // any other density, such as XXHIGH, is reported as "Phone".
            return dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || dm.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || dm.densityDpi == DisplayMetrics.DENSITY_TV
                    || dm.densityDpi == DisplayMetrics.DENSITY_XHIGH ? "Tablet" : "Phone";
        }
        return "Phone";
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 获取应用名称
     *
     * @return String
     */
    public String getApplicationName() {
        // Any failure while loading the label leaves this empty string as the result.
        String applicationName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationName = context.getApplicationInfo().loadLabel(packageManager).toString();
        } catch (Exception ex) {
            applicationName = "";
        }
        return applicationName;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * [获取设备ImeiId，如果无权限会抛异常，同时返回空字符串。]
     */
    public String getDeviceId() {
        String deviceId = "";
        try {
            //需要权限:android.permission.READ_PHONE_STATE
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取根据设备唯一信息生成的唯一设备码
     *
     * @return String
     */
    @SuppressLint("NewApi")
    public String getUniquePseudoID() {
        // Below GINGERBREAD, no identifier is built and an empty string is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return "";
        } else {
            // After the literal "35", each of the 13 build fields adds one digit, its length mod
            // 10, giving 15 characters. For example, a BOARD of length 7 adds "7" and a
            // MANUFACTURER of length 12 adds "2". From LOLLIPOP on, the first supported ABI
            // replaces CPU_ABI.
            String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                    + ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI).length() % 10) + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                    + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                    + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                    + (Build.USER.length() % 10);
            // Only devices with API >= 9 have android.os.Build.SERIAL
            String serial = "serial";
            try {
                // SERIAL is read by reflection; if the lookup throws, serial keeps the literal
                // "serial", so all such devices share that half of the UUID.
                serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception e) {
            }
            // Combine the values by using the UUID class to create an identifier
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        }

    }

    /**
     * 获取手机语言简码
     *
     * @return String 返回手机语言简码
     */
    public String getLanguage() {
        // Joins language and country with an underscore, e.g. "en_US"; a locale without a country
        // yields "en_".
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * 获取手机 mac 地址
     *
     * @return String
     */
    public String getWifiMAC() {
        String wifiMacAddress = "";

        try {
            // A null manager or connection info throws inside the try and ends in the empty-string
            // fallback, as does a null or empty address.
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            wifiMacAddress = wifiinfo.getMacAddress();
            if (StringUtils.isNotEmpty(wifiMacAddress)) {
                return wifiMacAddress;
            }

        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * 通过shell读取wlan0的mac地址
     *
     * @return mac地址，读取失败时为null
     */
    public String getLocalMacFromFile() {
        String str = "";
        String macSerial = null;
        Process pp = null;
        LineNumberReader input = null;
        try {
            // Reads the wlan0 address through a shell cat instead of WifiManager; any IOException
            // is swallowed and leads to a null return.
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // Since str starts as "", the body runs at least once and keeps only the first line,
            // trimmed; if the process prints nothing, readLine returns null and macSerial stays
            // null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
        } finally {
            // Whenever they were created, the reader is closed and the process destroyed,
            // including after a failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }

    /**
     * 获取手机蓝牙 mac 地址
     *
     * @return String
     */
    public String getBluetoothMAC() {
        String blueToothMacAddress = "";
        try {
            BluetoothAdapter defBtAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter, as on hardware without Bluetooth, or a null address leaves the empty
            // string as the result.
            if (defBtAdapter != null && defBtAdapter.getAddress() != null) {
                blueToothMacAddress = defBtAdapter.getAddress();
                return blueToothMacAddress;
            }
        } catch (Exception ex) {
            blueToothMacAddress = "";
        }

        return blueToothMacAddress;
    }

    public String getDeviceBrand() {
        String brand = android.os.Build.BRAND;
        if (StringUtils.isEmpty(brand)) {
            return "";
        }

        // The lower-cased brand is matched against sixteen known names and replaced by a fixed
        // capitalised spelling; any other brand becomes "NA", while an empty or null brand already
        // returned "" above.
        brand = brand.toLowerCase().equals("samsung") ? "Samsung" :
                brand.toLowerCase().equals("htc") ? "HTC" :
                        brand.toLowerCase().equals("nokia") ? "Nokia" :
                                brand.toLowerCase().equals("motorola") ? "Motorola" :
                                        brand.toLowerCase().equals("sony") ? "Sony" :
                                                brand.toLowerCase().equals("huawei") ? "Huawei" :
                                                        brand.toLowerCase().equals("lenovo") ? "Lenovo" :
                                                                brand.toLowerCase().equals("meizu") ? "Meizu" :
                                                                        brand.toLowerCase().equals("xiaomi") ? "Xiaomi" :
                                                                                brand.toLowerCase().equals("acer") ? "Acer" :
                                                                                        brand.toLowerCase().equals("asus") ? "Asus" :
                                                                                                brand.toLowerCase().equals("microsoft") ? "Microsoft" :
                                                                                                        brand.toLowerCase().equals("benq") ? "BenQ" :
                                                                                                                brand.toLowerCase().equals("dell") ? "Dell" :
                                                                                                                        brand.toLowerCase().equals("hp") ? "HP" :
                                                                                                                                brand.toLowerCase().equals("lg") ? "LG" : "NA";
        return brand;
    }

    public String getCarrierName() {
        String carrier = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telManager.getSubscriberId();
            // The IMSI prefix picks one of three carrier labels; a null IMSI, an unlisted prefix
            // or an exception gives an empty string.
            carrier = null == imsi ? "" : (imsi.startsWith("46000") || imsi.startsWith("46002") ? "Mobile" : imsi.startsWith("46001") ? "Unicom" : imsi.startsWith("46003") ? "Telecom" : "");
        } catch (Exception ex) {
            carrier = "";
        }

        // The empty case is reported as "Wifi", so a device with no SIM, no permission or an
        // unlisted operator gets that label.
        if (StringUtils.isEmpty(carrier)) {
            carrier = "Wifi";
        }

        return carrier;
    }

    /**
     * 获取设备位置信息
     *
     * @return 纬度，经度
     */
    public double[] getLocation() {
        // Starts as {0.0, 0.0}, latitude first and longitude second. It is returned unchanged when
        // no location is found, so callers cannot tell a failure from a real reading at 0,0.
        double[] location = new double[2];
        Location loc = null;
        try {


            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();

            criteria.setAccuracy(Criteria.ACCURACY_FINE);

            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Asks for an enabled provider that meets fine accuracy at low power; only that
            // provider's last known fix is used, and no new location request is made.
            String providerName = locManager.getBestProvider(criteria, true);

            loc = locManager.getLastKnownLocation(providerName);
            if (null != loc) {
                location[0] = loc.getLatitude();
                location[1] = loc.getLongitude();
            }

        } catch (Exception ex) {

        }

        return location;
    }

    public ScreenInfo getDeviceScreenInfo() {
        ScreenInfo screenInfo = null;

        // Unlike the size arithmetic below, the WindowManager lookup and metrics fetch sit outside
        // the try, so an exception here reaches the caller.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        try {
            // Pixel counts divided by the per-axis physical dpi give inches, and the diagonal
            // follows from Pythagoras.
            double x = Math.pow(width / displayMetrics.xdpi, 2);
            double y = Math.pow(height / displayMetrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            // Truncates the diagonal to one decimal. For example, 1080*1920 at an xdpi and ydpi of
            // 480 gives 2.25 and 4.0 inches, a diagonal of about 4.59, stored as "4.5". The
            // resolution reads "1080*1920" and densityDpi is kept as text.
            screenInfo = new ScreenInfo(width + "*" + height, "" + displayMetrics.densityDpi, "" + (int) (screenInches * 10) / 10.0F);
        } catch (Exception ex) {

        }

        // This is null only if building the ScreenInfo threw inside the try.
        return screenInfo;
    }
}
