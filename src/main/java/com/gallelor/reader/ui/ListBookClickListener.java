/*
 * Opens the detail screen of the tapped book in activity.chapterList2, the list behind the
 * related-books grid, passing its bid and cate_id. It then finishes the current detail screen, so
 * each tap replaces the page instead of stacking another one.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class ListBookClickListener implements AdapterView.OnItemClickListener {
    final Novel_Detail_Act activity;

    ListBookClickListener(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Novel_Detail_Act_two.class);
        intent.putExtra("bid", activity.chapterList2.get(position).getBid());
        intent.putExtra("cate_id", activity.chapterList2.get(position).getCate_id());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        activity.finish();
    }
}
