/*
 * Opens Novel_Detail_Act for the tapped row, sending the bid and cate_id of the book at that
 * position in the fragment's items, then plays the forward slide on the host activity.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final List_Fragment fragment;

    ListFragmentItemClickListener(List_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, Novel_Detail_Act.class);
        // The row position indexes items directly, the same list the adapter shows.
        intent.putExtra("bid", fragment.items.get(index).getBid());
        intent.putExtra("cate_id", fragment.items.get(index).getCate_id());
        int currentTab = this.fragment.currentTab;
        this.fragment.startActivity(intent);
        this.fragment.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
