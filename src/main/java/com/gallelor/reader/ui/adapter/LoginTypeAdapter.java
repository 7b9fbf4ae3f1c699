/*
 * Supplies a fixed grid of four login-option icons from one item layout, reusing rows through a
 * holder kept in the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallelor.reader.R;

public class LoginTypeAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	public LoginTypeAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The count is fixed at 4 and does not depend on any data.
		return 4;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		LoginViewHolder holder;
		if(convertView == null){
			holder = new LoginViewHolder();
			convertView = inflater.inflate(R.layout.item_other_login, null);
			holder.loginIcon = (ImageView)convertView.findViewById(R.id.other_login_iv);
			convertView.setTag(holder);
		}else{
			holder = (LoginViewHolder)convertView.getTag();
		}
		// Only positions 0 and 1 get a background here. Positions 2 and 3 keep the layout's
		// default, or whatever background a recycled view last had.
		if(position == 0){
			holder.loginIcon.setBackgroundResource(R.drawable.login_weixin_btn);
		}else if(position == 1){
			holder.loginIcon.setBackgroundResource(R.drawable.login_qq_btn);
		}
		return convertView;
	}
	private class LoginViewHolder{
		public ImageView loginIcon;
	}
}
