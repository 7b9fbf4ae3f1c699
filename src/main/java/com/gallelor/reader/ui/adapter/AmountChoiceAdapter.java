/*
 * Supplies six fixed recharge amount choices. Each row shows an amount label, a matching
 * read-point label and a gift line, all taken from the same index of three parallel arrays. The
 * caller stores the chosen index through setSeclection. The next getView pass gives that row the
 * highlight text color and pressed background, and every other row the normal color and
 * background. Rows are recycled through a view holder kept in each view's tag.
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

public class AmountChoiceAdapter extends BaseAdapter{
	
	/**
	 * -1 matches no position, so every row starts unselected until setSeclection is called.
	 */
	private int selectedPosition = -1;
	/**
	 * getCount uses this array's length, so the other two arrays are read only at indices 0 to 5.
	 */
	private String[] amountLabels = {"10元","20元","30元","50元","100元","200元"};
	private String[] readPointLabels = {"1000酷读币","2000酷读币","3000酷读币","5000酷读币","10000酷读币","20000酷读币",""};
	private String[] giftLabels = {"100","200","300","500","1000","2000",""};

	private Context context;
	private LayoutInflater inflater;

	public AmountChoiceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index. Nothing here asks the list to redraw, so the highlight moves only
	 * when rows are next rebound.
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

		AmountChoiceViewHolder amountViewHolder;
		if (convertView == null){
			amountViewHolder = new AmountChoiceViewHolder();
			convertView = inflater.inflate(R.layout.activity_amount_choice_adapter, null);
			amountViewHolder.moneyChoiceRl = (RelativeLayout) convertView.findViewById(R.id.money_choice_rl);
			amountViewHolder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
			amountViewHolder.readpointTv = (TextView) convertView.findViewById(R.id.readpoint_tv);
			amountViewHolder.zengTv = (TextView) convertView.findViewById(R.id.zeng_tv);

			convertView.setTag(amountViewHolder);
		}else{
			amountViewHolder = (AmountChoiceViewHolder) convertView.getTag();
		}

		amountViewHolder.moneyTv.setText(amountLabels[position]);
		amountViewHolder.readpointTv.setText(readPointLabels[position]);
		// For position 2 the gift label "300" is placed between the fixed prefix and suffix.
		amountViewHolder.zengTv.setText("+赠" + giftLabels[position] + "酷读币");
		// Both branches set text colors and background because a recycled view keeps whatever
		// styling its previous row had.
		if (selectedPosition == position){
			amountViewHolder.moneyTv.setTextColor(0xFFF9637E);
			amountViewHolder.readpointTv.setTextColor(0xFFF9637E);
			amountViewHolder.moneyChoiceRl.setBackgroundResource(R.drawable.exceptional_circle_press_bg);
		}else{
			amountViewHolder.moneyTv.setTextColor(0xFF4B4B4B);
			amountViewHolder.readpointTv.setTextColor(0xFF4B4B4B);
			amountViewHolder.moneyChoiceRl.setBackgroundResource(R.drawable.exceptional_circle_normal_bg);
		}

		return convertView;
	}

	class AmountChoiceViewHolder{
		RelativeLayout moneyChoiceRl;
		TextView moneyTv;
		TextView readpointTv;
		TextView zengTv;
	}
}
