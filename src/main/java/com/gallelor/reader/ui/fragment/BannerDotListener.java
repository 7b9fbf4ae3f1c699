/*
 * Keeps a row of dot images in step with an adapter view's selection, and remembers the filled
 * dot's index in the fragment's indicatorPos1 between calls.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

/**
 * Moves the filled dot in bottomDots to the selected position.
 */
class BannerDotListener implements AdapterView.OnItemSelectedListener {

    final ThreeFragment fragment;

    BannerDotListener(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        View newView = fragment.bottomDots.getChildAt(position);
        View oldView = fragment.bottomDots.getChildAt(fragment.indicatorPos1);

        // If either index has no child, such as position 5 with only 4 dots, nothing changes and
        // indicatorPos1 keeps its old value.
        if (newView != null && oldView != null) {
            ImageView newImage = (ImageView) newView;
            ImageView oldImage = (ImageView) oldView;
            oldImage.setBackgroundResource(R.drawable.yuandian_empty);
            newImage.setBackgroundResource(R.drawable.yuandian_point);

            // This is stored only after both images change, so the next selection empties this
            // dot.
            fragment.indicatorPos1 = position;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
