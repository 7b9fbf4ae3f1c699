package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * A specific row of book list item click listener.
 *
 */
class ThreeListItemClickListener implements AdapterView.OnItemClickListener {
    final ThreeFragment fragment;

    ThreeListItemClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Row position indexes xkBooks directly, so the list must keep the on-screen row order. Both
     * bid and cate_id go to the detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.xkBooks.get(position)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.xkBooks.get(position)).getCate_id());
        fragment.startActivity(intent);
    }
}
