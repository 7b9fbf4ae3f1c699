/*
 * Two-button choice dialog: the constructor stores the message and both button captions, onCreate
 * binds them to the views, and either button reports the choice through ChoiceListener before the
 * dialog closes.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;

/**
 * 选择对话框
 */
public class ChoiceDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private Button okBtn, cancelBtn;
	public ChoiceListener listener;
	private TextView messageTv;
	private String cancelText;
	private String okText;
	private String titleText;

	/**
	 * This constructor leaves the texts and the listener null, so the public listener field must
	 * be assigned before any button is clicked.
	 */
	public ChoiceDialog(Context c) {
		super(c);
		this.context = c;
	}

	public ChoiceDialog(Context mContext, int theme, String titleText, String cancelText, String okText,
			ChoiceListener listener) {
		super(mContext, theme);
		this.context = mContext;
		this.titleText = titleText;
		this.cancelText = cancelText;
		this.okText = okText;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cancelBtn = (Button) findViewById(R.id.cancle_bt);
		okBtn = (Button) findViewById(R.id.ok_bt);
		messageTv = (TextView) findViewById(R.id.delete_tv);

		// The stored title text is what fills the message view.
		messageTv.setText(titleText);

		cancelBtn.setText(cancelText);
		okBtn.setText(okText);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel reports false and OK reports true; in both cases the listener runs before
		// dismiss, while the dialog is still showing.
		case R.id.cancle_bt:
			listener.choose(false);
			this.dismiss();
			break;
		case R.id.ok_bt:
			listener.choose(true);
			this.dismiss();
			break;
		}
	}

	public interface ChoiceListener {
		public void choose(boolean ok);
	}

}
