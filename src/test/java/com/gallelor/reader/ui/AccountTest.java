/*
 * Exercises the account screens under Robolectric: each test starts the app, walks from screen to
 * screen with the inherited click, type and follow helpers, and judges each step by the latest
 * toast, the stored "uid" and "password" preferences, and the account data read back through
 * AccountApi. Codes are never guessed but read from AccountApi after a send, so both the right
 * code and a surely wrong one are known in each run. Refusals are checked to leave the stored uid
 * and the server's password unchanged before the successful path is taken.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.AccountApi;

/** The account jobs: register, log in and out, forgotten and changed passwords, QQ sign-in. */
public class AccountTest extends AppTest {

    @Test
    public void registerByPhoneWithTheCodeSentAndAnAvatar() throws Exception {
        // Kept in a local because the end of the test checks the name shown on this main screen
        // after registering.
        MainActivity main = startApp();
        User_Login_Act login = loginScreen(main);
        click(login, R.id.login_register_tv);
        UserPhoneRegister_Act reg = follow(login, UserPhoneRegister_Act.class);
        // With every field empty, the register tap must stop at the phone check, before any code
        // is sent.
        click(reg, R.id.btn_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone_custom_edit, "13812345678");
        click(reg, R.id.verification_code_tv);
        assertEquals("短信已成功发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // Reads the code the send produced, so the test knows it without an SMS.
        String code = AccountApi.codeSentTo("13812345678");
        type(reg, R.id.phone_psw_et, "abcd1234");
        // Picks a code that cannot match: if the sent code is 111111 it types 222222, otherwise
        // 111111.
        type(reg, R.id.verification_code_et, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.btn_register);
        // The first screen accepts the wrong code and moves on; the refusal comes only from this
        // second screen.
        User_PhoneRegister_Act second = follow(reg, User_PhoneRegister_Act.class);
        click(second, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        // The refusal leaves this screen open, so it is closed by hand before the first screen is
        // used again.
        second.finish();

        // Only the code field changes; the phone and password typed above are still in place.
        type(reg, R.id.verification_code_et, code);
        click(reg, R.id.btn_register);
        second = follow(reg, User_PhoneRegister_Act.class);
        // The avatar tap starts an activity for a result, which the lines below answer.
        click(second, R.id.register_head_iv);
        File picture = File.createTempFile("head", ".jpg");
        // A few bytes are written so the URI handed back points at a file with content.
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ShadowActivity shadow = shadowOf(second);
        // Answers the pending request with RESULT_OK and the file's URI as data, as a picker
        // would.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        settle();
        click(second, R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abcd1234", AccountApi.passwordOf("13812345678"));
        // Only the prefix of the stored avatar path is checked, since the rest of the name varies.
        assertTrue(AccountApi.userValue("10001", "avatar").startsWith("upload/avatar_"));
        // Both registration tests expect uid 10001, so each relies on starting from the same
        // account data.
        assertEquals("10001", MyApp.getPreference("uid"));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        // The default name is the prefix plus the phone's last four digits: 13812345678 gives
        // 书友5678.
        assertEquals("书友5678", main.usernameText.getText().toString());
    }

    @Test
    public void registerByEmail() {
        User_Login_Act login = loginScreen(startApp());
        click(login, R.id.login_register_tv);
        UserPhoneRegister_Act phone = follow(login, UserPhoneRegister_Act.class);
        // The title's right text switches from phone to email registration.
        click(phone, R.id.title_right_textview);
        UserEmailRegister_Act reg = follow(phone, UserEmailRegister_Act.class);
        type(reg, R.id.email_custom_edit, "xiaoming@example.com");
        type(reg, R.id.email_passward_et, "secret1");
        type(reg, R.id.email_confirm_passward_et, "secret2");
        click(reg, R.id.btn_register);
        // The mismatch is caught first, then the agreement box, and only then is the server asked.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.email_confirm_passward_et, "secret1");
        click(reg, R.id.btn_register);
        assertEquals("请同意用户注册条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.iv_agreement)).performClick();
        click(reg, R.id.btn_register);
        assertEquals("该邮箱已注册", ShadowToast.getTextOfLatestToast());
        // The address already registered keeps its password 123456, and nobody is logged in.
        assertEquals("123456", AccountApi.passwordOf("xiaoming@example.com"));
        assertEquals("", MyApp.getPreference("uid"));

        // Only the address changes; both passwords and the ticked box remain.
        type(reg, R.id.email_custom_edit, "reader@example.com");
        click(reg, R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", AccountApi.passwordOf("reader@example.com"));
        assertEquals("10001", MyApp.getPreference("uid"));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInThenOut() {
        MainActivity main = startApp();
        // login is expected to end signed in as the default user, whose shown name is 书友小明.
        login(main);
        assertTrue(main.loggedIn);
        assertEquals("", MyApp.getPreference("password")); // the uid logs in again; the password is not kept
        assertEquals("书友小明", main.usernameText.getText().toString());
        backTo(main);
        click(main, R.id.user_center_iv);
        User_Edit_Infor_Act edit = follow(main, User_Edit_Infor_Act.class);
        // Logging out clears the stored uid, closes the edit screen and returns the main screen to
        // its signed-out state.
        click(edit, R.id.loginout_rl);
        assertEquals("", MyApp.getPreference("uid"));
        assertTrue(edit.isFinishing());
        assertFalse(main.loggedIn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_tv).getVisibility());
    }

    @Test
    public void loginRefusals() {
        User_Login_Act login = loginScreen(startApp());
        click(login, R.id.btn_login);
        // The empty account is refused before the password is looked at.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username_et, "13800000000");
        type(login, R.id.login_psw_et, "654321");
        click(login, R.id.btn_login);
        // 654321 is not this account's password, so the server refuses it and no uid is stored.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApp.getPreference("uid"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() {
        User_Login_Act login = loginScreen(startApp());
        click(login, R.id.login_forget_psw_tv);
        User_Forget_Psw_Act forget = follow(login, User_Forget_Psw_Act.class);
        type(forget, R.id.phone_custom_edit, "13800000000");
        click(forget, R.id.verification_code_tv);
        assertEquals("短信已成功发送，请注意查收", ShadowToast.getTextOfLatestToast());
        String code = AccountApi.codeSentTo("13800000000");

        // a wrong code passes the first screen (which closes) but the reset is refused
        type(forget, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_register);
        // The wrong code still reaches the reset screen; only the reset itself is refused.
        User_Reset_Password_Act wrong = follow(forget, User_Reset_Password_Act.class);
        type(wrong, R.id.new_psw_et, "newpass");
        type(wrong, R.id.new_again_psw_et, "newpass");
        click(wrong, R.id.determine_btn);
        assertFalse(wrong.isFinishing());
        // The refused reset leaves the server password at 123456.
        assertEquals("123456", AccountApi.passwordOf("13800000000"));
        wrong.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(forget); // it let its SMS listener go
        // No receiver for the SMS-received action may remain once the screen is destroyed.
        assertTrue(shadowOf(forget.getApplication()).getReceiversForIntent(
                new Intent("android.provider.Telephony.SMS_RECEIVED")).isEmpty());

        // The second pass reuses the code sent earlier without asking again, so that code must
        // still be valid for this phone.
        click(login, R.id.login_forget_psw_tv);
        forget = follow(login, User_Forget_Psw_Act.class);
        type(forget, R.id.phone_custom_edit, "13800000000");
        type(forget, R.id.verification_code_et, code);
        click(forget, R.id.btn_register);
        User_Reset_Password_Act reset = follow(forget, User_Reset_Password_Act.class);
        type(reset, R.id.new_psw_et, "newpass");
        // newpas is one letter short of newpass, so the two fields differ.
        type(reset, R.id.new_again_psw_et, "newpas");
        click(reset, R.id.determine_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.new_again_psw_et, "newpass");
        click(reset, R.id.determine_btn);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // A successful reset closes the screen and stores newpass on the server.
        assertTrue(reset.isFinishing());
        assertEquals("newpass", AccountApi.passwordOf("13800000000"));
    }

    @Test
    public void changePassword() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_center_iv);
        User_Edit_Infor_Act edit = follow(main, User_Edit_Infor_Act.class);
        click(edit, R.id.user_password_ll);
        User_Change_Password_Act change = follow(edit, User_Change_Password_Act.class);
        // 000000 is not the current password, so the change must be refused and the screen stay
        // open.
        type(change, R.id.original_psw_et, "000000");
        type(change, R.id.new_psw_et, "abc12345");
        type(change, R.id.new_again_psw_et, "abc12345");
        click(change, R.id.determine_btn);
        assertFalse(change.isFinishing());
        assertEquals("123456", AccountApi.passwordOf("13800000000"));
        // Only the original field is retyped; the two new ones are kept.
        type(change, R.id.original_psw_et, "123456");
        click(change, R.id.determine_btn);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("abc12345", AccountApi.passwordOf("13800000000"));
    }

    @Test
    public void qqSignInIsCancelled() {
        User_Login_Act login = loginScreen(startApp());
        // The grid of other sign-in ways must have an adapter before an item can be clicked.
        GridView other = (GridView) login.findViewById(R.id.other_login_gv);
        assertNotNull(other.getAdapter());
        // Position 1 is the second sign-in way; in this run it ends with the cancel toast.
        other.performItemClick(null, 1, 1);
        settle();
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        // A cancelled sign-in stores no uid.
        assertEquals("", MyApp.getPreference("uid"));
    }

}
