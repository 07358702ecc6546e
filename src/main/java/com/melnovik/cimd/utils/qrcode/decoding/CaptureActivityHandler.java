/*
 * Runs the scan loop for WorkBenchQRCodeScanActivity. Preview frames go to a background
 * HandlerThread, are decoded there with ZXing, and the outcome comes back to this handler on the
 * thread it was created on. A failed decode asks the camera for the next frame, so the loop
 * repeats until a code is found; a success stops it and calls handleDecode. The running flag gates
 * every message that arrives here, so results after success or quit are dropped. restartPreview
 * starts a new round, and quit ends the loop and the thread.
 */
package com.melnovik.cimd.utils.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchQRCodeScanActivity;
import com.melnovik.cimd.utils.qrcode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码页的消息处理：在解码线程上解码预览帧，成功交给页面的 handleDecode，失败再取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final WorkBenchQRCodeScanActivity activity;

    private final HandlerThread decodeThread;

    private final Handler decodeHandler;

    private boolean running;

    public CaptureActivityHandler(WorkBenchQRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        Vector<BarcodeFormat> formats = decodeFormats;
        // Null or empty formats fall back to QR codes only.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<BarcodeFormat>();
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // With a null characterSet no hint is added, and ZXing picks the encoding itself.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Preview must be on before the first request, because requestPreviewFrame does nothing
        // while previewing is false.
        CameraManager.get().startPreview();
        restartPreview();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is used, from offset 0,0 at full width and height, without
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            result = null;
        } finally {
            // The reader is reset after every attempt, found or not, so no state carries over from
            // one decodeWithState call to the next.
            reader.reset();
        }
        if (result != null) {
            // Posted to this handler, so handleMessage runs on the creating thread, not the decode
            // thread.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // Cleared before handleDecode so that any later result is ignored until
                // restartPreview.
                running = false;
                activity.handleDecode((Result) message.obj, (Bitmap) null);
                break;
            case DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /** 重新开始取帧解码 */
    public void restartPreview() {
        running = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    public void quit() {
        running = false;
        // Stopping preview also clears the pending frame callback before the decode thread quits;
        // leftover result messages are then removed.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
