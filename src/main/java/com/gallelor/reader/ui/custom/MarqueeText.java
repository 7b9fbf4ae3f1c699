/*
 * A TextView that always reports itself as focused and ignores focus changes, so TextView behavior
 * tied to focus, such as marquee scrolling with ellipsize set to marquee, runs without real focus.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does not call super, so TextView's own focus-change handling never runs.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
