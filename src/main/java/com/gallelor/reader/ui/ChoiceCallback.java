/*
 * Receives the choice dialog's result: a ticked checkbox calls unusedHook(true, false) on the
 * activity; otherwise requestBuyInfo is called.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.ChoiceDialog;

/** 选择对话框的回调 */
class ChoiceCallback implements ChoiceDialog.ChoiceListener {
    final NovelPager_Act activity;

    ChoiceCallback(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void choose(boolean checkboxFlag) {
        if (checkboxFlag) {
            this.activity.unusedHook(true, false);
            System.out.println("111111111");
            return;
        }
        this.activity.requestBuyInfo();
    }
}
