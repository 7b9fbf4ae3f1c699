/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package com.gallelor.reader.exception;

public class ZeroChildException extends Exception {
	private static final long serialVersionUID = 1L;

	public ZeroChildException() {
		super();
	}

	public ZeroChildException(String msg) {
		super(msg);
	}
}
