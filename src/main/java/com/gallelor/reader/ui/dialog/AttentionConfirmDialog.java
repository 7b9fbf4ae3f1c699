/*
 * Shows a message with cancel and OK buttons and reports the choice to a caller-supplied listener
 * as an integer flag. The constructor stores the message and the listener. onCreate inflates the
 * layout, binds the views through bindViews, and only then writes the message, because infoView is
 * null until it is bound. Each button click calls the listener first and dismisses the dialog
 * second.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;

public class AttentionConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String message;
    private TextView infoView;
    private Button cancelButton;
    private Button okButton;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private OnAttentionConfirmListener listener;

    public AttentionConfirmDialog(Context context, int themeResId, String message, OnAttentionConfirmListener listener) {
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
        cancelButton = (Button) findViewById(R.id.cancle_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
        infoView = (TextView) findViewById(R.id.info_tv);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no callback and no dismiss.
        switch (v.getId()) {
            case R.id.cancle_btn:
                // Flag 0 marks cancel and 1 marks OK, and the callback runs before dismiss.
                listener.backFlag(0);
                this.dismiss();
                break;
            case R.id.ok_btn:
                listener.backFlag(1);
                this.dismiss();
                break;
        }
    }

    public interface OnAttentionConfirmListener {
        void backFlag(int flag);
    }


}
