/*
 * Edits the user's signature. The current text is prefilled once the views are bound. Confirm
 * passes the trimmed text to SignatureCallback.backStr and closes, while cancel just closes.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

//用户签名编辑框
public class SignatureEditDialog extends Dialog implements
		android.view.View.OnClickListener {
	
	/**
	 * Set by the constructor. The view fields below are bound only once onCreate has run.
	 */
	Context context;
	SignatureCallback callback;
	String currentSignature;

	public SignatureEditDialog(Context context, int theme,
			String currentSignature, SignatureCallback callback) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
		this.currentSignature=currentSignature;
	}

	private TextView titleText;
	private EditText inputText;
	private Button cancelButton;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit_information_dialog);
		initViews();
		inputText.setText(currentSignature);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.user_type_tv);
		inputText = (EditText) findViewById(R.id.user_infor_et);
		cancelButton = (Button) findViewById(R.id.cancle_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		titleText.setText("个性签名");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_btn:
			this.dismiss();
			break;
		case R.id.ok_btn:
			// Whitespace-only input counts as empty: the toast shows and the dialog stays open
			// with no callback. No length limit applies here, unlike the nickname dialog's 15
			// characters.
			if ("".equals(inputText.getText().toString().trim())||inputText.getText().toString().trim()==null) {
				ToastUtils.show(context, "签名不能为空哦", Toast.LENGTH_SHORT);
			}else{
				callback.backStr(inputText.getText().toString().trim());
				this.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	//回调接口
	public interface SignatureCallback{
		void backStr(String str);
	}
}
