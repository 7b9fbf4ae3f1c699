/*
 * Keeps the dots in topDotLayout in step with a selected position. The dot at dotSelected is set
 * to the empty drawable, the dot at the new position to the filled one, and dotSelected is
 * updated.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

/**
 * Moves the indicator dot in topDotLayout to the selected position.
 *
 */
class TwoSecondIndicatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final TwoFragment fragment;

    TwoSecondIndicatorSelectedListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        View newPointer = fragment.topDotLayout.getChildAt(position);
        View oldPointer = fragment.topDotLayout.getChildAt(fragment.dotSelected);
        // Both children must exist. For example, position 6 with 5 dots leaves every dot and
        // dotSelected unchanged.
        if (newPointer != null && oldPointer != null) {
            ImageView iv = (ImageView) newPointer;
            ImageView iv2 = (ImageView) oldPointer;
            // Clearing the old dot before filling the new one means reselecting the same position
            // keeps its dot filled.
            iv2.setBackgroundResource(R.drawable.yuandian_empty);
            iv.setBackgroundResource(R.drawable.yuandian_point);
            fragment.dotSelected = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No work needed.
    }
}
