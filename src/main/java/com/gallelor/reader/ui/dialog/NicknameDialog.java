/*
 * Edits the user's nickname. The current value is prefilled once the views are bound in onCreate.
 * On confirm, the trimmed text is validated and passed to NicknameCallback.feedBack before the
 * dialog closes; cancel closes without a callback.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

//用户昵称编辑框
public class NicknameDialog extends Dialog implements android.view.View.OnClickListener{
	
	private EditText nicknameInput;
	private TextView infoText;
	private TextView renameButton;
	private TextView cancelButton;
	private Context context;
	private String nickname;
	private NicknameCallback callback;
	
	public NicknameDialog(Context context, int theme, NicknameCallback callback, String nickname) {
		super(context, theme);
		this.context=context;
		this.callback=callback;
		this.nickname=nickname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_modify_username);
		initViews();
		// Must run after initViews, because nicknameInput is null until then.
		nicknameInput.setText(nickname);
	}
	
	//初始化View
	private void initViews() {
		nicknameInput = (EditText) findViewById(R.id.sort_et);
		renameButton = (TextView) findViewById(R.id.rename_bt);
		cancelButton = (TextView) findViewById(R.id.cancle_bt);
		infoText = (TextView) findViewById(R.id.info_tv);
		infoText.setText("修改昵称");
		renameButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_bt:
			this.dismiss();
			break;
		case R.id.rename_bt://修改昵称按钮
			// Trimming makes whitespace-only input count as empty. Length is counted in UTF-16
			// chars after trimming, so 15 passes and 16 is rejected. Both failures show a toast
			// and keep the dialog open.
			String name = nicknameInput.getText().toString().trim();
			if("".equals(name)){
				ToastUtils.show(context, "昵称不能为空", Toast.LENGTH_SHORT);
				return;
			}
			if(name.length()>15){
				ToastUtils.show(context, "请设置在15个字范围的昵称!", Toast.LENGTH_SHORT);
				return;
			}
			callback.feedBack(name);
			this.dismiss();
			break;
		}
	}
	
	public interface NicknameCallback{
		void feedBack(String nickname);
	}
}
