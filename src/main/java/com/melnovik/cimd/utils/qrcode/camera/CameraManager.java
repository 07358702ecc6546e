/*
 * Owns the single Camera used for scanning and tracks whether preview is running. init must be
 * called once before get, which returns null until then. The call order is openDriver,
 * startPreview, any number of requestPreviewFrame calls, then stopPreview and closeDriver. The
 * previewing flag turns repeated start or stop calls into no-ops.
 */
package com.melnovik.cimd.utils.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开、预览、按需取一帧预览画面交给解码线程
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;

    private Camera camera;

    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null on a device with no back-facing camera, which is turned
            // into an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // A second openDriver does nothing, so only the first holder is attached.
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing also ends preview, so the flag is reset to match.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared first, so no frame is delivered after
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览画面：以 message 发给 handler，obj 为 YUV 数据，arg1、arg2 为宽、高
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers at most one frame, so each further frame needs another
            // request; nothing happens while preview is off.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Width and height are read from the current parameters when the frame arrives
                    // and sent as arg1 and arg2, with the frame as obj.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
