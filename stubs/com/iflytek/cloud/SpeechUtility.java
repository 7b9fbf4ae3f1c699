/*
 * Plain stand-in for the iFlytek speech SDK (no registry serves it): the speech service on the
 * device. It lists two local voices (xiaoyan selected, xiaofeng); the service app itself is not
 * installed, so it opens no settings.
 */
package com.iflytek.cloud;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility getUtility() {
        // The instance is made on the first call here; in the iFlytek SDK getUtility gives null
        // until createUtility has run.
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    public boolean checkServiceInstalled() {
        return false;
    }

    public boolean openEngineSettings(String type) {
        return false;
    }

    /** For "all": the installed voices, in the service's JSON shape. */
    public String getParameter(String key) {
        if ("all".equals(key)) {
            return "{\"result\":{\"tts\":[{\"name\":\"xiaoyan\",\"nickname\":\"小燕\",\"selected\":\"1\"},"
                    + "{\"name\":\"xiaofeng\",\"nickname\":\"小峰\",\"selected\":\"0\"}]}}";
        }
        return null;
    }
}
