/*
 * Opens the user detail screen for a tapped row of the activity's reward list. It passes that
 * entry's uid, username and avatar as intent extras and plays the forward slide animation.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class BookExceptionalItemClickListener implements AdapterView.OnItemClickListener {
    final Book_Exceptional_Act activity;

    BookExceptionalItemClickListener(Book_Exceptional_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, User_Detail_Act.class);
        // position indexes rewardList directly, so the list must hold the same entries, in the
        // same order, as the adapter behind the clicked view.
        intent.putExtra("uid", activity.rewardList.get(position).getUid());
        intent.putExtra("uname", activity.rewardList.get(position)
                .getUsername());
        intent.putExtra("headimg", activity.rewardList
                .get(position).getAvatar());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
    }
}
