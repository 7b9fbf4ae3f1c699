/*
 * Drives the profile screens for the logged-in uid 1: the masked user info, and editing the
 * nickname, signature, sex and avatar. It also covers following and unfollowing from a user's
 * detail, and a user's book list. Edits go through the dialogs the screens open, taken with
 * latestDialog. Each change is checked on the record AccountApi keeps, one string value per field.
 * settle follows a dialog click so its work has finished before the stored value is read.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountApi;

/** The profile jobs, from the user page of the logged-in test user (uid 1, who follows uid 2). */
public class ProfileTest extends AppTest {

    @Test
    public void userInfoIsMasked() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_1);
        User_Infor_Act info = follow(main, User_Infor_Act.class);
        assertEquals("1", text(info, R.id.userNum_tv));
        assertEquals("书友小明", text(info, R.id.nickName_tv));
        // The phone hides its middle four digits, and the email hides all but the first letter
        // before the @.
        assertEquals("138****0000", text(info, R.id.phone_tv));
        assertEquals("x***@example.com", text(info, R.id.email_tv));
        assertEquals("书童", text(info, R.id.grade_tv));
        assertEquals("260", text(info, R.id.readpoint_tv));
    }

    @Test
    public void editNicknameSignatureAndSex() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_center_iv);
        User_Edit_Infor_Act edit = follow(main, User_Edit_Infor_Act.class);

        click(edit, R.id.user_nickname_rl);
        Dialog nick = latestDialog();
        ((EditText) nick.findViewById(R.id.sort_et)).setText("  ");
        nick.findViewById(R.id.rename_bt).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.sort_et)).setText("月下读书人");
        nick.findViewById(R.id.rename_bt).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new nickname is stored in the username field.
        assertEquals("月下读书人", AccountApi.userValue("1", "username"));

        // The row with id user_phone_ll opens the signature dialog.
        click(edit, R.id.user_phone_ll);
        Dialog sign = latestDialog();
        ((EditText) sign.findViewById(R.id.user_infor_et)).setText("今天也在读书");
        sign.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("今天也在读书", AccountApi.userValue("1", "signature"));

        click(edit, R.id.user_sex_ll);
        latestDialog().findViewById(R.id.user_female_rl).performClick();
        settle();
        // Choosing female shows 女 and stores sex as "2".
        assertEquals("女", text(edit, R.id.user_sex_tv));
        assertEquals("2", AccountApi.userValue("1", "sex"));
    }

    @Test
    public void editAvatarFromTheAlbum() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_center_iv);
        User_Edit_Infor_Act edit = follow(main, User_Edit_Infor_Act.class);
        // External storage is set as mounted before the avatar source is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(edit, R.id.user_upload_iv);
        latestDialog().findViewById(R.id.photo_album_ll).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // The album entry starts a pick for result, and the shadow hands back an image URI as the
        // chosen photo.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The chosen image then goes to the crop screen, whose result carries the cropped bitmap
        // in the data extra.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result is a 150 by 150 bitmap filled with one colour.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366AA);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Only the prefix of the stored avatar path is checked.
        assertTrue(AccountApi.userValue("1", "avatar").startsWith("upload/avatar1_"));
    }

    @Test
    public void attentionAndFansWithUnfollowAndFollow() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_attention_ll);
        User_Attention_Act friends = follow(main, User_Attention_Act.class);
        assertEquals(1, friends.attentionItems.size());
        assertEquals("夜读人", friends.attentionItems.get(0).getFusername());
        // The click passes a null view; position 0 opens the only followed user.
        friends.attentionList.performItemClick(null, 0, 0);
        User_Detail_Act detail = follow(friends, User_Detail_Act.class);
        assertEquals("夜读人", text(detail, R.id.user_name_tv));
        assertEquals("1", text(detail, R.id.user_fans_tv));
        // While following, the button reads 取消关注.
        assertEquals("取消关注", text(detail, R.id.attention_btn));

        // Unfollowing stores follow as an empty JSON array, and the button changes to 关注.
        click(detail, R.id.attention_btn);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(detail, R.id.attention_btn));
        assertEquals("[]", AccountApi.userValue("1", "follow"));
        // Following again stores ["2"], and the button then reads 已关注, a different text from the
        // one shown on opening.
        click(detail, R.id.attention_btn);
        assertEquals("已关注", text(detail, R.id.attention_btn));
        assertEquals("[\"2\"]", AccountApi.userValue("1", "follow"));

        click(friends, R.id.fans_tv);
        // uid 2 follows uid 1, so the fans tab holds one entry, uid 2.
        assertEquals(1, friends.fansItems.size());
        assertEquals("2", friends.fansItems.get(0).getUid());
    }

    @Test
    public void userBookList() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_fans_ll);
        User_Attention_Act friends = follow(main, User_Attention_Act.class);
        // The first fan is uid 2, whose detail counts one book.
        friends.fansList.performItemClick(null, 0, 0);
        User_Detail_Act detail = follow(friends, User_Detail_Act.class);
        assertEquals("1", text(detail, R.id.user_book_tv));
        click(detail, R.id.user_book_ll);
        User_Book_List_Act books = follow(detail, User_Book_List_Act.class);
        ListView list = books.listView;
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("长安夜行录", books.books.get(0).getBookname());
    }
}
