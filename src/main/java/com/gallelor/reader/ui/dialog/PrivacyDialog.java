/*
 * Shows the privacy policy and user agreement notice and reports the answer through
 * PrivacyListener as an int: 0 for cancel, 1 for OK, 2 for a tap on the text. initViews builds the
 * text as a SpannableString with a PolicyLinkSpan over a fixed character range and sets link
 * movement so the span can take touches. Cancel does not dismiss, so the dialog stays until OK, a
 * tap on the text, or the listener closes it.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;

//隐私政策
public class PrivacyDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	PrivacyListener listener;
	private Button okBtn, cancelBtn;
	private TextView contentTv,titleTv;
	
	int type;

	public PrivacyDialog(Context mContext, int theme, int type,
			PrivacyListener listener) {
		super(mContext, theme);
		this.context = mContext;
		this.listener = listener;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yinsi);
		initViews();
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.user_type_tv);
		contentTv = (TextView) findViewById(R.id.neirong);

		SpannableString content = new SpannableString(
				"    请你务必审慎阅读、充分理解隐私政策和用户协议各条款，包括但不限于为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置中查看、变更、删除个人信息并管理你的授权。你可阅读《隐私政策》和《用户协议》了解详细信息。如你同意，请点击同意开始接受我们的服务。");
		// The offsets are fixed character indexes into the literal above, so editing the text
		// means recomputing them; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the
		// range join the span.
		content.setSpan(new PolicyLinkSpan(this), 109, 122,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		contentTv.setText(content);
		contentTv.setMovementMethod(LinkMovementMethod.getInstance());

		cancelBtn = (Button) findViewById(R.id.cancle_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);
		
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		contentTv.setOnClickListener(this);
		
		titleTv.setText("隐私政策和用户协议");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle_btn:
			listener.backStr(0);
			break;
		case R.id.ok_btn:
				listener.backStr(1);
			this.dismiss();
			break;
		case R.id.neirong:
			listener.backStr(2);
			this.dismiss();
			break;
		}
	}

	public interface PrivacyListener {
		public void backStr(int type);
	}
	
}
