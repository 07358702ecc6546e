/*
 * Size helpers for decoding local images. Both public methods first read only the image bounds.
 * getImageScaleByPath then computes a size that fits the screen without decoding any pixels.
 * getImage decodes with a power-of-two sample from calculateInSampleSize and then scales the
 * result down exactly.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片压缩相关
 */
public class BitmapUtil {

    /** 结果 Map 中宽度的 key */
    public static final String PHOTO_WIDTH = "photoWidth";
    /** 结果 Map 中高度的 key */
    public static final String PHOTO_HEIGHT = "photoHeight";

    /**
     * 根据图片分辨率计算压缩后的宽高：图片比屏幕大时按原比例缩到屏幕以内（长边对长边），
     * 否则保持原尺寸；读不到图片尺寸时用屏幕宽高。结果放在 "photoWidth"、"photoHeight" 两个 key 下。
     * 例如 1080x1920 的屏幕上，4000x3000 的图片得到 1440x1080。
     */
    public static Map<String, Integer> getImageScaleByPath(String path, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The long and short screen sides are matched to the image's orientation, so a landscape
        // photo may use the screen's long side even on a portrait screen.
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        int screenShort = Math.min(dm.widthPixels, dm.heightPixels);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;

        Map<String, Integer> result = new HashMap<String, Integer>();
        if (width <= 0 || height <= 0) {
            result.put(PHOTO_WIDTH, dm.widthPixels);
            result.put(PHOTO_HEIGHT, dm.heightPixels);
            return result;
        }
        boolean landscape = width > height;
        int maxW = landscape ? screenLong : screenShort;
        int maxH = landscape ? screenShort : screenLong;
        // Capped at 1 so that small images are never enlarged. A 3000x4000 portrait on a 1080x1920
        // screen gets maxW 1080 and maxH 1920, so scale is min(0.36, 0.48) = 0.36, giving
        // 1080x1440.
        float scale = Math.min(1f, Math.min((float) maxW / width, (float) maxH / height));
        result.put(PHOTO_WIDTH, Math.max(1, Math.round(width * scale)));
        result.put(PHOTO_HEIGHT, Math.max(1, Math.round(height * scale)));
        return result;
    }

    /**
     * 按目标宽高读取图片：先按 2 的幂采样，再按原比例缩到 reqWidth x reqHeight 以内。读不出时返回 null。
     */
    public static Bitmap getImage(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A non-positive target skips the exact scaling. The sample is then 1, so the full-size
        // decode is returned.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap can return the source itself when the size is unchanged. Recycling
        // only a distinct source keeps the returned bitmap usable.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 最大的 2 的幂采样率，使采样后的宽高仍不小于目标宽高。
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // For 4000x3000 with a 1000x750 target: a sample of 2 gives 2000x1500 and a sample of 4
        // gives 1000x750, both still at least the target. A sample of 8 would give 500x375, which
        // is too small, so the result is 4.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
