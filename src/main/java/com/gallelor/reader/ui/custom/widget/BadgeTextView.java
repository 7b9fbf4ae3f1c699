/*
 * Draws a day number centred in the view. When a badge string is set, onDraw paints a red pill
 * with white text across the bottom, after the normal text. setBadgeString stores the string and
 * invalidates, so the next draw adds or removes the pill. startDayAnim only plays a scale
 * animation and changes neither layout nor state.
 */
package com.gallelor.reader.ui.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * A calendar day: the day number, with an optional small badge (for example "已签到") drawn
 * across its lower part. startDayAnim() makes the day pulse once.
 */
public class BadgeTextView extends TextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeString;

    public BadgeTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        badgePaint.setColor(0xffff5a5f);
        badgeTextPaint.setColor(0xffffffff);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        // 9 times scaledDensity equals 9sp, so the badge text follows the user's font-size
        // setting.
        badgeTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBadgeString(String badgeString) {
        this.badgeString = badgeString;
        invalidate();
    }

    /** Scales the day up and back once. */
    public void startDayAnim() {
        // Pivots on the view's centre and grows to 1.3 times its size. One reversed repeat brings
        // it back, 600 ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty string draws no badge, so setBadgeString(null) removes it on the next
        // draw.
        if (TextUtils.isEmpty(badgeString)) {
            return;
        }
        float textWidth = badgeTextPaint.measureText(badgeString);
        // Every badge size follows the text size. For 18 px text, padding is 6, the pill is 24
        // high and its bottom sits 3 px above the view's bottom.
        float padding = badgeTextPaint.getTextSize() / 3f;
        float badgeHeight = badgeTextPaint.getTextSize() + padding;
        float centerX = getWidth() / 2f;
        float bottom = getHeight() - padding / 2f;
        badgeRect.set(centerX - textWidth / 2f - padding, bottom - badgeHeight,
                centerX + textWidth / 2f + padding, bottom);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(badgeRect, badgeHeight / 2f, badgeHeight / 2f, badgePaint);
        Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
        // ascent is negative, so this puts the midpoint between ascent and descent on the pill's
        // centre, which centres the glyphs vertically.
        float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(badgeString, centerX, baseline, badgeTextPaint);
    }
}
