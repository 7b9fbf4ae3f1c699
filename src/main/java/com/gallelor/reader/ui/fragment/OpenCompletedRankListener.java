/*
 * Opens Rank_More_Act with the title 完结精品, passing the finishedRankFlag as FLAG and sex as the
 * string "0".
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppConfig;
import com.gallelor.reader.ui.Rank_More_Act;

// 完结精品的点击事件
class OpenCompletedRankListener implements View.OnClickListener {
    final FourFragment fragment;

    OpenCompletedRankListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent3 = new Intent();
        intent3.setClass(fragment.getActivity(),
                Rank_More_Act.class);
        intent3.putExtra("TITLE", "完结精品");
        // A fresh AppConfig is built only to read finishedRankFlag, so the flag comes from that
        // new instance's field.
        intent3.putExtra("FLAG", new AppConfig().finishedRankFlag);
        intent3.putExtra("sex", "0");
        fragment.startActivity(intent3);
    }
}
