/*
 * Opens the detail screen for a tapped book in the activity's hotBookList, passing its bid and
 * cate_id. The current detail activity then finishes, so back skips it.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final Novel_Detail_Act_two activity;

    RecommendItemClickListener(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Novel_Detail_Act_two.class);
        intent.putExtra("bid", ((BookDetail) activity.hotBookList.get(position)).getBid());
        intent.putExtra("cate_id", ((BookDetail) activity.hotBookList.get(position)).getCate_id());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        // finish runs after startActivity and the transition call, so the new screen takes this
        // one's place.
        activity.finish();
    }

}
