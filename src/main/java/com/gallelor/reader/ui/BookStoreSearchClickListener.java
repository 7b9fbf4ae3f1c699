/*
 * Opens Search_Act from the given BookStore_Channel_Act with an explicit class intent, then swaps
 * the default transition for the forward slide animations, which apply because the override
 * directly follows startActivity.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class BookStoreSearchClickListener implements View.OnClickListener {
    final BookStore_Channel_Act activity;

    BookStoreSearchClickListener(BookStore_Channel_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, Search_Act.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
