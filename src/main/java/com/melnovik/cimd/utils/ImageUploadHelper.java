/*
 * Builds Universal Image Loader display and loader settings, and uploads a local image file
 * through the media service in CommonConstants. uploadImage either uploads the file directly or
 * hands compression and upload to Utils.SERVICE. In both cases the address it returns is read from
 * the shared static uploadedUrl field.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melnovik.common.util.BitmapUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.Utils;

import java.io.File;
import java.util.Map;

/**
 * 用途：图片上传
 *
 */
public class ImageUploadHelper {

    /**
     * Shared by all uploads: the direct path writes it before returning, and the compressing task
     * writes it when it uploads.
     */
    static String uploadedUrl = "";

    /**
     * UIL显示图片时候需要的配置对象，所有占位图都使用同一资源
     *
     * @param resourceId 资源图片id
     */
    public static DisplayImageOptions createDisplayOptions(int resourceId) {

        // The same resource is shown while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, and a 0 ms fade shows them at once.
        return new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(resourceId).showImageForEmptyUri(resourceId).showImageOnFail(resourceId).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(0)).build();
    }

    /**
     * UIL显示图片时候需要的配置对象
     *
     * @param resourceId 资源图片id
     * @param resId      另一占位图片id
     * @return
     */
    public static DisplayImageOptions createDisplayOptions(int resourceId, int resId) {

        // Differs from the one-argument form only in using resId for an empty URI.
        return new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(resourceId).showImageForEmptyUri(resId).showImageOnFail(resourceId).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0)).build();
    }


    /**
     * UIL显示图时候配置对象
     *
     * @param context 上下文
     * @return
     */
    public static ImageLoaderConfiguration createImageLoaderConfig(Context context) {

        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "SampleMedApp/cache/doctor");
        // 2 * 1024 * 1024 bytes is a 2 MB memory cache and 50 * 1024 * 1024 a 50 MB disk size;
        // three loader threads take the newest request first (LIFO), and images held in memory are
        // limited to 480 by 800.
        return new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100)
                .diskCache(new UnlimitedDiskCache(cacheDir)).writeDebugLogs().build();
    }

    /**
     * 上传图片
     *
     * @param path        图片路径
     * @param name        图片名称
     * @param isCompress  是否压缩
     * @param uploadListener 上传进度回调接口
     * @param context     上下文
     * @return 上传调用返回的地址
     * */
    public static String uploadImage(final String path, final String name,final boolean isCompress,
            final UploadListener uploadListener, int width, int height, int size, final Context context) {
    	
    	// A null or empty path returns an empty string and leaves uploadedUrl unchanged.
    	if (TextUtils.isEmpty(path)) {
			return "";
		}
    	
    	CMLog.e("path===========",path);
    	
    	// path and name are joined with no separator, so path must end with one, e.g. "/cache/" +
    	// "a.jpg".
    	final File file = new File(path+name);
    	// The tag is the milliseconds since boot at call time, and the alias is the file name.
    	final UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime())).aliases(name).build();
    	
    	if(!isCompress){
    		uploadedUrl = CommonConstants.MEDIASERVICECTTQ.upload(file, "cim-dev", options,uploadListener);
    	}else{
    		Utils.SERVICE.submit(new Runnable() {

                @Override
                public void run() {
                	
                	// Target width and height come from BitmapUtil; if getSmallBitmapBytes returns
                	// null, only a log line is written and uploadedUrl keeps its old value.
                	Map<String, Integer> scalResult = BitmapUtil.getImageScaleByPath(path+name,context);
                    int photoHeight = scalResult.get("photoHeight");
                    int photoWidth = scalResult.get("photoWidth");
                    
                    byte[] result = BitmapUtils.getSmallBitmapBytes(path+name,photoWidth,photoHeight,100);
                    if (result != null) {
                    	CMLog.e("upload","compress  olderSize:"+(file.length() / 1024)+" kb    newSize:"+(result.length/1024)+"  kb");
                    	uploadedUrl = CommonConstants.MEDIASERVICECTTQ.upload(
                                result, name, "cim-dev", options, uploadListener);
                    }else{
                    	CMLog.e("upload压缩", "getSmallBitmapBytes  fail");
                    }
                }
            });
    	}
    	// On the compressing path this value is not taken from the submitted task; it is whatever
    	// the field holds at return time.
    	return uploadedUrl;
    }
}
