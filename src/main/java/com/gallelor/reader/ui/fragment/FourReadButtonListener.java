/*
 * Opens Novel_Detail_Act with spareString1 as the "bid" extra and no "cate_id". The value is read
 * at tap time, not when the listener is created.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FourReadButtonListener implements View.OnClickListener {
    final FourFragment fragment;

    FourReadButtonListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.spareString1);
        fragment.startActivity(intent);
    }
}
