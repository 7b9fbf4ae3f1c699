/*
 * Opens Novel_Detail_Act for the tapped row and sends only the "bid" of latestBooks at that
 * position, with no "cate_id". latestBooks is filled by both FourGridCallback and
 * FourPagingCallback, so positions span both sources.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FourListItemClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    FourListItemClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.latestBooks.get(position).getBid());
        fragment.startActivity(intent);
    }
}
