/*
 * Keeps a StationMsgAdapter's checkStates and the global MyApp.bookList in step with one row's
 * checkbox, using the position captured when the row was bound. Checking sets that position true
 * and adds the message to the list; unchecking sets it false and removes the message.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.gallelor.reader.MyApp;

class StationMsgCheckListener implements View.OnClickListener{
	final StationMsgAdapter owner;
	private final int position;

	StationMsgCheckListener(StationMsgAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v){
		if (((CheckBox) v).isChecked()){
			owner.checkStates.put(position, true);
			MyApp.bookList.add(owner.items.get(position));
		}else{
			owner.checkStates.put(position, false);
			MyApp.bookList.remove(owner.items.get(position));
		}
	}
}
