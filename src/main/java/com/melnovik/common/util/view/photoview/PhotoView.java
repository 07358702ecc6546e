/*
 * Adds two-finger zoom to an ImageView, keeping the total zoom between 1x and 3x. Each scale step
 * is clamped, accumulated in `scale`, and applied to an image matrix around the gesture's focus
 * point.
 */
package com.melnovik.common.util.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的ImageView（1到3倍）
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();

    private float scale = 1f;

    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step factor is clamped so that scale times factor stays within 1 to
                // MAX_SCALE. For example, at scale 2 a gesture factor of 2 is cut to 3/2 = 1.5,
                // reaching 3.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // The first zoom copies the matrix the current scale type produced, then switches
                // to MATRIX so later steps build on it without a jump.
                if (getScaleType() != ScaleType.MATRIX) {
                    // 以当前显示为起点缩放
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector and is reported as handled, so the view takes no
        // other touch handling.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
