/*
 * A TextSwitcher that alternates two single-line text views built by makeView. next() sets the
 * slide animations that the following setText runs.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A one-line vertical ticker. Callers call next() and then setText(): the current line slides up
 * and out while the new one slides up into place.
 */
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long ANIM_DURATION = 500L;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        // Called by the switcher for each of its two views; both get the same look so the swap is
        // seamless, with long text cut off at the end.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(14);
        textView.setTextColor(0xff666666);
        return textView;
    }

    /** Makes the next setText() scroll up: old line out at the top, new line in from below. */
    public void next() {
        // The new line starts one full height of its own below its place (1f) and moves up to it.
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIM_DURATION);
        // The old line moves from its place to one full height above, so both lines move together
        // over the same 500 ms.
        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        // Until next() is called no animations are set, and setText swaps the lines without
        // motion.
        setInAnimation(in);
        setOutAnimation(out);
    }
}
