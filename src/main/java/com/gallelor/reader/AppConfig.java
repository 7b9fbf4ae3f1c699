package com.gallelor.reader;

public final class AppConfig
{
	/**
	 * This is a compile-time constant, so checks against it are fixed at compile time.
	 */
	public static final boolean DEBUG = true;
}
