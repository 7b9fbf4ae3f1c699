/*
 * Swaps two background drawables between the previously filled dot and the newly selected one on
 * each selection change, and keeps its only state in the fragment.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

/**
 * This does the same as BannerDotListener, but for topDots and indicatorPos2.
 */
class DotIndicatorListener implements AdapterView.OnItemSelectedListener {

    final ThreeFragment fragment;

    DotIndicatorListener(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        View newView = fragment.topDots.getChildAt(position);
        View oldView = fragment.topDots.getChildAt(fragment.indicatorPos2);

        // A missing child at either index, such as position 3 when topDots holds three dots, skips
        // the swap and leaves indicatorPos2 unchanged.
        if (newView != null && oldView != null) {
            ImageView newImage = (ImageView) newView;
            ImageView oldImage = (ImageView) oldView;
            oldImage.setBackgroundResource(R.drawable.yuandian_empty);
            newImage.setBackgroundResource(R.drawable.yuandian_point);

            // This is updated last, so the next call empties this dot.
            fragment.indicatorPos2 = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
