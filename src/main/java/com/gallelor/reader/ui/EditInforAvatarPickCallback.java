/*
 * Only gives AvatarSourceCallback the edit-profile photo name and album code 1, so this screen
 * gets camera and album results under the same codes MainActivity uses.
 */
package com.gallelor.reader.ui;

/**
 * Avatar source chosen on the edit-profile screen: 1 takes a photo into user_head_icon.jpg in the
 * external storage root (request code 2), 2 picks one from the album (request code 1).
 * User_Edit_Infor_Act's onActivityResult crops either.
 */
class EditInforAvatarPickCallback extends AvatarSourceCallback {

    EditInforAvatarPickCallback(User_Edit_Infor_Act activity) {
        super(activity, "user_head_icon.jpg", 1);
    }
}
