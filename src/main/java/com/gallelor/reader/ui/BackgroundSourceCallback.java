package com.gallelor.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.gallelor.reader.ui.dialog.AvatarSourceDialog;

import java.io.File;

/**
 * Custom background source chosen in the picker dialog: 1 takes a photo into user_custom_bg.jpg
 * in the external storage root (request code 2), 2 picks one from the album (REQUEST_ALBUM).
 * User_Background_Change_Act's onActivityResult crops either.
 */
class BackgroundSourceCallback implements AvatarSourceDialog.AvatarSourceCallback {
    final User_Background_Change_Act activity;

    BackgroundSourceCallback(User_Background_Change_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backFlag(int key) {
        if (key == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory() + "/user_custom_bg.jpg")));
            activity.startActivityForResult(intent, 2);
        } else if (key == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, User_Background_Change_Act.REQUEST_ALBUM);
        }
    }
}
