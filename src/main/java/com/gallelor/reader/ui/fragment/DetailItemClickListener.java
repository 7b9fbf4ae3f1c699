/*
 * Opens Novel_Detail_Act for a tapped row of the list backed by bookListP, sending that element's
 * bid and cate_id.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    DetailItemClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        // BookDetailCallback2 fills bookListP from response index 1 on, so position 0 here is the
        // second "book_list" entry; position must stay below bookListP's size.
        it.putExtra("bid", ((BookDetail) this.fragment.bookListP.get(position)).getBid());
        it.putExtra("cate_id", ((BookDetail) this.fragment.bookListP.get(position)).getCate_id());
        this.fragment.startActivity(it);
    }
}
