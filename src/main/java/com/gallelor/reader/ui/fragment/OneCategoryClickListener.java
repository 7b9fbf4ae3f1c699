/*
 * Starts CategoryActivity on a click, through the fragment's own startActivity, with no extras on
 * the Intent.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.CategoryActivity;

class OneCategoryClickListener implements android.view.View.OnClickListener {
    final OneFragment fragment;
    OneCategoryClickListener(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CategoryActivity.class);
        fragment.startActivity(intent);
    }
}
