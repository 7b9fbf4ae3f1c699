/*
 * Opens Novel_Detail_Act for the header book. It sends spareString2, the bid stored by
 * FourDetailHeaderCallback, as "bid" and the first girlBooks entry's category id as "cate_id". If
 * girlBooks is empty, get(0) throws.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FourHeaderClickListener implements View.OnClickListener {
    final FourFragment fragment;

    FourHeaderClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.spareString2);
        intent.putExtra("cate_id", fragment.girlBooks.get(0).getCate_id());
        fragment.startActivity(intent);
    }
}
