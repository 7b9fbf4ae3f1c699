/*
 * Plain stand-in for the iFlytek speech SDK (no registry serves it): the speech service on the
 * device. No speech service is installed here, so it lists no voices and opens no settings.
 */
package com.iflytek.cloud;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility getUtility() {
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

    /** For "all": the installed voices, in the service's JSON shape; here the list is empty. */
    public String getParameter(String key) {
        if ("all".equals(key)) {
            return "{\"result\":{\"tts\":[]}}";
        }
        return null;
    }
}
