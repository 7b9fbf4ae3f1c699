/*
 * Opens Novel_Detail_Act for the tapped entry of girlBooks, passing its bid and cate_id. Position
 * i indexes girlBooks directly, so the view this listener is attached to must list girlBooks in
 * the same order, with no extra rows before them.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FreeFirstListItemClickListener implements AdapterView.OnItemClickListener {
    final FreeFragment fragment;
    FreeFirstListItemClickListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.girlBooks.get(i)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.girlBooks.get(i)).getCate_id());
        fragment.startActivity(intent);
    }
}
