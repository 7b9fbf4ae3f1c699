/*
 * Asks for a recharge amount and passes it to a listener. AmountTextWatcher keeps the
 * package-private amount, coinHintView and payButton in step with the input. The pay button then
 * reads amount and either calls back with it or shows a toast.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

public class RechargeAmountDialog extends Dialog implements View.OnClickListener{

	private EditText amountEdit;
	private ImageView closeView;
	private RechargeAmountListener listener;
	/**
	 * amount is package-private so AmountTextWatcher can write it. It starts at 0 and goes back to
	 * 0 on empty or unparsable input.
	 */
	double amount;
	TextView coinHintView;
	Button payButton;
	private Context context;
	public RechargeAmountDialog(Context context,int theme,RechargeAmountListener listener) {
		super(context,theme);
		this.context=context;
		this.listener = listener;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_amount_dialog);
		// initViews has to run after setContentView, because it looks up views in the layout that
		// call installs.
		initViews();
	}
	
	private void initViews(){
		closeView  = (ImageView) findViewById(R.id.pay_close_iv);
		coinHintView = (TextView) findViewById(R.id.exchange_readpoint_tv);
		amountEdit = (EditText) findViewById(R.id.money_et);
		payButton = (Button) findViewById(R.id.pay_btn);
		closeView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.pay_close_iv:
			dismiss();
			break;
		case R.id.pay_btn:
			// Only a positive amount reaches the listener, as String.valueOf(double). For example,
			// 12.5 is sent as "12.5" and 12 as "12.0".
			if(amount>0)
				listener.backAmount(String.valueOf(amount) );
			else
				ToastUtils.show(context, "请输入充值金额", Toast.LENGTH_SHORT);
			// The dialog closes in both cases, so a user who pressed pay with no amount has to
			// reopen it after the toast.
			dismiss();
			break;
		}
		
	}
	
	/**
	 * 回调接口
	 *
	 */
	public interface RechargeAmountListener
	{
		void backAmount(String amount);
	}
}
