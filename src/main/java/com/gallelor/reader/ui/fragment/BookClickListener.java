/*
 * Opens Novel_Detail_Act for a tapped row of the list backed by TwoFragment's secondGalleryBooks,
 * sending that row's bid and cate_id.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class BookClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    BookClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        // position is used directly as an index into secondGalleryBooks, so that list must hold
        // the adapter's rows in the same order; each element is cast to BookDetail.
        it.putExtra("bid", ((BookDetail) this.fragment.secondGalleryBooks.get(position)).getBid());
        it.putExtra("cate_id", ((BookDetail) this.fragment.secondGalleryBooks.get(position)).getCate_id());
        this.fragment.startActivity(it);
    }
}
