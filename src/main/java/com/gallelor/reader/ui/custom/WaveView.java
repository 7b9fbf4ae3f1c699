/*
 * Draws two filled sine waves clipped to the chosen shape, the behind wave first, and then strokes
 * the shape's outline if a border is set. One wave length equals the view width. The level and
 * height are fixed shares of the view height. The shift set through setWaveShiftRatio moves both
 * waves together.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves, one behind the other, filling the view up to its water level, inside a square
 * or a circle with an optional border. WaveAnimator moves them sideways through setWaveShiftRatio.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    public static final int DEFAULT_FRONT_COLOR = 0x3CFFFFFF;
    public static final int DEFAULT_BEHIND_COLOR = 0x28FFFFFF;

    /** Water level as a share of the height, measured from the bottom. */
    private static final float WATER_LEVEL_RATIO = 0.5f;
    /** Wave height as a share of the view height. */
    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path shapePath = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio = 0f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        frontPaint.setColor(DEFAULT_FRONT_COLOR);
        behindPaint.setColor(DEFAULT_BEHIND_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Width 0 stands for no border: onDraw strokes the outline only when the width is above
        // zero.
        borderPaint.setStrokeWidth(0);
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int frontWaveColor, int behindWaveColor) {
        frontPaint.setColor(frontWaveColor);
        behindPaint.setColor(behindWaveColor);
        invalidate();
    }

    /** The sideways shift of the waves, as a share (0 to 1) of one wave length. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        // Redraws only when the shift actually changes.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        shapePath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            // Inset by half the stroke, so a border drawn centred on the path stays inside the
            // view: a circle 200 wide with a 4 pixel border gets radius 98.
            shapePath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - border / 2f, Path.Direction.CW);
        } else {
            shapePath.addRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(shapePath);
        // Shifted a quarter of a wave length, so the behind wave's crests are offset from the
        // front wave's.
        drawWave(canvas, behindPaint, width, height, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, width, height, waveShiftRatio);
        // Restored before the border so the outer half of the stroke is not clipped away.
        canvas.restoreToCount(save);
        if (border > 0) {
            canvas.drawPath(shapePath, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float shift) {
        // y grows downward, so on a view 200 high the level ratio 0.5 puts the water line at y
        // 100, and the amplitude of 10 lets the wave run between 90 and 110.
        float level = height * (1f - WATER_LEVEL_RATIO);
        float amplitude = height * AMPLITUDE_RATIO;
        double angular = 2 * Math.PI / width;
        wavePath.reset();
        wavePath.moveTo(0, height);
        // One point every 2 pixels across one full period. The path starts at the bottom left,
        // follows the wave and closes through the bottom right, so everything below the wave is
        // filled.
        for (int x = 0; x <= width; x += 2) {
            float y = (float) (level + amplitude * Math.sin(angular * x + 2 * Math.PI * shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
