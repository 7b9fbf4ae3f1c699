/*
 * Follows the same flow as AttentionConfirmDialog and uses the same layout: it shows a message,
 * maps cancel to flag 0 and OK to flag 1 on its listener, and dismisses after each callback. Here
 * the two controls are bound as TextView. bindViews must run before the message is set, because it
 * is what fills infoView.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallelor.reader.R;

public class AttentionDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private String message;
    private OnAttentionDialogListener listener;
    private TextView cancelView;
    private TextView okView;
    private TextView infoView;

    public AttentionDialog(Context context, int themeResId, String message, OnAttentionDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_dialog_layout);
        bindViews();
        infoView.setText(message);
    }


    private void bindViews() {
        // The TextView cast works whether the layout declares these ids as Button or as TextView,
        // since Button extends TextView.
        cancelView = (TextView) findViewById(R.id.cancle_btn);
        okView = (TextView) findViewById(R.id.ok_btn);
        infoView = (TextView) findViewById(R.id.info_tv);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_btn:
                // The listener must be non-null; cancel reports 0, OK reports 1, and then the
                // dialog closes.
                listener.backFlag(0);
                this.dismiss();
                break;
            case R.id.ok_btn:
                listener.backFlag(1);
                this.dismiss();
                break;
        }


    }

    public interface OnAttentionDialogListener {
        void backFlag(int flag);
    }


}
