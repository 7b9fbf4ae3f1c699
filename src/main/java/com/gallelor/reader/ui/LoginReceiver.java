/*
 * Reacts to broadcasts by action. "LOGIN" with "login" requests the profile, and "LOGIN" with
 * "unlogin" resets the user panel to a logged-out state. Both bookshelf refresh actions call
 * getBookShelfListReq. Whatever the action, the receiver unregisters itself after handling one
 * broadcast, so the activity has to register it again to receive more.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class LoginReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LoginReceiver(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("LOGIN".equals(action)) {
            // A LOGIN broadcast is expected to carry extras. Values other than "login" and
            // "unlogin" change nothing.
            String result = intent.getExtras().getString("LoginBroadcastReceiver");
            if ("login".equals(result)) {
                // The profile is requested again rather than read from the intent.
                activity.requestProfile();
            } else if ("unlogin".equals(result)) {
                // Logging out clears the flag, shows the login prompt, hides the rank icon and
                // name, zeroes five counters and restores the default avatar.
                activity.loggedIn = false;
                activity.loginText.setVisibility(View.VISIBLE);
                activity.vipRankIcon.setVisibility(View.GONE);
                activity.usernameText.setVisibility(View.GONE);
                activity.attentionCountText.setText("0");
                activity.fansCountText.setText("0");
                activity.messageCountText.setText("0");
                activity.balanceText.setText("0");
                activity.pointsText.setText("0");
                activity.avatarImage.setImageResource(R.drawable.user_unlogin_head_iv);
            }
        } else if ("BOOKSHELF".equals(action) && "refresh".equals(intent.getExtras().getString("bookshelf"))) {
            // "BOOKSHELF" needs the extra "refresh" under "bookshelf", and "BOOKSHELF_find" needs
            // "refresh_find" under "bookshelf_find". Both then make the same request.
            activity.getBookShelfListReq();
        } else if ("BOOKSHELF_find".equals(action) && "refresh_find".equals(intent.getExtras().getString("bookshelf_find"))) {
            activity.getBookShelfListReq();
        }
        // No further broadcast reaches this receiver until it is registered again. (A host that
        // still delivers one queued before the unregister finds it unregistered already.)
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is caught and ignored.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException alreadyUnregistered) {
        }
    }
}
