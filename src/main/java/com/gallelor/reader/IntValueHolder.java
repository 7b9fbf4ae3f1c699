/*
 * Wraps a mutable int so that code sharing the holder reads and changes one value.
 */
package com.gallelor.reader;

/**
 * int类型值Holder
 */
class IntValueHolder {
    int value;

    IntValueHolder(int value) {
        this.value = value;
    }

}
