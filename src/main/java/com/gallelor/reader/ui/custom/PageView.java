/*
 * Turns the page by sharing a few fields between touch handling, animation and drawing. The host
 * calls calcCornerXY for the touch point first, because the direction comes from cornerX, and then
 * passes the gesture to doTouchEvent. Each move becomes the drag position in touch. On release,
 * startTurnAnimation has the Scroller carry touch to its end point, and computeScroll copies it
 * back on every frame. onDraw reads touch, the corner and the three flags to choose what to show.
 * For style 3, drawFold clips the lifted part with clipToLiftedSide and mirrors it across the
 * fold.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * The reading page. It shows the current page bitmap and, when touched, turns to the other
 * bitmap given to setBitmaps: the reader draws the page being left into the first and the page
 * being turned to into the second before handing both over on ACTION_DOWN.
 * <p>
 * Turn styles (setTurnPageStyle): 0 none, 1 slide left/right, 2 slide up/down, 3 simulated
 * paper: the page folds along the line halfway between the touched corner and the finger, the
 * page underneath shows where it has lifted, and the back of the lifted part lies over the page.
 * A touch on the left half turns towards the right (DragToRight), one on the right half towards
 * the left. Releasing always completes the turn, animated.
 */
public class PageView extends View {

    /**
     * Length of the completing animation in milliseconds, whatever distance is left to cover.
     */
    private static final int ANIM_DURATION = 400;
    /**
     * Alpha of the paper colour laid over the mirrored back of the flap: 0xE0 is 224 of 255, so
     * about an eighth of the mirrored page still shows through.
     */
    private static final int BACK_ALPHA = 0xE0;

    /**
     * Page size used for corners, clamps and end points; it starts as the display size until
     * setPageWidthHeight replaces it.
     */
    private int pageWidth;
    private int pageHeight;
    private Bitmap currentPage;
    private Bitmap nextPage;
    private int backgroundColor = 0xffffffff;
    private int turnStyle = 3;

    private final Scroller scroller;
    /** Drag position: the folded corner for style 3, the page offset for the slides. */
    private final PointF touch = new PointF();
    /**
     * Where the finger went down; moves are measured as offsets from here.
     */
    private float downX;
    private float downY;
    /**
     * The touched corner, always 0 or the page width and 0 or the page height, set only by
     * calcCornerXY.
     */
    private int cornerX;
    private int cornerY;
    /** A finger is down on the page (from the DOWN handed to doTouchEvent). */
    private boolean dragging = false;
    /** A drag or its completing animation is shown. */
    private boolean turning = false;
    /** The last turn finished: the second bitmap is shown until setBitmaps is called again. */
    private boolean turned = false;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Path turnedRegion = new Path();
    private final Path flapRegion = new Path();
    private final Matrix reflection = new Matrix();
    private final float[] matrixValues = new float[9];

    public PageView(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        pageWidth = dm.widthPixels;
        pageHeight = dm.heightPixels;
        scroller = new Scroller(context);
    }

    public void setPageWidthHeight(int width, int height) {
        this.pageWidth = width;
        this.pageHeight = height;
    }

    public void setBitmaps(Bitmap current, Bitmap next) {
        this.currentPage = current;
        this.nextPage = next;
        this.turned = false;
    }

    /** The paper colour, used for the back of a lifted page and where no bitmap is drawn. */
    public void setCurrentBg(int color) {
        this.backgroundColor = color;
    }

    public void setTurnPageStyle(int style) {
        this.turnStyle = style;
    }

    /** Picks the page corner nearest to the touch; it decides the direction of the turn. */
    public void calcCornerXY(float x, float y) {
        // Ties go to the left and top: on a page 1080 wide a touch at x 540 gives corner 0, so the
        // page turns to the right.
        cornerX = x <= pageWidth / 2f ? 0 : pageWidth;
        cornerY = y <= pageHeight / 2f ? 0 : pageHeight;
    }

    /** True when the touch was on the left half, so the page turns towards the right. */
    public boolean DragToRight() {
        return cornerX <= 0;
    }

