/*
 * Plain stand-in for the iFlytek speech SDK (no registry serves it): an error ending a spoken
 * text. The stand-in synthesizer never reports one.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The message (the stand-in has no error code to append). */
    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
