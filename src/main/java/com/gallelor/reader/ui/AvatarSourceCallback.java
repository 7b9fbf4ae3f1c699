package com.gallelor.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.gallelor.reader.ui.dialog.AvatarSourceDialog;

import java.io.File;

/**
 * Avatar source chosen in the user page's dialog: 1 takes a photo into head.jpg in the external
 * storage root (request code 2), 2 picks one from the album (request code 1). MainActivity's
 * onActivityResult crops either.
 */
class AvatarSourceCallback implements AvatarSourceDialog.AvatarSourceCallback {
    final MainActivity activity;

    AvatarSourceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backFlag(int key) {
        if (key == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory() + "/head.jpg")));
            activity.startActivityForResult(intent, 2);
        } else if (key == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }
    }
}
