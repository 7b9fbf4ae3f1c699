/*
 * Opens the user detail screen for the tapped row of the fans list, passing that fan's uid as the
 * "uid" extra with the forward slide animation.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.FriendInfo;

class FansItemClickListener2 implements AdapterView.OnItemClickListener {
    final User_Attention_Act activity;

    FansItemClickListener2(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, User_Detail_Act.class);
        // The row position indexes fansItems directly, so that list must match the adapter's row
        // order.
        FriendInfo friendInfo = activity.fansItems.get(position);
        intent.putExtra("uid", friendInfo.getUid());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
