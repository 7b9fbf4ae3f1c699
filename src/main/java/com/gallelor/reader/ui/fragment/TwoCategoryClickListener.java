/*
 * Opens CategoryActivity from TwoFragment when the category entry is clicked. The intent carries
 * no extras, so the target screen receives nothing from this fragment.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.CategoryActivity;

/**
 * Click listener opening the category page.
 *
 */
class TwoCategoryClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    TwoCategoryClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CategoryActivity.class);
        fragment.startActivity(intent);
    }
}
