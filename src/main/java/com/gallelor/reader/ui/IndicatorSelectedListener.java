/*
 * Keeps the banner's indicator dots in step with the selected item by swapping the drawables of
 * the previous and new dots.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

class IndicatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    IndicatorSelectedListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
        // getChildAt returns null for an index outside the indicator's children. If either dot is
        // missing, nothing changes and bannerIndex keeps its old value.
        View selectDot = activity.bannerIndicator.getChildAt(position);
        View beforeDot = activity.bannerIndicator.getChildAt(activity.bannerIndex);
        if (selectDot != null && beforeDot != null) {
            ImageView selectDotIm = (ImageView) selectDot;
            ((ImageView) beforeDot).setBackgroundResource(R.drawable.yuandian_empty);
            selectDotIm.setBackgroundResource(R.drawable.yuandian_point);
            // Storing the position lets the next selection find and clear this dot.
            activity.bannerIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
