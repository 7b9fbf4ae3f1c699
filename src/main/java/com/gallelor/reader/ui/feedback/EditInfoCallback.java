/*
 * Declares a callback that returns edited text and its position.
 */
package com.gallelor.reader.ui.feedback;

public interface EditInfoCallback {
	void backEditInfor(String str, int position);

}
