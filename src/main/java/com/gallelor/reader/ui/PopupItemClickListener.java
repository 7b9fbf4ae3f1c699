/*
 * Handles taps in the more popup. Only position 0 does work: it starts the recommend action when a
 * network is present and shows a network-error toast otherwise. Every tap then dismisses the popup
 * and clears activity.morePopup.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	final Novel_Detail_Act activity;
	PopupItemClickListener(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	
    	@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
              if(position == 0)
              {
                  // A network type of 0 is treated as no connection.
                  if(NetworkUtil.getNetworkType(activity) != 0)//判断网络连接状况
                  {
                      activity.handleRecommendClick();
                  }
                  else
                  {
                  	   ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                  }
              }
              
              // Runs for all positions, including after the error toast.
              activity.morePopup.dismiss();
              activity.morePopup = null;
        }
}
