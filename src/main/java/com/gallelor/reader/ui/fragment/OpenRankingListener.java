/*
 * Starts NewpaihangActivity with no extras when the ranking entry is tapped. setClass returns the
 * same Intent, so it is built and started in one expression.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.NewpaihangActivity;

// 排行榜的点击事件
class OpenRankingListener implements View.OnClickListener {
    final FourFragment fragment;

    OpenRankingListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent().setClass(fragment.getActivity(), NewpaihangActivity.class));
    }
}
