/*
 * Opens Novel_Detail_Act with the fragment's sexValue as the bid and the cate_id of the first
 * entry in girlBooks. girlBooks must hold at least one entry when the header is tapped, or get(0)
 * fails.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FreeHeaderClickListener implements android.view.View.OnClickListener {
    final FreeFragment fragment;
    FreeHeaderClickListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.sexValue);
        intent.putExtra("cate_id", ((BookDetail) fragment.girlBooks.get(0)).getCate_id());
        fragment.startActivity(intent);
    }
}
