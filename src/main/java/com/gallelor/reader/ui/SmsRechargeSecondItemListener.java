/*
 * Marks the tapped row of moneyAdapter as selected. notifyDataSetChanged() then redraws the rows
 * so they show the new selection.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第二个选项按钮
 */
class SmsRechargeSecondItemListener implements AdapterView.OnItemClickListener {
    final SMS_Recharge_Act activity;

    SmsRechargeSecondItemListener(SMS_Recharge_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.moneyAdapter.setSeclection(position);
        activity.moneyAdapter.notifyDataSetChanged();
    }
}
