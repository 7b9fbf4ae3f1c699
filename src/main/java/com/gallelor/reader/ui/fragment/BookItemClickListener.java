/*
 * Opens Novel_Detail_Act for a tapped item, passing that book's bid and cate_id from galleryBooks
 * as extras.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class BookItemClickListener implements AdapterView.OnItemClickListener {

    final ThreeFragment fragment;

    BookItemClickListener(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent it = new Intent();
        it.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        // position indexes galleryBooks directly, so the view this listener is set on must show
        // that list in the same order.
        it.putExtra("bid", fragment. galleryBooks.get(position).getBid());
        it.putExtra("cate_id", fragment. galleryBooks.get(position).getCate_id());
        fragment.startActivity(it);


    }

}
