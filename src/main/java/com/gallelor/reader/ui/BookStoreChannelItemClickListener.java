/*
 * Opens the book list for a tapped channel entry. The tapped position indexes the activity's
 * categoryList, and that entry's name and id travel as the TITLE and CID extras. The forward slide
 * animation then plays.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CategoryInfo;

class BookStoreChannelItemClickListener implements AdapterView.OnItemClickListener {
    final BookStore_Channel_Act activity;

    BookStoreChannelItemClickListener(BookStore_Channel_Act bookStore_Channel_Act) {
        this.activity = bookStore_Channel_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(this.activity, Category_BookList_Act.class);
        // arg2 is the adapter position, so categoryList must stay in the same order as the rows
        // shown.
        intent.putExtra("TITLE", ((CategoryInfo) this.activity.categoryList.get(arg2)).getCatename());
        intent.putExtra("CID", ((CategoryInfo) this.activity.categoryList.get(arg2)).getId());
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
