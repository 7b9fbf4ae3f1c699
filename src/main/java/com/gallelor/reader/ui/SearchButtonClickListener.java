/*
 * Starts a search from the search button. It passes the current search type and the typed keyword
 * to the result screen, saves the trimmed keyword in the search history, then closes the search
 * screen.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallelor.reader.R;

class SearchButtonClickListener implements View.OnClickListener {
    final Search_Act activity;
    private final TextView keywordView;

    SearchButtonClickListener(Search_Act activity, TextView keywordView) {
        this.activity = activity;
        this.keywordView = keywordView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, Search_Result_Act.class);
        intent.putExtra("search_type", activity.searchType);
        // The extra carries the untrimmed text while the history stores it trimmed, so " abc " is
        // searched as typed but saved as "abc".
        intent.putExtra("keyword", keywordView.getText().toString());
        activity.searchDb.insertSearchData(keywordView.getText().toString().trim(), "");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
        // finish() runs after the result screen is started, so the search screen is removed once
        // the results open.
        activity.finish();
    }
}
