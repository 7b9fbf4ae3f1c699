/*
 * Opens YinsiActivity from the login screen when clicked. It passes "2" under the "yinsixieyi"
 * extra, while PrivacyClickListener opens the same screen with "1".
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.YinsiActivity;

class AgreementClickListener implements View.OnClickListener
{
    final User_Login_Act activity;
    
    AgreementClickListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        final Intent intent = new Intent(this.activity, YinsiActivity.class);
        intent.putExtra("yinsixieyi", "2");
        this.activity.startActivity(intent);
    }
}
