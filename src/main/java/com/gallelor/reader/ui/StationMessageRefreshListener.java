/*
 * Pull-to-refresh handler. Under the same loadMode guard as load-more, it resets offset to 0,
 * clears the messages list and calls loadMessages(true), so the callback treats the reply as a
 * first page.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class StationMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final Station_Message_Act stationMessageAct;
	
	StationMessageRefreshListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}

	@Override
	public void onRefresh() {
		if (Station_Message_Act.loadMode == 0) {
			Station_Message_Act.loadMode = 1;
			stationMessageAct.offset = 0;
			
			// 判断是否连接上网络
			if (stationMessageAct.isNetworkAvailable()) {
				// 如果已有数据先清除
				if (stationMessageAct.messages != null) {
					stationMessageAct.messages.clear();
				}
				// 获取消息
				stationMessageAct.loadMessages(true);
			} else {
				ToastUtils.show(stationMessageAct, stationMessageAct.getResources()
        				.getString(R.string.network_error), 0);
				stationMessageAct.finishRefresh();
			}
		}
	}
}
