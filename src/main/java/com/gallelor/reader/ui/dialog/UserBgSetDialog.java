/*
 * Shows a yes/no dialog and reports the choice to the listener as a string before closing.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gallelor.reader.R;

public class UserBgSetDialog extends Dialog implements View.OnClickListener {

	private Button okBtn, cancelBtn;
	private UserBgListener listener;
	private Context context;

	public UserBgSetDialog(Context context, int theme, UserBgListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_userbg_dialog_layout);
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
			// Cancel sends "0" and ok sends "1". Both buttons call the listener before dismissing,
			// so the listener is always told which one was pressed.
			listener.backSet("0");
			dismiss();
			break;
		case R.id.ok_btn:
			listener.backSet("1");
			dismiss();
			break;
		}

	}

	/**
	 * 回调接口
	 *
	 */
	public interface UserBgListener {
		void backSet(String isSet);
	}

}
