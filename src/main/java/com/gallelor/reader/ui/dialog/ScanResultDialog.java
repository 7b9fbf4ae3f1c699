/*
 * Tells the user that a file scan has finished and that small files were filtered out, with one
 * close button that dismisses the dialog. The title, message and button text are fixed strings set
 * in onCreate. The message says files under 10kb are skipped and that this limit can be turned off
 * in settings.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;

public class ScanResultDialog extends Dialog implements View.OnClickListener {


    private TextView tipsView;
    private TextView messageView;
    private Context context;
    private Button closeButton;

    public ScanResultDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ScanResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = (Button) findViewById(R.id.scan_close_bt);
        tipsView = (TextView) findViewById(R.id.scan_tips_tv);
        messageView = (TextView) findViewById(R.id.scan_mess_tv);
        tipsView.setText("提示");
        // The "\r\n" puts the settings note on its own line.
        messageView.setText("扫描完成!\r\n系统已过滤掉10kb以下文件，您也可在【设置】当中取消此限定。");
        closeButton.setText("确定");
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the close button is registered, so this is the only case reached.
        switch (v.getId()) {
            case R.id.scan_close_bt:
                this.dismiss();
                break;
        }
    }
}
