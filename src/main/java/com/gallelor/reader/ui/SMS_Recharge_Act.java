/*
 * Sets up the SMS recharge page with its title bar and two grids: one of carrier choices, with the
 * first one preselected, and one of money amounts. Each grid reports taps to its own listener
 * object constructed with this activity.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CarrierChoiceAdapter;
import com.gallelor.reader.ui.adapter.SmsMoneyChoiceAdapter;
import com.umeng.analytics.MobclickAgent;

public class SMS_Recharge_Act extends MainBaseActivity {

    private GridView smsGrid;
    CarrierChoiceAdapter smsAdapter;
    private GridView moneyGrid;
    SmsMoneyChoiceAdapter moneyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_recharge_layout);

        setupTitle();
        initImageOptions();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initImageOptions() {
        smsGrid=(GridView)findViewById(R.id.sms_recharge_gridview);
        smsAdapter = new CarrierChoiceAdapter(this);
        smsGrid.setAdapter(smsAdapter);
        // Only the carrier grid gets an initial selection; the money grid starts with none.
        smsAdapter.setSeclection(0);
        smsGrid.setOnItemClickListener(new SmsRechargeFirstItemListener(this));

        moneyGrid=(GridView)findViewById(R.id.money_recharge_gridview);
        moneyAdapter= new SmsMoneyChoiceAdapter(this);
        moneyGrid.setAdapter(moneyAdapter);

        moneyGrid.setOnItemClickListener(new SmsRechargeSecondItemListener(this));
    }

    private void setupTitle(){
        initTitleViews();
        setMiddleTitle("短信-充值");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new SmsRechargeBackListener(this));
    }
}
