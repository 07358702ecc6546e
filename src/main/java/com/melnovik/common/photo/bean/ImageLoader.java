/*
 * Loads local image files into ImageViews off the main thread. loadImage records which path each
 * view should show and serves memory-cache hits at once; otherwise it appends a task to a deque. A
 * daemon dispatcher thread waits for a free pool slot, takes a task from the tail (LIFO) or the
 * head (FIFO), and runs it on the fixed pool. Each task decodes a bitmap sampled to the view's
 * size, caches it, and hands it to showBitmap, which sets it on the main thread only if the view
 * still wants that path.
 */
package com.melnovik.common.photo.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

/**
 * 本地图片加载器：按 ImageView 的尺寸压缩解码本地文件，内存缓存（LruCache），
 * 后台线程池加载，等待中的任务按 FIFO 或 LIFO 顺序执行（列表快速滑动时 LIFO 先加载当前可见的图片）。
 * 单例：第一次 getInstance 时的线程数和顺序生效，之后的参数被忽略。
 */
public class ImageLoader {

    /** 等待中任务的执行顺序 */
    public enum Type {
        FIFO, LIFO
    }

    private static final int DEFAULT_THREAD_COUNT = 1;

    /**
     * Created lazily under the class lock in getInstance(int, Type).
     */
    private static ImageLoader instance;

    /**
     * Bounded by bytes, not by entry count. sizeOf returns each bitmap's pixel buffer size, and
     * the limit is one eighth of the VM heap, so a 256 MB heap gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> memoryCache;

    private final ExecutorService threadPool;

    /**
     * Holds one permit per pool thread. The dispatcher takes a permit before it takes a task, so
     * at most count tasks are handed to the pool at once. The rest wait in taskQueue, where LIFO
     * order can still reorder them.
     */
    private final Semaphore poolSlots;

    /**
     * Unbounded. loadImage fills it from any thread, and only the dispatcher drains it.
     */
    private final LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<Runnable>();

    private final Type type;

    /**
     * Bound to the main looper so that pool threads can post view updates through showBitmap.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** 每个 ImageView 当前应显示的路径，复用的 View 只显示最后一次请求的图片 */
    private final Map<ImageView, String> viewPaths = new WeakHashMap<ImageView, String>();

    private ImageLoader(int threadCount, Type type) {
        // A non-positive thread count falls back to one thread, and a null type means LIFO.
        int count = threadCount > 0 ? threadCount : DEFAULT_THREAD_COUNT;
        this.type = type == null ? Type.LIFO : type;
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        threadPool = Executors.newFixedThreadPool(count);
        poolSlots = new Semaphore(count);
        // The dispatcher loops for as long as the process lives; as a daemon thread it does not
        // keep the JVM alive.
        Thread dispatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                dispatchLoop();
            }
        }, "photo-image-loader");
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    public static ImageLoader getInstance() {
        return getInstance(DEFAULT_THREAD_COUNT, Type.LIFO);
    }

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    /**
     * 把本地路径 path 的图片显示到 imageView 上；缓存中有则直接显示，否则后台加载。
     */
    public void loadImage(final String path, final ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        // Recorded before the cache check, so a slower task for an earlier path sees the mismatch
        // and leaves the view alone.
        synchronized (viewPaths) {
            viewPaths.put(imageView, path);
        }
        Bitmap cached = memoryCache.get(path);
        if (cached != null) {
            showBitmap(path, imageView, cached);
            return;
        }
        // The task is only queued here. It runs once dispatchLoop takes it and a pool slot is
        // free.
        taskQueue.add(new Runnable() {
            @Override
            public void run() {
                if (!path.equals(currentPath(imageView))) {
                    // the view has been reused for another image meanwhile
                    return;
                }
                // Checked again because another queued task for the same path may have decoded it
                // in the meantime.
                Bitmap bitmap = memoryCache.get(path);
                if (bitmap == null) {
                    int[] size = targetSize(imageView);
                    bitmap = decodeSampled(path, size[0], size[1]);
                    if (bitmap != null) {
                        memoryCache.put(path, bitmap);
                    }
                }
                if (bitmap != null) {
                    showBitmap(path, imageView, bitmap);
                }
            }
        });
    }

    private void dispatchLoop() {
        while (true) {
            try {
                // The permit is acquired before the take, so a task leaves the deque only when a
                // thread can run it at once. In LIFO mode this picks the newest request at that
                // moment.
                poolSlots.acquire();
                final Runnable task = type == Type.LIFO ? taskQueue.takeLast() : taskQueue.takeFirst();
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            // Released in finally so that a task which throws does not use up a
                            // slot for good.
                            poolSlots.release();
                        }
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt ends the dispatcher, and queued tasks then never run.
                return;
            }
        }
    }

    private String currentPath(ImageView imageView) {
        synchronized (viewPaths) {
            return viewPaths.get(imageView);
        }
    }

    private void showBitmap(final String path, final ImageView imageView, final Bitmap bitmap) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The path is checked again on the main thread because the view may be rebound
                // between the post and its execution.
                if (path.equals(currentPath(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
        // Runs inline when already on the main thread, as for a cache hit in loadImage.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            uiHandler.post(show);
        }
    }

    /**
     * 目标尺寸：ImageView 的实际宽高，没有时取布局参数，再没有取屏幕宽高
     */
    private static int[] targetSize(ImageView imageView) {
        // Falls back step by step. MATCH_PARENT and WRAP_CONTENT layout values are negative, so
        // they also fall through to the screen size.
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (width <= 0 && params != null) {
            width = params.width;
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        return new int[] { width, height };
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the bounds. A missing or undecodable file leaves no positive
        // size, so null is returned without a second decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Using the larger ratio makes both sides fit. For a 4000x3000 file and a 1000x1000
        // target, the ratios are 4 and 3, so sampleSize is 4.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = Math.round(options.outWidth * 1.0f / reqWidth);
            int heightRatio = Math.round(options.outHeight * 1.0f / reqHeight);
            sampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
