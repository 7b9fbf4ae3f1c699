/*
 * Marks the tapped row of smsAdapter as selected. notifyDataSetChanged() then redraws the rows so
 * they show the new selection.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第一个选项按钮
 */
class SmsRechargeFirstItemListener implements AdapterView.OnItemClickListener {
    final SMS_Recharge_Act activity;

    SmsRechargeFirstItemListener(SMS_Recharge_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.smsAdapter.setSeclection(position);
        activity.smsAdapter.notifyDataSetChanged();
    }
}
