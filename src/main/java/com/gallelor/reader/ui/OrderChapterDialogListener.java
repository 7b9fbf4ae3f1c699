/*
 * Buy-chapter dialog callback that closes Order_Chapter_Act when the reported state is 1 and
 * ignores every other state.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.BuyChapterDialog;

class OrderChapterDialogListener implements BuyChapterDialog.BuyStateCallback {
    final Order_Chapter_Act activity;
    OrderChapterDialogListener(Order_Chapter_Act activity){
        this.activity=activity;
    }
    @Override
    public void state(int state) {
        if(1==state){

            activity.finish();
        }
    }
}
