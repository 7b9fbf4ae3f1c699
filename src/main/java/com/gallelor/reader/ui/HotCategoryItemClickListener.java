/*
 * Opens the book list for a tapped hot category, passing its name as TITLE and its id as CID.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class HotCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final Hot_Category_Act activity;

    HotCategoryItemClickListener(Hot_Category_Act hot_Category_Act) {
        this.activity = hot_Category_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        // The position indexes categories, the list the grid adapter was built from. Entries with
        // an empty or null name open nothing, but the forward transition below is still called in
        // that case.
        if (!"".equals(this.activity.categories.get(arg2).getCatename()) && this.activity.categories.get(arg2).getCatename() != null) {
            intent.setClass(this.activity, Category_BookList_Act.class);
            intent.putExtra("TITLE", this.activity.categories.get(arg2).getCatename());
            intent.putExtra("CID", this.activity.categories.get(arg2).getId());
            this.activity.startActivity(intent);
        }
        this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
