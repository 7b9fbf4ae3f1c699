/*
 * Plain stand-in for the iFlytek speech SDK (no registry serves it): told the outcome of creating
 * a synthesizer (0 is success).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
