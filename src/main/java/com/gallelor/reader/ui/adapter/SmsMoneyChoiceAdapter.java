/*
 * Offers four fixed SMS recharge amounts, each row pairing an amount label with the coin label at
 * the same index. The caller records the chosen index with setSeclection. getView compares that
 * index with each position: the chosen row gets the highlight color on both texts and the pressed
 * background, and all other rows get the normal styling. A holder in each view's tag avoids
 * repeating the view lookups.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;

public class SmsMoneyChoiceAdapter extends BaseAdapter{
	
	/**
	 * -1 leaves every row unselected until a choice is stored.
	 */
	private int selectedPosition = -1;
	/**
	 * This array sets the row count, and coinLabels is read with the same positions, so both
	 * arrays must keep matching lengths.
	 */
	private String[] amountLabels = {"20元","30元","50元","100元"};
	private String[] coinLabels = {"100酷读币","300酷读币","500酷读币","1000酷读币"};

	private Context context;
	private LayoutInflater inflater;

	public SmsMoneyChoiceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	class SmsMoneyChoiceViewHolder{
		RelativeLayout choiceRl;
		TextView amountTv;
		TextView coinTv;
	}

	/**
	 * Only stores the index; the list shows the change after it rebinds its rows.
	 */
	public void setSeclection(int position){
		selectedPosition = position;
	}

	@Override
	public int getCount(){
		return amountLabels.length;
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		SmsMoneyChoiceViewHolder moneyChoiceHolder;
		if (convertView == null){
			moneyChoiceHolder = new SmsMoneyChoiceViewHolder();
			convertView = inflater.inflate(R.layout.sms_money_choice_adapter, null);
			moneyChoiceHolder.choiceRl = (RelativeLayout) convertView.findViewById(R.id.money_choice_rl);
			moneyChoiceHolder.amountTv = (TextView) convertView.findViewById(R.id.money_tv);
			moneyChoiceHolder.coinTv = (TextView) convertView.findViewById(R.id.readpoint_tv);

			convertView.setTag(moneyChoiceHolder);
		}else{
			moneyChoiceHolder = (SmsMoneyChoiceViewHolder) convertView.getTag();
		}

		moneyChoiceHolder.amountTv.setText(amountLabels[position]);
		moneyChoiceHolder.coinTv.setText(coinLabels[position]);
		// Restyling in both branches keeps a recycled row from carrying another position's
		// selection.
		if (selectedPosition == position){
			moneyChoiceHolder.amountTv.setTextColor(0xFFF9637E);
			moneyChoiceHolder.coinTv.setTextColor(0xFFF9637E);
			moneyChoiceHolder.choiceRl.setBackgroundResource(R.drawable.exceptional_circle_press_bg);
		}else{
			moneyChoiceHolder.amountTv.setTextColor(0xFF4B4B4B);
			moneyChoiceHolder.coinTv.setTextColor(0xFF4B4B4B);
			moneyChoiceHolder.choiceRl.setBackgroundResource(R.drawable.exceptional_circle_normal_bg);
		}

		return convertView;
	}
}
