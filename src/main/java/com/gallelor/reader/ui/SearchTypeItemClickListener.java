/*
 * Applies the choice from the search-type popup. Rows 0, 1 and 2 set the title and typeName to 书名,
 * 作者 or 其他 and searchType to "1", "2" or "3", then the popup closes.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchTypeItemClickListener implements AdapterView.OnItemClickListener {
    final Search_Act activity;

    SearchTypeItemClickListener(Search_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other position leaves the type unchanged but still closes the popup.
        if (position == 0) {
            activity.historyTitle.setText("书名");
            activity.searchType = "1";
            activity.typeName = "书名";
        } else if (position == 1) {
            activity.historyTitle.setText("作者");
            activity.searchType = "2";
            activity.typeName = "作者";
        } else if (position == 2) {
            activity.historyTitle.setText("其他");
            activity.searchType = "3";
            activity.typeName = "其他";
        }
        // sortPopup must be non-null here; it is cleared afterwards so a fresh popup is built next
        // time.
        activity.sortPopup.dismiss();
        activity.sortPopup = null;
    }
}
