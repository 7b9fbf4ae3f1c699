/*
 * A loading dialog that shows a progress layout and a text message. It is built the same way as
 * LoadingAnimDialog but without the frame animation. show() calls super.show() first, then
 * inflates the layout, sets the message, swaps the layout in as content and installs a cancel
 * listener that dismisses.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallelor.reader.R;

public class LoadingProgressDialog extends Dialog {

    private Context context;
    private String message;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingProgressDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    /**
     * The int argument is ignored, and message stays null.
     */
    public LoadingProgressDialog(Context context, int theme, int i) {
        super(context, theme);
        this.context = context;
    }

    public LoadingProgressDialog(Activity activity, int theme, int i) {
        super(activity, theme);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Re-inflated on each show, replacing any earlier content.
        View layout = LayoutInflater.from(context).inflate(R.layout.loading_self_progress, null);
        TextView progressContent = (TextView) layout.findViewById(R.id.progressContent);
        progressContent.setText(message);
        setContentView(layout);
        setOnCancelListener(new LoadingProgressCancelListener(this));
    }
}
