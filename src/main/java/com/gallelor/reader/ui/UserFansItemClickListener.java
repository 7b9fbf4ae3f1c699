/*
 * Opens the detail screen of the fan whose row was tapped, passing that fan's uid and a fixed
 * title meaning user information. When the activity's userId is empty or null, it shows the
 * login_toast message instead.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class UserFansItemClickListener implements AdapterView.OnItemClickListener {
    final User_Fans_Act activity;

    UserFansItemClickListener(final User_Fans_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> list, final View view, final int n, final long n2) {
        // userId belongs to the activity, not to the tapped fan. equals returns false for null, so
        // the null check that follows sends a null userId to the else branch.
        if (!"".equals(this.activity.userId) && this.activity.userId != null) {
            final Intent intent = new Intent();
            intent.setClass(this.activity, User_Detail_Act.class);
            // Row n is read as fans entry n.
            intent.putExtra("uid", this.activity.fans.get(n).getUid());
            intent.putExtra("uname", "用户信息");
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }
        else {
            ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.login_toast), 0);
        }
    }
}
