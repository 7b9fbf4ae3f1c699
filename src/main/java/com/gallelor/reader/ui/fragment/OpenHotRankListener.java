/*
 * Opens Rank_More_Act with the title 百万热销, passing the hotSaleRankFlag as FLAG and sex as the
 * string "0".
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppConfig;
import com.gallelor.reader.ui.Rank_More_Act;

// 百万热销的点击事件
class OpenHotRankListener implements View.OnClickListener {
    final FourFragment fragment;

    OpenHotRankListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent();
        intent2.setClass(fragment.getActivity(),
                Rank_More_Act.class);
        intent2.putExtra("TITLE", "百万热销");
        // The only differences from the 完结精品 listener are the title and the AppConfig field read
        // for FLAG.
        intent2.putExtra("FLAG", new AppConfig().hotSaleRankFlag);
        intent2.putExtra("sex", "0");
        fragment.startActivity(intent2);
    }
}
