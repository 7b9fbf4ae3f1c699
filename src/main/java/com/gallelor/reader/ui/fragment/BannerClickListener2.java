/*
 * Opens the book detail screen for the headline currently shown in the fragment's scrolling
 * message view. It reads itemList and headlineIndex, which BannerMessagesCallback fills and
 * MessageRotatorTask advances.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

// 滚动消息的点击事件
class BannerClickListener2 implements View.OnClickListener {
    final FourFragment fragment;

    BannerClickListener2(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.itemList.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                Novel_Detail_Act.class);
        // Same index as the rotator, so the shown headline opens; an empty itemList opens nothing.
        intent.putExtra(
                "bid",
                fragment.itemList.get(
                        fragment.headlineIndex % fragment.itemList.size())
                        .getBid());
        // cate_id is always sent, here empty, because headline messages are built with only bid
        // and msg.
        intent.putExtra(
                "cate_id",
                "");
        fragment.startActivity(intent);
    }
}
