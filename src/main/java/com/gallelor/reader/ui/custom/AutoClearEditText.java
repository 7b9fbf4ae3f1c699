/*
 * Keeps the clear icon in a field and puts it into, or takes it out of, the right
 * compound-drawable slot; whether that slot is filled is the one test onTouchEvent uses. Focus
 * changes and text changes both recompute whether the icon shows. A tap on the icon area at
 * finger-up empties the text, and that change in turn hides the icon.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end. The button shows while the field has focus
 * and holds text; tapping it empties the field. The layout's drawableRight is the button, or the
 * platform's delete icon when the layout gives none.
 */
public class AutoClearEditText extends EditText {

    /**
     * Kept even while hidden, because hiding removes it from the compound drawables; onTouchEvent
     * takes the width of the tap area from its bounds.
     */
    private Drawable clearDrawable;
    /**
     * Mirrors the focus state set in onFocusChanged. It starts false, so text changes do nothing
     * to the icon until the field has been focused once.
     */
    private boolean hasFocus;

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Compound drawables come in the order left, top, right, bottom, so index 2 is the right
        // one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_input_delete);
        }
        // setCompoundDrawables draws a drawable with the bounds it already has, so without this
        // call the icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // The field starts out unfocused, so the icon starts hidden, including a drawableRight
        // given by the layout.
        setClearIconVisible(false);
    }

    /**
     * Keeps the other three drawables and swaps only the right slot.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is shown, so when it is hidden, taps at
        // the right edge edit the text as usual. Only the finger-up event is checked; down and
        // move events go to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap between the icon's left edge and the right padding clears the text.
            int right = getWidth() - getPaddingRight();
            // Example: width 600, right padding 20 and an icon 48 wide give right 580 and left
            // 532, so an up at x 540 clears the field. Any y counts.
            int left = right - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // The empty text reaches onTextChanged while the field is focused, which hides the
                // icon. Returning true keeps this up event away from super.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        // Skipped until init() has set the icon.
        if (clearDrawable != null) {
            setClearIconVisible(focused && getText().length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called while the super constructor sets the initial text, before init() ran.
        if (hasFocus && clearDrawable != null) {
            // While the field is unfocused, text set by code leaves the icon alone; the next focus
            // gain decides whether it shows.
            setClearIconVisible(text.length() > 0);
        }
    }
}
