/*
 * Fills a LabelChooseDialog from the label-list reply. Only code "0" with a non-empty list field
 * is used: the list is split on commas into allLabels, a fresh labelViews is created, then views
 * are built and presets selected. Other codes, an empty list and bad JSON leave the dialog without
 * labels; a transport failure shows a toast.
 */
package com.gallelor.reader.ui.dialog;

import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import com.gallelor.reader.util.ToastUtils;

class LabelLoadCallback extends RequestCallBack<String> {
	final LabelChooseDialog dialog;
	LabelLoadCallback(LabelChooseDialog t) {
		dialog = t;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if ("0".equals(json.getString("code"))) {
				String labelStr = json.getString("list");
				if(!"".equals(labelStr)){
					String[] labelTmp = labelStr.split(",");
					
					for (int i = 0; i < labelTmp.length; i++) {
						dialog.allLabels.add(labelTmp[i]);
					}
					// labelViews must exist before buildLabelViews adds to it, and selectPreset
					// must come after so the views it recolors exist.
					dialog.labelViews = new LinkedList<TextView>();
					dialog.buildLabelViews();
					dialog.selectPreset();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(dialog.context, "获取数据失败", 0);
	}
	

}
