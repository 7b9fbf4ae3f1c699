/*
 * Opens the book detail screen for the tapped item of the fragment's xkBooks list, passing only
 * its bid.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

// 点击书籍打开详情页
class NewBookClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    NewBookClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                Novel_Detail_Act.class);
        // Position arg2 indexes xkBooks directly, so it must line up with the adapter backing the
        // clicked view.
        intent.putExtra("bid", fragment.xkBooks.get(arg2).getBid());
        fragment.startActivity(intent);
    }
}