    /** Ends a running turn at once, as finished. */
    public void abortAnimation() {
        // Only a running animation is cut short; a finished scroller leaves the flags as they are.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            turning = false;
            turned = true;
            invalidate();
        }
    }

    /**
     * Takes the events of one gesture and always consumes them. DOWN starts the drag at offset
     * zero, moves update it, and both UP and CANCEL complete the turn rather than undo it.
     */
    public boolean doTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = true;
                // turning goes true at once, so onDraw switches from the plain bitmap to the turn
                // style from the first frame.
                turning = true;
                turned = false;
                // At zero offset for style 3, touch sits on the corner itself, so drawFold folds
                // nothing until the finger moves.
                setDragPosition(0, 0);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves without an earlier DOWN are ignored.
                if (dragging) {
                    setDragPosition(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    startTurnAnimation();
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns the offset from the DOWN point into touch. The slides clamp it to one page in the
     * turn's direction: a forward slide on a page 1080 wide keeps x between -1080 and 0, and a
     * drag back to the right stops at 0. Style 3 puts the corner at the offset, unclamped.
     */
    private void setDragPosition(float dx, float dy) {
        boolean forward = !DragToRight();
        switch (turnStyle) {
            case 1:
                touch.set(forward ? clamp(dx, -pageWidth, 0) : clamp(dx, 0, pageWidth), 0);
                break;
            case 2:
                touch.set(0, forward ? clamp(dy, -pageHeight, 0) : clamp(dy, 0, pageHeight));
                break;
            default:
                touch.set(cornerX + dx, cornerY + dy);
                break;
        }
    }

    /**
     * Runs the Scroller from the current touch to the position where the turn is complete, with
     * both ends rounded to whole pixels. Style 0 has nothing to animate and finishes here at once.
     */
    private void startTurnAnimation() {
        boolean forward = !DragToRight();
        float targetX;
        float targetY;
        switch (turnStyle) {
            case 1:
                targetX = forward ? -pageWidth : pageWidth;
                targetY = 0;
                break;
            case 2:
                targetX = 0;
                targetY = forward ? -pageHeight : pageHeight;
                break;
            case 3:
                // The fold line ends on the far edge: the whole page has turned.
                targetX = forward ? -pageWidth : 2 * pageWidth;
                // Keeping y on the corner's row makes the final fold line vertical. With width
                // 1000, a forward turn ends at x -1000, giving a fold at x 0 with the whole page
                // lifted; a backward turn ends at 2000, folding along x 1000.
                targetY = cornerY;
                break;
            default:
                turning = false;
                turned = true;
                return;
        }
        int startX = (int) touch.x;
        int startY = (int) touch.y;
        // startScroll takes distances, not the end point, hence target minus start.
        scroller.startScroll(startX, startY, (int) targetX - startX, (int) targetY - startY, ANIM_DURATION);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            touch.set(scroller.getCurrX(), scroller.getCurrY());
            // The call that reaches the end reports finished together with the final position, so
            // turning stops on the frame that draws it; a new drag in progress keeps turning on.
            if (scroller.isFinished() && !dragging) {
                turning = false;
                turned = true;
            }
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background shows wherever the bitmaps leave a gap, and it is all that is drawn
        // before setBitmaps provides a first page.
        canvas.drawColor(backgroundColor);
        if (currentPage == null) {
            return;
        }
        // With no second bitmap, a turn shows the current page on both sides.
        Bitmap other = nextPage != null ? nextPage : currentPage;
        if (!turning) {
            // Outside a turn the result of the last one stays: the second bitmap after a completed
            // turn, the first otherwise.
            canvas.drawBitmap(turned ? other : currentPage, 0, 0, bitmapPaint);
            return;
        }
        boolean forward = !DragToRight();
        switch (turnStyle) {
            case 1:
                // Forward slides the current page off to the left over the other page. Backward
                // brings the other page in from the left: with width 1080 and touch.x 300 it is
                // drawn at -780, so 300 pixels of it show.
                if (forward) {
                    canvas.drawBitmap(other, 0, 0, bitmapPaint);
                    canvas.drawBitmap(currentPage, touch.x, 0, bitmapPaint);
                } else {
                    canvas.drawBitmap(currentPage, 0, 0, bitmapPaint);
                    canvas.drawBitmap(other, touch.x - pageWidth, 0, bitmapPaint);
                }
                break;
            case 2:
                if (forward) {
                    canvas.drawBitmap(other, 0, 0, bitmapPaint);
                    canvas.drawBitmap(currentPage, 0, touch.y, bitmapPaint);
                } else {
                    canvas.drawBitmap(currentPage, 0, 0, bitmapPaint);
                    canvas.drawBitmap(other, 0, touch.y - pageHeight, bitmapPaint);
                }
                break;
            case 3:
                drawFold(canvas, other);
                break;
            default:
                canvas.drawBitmap(currentPage, 0, 0, bitmapPaint);
                break;
        }
    }

    private void drawFold(Canvas canvas, Bitmap other) {
        // The current page is drawn whole first; what follows covers only the lifted side.
        canvas.drawBitmap(currentPage, 0, 0, bitmapPaint);
        // v runs from the finger to the corner. On a 1000 by 1600 page with corner (1000, 1600)
        // and finger (800, 1600), v is (200, 0), the normal is (1, 0) and the midpoint is (900,
        // 1600), so the fold is the line x = 900.
        float vx = cornerX - touch.x;
        float vy = cornerY - touch.y;
        float length = (float) Math.hypot(vx, vy);
        // With the finger within a pixel of the corner no fold line can be defined, so only the
        // flat page is drawn.
        if (length < 1f) {
            return;
        }
        // Unit normal of the fold line, pointing to the lifted corner, and a point on the line.
        float nx = vx / length;
        float ny = vy / length;
        float mx = (cornerX + touch.x) / 2f;
        float my = (cornerY + touch.y) / 2f;
        float[][] corners = {{0, 0}, {pageWidth, 0}, {pageWidth, pageHeight}, {0, pageHeight}};
        // In the example the lifted part is the strip from x 900 to 1000.
        if (!clipToLiftedSide(corners, nx, ny, mx, my, turnedRegion)) {
            return;
        }

        // Underneath the lifted part: the other page, darker near the fold.
        int save = canvas.save();
        canvas.clipPath(turnedRegion);
        canvas.drawBitmap(other, 0, 0, bitmapPaint);
        // A page 1080 wide gives a 90 pixel shadow fading from the fold towards the corner; CLAMP
        // keeps it clear beyond that.
        float shadowLength = Math.min(pageWidth, pageHeight) / 12f;
        shadowPaint.setShader(new LinearGradient(mx, my, mx + nx * shadowLength, my + ny * shadowLength,
                0x55000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restoreToCount(save);

        // The lifted part folded over: its mirror image across the fold line, showing the back.
        float d = mx * nx + my * ny;
        matrixValues[0] = 1 - 2 * nx * nx;
        matrixValues[1] = -2 * nx * ny;
        matrixValues[2] = 2 * d * nx;
        matrixValues[3] = -2 * nx * ny;
        matrixValues[4] = 1 - 2 * ny * ny;
        matrixValues[5] = 2 * d * ny;
        matrixValues[6] = 0;
        matrixValues[7] = 0;
        matrixValues[8] = 1;
        reflection.setValues(matrixValues);
        turnedRegion.transform(reflection, flapRegion);
        // The flap is clipped in screen coordinates before the reflection is applied, so the
        // mirrored current page fills exactly the mirrored region.
        save = canvas.save();
        canvas.clipPath(flapRegion);
        canvas.concat(reflection);
        canvas.drawBitmap(currentPage, 0, 0, bitmapPaint);
        canvas.restoreToCount(save);
        // setColor also replaces the alpha, so setAlpha has to come after it.
        backPaint.setColor(backgroundColor);
        backPaint.setAlpha(BACK_ALPHA);
        canvas.drawPath(flapRegion, backPaint);
    }

    /**
     * Fills region with the part of the page polygon on the lifted side of the fold line
     * (the side the normal points to). Returns false when that part is empty.
     */
    private static boolean clipToLiftedSide(float[][] polygon, float nx, float ny, float mx, float my, Path region) {
        region.reset();
        int points = 0;
        int count = polygon.length;
        for (int i = 0; i < count; i++) {
            float[] a = polygon[i];
            float[] b = polygon[(i + 1) % count];
            // da and db are the signed distances of the edge's ends from the fold along the
            // normal, and t = da / (da - db) is where the distance reaches zero. In the example
            // the top edge from (0, 0) to (1000, 0) has da -900 and db 100, which gives t 0.9 and
            // the crossing (900, 0).
            float da = (a[0] - mx) * nx + (a[1] - my) * ny;
            float db = (b[0] - mx) * nx + (b[1] - my) * ny;
            if (da > 0) {
                points = addPoint(region, points, a[0], a[1]);
            }
            if ((da > 0) != (db > 0)) {
                float t = da / (da - db);
                points = addPoint(region, points, a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]));
            }
        }
        // Fewer than three points enclose no area.
        if (points < 3) {
            return false;
        }
        region.close();
        return true;
    }

    /**
     * Starts the path at the first point and draws lines after it; returns the new point count.
     */
    private static int addPoint(Path path, int points, float x, float y) {
        if (points == 0) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return points + 1;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
