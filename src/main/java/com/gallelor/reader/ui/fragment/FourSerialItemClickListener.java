/*
 * Opens Novel_Detail_Act for the tapped item, reading "bid" and "cate_id" from girlBooks at the
 * clicked position. FourDetailHeaderCallback fills girlBooks starting from the response's index 1,
 * so position 0 there is the second book.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FourSerialItemClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    FourSerialItemClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.girlBooks.get(position).getBid());
        intent.putExtra("cate_id", fragment.girlBooks.get(position).getCate_id());
        fragment.startActivity(intent);
    }
}
