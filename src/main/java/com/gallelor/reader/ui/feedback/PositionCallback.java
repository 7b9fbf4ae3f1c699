/*
 * Declares a callback that reports a single int position to its implementer.
 */
package com.gallelor.reader.ui.feedback;

public interface PositionCallback {
	void backposition(int position);

}
