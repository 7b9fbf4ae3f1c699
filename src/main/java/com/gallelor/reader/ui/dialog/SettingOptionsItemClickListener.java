/*
 * Handles a tap on a setting row. It stores the row index under the preference key for the
 * dialog's mode, passes the label, mode and index to the callback, and then dismisses the dialog.
 */
package com.gallelor.reader.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.MyApp;

class SettingOptionsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingOptionsDialog dialog;

    SettingOptionsItemClickListener(SettingOptionsDialog settingOptionsDialog) {
        this.dialog = settingOptionsDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Example: in mode 3, tapping the third row gives i = 2, so 2 is stored under
        // "screenOverMode" and "15分钟" goes to the callback.
        if (dialog.mode == 1) {
            MyApp.putIntPreference("leftRightFingerMode", i);
        } else if (dialog.mode == 2) {
            MyApp.putIntPreference("tunPageMode", i);
        } else if (dialog.mode == 3) {
            MyApp.putIntPreference("screenOverMode", i);
        }
        dialog.feedbackListener.feedBackDate((String) dialog.options.get(i), dialog.mode, i);//传递数据给上一个页面
        // Dismiss comes last, so the callback runs while the dialog is still shown.
        dialog.dismiss();
    }
}
