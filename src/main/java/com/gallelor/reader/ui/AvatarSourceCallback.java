/*
 * Starts the camera or the album picker for the activity it was built with, depending on the
 * option number the dialog reports. The result reaches that activity's onActivityResult under
 * request code 2 for the camera or albumRequest for the album. Subclasses change only the photo
 * file name and the album request code.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.gallelor.reader.ui.dialog.AvatarSourceDialog;

import java.io.File;

/**
 * Avatar source chosen in the user page's dialog: 1 takes a photo into head.jpg in the external
 * storage root (request code 2), 2 picks one from the album (request code 1). MainActivity's
 * onActivityResult crops either. The edit-profile and background screens pick theirs the same way
 * into their own file and album request code.
 */
class AvatarSourceCallback implements AvatarSourceDialog.AvatarSourceCallback {
    final Activity activity;
    private final String photoName;
    private final int albumRequest;

    AvatarSourceCallback(MainActivity activity) {
        this(activity, "head.jpg", 1);
    }

    AvatarSourceCallback(Activity activity, String photoName, int albumRequest) {
        this.activity = activity;
        this.photoName = photoName;
        this.albumRequest = albumRequest;
    }

    @Override
    public void backFlag(int key) {
        // Any key other than 1 or 2 starts nothing.
        if (key == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera saves the full photo to this file in the external
            // storage root instead of handing back a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory() + "/" + photoName)));
            activity.startActivityForResult(intent, 2);
        } else if (key == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, albumRequest);
        }
    }
}
