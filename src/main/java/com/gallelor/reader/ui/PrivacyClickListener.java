/*
 * Opens YinsiActivity when clicked, passing "1" under the "yinsixieyi" extra.
 * AgreementClickListener uses the same key with "2", so the value is what tells the two launches
 * apart.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.YinsiActivity;

class PrivacyClickListener implements View.OnClickListener
{
    final User_Login_Act activity;
    
    PrivacyClickListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        final Intent intent = new Intent(this.activity, YinsiActivity.class);
        intent.putExtra("yinsixieyi", "1");
        this.activity.startActivity(intent);
    }
}
