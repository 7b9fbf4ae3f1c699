/*
 * Opens the book detail screen for the tapped item of the fragment's recommendBooks list, passing
 * both its bid and its cate_id.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

// 点击书籍打开详情页，同时传递分类
class RecommendBookClickListener implements AdapterView.OnItemClickListener {
    final FourFragment fragment;

    RecommendBookClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                Novel_Detail_Act.class);
        // Both extras read the same position arg2, so recommendBooks must match the adapter order
        // of the clicked view.
        intent.putExtra("bid", fragment.recommendBooks.get(arg2).getBid());
        intent.putExtra("cate_id", fragment.recommendBooks.get(arg2).getCate_id());
        fragment.startActivity(intent);
    }
}
