/*
 * Stand-in for the phone's camera (a device Robolectric can't have): the preview shows a QR code made with zxing
 * from the text the run gives (-Dcimd.camera.qr), so each preview frame the app asks for carries it and the app's
 * own decoder reads it. Without the setting the camera sees a blank page. The preview surface is made as soon as
 * its view is on screen, and the speaker plays the scan's beep.
 */
package com.melnovik.cimd.device;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class QrCamera {

    /** About one frame each 200 ms. */
    private static final long FRAME_MILLIS = 200;

    private QrCamera() {
    }

    /** An NV21 frame (the preview format) of the given size showing the QR code of text, or a blank one. */
    static byte[] frame(String text, int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 255);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        if (text == null || text.isEmpty()) {
            return data;
        }
        int side = Math.min(width, height) * 3 / 4;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        } catch (WriterException e) {
            return data;
        }
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    /** The camera: a one-shot preview callback gets the next frame a moment later, while the preview runs. */
    @Implements(Camera.class)
    public static class ShadowQrCamera extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void setOneShotPreviewCallback(final Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPreviewing() || isReleased()) {
                        return;
                    }
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    callback.onPreviewFrame(frame(System.getProperty("cimd.camera.qr", ""), size.width, size.height), camera);
                }
            }, FRAME_MILLIS);
        }
    }

    /** The speaker for the scan's beep: any sound source plays, 200 ms long. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeaker extends ShadowMediaPlayer {

        /** A sound file is named by its place, without opening the descriptor (which this JVM keeps closed). */
        @Implementation
        @Override
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            setDataSource(DataSource.toDataSource("fd:" + offset + ":" + length));
        }

        @Override
        public void doSetDataSource(DataSource dataSource) {
            if (getMediaInfo(dataSource) == null) {
                addMediaInfo(dataSource, new MediaInfo(200, 0));
            }
            super.doSetDataSource(dataSource);
        }
    }

    /** The preview surface: made when its view is attached to the window. */
    @Implements(SurfaceView.class)
    public static class ShadowPreviewSurface extends ShadowSurfaceView {

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }
}
