/*
 * Opens Novel_Detail_Act for the tapped book with its bid and cate_id. Position i indexes
 * recommendBooks, the list FreeBookRankCallback binds to thousandGridView. Its rows set only bid,
 * name and cover, so cate_id keeps BookDetail's initial value.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FreeThirdListItemClickListener implements AdapterView.OnItemClickListener {
    final FreeFragment fragment;
    FreeThirdListItemClickListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.recommendBooks.get(i)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.recommendBooks.get(i)).getCate_id());
        fragment.startActivity(intent);
    }
}
