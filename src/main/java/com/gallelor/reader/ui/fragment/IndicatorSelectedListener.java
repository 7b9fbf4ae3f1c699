/*
 * Keeps the dot row under a gallery in step with the selection. It empties the dot at the
 * previously selected position, stored in spareTotal, fills the dot at the new position, then
 * records that position.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

// 选中项变化时切换指示圆点
class IndicatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final FourFragment fragment;

    IndicatorSelectedListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1,
                               int arg2,
                               long arg3) {
        View v = fragment.bottomDotLayout.getChildAt(arg2);
        View ov = fragment.bottomDotLayout.getChildAt(fragment.spareTotal);
        // If either position has no child in bottomDotLayout, nothing changes and spareTotal keeps
        // the old value. For example, selecting item 5 with four dots is ignored.
        if (v == null || ov == null)
            return;
        ImageView dot = (ImageView) v;
        ImageView oldDot = (ImageView) ov;
        // The old dot is emptied before the new one is filled, so reselecting the same position
        // leaves that dot filled.
        oldDot.setBackgroundResource(R.drawable.yuandian_empty);
        dot.setBackgroundResource(R.drawable.yuandian_point);
        fragment.spareTotal = arg2;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
