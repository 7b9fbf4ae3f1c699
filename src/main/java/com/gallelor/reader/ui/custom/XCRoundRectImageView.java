/*
 * Draws the ImageView into an offscreen layer, then clears what lies outside a rectangle with
 * corners of 5 dp radius, which leaves rounded corners.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (the book covers). The image is drawn as usual, with
 * its scale type, and everything outside the rounded rectangle is then cleared.
 */
public class XCRoundRectImageView extends ImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 5 dp in pixels: on a density 3 screen the radius is 15 pixels.
        radius = 5 * context.getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer confines the DST_OUT clear to the image just drawn, so the corners turn
        // transparent instead of erasing whatever is behind the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        outside.reset();
        // INVERSE_WINDING fills only the area outside the rounded rectangle, which is what DST_OUT
        // then removes.
        outside.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(save);
    }
}
