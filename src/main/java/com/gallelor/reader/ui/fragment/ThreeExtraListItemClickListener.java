package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * Another specific row of book list item click listener.
 *
 */
class ThreeExtraListItemClickListener implements AdapterView.OnItemClickListener {
    final ThreeFragment fragment;

    ThreeExtraListItemClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Row position indexes bookstoreBooks directly. Only bid is passed; unlike the other lists, no
     * cate_id extra is sent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookstoreBooks.get(position)).getBid());
        fragment.startActivity(intent);
    }
}
