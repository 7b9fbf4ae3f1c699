/*
 * Dispatches taps in MainActivity's popup menu by position: 0 opens local file import, 1 opens
 * shelf management for a result, 2 shares the app, and 3 reloads the shelf. Share and manage need
 * a stored "uid" and call login instead when it is empty or null. Every tap, including an
 * unmatched position, ends by dismissing the popup and clearing the reference.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //本地导入
        if (i == 0) {
            Intent intent = new Intent(activity, Import_Local_File_Act.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }
        //分享
        else if (i == 2) {
            // "".equals tolerates null, so this first test passes for an absent uid and the
            // explicit null test is what catches that case.
            if (!"".equals(MyApp.getPreference("uid")) && !(MyApp.getPreference("uid") == null)) {
                activity.shareApp();
            } else {
                activity.login();
            }
        }
        //管理
        else if (i == 1) {
            if (!"".equals(MyApp.getPreference("uid")) && !(MyApp.getPreference("uid") == null)) {
                Intent intent = new Intent();
                intent.setClass(activity, ManageBookShelf_Act.class);
                // Request code 4 identifies this launch when MainActivity receives the activity
                // result.
                activity.startActivityForResult(intent, 4);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            } else {
                activity.login();
            }
        }
        //刷新
        else if (i == 3) {
            activity.loadShelfAsync(2);
        }
        // popupMenu is set to null after dismissal, so the next use must create the popup again.
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
