/*
 * Opens CategoryActivity with no extras when the category entry is tapped.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.CategoryActivity;

// 分类的点击事件
class OpenCategoryListener implements View.OnClickListener {
    final FourFragment fragment;

    OpenCategoryListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // getActivity() supplies the package context, so the fragment must be attached when
        // clicked.
        intent.setClass(fragment.getActivity(), CategoryActivity.class);
        fragment.startActivity(intent);
    }
}
