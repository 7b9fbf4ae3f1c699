/*
 * A loading dialog with a frame animation and a text message. Everything is built in show():
 * super.show() first creates and displays the window. Then a fresh layout is inflated, the
 * animation is started, the message is set and the content is replaced. Finally a cancel listener
 * is installed that dismisses the dialog on cancel. onCreate adds nothing, so the view exists only
 * after show.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;

public class LoadingAnimDialog extends Dialog {

    private Context context;
    /**
     * Set only by the constructor that takes a String; the other constructors leave it null, which
     * shows as empty text.
     */
    private String message;

    public LoadingAnimDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingAnimDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    /**
     * The trailing int argument is not used.
     */
    public LoadingAnimDialog(Context context, int theme, int i) {
        super(context, theme);
        this.context = context;
    }

    public LoadingAnimDialog(Activity activity, int theme, int i) {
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
        // Inflated on every show call, so each show gets a new view and a new animation instance.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading_anim_layout, null);
        TextView progressContent = (TextView) layout.findViewById(R.id.progressContent);
        ImageView imageView = (ImageView) layout.findViewById(R.id.anim_iv);
        imageView.setBackgroundResource(R.anim.dialog_loading_animation);
        // The cast relies on the background being the animation-list resource set just above,
        // which yields an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        progressContent.setText(message);
        setContentView(layout);
        setOnCancelListener(new LoadingAnimCancelListener(this));
    }
}
