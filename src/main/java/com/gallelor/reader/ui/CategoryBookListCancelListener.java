/*
 * When the loading dialog is cancelled, cancels the in-flight request if httpHandler is set. It
 * then always calls onLoadComplete, so the list leaves its loading state even when no request is
 * pending.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class CategoryBookListCancelListener implements DialogInterface.OnCancelListener {
    final Category_BookList_Act activity;

    CategoryBookListCancelListener(Category_BookList_Act category_BookList_Act) {
        this.activity = category_BookList_Act;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.httpHandler != null) {
            this.activity.httpHandler.cancel();
        }
        this.activity.onLoadComplete();
    }
}
