/*
 * Toggles one label view in a LabelChooseDialog: a click removes the view's text from
 * selectedLabels and restores the normal look if it was there, or else adds it and applies the
 * selected look. The text is the key, so views with equal text toggle the same entry.
 */
package com.gallelor.reader.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.gallelor.reader.R;

class LabelClickListener implements View.OnClickListener {
	private final TextView view;
	final LabelChooseDialog dialog;
	
	LabelClickListener(LabelChooseDialog d, TextView arg) {
		this.dialog = d;
		view = arg;
	}

	@Override
	public void onClick(View v) {
		String label = view.getText().toString();
		if(dialog.selectedLabels.contains(label)){
			dialog.selectedLabels.remove(label);
			view.setBackgroundResource(R.drawable.flow_textview_bg);
			view.setTextColor(0xff8ee5ee);
		}else{
			dialog.selectedLabels.add(label);
			view.setBackgroundResource(R.drawable.label_choiced_bg);
			view.setTextColor(0xfff76580);
		}
	}
}
