/*
 * Shows a message with a recharge button. The recharge button opens Recharge_Act with a slide
 * transition, and either button then closes the dialog.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.Recharge_Act;
import com.lidroid.xutils.http.HttpHandler;

public class RechargePromptDialog extends Dialog implements
		View.OnClickListener {

	protected static final String TAG = "Delete_Author_Dialog";
	private TextView deleteTv;
	private String message;
	private Button okButton; 
	private Button cancelButton;
	private TextView infoTv;
	private Context context;
	
	private HttpHandler httpHandler;

	
	public RechargePromptDialog(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * The only constructor that stores message. The other two leave it null, which onCreate then
	 * passes to setText.
	 */
	public RechargePromptDialog(Context context, int themeResId,String message) {
		super(context, themeResId);
		this.context=context;
		this.message=message;
	}

	

	public RechargePromptDialog(Context context, int themeResId, int displayWidth) {
		super(context, themeResId);
		this.context=context;
	}
	
	/**
	 * No content view is set here, so the lookups below depend on a layout being installed before
	 * this runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deleteTv=(TextView)findViewById(R.id.delete_tv);
		cancelButton = (Button)findViewById(R.id.cancle_bt);
		infoTv=(TextView) findViewById(R.id.info_tv);
		okButton = (Button) findViewById(R.id.ok_bt);
		
		// The same layout ids are reused for a recharge prompt: the ok button's label, the message
		// text and the title are all set here.
		okButton.setText("充值");
		deleteTv.setText(message);
		infoTv.setText("提示");
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.ok_bt:
			// The cast requires the dialog's context to be an Activity. Any other Context throws
			// ClassCastException after the new screen has already been started.
			Intent intent=new Intent(context,Recharge_Act.class);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		default:
			break;
		}
		// Dismissal is outside the switch, so the cancel button, which falls to default, and the
		// recharge button both close the dialog.
		dismiss();
	}
		
	
	

}
