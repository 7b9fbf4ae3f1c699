/*
 * Reuses BgColorTextWatcher's six-digit parsing and overrides only show, so a valid colour fills
 * the font fields instead of the background ones.
 */
package com.gallelor.reader.ui;

/**
 * BgColorTextWatcher for the font: the typed color goes into activity.fontColor and shows in
 * activity.fontColorImage.
 */
class FontColorTextWatcher extends BgColorTextWatcher {

	FontColorTextWatcher(CustomColor_Act customColor_Act) {
		super(customColor_Act);
	}

	@Override
	void show(int color) {
		this.activity.fontColor = color;
		this.activity.fontColorImage.setBackgroundColor(color);
	}
}
