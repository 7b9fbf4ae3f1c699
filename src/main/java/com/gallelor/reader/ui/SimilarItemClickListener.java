/*
 * Opens a new detail screen for a tapped book in the activity's readerList, passing that book's
 * bid and cate_id. It then finishes the current detail screen.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;

class SimilarItemClickListener implements AdapterView.OnItemClickListener {
    final Novel_Detail_Act_two activity;

    SimilarItemClickListener(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        intent.setClass(activity, Novel_Detail_Act_two.class);
        intent.putExtra("bid", ((BookDetail) activity.readerList.get(position)).getBid());
        intent.putExtra("cate_id", ((BookDetail) activity.readerList.get(position)).getCate_id());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        // Finishing removes this detail screen, so back skips it.
        activity.finish();
    }

}
