/*
 * Watches a hex colour field and, once the text is exactly six characters, turns it into an opaque
 * colour and hands it to show, which subclasses override to pick the fields they fill.
 */
package com.gallelor.reader.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reads the typed six-digit hex RGB (for example "f3f3f3") into activity.bgColor as an opaque
 * color and shows it in activity.bgColorImage (show). Any other text leaves the color as it is.
 */
class BgColorTextWatcher implements TextWatcher {
	final CustomColor_Act activity;

	BgColorTextWatcher(CustomColor_Act customColor_Act) {
		this.activity = customColor_Act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6) {
			try {
				// OR with 0xff000000 adds full alpha: "f3f3f3" parses to 0xf3f3f3 and is shown as
				// 0xfff3f3f3, while "zzzzzz" throws and is ignored.
				show(0xff000000 | Integer.parseInt(s.toString(), 16));
			} catch (NumberFormatException e) {
			}
		}
	}

	void show(int color) {
		this.activity.bgColor = color;
		this.activity.bgColorImage.setBackgroundColor(color);
	}
}
