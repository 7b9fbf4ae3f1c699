/*
 * When the popup closes, this dismisses MainActivity.popupMenu and clears the reference, so a
 * fresh popup must be built for the next use.
 */
package com.gallelor.reader.ui;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final MainActivity activity;

    PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
