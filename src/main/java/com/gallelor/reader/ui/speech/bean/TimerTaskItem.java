/*
 * Plain data holder for one timer choice, read by TimerTaskAdapter for the chip text and the
 * highlight.
 */
package com.gallelor.reader.ui.speech.bean;

/**
 * One choice of the listening sleep timer: the label shown and whether it is the chosen one.
 */
public class TimerTaskItem {

    private String timeName;
    /**
     * False until it is set.
     */
    private boolean select;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
