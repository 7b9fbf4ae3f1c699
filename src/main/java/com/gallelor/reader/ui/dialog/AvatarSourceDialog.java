/*
 * Shows a three-row chooser for the source of a new profile picture and reports the choice through
 * AvatarSourceCallback. The rows are bound and wired in onCreate via initViews, so clicks arrive
 * only after the dialog is shown. The callback is held from construction and must be non-null
 * before a row is tapped.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gallelor.reader.R;

/**
 * 个人中心选择用户头像
 */
public class AvatarSourceDialog extends Dialog implements android.view.View.OnClickListener {
	
	private LinearLayout takePhotoLayout;
	private LinearLayout photoAlbumLayout;
	private LinearLayout cancelLayout;
	private Context context;

	private AvatarSourceCallback callback;

	public AvatarSourceDialog(Context context, int theme, AvatarSourceCallback callback) {
		super(context, theme);
		this.context=context;
		this.callback=callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_icon_change_dialog);
		initViews();
	}
	
	private void initViews() {
		takePhotoLayout = (LinearLayout) findViewById(R.id.take_photo_ll);
		photoAlbumLayout = (LinearLayout) findViewById(R.id.photo_album_ll);
		cancelLayout = (LinearLayout) findViewById(R.id.cancel_ll);
		takePhotoLayout.setOnClickListener(this);
		photoAlbumLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The take-photo row reports key 1 and the album row key 2, each before dismissing. Cancel
		// dismisses without calling back, so the caller gets nothing.
		case R.id.take_photo_ll:
			callback.backFlag(1);
			this.dismiss();
			break;
		case R.id.photo_album_ll:
			callback.backFlag(2);
			this.dismiss();
			break;
		case R.id.cancel_ll:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
	public interface AvatarSourceCallback{
		void backFlag(int key);
	}
}
