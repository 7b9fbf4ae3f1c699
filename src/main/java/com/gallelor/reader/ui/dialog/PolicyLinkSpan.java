/*
 * Clickable span placed in PrivacyDialog's text; it draws its range in the book-detail author
 * color with no underline, reading that color from the dialog's context.
 */
package com.gallelor.reader.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gallelor.reader.R;

class PolicyLinkSpan extends ClickableSpan{
	final PrivacyDialog dialog;
	PolicyLinkSpan(PrivacyDialog d) {
		this.dialog = d;
	}
	@Override
	public void onClick(View view) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(dialog.context.getResources().getColor(R.color.book_detail_author_color));
		ds.setUnderlineText(false);
	}

}
