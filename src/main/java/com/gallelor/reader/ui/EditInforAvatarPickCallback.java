package com.gallelor.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.gallelor.reader.ui.dialog.AvatarSourceDialog;

import java.io.File;

/**
 * Avatar source chosen on the edit-profile screen: 1 takes a photo into user_head_icon.jpg in the
 * external storage root (request code 2), 2 picks one from the album (request code 1).
 * User_Edit_Infor_Act's onActivityResult crops either.
 */
class EditInforAvatarPickCallback implements AvatarSourceDialog.AvatarSourceCallback {
    final User_Edit_Infor_Act activity;

    EditInforAvatarPickCallback(User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backFlag(int key) {
        if (key == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory() + "/user_head_icon.jpg")));
            activity.startActivityForResult(intent, 2);
        } else if (key == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }
    }
}
