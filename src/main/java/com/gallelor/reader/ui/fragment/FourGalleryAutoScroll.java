/*
 * Moves a FourFragment's bottomGallery one item on from its current selection and wraps to 0 at
 * the end of moreBooks (size 3: 0→1→2→0). It then reposts itself on bottomHandler after
 * switchInterval.
 */
package com.gallelor.reader.ui.fragment;

class FourGalleryAutoScroll implements Runnable {
	final FourFragment owner;

	FourGalleryAutoScroll(FourFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		this.owner.bottomIndex = this.owner.bottomGallery.getSelectedItemPosition();
		if(this.owner.bottomIndex + 1 >= this.owner.moreBooks.size()){
			this.owner.bottomIndex = 0;
		}else{
			this.owner.bottomIndex++;
		}
		this.owner.bottomGallery.setSelection(this.owner.bottomIndex);
		this.owner.bottomHandler.postDelayed(this, this.owner.switchInterval);
	}
}
