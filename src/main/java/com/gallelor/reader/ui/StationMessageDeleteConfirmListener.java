/*
 * Reacts to the delete-confirmation dialog. On confirmation (arg 1) it joins the message ids held
 * in MyApp.bookList into a comma-separated string and passes it to deleteMessages if the network
 * is up. Any other arg does nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.StationMsgDialog;
import com.gallelor.reader.util.ToastUtils;

class StationMessageDeleteConfirmListener implements StationMsgDialog.StationMsgListener {

	final Station_Message_Act stationMessageAct;
	
	StationMessageDeleteConfirmListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}
	
	@Override
	public void back(int arg) {
		if (arg == 1) {
			StringBuilder pendingDeleteIds = new StringBuilder();
			// MyApp.bookList is app-wide state holding the entries to delete. Each id is followed
			// by a comma, so ids 5 and 9 give "5,9,".
			for (int i = 0; i < MyApp.bookList.size(); i++) {
				System.out.println(MyApp.bookList.get(i).getMsgId());
				pendingDeleteIds.append(MyApp.bookList.get(i).getMsgId() + ",");
			}
			if (pendingDeleteIds.length() > 0) {
				pendingDeleteIds.substring(0, pendingDeleteIds.lastIndexOf(","));
				// Removing the last character drops the trailing comma, so "5,9," becomes "5,9".
				pendingDeleteIds.deleteCharAt(pendingDeleteIds.length() - 1);
			}
			// An empty list yields an empty string, which produces a toast asking the user to
			// choose entries and sends no request.
			if (!"".equals(pendingDeleteIds.toString())) {
				// 判断网络
				if (stationMessageAct.isNetworkAvailable()) {
					stationMessageAct.deleteMessages(pendingDeleteIds.toString());
				} else {
					ToastUtils.show(stationMessageAct, stationMessageAct.getResources().getString(R.string.network_error), 0);
				}
			} else {
				ToastUtils.show(stationMessageAct, "请选择要删除的条目", 0);
				return;
			}
		}
	}
}
