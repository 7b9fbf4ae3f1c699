/*
 * Opens the book detail screen for the tapped row of the fragment's latestBooks list, passing only
 * its bid and no cate_id.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

// 点击书籍打开详情页
class ListBookClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    ListBookClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                Novel_Detail_Act.class);
        // arg2 is used directly as the index into latestBooks, so that list must match the
        // adapter's order.
        intent.putExtra("bid", fragment.latestBooks.get(arg2).getBid());
        fragment.startActivity(intent);
    }
}
