/*
 * Only supplies the background file name and album request code to AvatarSourceCallback, which
 * does all the work; the camera still answers with code 2.
 */
package com.gallelor.reader.ui;

/**
 * Custom background source chosen in the picker dialog: 1 takes a photo into user_custom_bg.jpg
 * in the external storage root (request code 2), 2 picks one from the album (REQUEST_ALBUM).
 * User_Background_Change_Act's onActivityResult crops either.
 */
class BackgroundSourceCallback extends AvatarSourceCallback {

    BackgroundSourceCallback(User_Background_Change_Act activity) {
        super(activity, "user_custom_bg.jpg", User_Background_Change_Act.REQUEST_ALBUM);
    }
}
