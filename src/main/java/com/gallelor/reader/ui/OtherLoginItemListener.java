/*
 * Maps taps in the third-party login list to login methods. Position 0 starts weixinLogin, 1
 * starts qqLogin, and any other position does nothing.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

class OtherLoginItemListener implements AdapterView.OnItemClickListener
{
    final User_Login_Act activity;
    
    OtherLoginItemListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2)
    {
        switch (n)
        {
            default:
                return;
            case 0:
                // There is no break here, so case 0 falls into case 2's return and only
                // weixinLogin runs.
                this.activity.weixinLogin();
            case 2:
                return;
            case 1:
                this.activity.qqLogin();
        }
    }
}
