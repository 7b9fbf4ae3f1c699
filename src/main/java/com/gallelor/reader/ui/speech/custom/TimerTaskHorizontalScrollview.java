/*
 * Adds nothing to its parent class; it is a separate type that inherits setAdapter and the
 * single-row layout.
 */
package com.gallelor.reader.ui.speech.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolling row of the listening panel's sleep-timer chips, laid out as the voice
 * row is.
 */
public class TimerTaskHorizontalScrollview extends SounderHorizontalScrollview {

    public TimerTaskHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
