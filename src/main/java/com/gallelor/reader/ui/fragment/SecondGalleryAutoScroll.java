/*
 * Moves a FourFragment's topGallery one item on from its current selection and wraps to 0 at the
 * end of extraBooks. It reposts itself on topHandler after switchInterval, so the carousel keeps
 * cycling.
 */
package com.gallelor.reader.ui.fragment;

class SecondGalleryAutoScroll implements Runnable {

	final FourFragment owner;
	SecondGalleryAutoScroll(FourFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		this.owner.topIndex = this.owner.topGallery.getSelectedItemPosition();
		if(this.owner.topIndex+1 >= this.owner.extraBooks.size()){
			this.owner.topIndex = 0;
		}else{
			this.owner.topIndex++;
		}
		this.owner.topGallery.setSelection(this.owner.topIndex);
		this.owner.topHandler.postDelayed(this, this.owner.switchInterval);
		
	}
	
}
