/*
 * When the sort popup closes, dismisses it and clears activity.sortPopup so a new popup is created
 * next time; the field must be non-null when this runs.
 */
package com.gallelor.reader.ui;

import android.widget.PopupWindow;

class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
    final Search_Act activity;

    SearchPopupDismissListener(Search_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.sortPopup.dismiss();
        activity.sortPopup = null;
    }
}
