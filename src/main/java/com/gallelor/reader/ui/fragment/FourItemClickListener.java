/*
 * Opens Novel_Detail_Act for the tapped item, reading "bid" and "cate_id" from extraBooks at the
 * clicked position. The adapter behind the view must list extraBooks in the same order, and a
 * position past its end throws IndexOutOfBoundsException.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FourItemClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    FourItemClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", fragment.extraBooks.get(position).getBid());
        intent.putExtra("cate_id", fragment.extraBooks.get(position).getCate_id());
        fragment.startActivity(intent);
    }
}
