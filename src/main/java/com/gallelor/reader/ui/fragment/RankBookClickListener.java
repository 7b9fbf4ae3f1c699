/*
 * Opens the book detail screen for the tapped item of the fragment's godBooks list, passing only
 * its bid.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

// 点击书籍打开详情页
class RankBookClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    RankBookClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                Novel_Detail_Act.class);
        // arg2 indexes godBooks directly, so the list must be in the same order as the clicked
        // view's adapter.
        intent.putExtra("bid", fragment.godBooks.get(arg2).getBid());
        fragment.startActivity(intent);
    }
}
