/*
 * Marks the tapped background as selected and redraws the grid. It stores the position in
 * pageIndex for the confirm callback, then opens the set-background dialog.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final User_Background_Change_Act activity;

    BackgroundItemClickListener(User_Background_Change_Act act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bgAdapter.setSeclection(position);
        activity.bgAdapter.notifyDataSetChanged();
        activity.pageIndex = position;
        activity.showBgSetDialog();
    }
}
