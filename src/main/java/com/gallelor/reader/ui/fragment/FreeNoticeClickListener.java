/*
 * Opens Novel_Detail_Act for the headline on show, using the same bannerWidth % size index as
 * FreeMarqueeTask, with an empty "cate_id". For example, bannerWidth 7 with 3 headlines opens
 * headlines[1]. The early return also avoids a modulo by zero.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class FreeNoticeClickListener implements View.OnClickListener {
    final FreeFragment fragment;

    FreeNoticeClickListener(FreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.headlines.isEmpty()) {
            return;
        }
        Intent it = new Intent();
        it.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        it.putExtra("bid", fragment.headlines.get(fragment.bannerWidth % fragment.headlines.size()).getBid());
        it.putExtra("cate_id", "");
        fragment.startActivity(it);
    }
}
