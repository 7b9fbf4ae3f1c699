/*
 * Draws the normal ImageView content into an offscreen layer and erases every pixel outside the
 * largest circle centred in the view. It then composites the layer and strokes a 1dp white ring on
 * top.
 */
package com.gallelor.reader.ui.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle with a thin white ring (the user and fan avatars). The image is
 * drawn as usual, with its scale type, then everything outside the centred circle is cleared.
 */
public class CircleImageView extends ImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private float borderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        borderWidth = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero size there is no area for the layer, so nothing is drawn.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Erasing inside its own layer removes only the image's pixels, not what lies under the
        // view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        outside.reset();
        outside.addCircle(cx, cy, radius, Path.Direction.CW);
        // The inverse fill covers everything outside the circle, and DST_OUT clears that area.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(save);
        // The ring is drawn after restore so it is not erased. The stroke is centred on its path,
        // so shrinking the radius by half the width keeps the ring inside the view.
        canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
    }
}
