/*
 * Draws the image clipped to the largest circle that fits the padded content area, then strokes an
 * optional ring inside that circle. The two setters only store a value and redraw, and onDraw
 * reads both on each draw.
 */
package com.melnovik.common.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 ImageView：把图片裁成内切圆，可在外圈画边框（宽度为 0 或颜色为 0 时不画）。
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw instead of allocating a new path per frame.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int borderWidth = 0;
    private int borderColor = 0;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 边框宽度，单位 px。
     */
    public void setBorderWidth(int borderWidth) {
        // The same value returns early to skip a needless redraw.
        if (this.borderWidth == borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * 边框颜色，0（透明）表示不画边框。
     */
    public void setBorderColor(int borderColor) {
        if (this.borderColor == borderColor) {
            return;
        }
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room for a circle, the image is drawn normally without clipping.
        if (contentWidth <= 0 || contentHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // Example: a 200×100 view with padding 10 all round has content 180×80, centre (100, 50)
        // and radius 40.
        float radius = Math.min(contentWidth, contentHeight) / 2f;

        int saveCount = canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip before the border is drawn, so the ring is not cut.
        canvas.restoreToCount(saveCount);

        if (borderWidth > 0 && borderColor != 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle: width 4 draws at radius 38 and covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
