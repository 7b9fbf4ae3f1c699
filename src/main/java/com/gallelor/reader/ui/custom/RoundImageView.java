/*
 * Draws the ImageView into an offscreen layer, then clears everything outside the largest circle
 * centred in the view, which leaves a round image.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (the comment avatars). The image is drawn as usual, with its
 * scale type, and everything outside the largest centred circle is then cleared.
 */
public class RoundImageView extends ImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer limits the DST_OUT clear to the image just drawn; on the view's own canvas it
        // would also erase what lies behind the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        outside.reset();
        // A view 120 by 80 gets a circle of radius 40 centred at (60, 40); INVERSE_WINDING makes
        // the path fill everything outside that circle.
        outside.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(save);
    }
}
