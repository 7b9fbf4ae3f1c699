/*
 * Shows the clear-username button only while the username field holds text. It is VISIBLE for any
 * non-empty text and GONE, which also frees its layout space, once the field is emptied.
 */
package com.gallelor.reader.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher
{
    final User_Login_Act activity;
    
    UsernameTextWatcher(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void afterTextChanged(final Editable editable)
    {
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3)
    {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3)
    {
        if (charSequence.length() > 0)
        {
            this.activity.deleteUsernameView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.deleteUsernameView.setVisibility(View.GONE);
    }
}
