/*
 * Shows a confirm dialog whose ok button reports status 1 to the listener before closing. Cancel
 * closes it without any callback.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gallelor.reader.R;

public class StationMsgDialog extends Dialog implements View.OnClickListener {

	private Button okBtn, cancelBtn;
	private StationMsgListener listener;
	private Context context;

	public StationMsgDialog(Context context, int theme,
			StationMsgListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_msg_dialog_layout);
		initViews();
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.cancle_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_btn:
			dismiss();
			break;
		case R.id.ok_btn:
			// 1 is the only status this dialog ever sends. Cancelling does not notify the
			// listener.
			listener.back(1);
			dismiss();
			break;
		}

	}

	/**
	 * 回调接口
	 *
	 */
	public interface StationMsgListener {
		void back(int status);
	}

}
