/*
 * Opens Novel_Detail_Act for the tapped book, passing its "bid" and "cate_id" as extras and using
 * the tran_next animations. The clicked position is used directly as an index into hotNovels, so
 * the list rows must line up with that list.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class EveryDayHotItemClickListener implements AdapterView.OnItemClickListener {
    final EveryDay_Hot_Act activity;

    EveryDayHotItemClickListener(EveryDay_Hot_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickView, int index, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, Novel_Detail_Act.class);
        intent.putExtra("bid", this.activity.hotNovels.get(index).getBid());
        intent.putExtra("cate_id", this.activity.hotNovels.get(index).getCate_id());
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
