/*
 * Keeps the dots in a FourFragment's topDotLayout in step with the selected item: the dot at the
 * new position is filled and the one at spareCounter is emptied. spareCounter then records the new
 * position for the next change.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

class DotSelectListener implements AdapterView.OnItemSelectedListener{
    final FourFragment owner;

	DotSelectListener(FourFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
		View pointView = this.owner.topDotLayout.getChildAt(position);
		View sparePoint = this.owner.topDotLayout.getChildAt(this.owner.spareCounter);
		// If either index has no dot child (e.g. position 3 when only three dots exist), nothing
		// changes and spareCounter keeps its old value, so the dot row needs one child per
		// selectable item. Emptying before filling means reselecting the same position leaves it
		// filled.
		if(	pointView != null  && sparePoint != null){
			((ImageView)sparePoint).setBackgroundResource(R.drawable.yuandian_empty);
			((ImageView)pointView).setBackgroundResource(R.drawable.yuandian_point);
			this.owner.spareCounter = position;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
