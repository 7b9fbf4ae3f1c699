/*
 * Draws a two-part color picker: on the left a hue field, built once into a cached bitmap that
 * blends a horizontal rainbow with a vertical white-to-black fade, and on the right a vertical
 * slider running from white through the sampled hue to black. A touch moves the cursor under the
 * finger. The hue cursor's pixel becomes the slider's middle color, and the saturation cursor's
 * height then picks the final color by interpolation. The listener gets onColorChanging during a
 * drag whenever the color changes, and onColorChanged on release. Bitmaps are decoded in the
 * constructor, recycled on detach and decoded again on reattach.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallelor.reader.R;

public class JJColorPickerView extends View {
    /**
     * Its color holds the hue sampled under the hue cursor, which becomes gradientColors[1]; its
     * shader is replaced on every draw.
     */
    private Paint paint; // saturation slider paint
    private int viewWidth; // View Width
    private int viewHeight; // View Height

    // hue picker
    private int[] gradientColors;
    private int sliderWidth; // Slider Width
    /**
     * The same inset is used on every side; onMeasure also spends a third margin on the gap
     * between the hue field and the slider.
     */
    private final int margin = 24; // inset of the pickers
    /**
     * Derived in onMeasure from the width left after three margins and the slider; getGradual
     * resets it to the cached bitmap's width.
     */
    private int gradientWidth; // gradient width
    private Bitmap buttonBitmap; // hue cursor
    private Bitmap buttonPressBitmap;
    private Bitmap gradualBitmap; // hue Bitmap
    private Paint bitmapPaint; // paint for bitmaps
    /**
     * Center of the hue cursor in view coordinates, kept by moveHueCursor inside the hue field's
     * rectangle.
     */
    private PointF huePoint; // hue picker cursor
    private float buttonHalfWidth; // hue cursor half width

    // saturation picker
    private Bitmap saturationBitmap;
    private Bitmap saturationPressBitmap;
    /**
     * Only its y is read: onDraw places this cursor at a fixed x centered on the slider, and
     * getColorAt works from y.
     */
    private PointF saturationPoint; // saturation picker cursor
    private float saturationHalfHeight; // saturation picker half Height
    private float saturationQuarterWidth; // saturation picker 1/4 Width

    /**
     * Recomputed on every down and move event; on release they decide whether hueX/hueY or
     * saturationX/saturationY records the finger position.
     */
    private boolean hueTouched = false; // whether touch is in hue area
    private boolean saturationTouched = false; // whether touch is in saturation area
    /**
     * Choose which cursor image onDraw uses; they are set while a drag or setCursor moves a cursor
     * and cleared on release.
     */
    private boolean hueCursorPressed = false; // whether hue cursor clicked
    private boolean saturationCursorPressed = false; // whether saturation picker cursor clicked

    /**
     * Integer.MAX_VALUE marks that no color has been computed yet, so the first computed color is
     * always reported.
     */
    private int selectedColor = Integer.MAX_VALUE; // color picked
    /**
     * Raw finger positions at the last release, not clamped, passed to onColorChanged in the same
     * coordinates setCursor accepts.
     */
    private float hueX = 0;
    private float hueY = 0;
    private float saturationX = 0;
    private float saturationY = 0;

    private Context context;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a recycled field bitmap is dropped, so getGradual rebuilds it; the cursor images
        // are decoded again if detaching recycled them.
        if (gradualBitmap != null && gradualBitmap.isRecycled())
            gradualBitmap = null;
        if (buttonBitmap == null || buttonBitmap.isRecycled())
            buttonBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.reading__color_view__button);
        if (buttonPressBitmap == null || buttonPressBitmap.isRecycled())
            buttonPressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reading__color_view__button_press);
        if (saturationBitmap == null || saturationBitmap.isRecycled())
            saturationBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.reading__color_view__saturation);
        if (saturationPressBitmap == null || saturationPressBitmap.isRecycled())
            saturationPressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reading__color_view__saturation_press);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles every bitmap; onAttachedToWindow restores them, so the view can be detached and
        // attached again.
        if (gradualBitmap != null && !gradualBitmap.isRecycled())
            gradualBitmap.recycle();
        if (buttonBitmap != null && !buttonBitmap.isRecycled())
            buttonBitmap.recycle();
        if (buttonPressBitmap != null && !buttonPressBitmap.isRecycled())
            buttonPressBitmap.recycle();

        if (saturationBitmap != null && !saturationBitmap.isRecycled())
            saturationBitmap.recycle();
        if (saturationPressBitmap != null && !saturationPressBitmap.isRecycled())
            saturationPressBitmap.recycle();
        super.onDetachedFromWindow();
    }

    private ColorChangeListener listener;

    /**
     *  listener for color change
     *
     * @param listener
     */
    public void setOnColorChangedListenner(ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onColorChanging gets the picked color, the hue color and the saturation cursor's fraction
     * down the slider, from 0 at the top to 1 at the bottom; e.g. with height 350 and cursor y
     * 175, the fraction is (175 - 24) / 302 = 0.5.
     */
    public interface ColorChangeListener {

        /**
         * when cursor is still moving
         *
         * @param selectedColor
         * @param color
         */
        void onColorChanging(int selectedColor, int color, float moving);


        /**
         * when cursor stop moving
         *
         * @param hueX
         * @param hueY
         * @param saturationX
         * @param saturationY
         * @param selectedColor
         */
        void onColorChanged(float hueX, float hueY, float saturationX,
                            float saturationY, int selectedColor);

    }

    public JJColorPickerView(Context context) {
        this(context, null);
    }

    public JJColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(); // run init()
    }

    private void init() {
        // init paint
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        // init color
        gradientColors = new int[3];
        // Slot 0 is the slider's top color and slot 2 its bottom; slot 1 is filled with the hue
        // before each use, so the slider reads white, hue, black from top to bottom.
        gradientColors[0] = Color.WHITE;
        gradientColors[2] = Color.BLACK;

        // init bitmap
        bitmapPaint = new Paint();

        // hue
        buttonBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.reading__color_view__button);
        buttonPressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reading__color_view__button_press);
        // Integer division runs before the float assignment, so a 45 px image gives 22, not 22.5.
        buttonHalfWidth = buttonBitmap.getWidth() / 2;
        huePoint = new PointF(margin, margin);

        // Saturation
        saturationBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.reading__color_view__saturation);
        saturationPressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reading__color_view__saturation_press);
        saturationPoint = new PointF(margin, margin);
        saturationHalfHeight = saturationBitmap.getHeight() / 2;
        saturationQuarterWidth = saturationBitmap.getWidth() / 4;
        // With an image W wide, the slider is W/2 wide and onDraw draws the cursor W/4 left of it,
        // which centers the image on the slider; e.g. W = 80 gives a 40 px slider and a 20 px
        // offset.
        sliderWidth = saturationBitmap.getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw gradient
        canvas.drawBitmap(getGradual(), null, new Rect(margin, margin,
                margin + gradientWidth, viewHeight - margin), bitmapPaint);
        // Copies the latest hue into the middle stop before the slider shader is built from
        // gradientColors.
        gradientColors[1] = paint.getColor();

        // reset Shader gradient color area beside the view
        LinearGradient linearGradient = new LinearGradient(viewWidth - margin
                - sliderWidth / 2, margin, viewWidth - margin - sliderWidth
                / 2, viewHeight - margin, gradientColors, null,
                Shader.TileMode.MIRROR);
        // The shader line runs down the slider's center from the top inset to the bottom inset,
        // and three evenly spaced stops put the hue exactly at mid-height, the same split
        // getColorAt uses.
        paint.setShader(linearGradient);
        canvas.drawRect(new Rect(viewWidth - margin - sliderWidth, margin,
                viewWidth - margin, viewHeight - margin), paint);

        // draw slider picker
        if (hueCursorPressed) {
            // The image is offset by its half width on both axes, so its center sits on huePoint.
            canvas.drawBitmap(buttonBitmap, huePoint.x - buttonHalfWidth,
                    huePoint.y - buttonHalfWidth, bitmapPaint);
        } else {
            canvas.drawBitmap(buttonPressBitmap, huePoint.x - buttonHalfWidth, huePoint.y - buttonHalfWidth, bitmapPaint);
        }

        // draw saturation picker
        if (saturationCursorPressed) {
            canvas.drawBitmap(saturationBitmap, viewWidth - margin
                            - sliderWidth - saturationQuarterWidth,
                    saturationPoint.y - saturationHalfHeight, bitmapPaint);
        } else {
            canvas.drawBitmap(saturationPressBitmap, viewWidth - margin
                            - sliderWidth - saturationQuarterWidth,
                    saturationPoint.y - saturationHalfHeight, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {// match_parent/exact number
            viewWidth = widthSpecSize;
        } else {// wrap_content
            // Any spec that is not exact, including AT_MOST, falls back to 480 by 350.
            viewWidth = 480;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else {
            viewHeight = 350;
        }
        // Leaves room for the left margin, the gap, the slider and the right margin; e.g. width
        // 480 with a 40 px slider gives 480 - 72 - 40 = 368.
        gradientWidth = viewWidth - margin * 3 - sliderWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (hueTouched) {
                    // Records the raw finger position, which may lie outside the clamped cursor
                    // position.
                    hueX = x;
                    hueY = y;
                    hueTouched = false;
                } else if (saturationTouched) {
                    saturationTouched = false;
                    saturationX = x;
                    saturationY = y;
                }
                hueCursorPressed = false;
                saturationCursorPressed = false;
                invalidate();

                // Fires on every release, even when the color is unchanged or neither area was
                // touched.
                if (listener != null)
                    listener.onColorChanged(hueX, hueY, saturationX, saturationY, selectedColor);
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // Both areas are tested on each event; their x ranges meet at gradientWidth + 1.5
                // margins (e.g. 368 + 36 = 404), and a point exactly on that line is in neither
                // area.
                hueTouched = isInHueArea(x, y);
                saturationTouched = isInSaturationArea(x, y);

                // If the finger is in neither area, no cursor moves, but the color below is still
                // recomputed and may still be reported.
                if (hueTouched) {
                    hueCursorPressed = true;
                    moveHueCursor(x, y);
                    // Samples the cached field bitmap under the cursor, shifted into bitmap
                    // coordinates by the margin.
                    int color = getPixelColor(huePoint.x - margin, huePoint.y - margin);
                    paint.setColor(color);
                } else if (saturationTouched) {
                    saturationCursorPressed = true;
                    moveSaturationCursor(x, y);
                }
                invalidate();

                // Set here because getColorAt reads gradientColors[1] before the next onDraw would
                // set it.
                gradientColors[1] = paint.getColor();
                int color = getColorAt(saturationPoint.y - margin);
                // Reports only when the color differs from the last one, or on the first
                // computation.
                if (selectedColor != Integer.MAX_VALUE) {
                    if (selectedColor != color) {
                        selectedColor = color;
                        if (listener != null)
                            listener.onColorChanging(
                                    selectedColor,
                                    paint.getColor(),
                                    (saturationPoint.y - margin)
                                            / (viewHeight - margin * 2)
                            );
                    }
                } else {
                    selectedColor = color;
                    if (listener != null)
                        listener.onColorChanging(
                                selectedColor,
                                paint.getColor(),
                                (saturationPoint.y - margin)
                                        / (viewHeight - margin * 2)
                        );
                }
                break;
        }

        // Consuming every event, including ones outside both areas, keeps the later move and up
        // events of the gesture coming to this view.
        return true;
    }

    private Bitmap getGradual() {
        // Built lazily because gradientWidth is known only after onMeasure; the cached bitmap
        // keeps that first size until it is recycled.
        if (gradualBitmap == null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);

            // create Bitmap for gradient color
            gradualBitmap = Bitmap.createBitmap(gradientWidth, viewHeight
                    - margin * 2, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(gradualBitmap); // BItmap -> Canvas

            int gradientChannelWidth = gradualBitmap.getWidth();
            gradientWidth = gradientChannelWidth;
            int gradientChannelHeight = gradualBitmap.getHeight();

            // Solid Color
            int[] color = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
                    0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};

            // The six hue stops, red through magenta, spread evenly across the full width.
            Shader shader = new LinearGradient(0, gradientChannelHeight / 2,
                    gradientChannelWidth, gradientChannelHeight / 2, color,
                    null, Shader.TileMode.REPEAT);
            LinearGradient shader1 = new LinearGradient(
                    gradientChannelWidth / 2, 0, gradientChannelWidth / 2,
                    gradientChannelHeight, 0xFFFFFFFF, 0xFF000000,
                    Shader.TileMode.CLAMP);
            // SCREEN lightens the rainbow by the vertical fade, so the top row is white and the
            // bottom row keeps the pure hues.
            ComposeShader shader2 = new ComposeShader(shader, shader1,
                    PorterDuff.Mode.SCREEN);
            paint.setShader(shader2);
            canvas.drawRect(0, 0, gradientChannelWidth, gradientChannelHeight,
                    paint);
        }
        return gradualBitmap;
    }

    // click in hue area
    private boolean isInHueArea(float touchX, float touchY) {
        // Accepts x up to half a margin past the field's right edge; moveHueCursor then clamps the
        // cursor back onto the field.
        if (0 < touchX && touchX < gradientWidth + margin / 2 + margin) {
            if (0 < touchY && touchY < viewWidth) {
                return true;
            }
        }
        return false;
    }

    // click in Saturation Area
    private boolean isInSaturationArea(float touchX, float touchY) {
        // Starts half a margin left of the slider and runs to the view's right edge.
        if (viewWidth - margin - sliderWidth - margin / 2 < touchX
                && touchX < viewWidth) {
            if (0 < touchY && touchY < viewHeight) {
                return true;
            }
        }
        return false;
    }

    // drag hue picker
    private void moveHueCursor(float x, float y) {
        // x-axis
        if (x < margin) {
            // Clamping keeps huePoint within [margin, margin + gradientWidth] by [margin,
            // viewHeight - margin], so huePoint minus margin always lands on the field bitmap or
            // at most one step past its last pixel.
            huePoint.x = margin;
        } else if (x > margin + gradientWidth) {
            huePoint.x = margin + gradientWidth;
        } else {
            huePoint.x = x;
        }
        // y-axis
        if (y < margin) {
            huePoint.y = margin;
        } else if (y > viewHeight - margin) {
            huePoint.y = viewHeight - margin;
        } else {
            huePoint.y = y;
        }
    }

    // drag Saturation picker
    private void moveSaturationCursor(float x, float y) {
        // x-axis
        if (x < margin) {
            // x is clamped to the hue field's range but never read; y lands in [margin, viewHeight
            // - margin], which gives getColorAt a top from 0 to the slider length.
            saturationPoint.x = margin;
        } else if (x > margin + gradientWidth) {
            saturationPoint.x = margin + gradientWidth;
        } else {
            saturationPoint.x = x;
        }
        // y-axis
        if (y < margin) {
            saturationPoint.y = margin;
        } else if (y > viewHeight - margin) {
            saturationPoint.y = viewHeight - margin;
        } else {
            saturationPoint.y = y;
        }
    }

    // get pixel color
    private int getPixelColor(float touchX, float touchY) {
        Bitmap bitmap = getGradual();

        int realX;
        // Only the high side is clamped: an offset equal to the width, from a cursor at the right
        // edge, maps to the last column, and cursor clamping already keeps offsets non-negative.
        if (touchX >= bitmap.getWidth()) {
            realX = bitmap.getWidth() - 1;
        } else {
            realX = (int) touchX;
        }

        int realY;
        if (touchY >= bitmap.getHeight()) {
            realY = bitmap.getHeight() - 1;
        } else {
            realY = (int) touchY;
        }
        return bitmap.getPixel(realX, realY);
    }

    /**
     * get the color match the top coordinate of saturation picker
     */
    private int getColorAt(float top) {
        // The slider length is split into two equal halves; e.g. height 350 gives a length of 302
        // and a unit of 151.
        float realHeight = viewHeight - margin * 2;
        float unit = realHeight / 2;
        int start, end;
        int a, r, g, b;
        float rate;

        // The top half blends white into the hue, and the bottom half blends the hue into black;
        // e.g. top 75.5 with a red hue gives rate 0.5 and argb(255, 255, 128, 128).
        if (top < unit) {
            start = gradientColors[0];
            end = gradientColors[1];
            rate = top / unit;
        } else {
            start = gradientColors[1];
            end = gradientColors[2];
            rate = (top - unit) / unit;
        }
        a = interpolate(Color.alpha(start), Color.alpha(end), rate);
        r = interpolate(Color.red(start), Color.red(end), rate);
        g = interpolate(Color.green(start), Color.green(end), rate);
        b = interpolate(Color.blue(start), Color.blue(end), rate);

        return Color.argb(a, r, g, b);
    }

    private int interpolate(int a, int b, float unit) {
        // Math.round rounds halves up, so interpolate(255, 0, 0.5) is 255 + round(-127.5) = 128.
        return a + Math.round(unit * (b - a));
    }


    /**
     * change cursor manually without animation
     *
     * @param hueX
     * @param hueY
     * @param saturationX
     * @param saturationY
     */
    public void setCursor(float hueX, float hueY, float saturationX,
                          float saturationY) {
        // Moves both cursors and recomputes selectedColor without notifying the listener; the
        // pressed flags it sets stay until the next ACTION_UP. Before the first measure
        // gradientWidth is 0, so building the field bitmap throws, and the catch prints the error
        // and skips the remaining steps.
        try {
            hueTouched = isInHueArea(hueX, hueY);
            saturationTouched = isInSaturationArea(saturationX, saturationY);

            {
                hueCursorPressed = true;
                moveHueCursor(hueX, hueY);
                int color = getPixelColor(huePoint.x - margin, huePoint.y
                        - margin);
                paint.setColor(color);
            }

            {
                saturationCursorPressed = true;
                moveSaturationCursor(saturationX, saturationY);
            }
            invalidate();

            // get the color match the top coordinate of saturation picker
            int color = getColorAt(saturationPoint.y - margin);
            if (selectedColor != Integer.MAX_VALUE) {
                if (selectedColor != color) {
                    selectedColor = color;
                }
            } else {
                selectedColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the hue cursor in place but samples its color again, so the slider and selectedColor
     * follow the current hue; like setCursor, it does not notify the listener.
     */
    public void onlySetRightCursor(float saturationX, float saturationY) {
        try {
            saturationTouched = isInSaturationArea(saturationX, saturationY);

            {
                int color = getPixelColor(huePoint.x - margin, huePoint.y
                        - margin);
                paint.setColor(color);
            }

            {
                saturationCursorPressed = true;
                moveSaturationCursor(saturationX, saturationY);
            }
            invalidate();

            // get the color match the top coordinate of saturation picker
            int color = getColorAt(saturationPoint.y - margin);
            if (selectedColor != Integer.MAX_VALUE) {
                if (selectedColor != color) {
                    selectedColor = color;
                }
            } else {
                selectedColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
