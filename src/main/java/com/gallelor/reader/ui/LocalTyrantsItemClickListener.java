/*
 * Opens User_Detail_Act for the tapped ranking row with that user's uid and username, but only
 * when the activity's userId is neither empty nor null; otherwise it shows the login_toast string.
 * The row position indexes tyrants directly.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class LocalTyrantsItemClickListener implements AdapterView.OnItemClickListener {
    final Local_ListTyrants_Act activity;

    LocalTyrantsItemClickListener(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int item, long id) {
        // The empty check comes first; equals on the literal returns false for null, so the null
        // test still decides that case.
        if (!"".equals(activity.userId) && activity.userId != null) {
            Intent intent = new Intent();
            intent.setClass(activity, User_Detail_Act.class);
            intent.putExtra("uid", activity.tyrants.get(item).getUid());
            intent.putExtra("uname", activity.tyrants.get(item).getUsername());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        } else {
            ToastUtils.show(activity, activity.getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
        }
    }
}
