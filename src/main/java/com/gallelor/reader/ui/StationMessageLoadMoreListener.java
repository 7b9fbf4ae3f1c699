/*
 * Requests the next page when the list scrolls to its end. Guarded by the static
 * Station_Message_Act.loadMode flag, it moves offset forward by 20 and calls loadMessages(false),
 * so StationMessageListCallback treats the reply as a follow-up page.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class StationMessageLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {

	final Station_Message_Act stationMessageAct;

	StationMessageLoadMoreListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}

	@Override
	public void initView(int sign) {
	}

	@Override
	public void loadmore() {
		// loadMode 0 means idle; setting it to 1 makes further triggers do nothing while it stays
		// 1. With no network the 20 is taken back, for example offset 40 → 60 → 40, so the next
		// attempt asks for the same page.
		if (Station_Message_Act.loadMode == 0) {
			Station_Message_Act.loadMode = 1;
			stationMessageAct.offset = stationMessageAct.offset + 20;
			
			// 判断是否连接上网络
			if (stationMessageAct.isNetworkAvailable()) {
				// 获取消息
				stationMessageAct.loadMessages(false);
			} else {
				ToastUtils.show(stationMessageAct, stationMessageAct.getResources()
        				.getString(R.string.network_error), 0);
				stationMessageAct.offset = stationMessageAct.offset - 20;
				stationMessageAct.finishRefresh();
			}
		}
	}
}
