/*
 * Opens Novel_Detail_Act for a tapped row of the list backed by bookListU, which RankListCallback
 * and RankRefreshCallback fill.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    RankItemClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        // Only the bid is sent here, with no "cate_id" extra.
        it.putExtra("bid", ((BookDetail) this.fragment.bookListU.get(position)).getBid());
        this.fragment.startActivity(it);
    }
}
