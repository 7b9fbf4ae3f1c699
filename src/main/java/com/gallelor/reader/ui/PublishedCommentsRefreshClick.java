/*
 * Click listener that sends the comment by calling the activity's submitComment.
 */
package com.gallelor.reader.ui;

import android.view.View;

class PublishedCommentsRefreshClick implements View.OnClickListener {
    final Published_Comments_Act activity;
    PublishedCommentsRefreshClick(Published_Comments_Act activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
