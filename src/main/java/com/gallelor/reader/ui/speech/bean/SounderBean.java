/*
 * Plain data holder with string fields for a voice's engine name, its display name and its state
 * code. The adapter shows the display name and reads the state to colour the chip.
 */
package com.gallelor.reader.ui.speech.bean;

/**
 * One speech voice in the reader's voice list: its engine name, the name shown to the user and
 * its state, "1" chosen, "0" not chosen, "2" the closing "more" entry that opens the engine
 * settings.
 */
public class SounderBean {

    private String sounderName;
    private String sounderNickName;
    /**
     * Kept as a string code. The adapter treats null like "0".
     */
    private String sounderSelected;

    public String getSounderName() {
        return sounderName;
    }

    public void setSounderName(String sounderName) {
        this.sounderName = sounderName;
    }

    public String getSounderNickName() {
        return sounderNickName;
    }

    public void setSounderNickName(String sounderNickName) {
        this.sounderNickName = sounderNickName;
    }

    public String getSounderSelected() {
        return sounderSelected;
    }

    public void setSounderSelected(String sounderSelected) {
        this.sounderSelected = sounderSelected;
    }
}
