/*
 * Opens Novel_Detail_Act when the banner view is clicked, passing the fragment's titleText as the
 * "bid" extra.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class BannerClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    BannerClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onClick(View view) {
        // Only "bid" is sent here, and no "cate_id" extra is added, unlike the row listeners.
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        it.putExtra("bid", this.fragment.titleText);
        this.fragment.startActivity(it);
    }
}
