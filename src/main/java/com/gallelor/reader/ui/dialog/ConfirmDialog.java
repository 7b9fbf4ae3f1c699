/*
 * Shows one message with cancel and OK buttons and reports the choice through ConfirmListener as
 * an int, 0 for cancel and 1 for OK, then closes. The message is taken by the constructor and put
 * into the view during onCreate.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;

//提示对话框
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private String message;
	private TextView infoTv;
	private Button okBtn, cancelBtn;
	private ConfirmListener listener;

	public ConfirmDialog(Context context, int theme, String message, ConfirmListener listener) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_dialog_layout);
		initViews();
		infoTv.setText(message);
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.cancle_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);
		infoTv=(TextView)findViewById(R.id.info_tv);

		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The listener is called before dismiss, so it runs while the dialog is still showing.
		case R.id.cancle_btn:
			listener.backFlag(0);
			this.dismiss();
			break;
		case R.id.ok_btn:
				listener.backFlag(1);
			this.dismiss();
			break;
		}
	}

	public interface ConfirmListener {
		public void backFlag(int type);
	}
}
