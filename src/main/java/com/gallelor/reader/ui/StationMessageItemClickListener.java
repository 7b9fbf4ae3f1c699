/*
 * Opens Station_Message_Detail_Act for the tapped row of Station_Message_Act's message list,
 * passing only that message's addtime and con as extras.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

/**
 * 站内消息列表项点击事件：打开消息详情，带上该消息的发信时间和内容
 */
class StationMessageItemClickListener implements AdapterView.OnItemClickListener {

	final Station_Message_Act stationMessageAct;

	StationMessageItemClickListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(stationMessageAct, Station_Message_Detail_Act.class);
		// position indexes messages directly, so the list must have no header rows and must hold
		// the same items the adapter shows.
		intent.putExtra("addtime", stationMessageAct.messages.get(position).getAddtime());
		intent.putExtra("con", stationMessageAct.messages.get(position).getCon());
		stationMessageAct.startActivity(intent);
		stationMessageAct.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
}
