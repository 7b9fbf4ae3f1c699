/*
 * Shows the user's invite code and lets them pick where to share it. The constructor reads the uid
 * from app preferences, and bindViews writes it into two text views with spaces between the
 * characters. A QQ click sends flag 0 and a WeChat click sends flag 1 to the listener, each
 * followed by dismiss. The cancel view only dismisses.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

public class InvitationDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private OnInvitationDialogListener listener;
    private TextView inviteCodeTitleView;
    private TextView inviteCodeView;
    private Button qqButton;
    private Button weChatButton;
    private String label;
    private String uid;
    private String placeholder;

    public InvitationDialog(Context context, int themeResId, String placeholder, OnInvitationDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        // Read once at construction, so the dialog shows whatever the preference held then. It
        // must be non-null, because bindViews calls replaceAll on it.
        this.uid = MyApp.getPreference("uid");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_dialog);
        bindViews();
    }


    private void bindViews() {
        inviteCodeTitleView = (TextView) findViewById(R.id.invitecode_tvTop);
        inviteCodeView = (TextView) findViewById(R.id.invitecode_tv);
        qqButton = (Button) findViewById(R.id.qq_btn);
        weChatButton = (Button) findViewById(R.id.vx_btn);
        // The regex matches each character that is not at the end of the string and appends a
        // space to it, so "12345" becomes "1 2 3 4 5".
        inviteCodeTitleView.setText(uid.replaceAll(".{1}(?!$)","$0 "));
        // Shows the same spaced code as the title, after a fixed label.
        inviteCodeView.setText("填  写 "+uid.replaceAll(".{1}(?!$)","$0 "));
        qqButton.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        findViewById(R.id.invitation_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_btn:
                listener.backFlag(0);
                this.dismiss();

                break;
            case R.id.vx_btn:
                listener.backFlag(1);
                this.dismiss();
                break;
            case R.id.invitation_cancel:
                // Closes without calling the listener, so the caller gets no flag for a plain
                // cancel.
                this.dismiss();
                break;
        }


    }

    public interface OnInvitationDialogListener {
        void backFlag(int flag);
    }

}
