/*
 * Opens Novel_Detail_Act for the tapped row of FenleixinshuFragment's list, sending that row's bid
 * and cate_id.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class NewBookItemClickListener implements AdapterView.OnItemClickListener {
    final FenleixinshuFragment fragment;

    NewBookItemClickListener(FenleixinshuFragment fenleixinshuFragment) {
        this.fragment = fenleixinshuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        // position indexes items directly, so items must hold the rows in the order the list shows
        // them.
        it.putExtra("bid", this.fragment.items.get(position).getBid());
        it.putExtra("cate_id", this.fragment.items.get(position).getCate_id());
        this.fragment.startActivity(it);
    }
}
