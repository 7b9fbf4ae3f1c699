/*
 * Ties one row's position to its adapter, so a click sends an unfollow request for the user at
 * that position.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class AttentionItemClickListener implements View.OnClickListener {

    private final int position;
    final AttentionAdapter adapter;

    AttentionItemClickListener(AttentionAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        adapter.cancelFollow(adapter.users.get(position).getUid());
    }

}
