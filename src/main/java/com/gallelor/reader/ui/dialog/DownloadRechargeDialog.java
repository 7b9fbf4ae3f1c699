/*
 * Offers to open the recharge screen. OK starts Recharge_Act from the stored activity with a
 * custom slide transition, while cancel does nothing extra. Both paths end in dismiss after the
 * switch.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.Recharge_Act;

public class DownloadRechargeDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Button okButton;
    private Button cancelButton;


    public DownloadRechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity: the cast throws ClassCastException otherwise, and
        // startActivity and overridePendingTransition are called on that Activity.
        this.activity = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog_layout);
        bindViews();
    }


    private void bindViews() {
        okButton = (Button) findViewById(R.id.ok_btn);
        cancelButton = (Button) findViewById(R.id.cancle_btn);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                Intent intent = new Intent(activity, Recharge_Act.class);
                activity.startActivity(intent);
                // Called straight after startActivity so the given enter and exit animations apply
                // to that launch.
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.cancle_btn:
                break;
        }
        // Shared by both buttons, so every click closes the dialog whether or not the recharge
        // screen was opened.
        this.dismiss();
    }

}
