package com.gallelor.reader.util;

/**
 * Integer constants.
 */
public interface IntConstants
{
    /** Zero. */
    int ZERO = 0;

    /** One. */
    int ONE = 1;

    /** Two. */
    int TWO = 2;

    /** Same value as {@link #TWO}. */
    int TWO_ALIAS = 2;
}
