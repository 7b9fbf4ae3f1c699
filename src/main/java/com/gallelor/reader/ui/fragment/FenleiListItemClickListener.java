/*
 * Opens the book detail screen when a row in FenleirexiaoFragment's list is tapped. It reads the
 * book's bid and cate_id from the fragment's items list at the tapped position.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

/**
 * Click listener for fenlei details list items.
 *
 */
class FenleiListItemClickListener implements AdapterView.OnItemClickListener {
    final FenleirexiaoFragment fragment;

    FenleiListItemClickListener(FenleirexiaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        // The row position indexes fragment.items directly, so items must stay in the same order
        // as the rows on screen.
        intent.putExtra("bid", fragment.items.get(position).getBid());
        intent.putExtra("cate_id", fragment.items.get(position).getCate_id());
        fragment.startActivity(intent);
    }
}
