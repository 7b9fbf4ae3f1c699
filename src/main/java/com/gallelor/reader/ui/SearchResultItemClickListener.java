/*
 * Opens the book detail screen for the tapped search result, passing its bid.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final Search_Result_Act activity;

    SearchResultItemClickListener(Search_Result_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Novel_Detail_Act.class);
        // position maps straight into searchResults, whose elements are cast to BookDetail; the
        // list must match the adapter's rows.
        intent.putExtra("bid", ((BookDetail) activity.searchResults.get(position)).getBid());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
    }
}
