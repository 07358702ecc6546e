/*
 * Builds directory paths under the storage root that FileUtil.getSDPath returns, for doctor and
 * patient caches, temporary files and update downloads. Each directory getter takes the root from
 * getCacheFilePath and appends its folder names. It passes that path to FileUtil.createNewFile,
 * stores the result in a static field and returns it. The static fields only cache the latest
 * result and are overwritten on every call. Image cache locations come from the Universal Image
 * Loader disk cache instead.
 */
package com.melnovik.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileSystemManager {
    //手机SD文件路径
    private static String CACHEFILEPATH = null;
    private static String CACHEIMGFILEPATH = null;
    private static String TEMPORARYPATH = null;
    /**
     * Shared by most of the directory getters, so reading it directly gives whichever of those
     * getters ran last, not a fixed folder.
     */
    private static String USERHEADPATH = null;
    private static String VERSIONUPDATE = null;
    /**
     * Public, and set only by getPatientImgPathTemp, so it stays null until that method has run at
     * least once.
     */
    public static String PATINETIMGPATH = null;
    private static String CRASHPATH = null;

    public static String getCacheFilePath(Context context) {
        // The root is recomputed on every call rather than read from the field. For example, if
        // getSDPath gives "/storage/x", the result is "/storage/x/", ready for folder names to be
        // appended.
        CACHEFILEPATH = FileUtil.getSDPath(context)
                + File.separator;
        return CACHEFILEPATH;
    }

    public static String getCacheImgFilePath(Context context, String url) {
        // Location of the image cached on disk for this url
        CACHEIMGFILEPATH = ImageLoader.getInstance().getDiskCache().get(url).getPath();
        return CACHEIMGFILEPATH;
    }

    /**
     * 获取用户头像路径
     */
    public static String getUserHeadPath(Context context) {
        // The built path ends with a separator, so a caller can append a file name directly to the
        // returned string.
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SampleDdoctor" + File.separator
                + "cache" + File.separator
                + "doctor" + File.separator);
        return USERHEADPATH;
    }

    public static String getUserHeadPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SampleDoctor" + File.separator
                + "cache" + File.separator
                + "doctor" + File.separator
                + "head_temp" + File.separator);
        return USERHEADPATH;
    }

    public static String getRegisterPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SampleDoctor" + File.separator
                + "cache" + File.separator
                + "doctor" + File.separator
                + "register" + File.separator);
        return USERHEADPATH;
    }


    /**
     * 获取患者用户头像路径
     */
    public static String getPatientImgPath(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SamplePatient" + File.separator
                + "cache" + File.separator
                + "patient" + File.separator);
        return USERHEADPATH;
    }

    public static String getPatientUserHeadPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SamplePatient" + File.separator
                + "cache" + File.separator
                + "patient" + File.separator
                + "head_temp" + File.separator);
        return USERHEADPATH;
    }

    public static String getPatientImgPathTemp(Context context) {
        PATINETIMGPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SamplePatient" + File.separator
                + "cache" + File.separator
                + "patient" + File.separator
                + "imgs" + File.separator);
        return PATINETIMGPATH;
    }

    /**
     * 获取待上传图片的临时目录
     */
    public static String getUpLoadImgPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SampleDoctor" + File.separator
                + "cache" + File.separator
                + "doctor" + File.separator
                + "upload_temp" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 获取微信头像临时目录
     */
    public static String getWechatHeadPicPath(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "SampleDoctor" + File.separator
                + "cache" + File.separator
                + "doctor" + File.separator
                + "wechat_head" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 获取系统SD卡temp目录
     */
    public static String getTemporaryPath(Context context) {
        // Sits directly under the storage root rather than inside a doctor or patient folder, so
        // both share it.
        TEMPORARYPATH = FileUtil.createNewFile(getCacheFilePath(context)
                + "temp" + File.separator);
        return TEMPORARYPATH;
    }

    /**
     * 获取系统SD卡升级的apk目录
     */
    public static String getVersionUpdatePath(Context context) {
        // Also placed directly under the root, as a sibling of the temp directory.
        VERSIONUPDATE = FileUtil.createNewFile(getCacheFilePath(context)
                + "versionupdate" + File.separator);
        return VERSIONUPDATE;
    }


}
