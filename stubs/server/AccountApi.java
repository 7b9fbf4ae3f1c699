/*
 * Account and profile endpoints of the stand-in: login, registration by phone (with a code this
 * stand-in issues in place of an SMS) or email, password reset and change, follows and fans,
 * profile edits, a user's books, after-books and backgrounds.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    /** The last code issued to the phone (what its SMS would say), or null. */
    public static String codeSentTo(String mobile) {
        synchronized (Store.class) {
            JSONObject codes = Store.data.getJSONObject("sms_codes");
            return codes == null ? null : codes.getString(mobile);
        }
    }

    /** The password the store holds for the account (phone, email or name), or null. */
    public static String passwordOf(String account) {
        synchronized (Store.class) {
            JSONObject u = byAccount(account);
            return u == null ? null : u.getString("password");
        }
    }

    /** The profile value the store holds for the user, or null. */
    public static String userValue(String uid, String key) {
        synchronized (Store.class) {
            JSONObject u = Store.user(uid);
            return u == null ? null : u.getString(key);
        }
    }

    static void register() {
        // LoginReqCallback: "code" "0" and "uid", else "msg"; the account is a phone, email or name
        ApiServer.on("user/login", r -> {
            JSONObject u = byAccount(r.str("account"));
            if (u == null) {
                return Store.fail("1", "账号不存在");
            }
            if (!u.getString("password").equals(r.str("password"))) {
                return Store.fail("1", "密码错误");
            }
            JSONObject o = Store.ok();
            o.put("uid", u.getString("uid"));
            return o;
        });
        // SendCodeCallback / SendCodeCallback2: "code" "0" when the code was sent
        ApiServer.on("user/register/code", r -> {
            if (byAccount(r.str("mobile")) != null) {
                return Store.fail("1", "该手机号已注册");
            }
            return sendCode(r.str("mobile"));
        });
        ApiServer.on("user/password/code", r -> {
            if (byAccount(r.str("mobile")) == null) {
                return Store.fail("1", "该手机号未注册");
            }
            return sendCode(r.str("mobile"));
        });
        // PhoneRegisterResponseHandler: "code" "0" with "uid" and "msg", else "msg"; avatar is the
        // file name of an upload (user/avatar/upload)
        ApiServer.on("user/register/phone", r -> {
            String mobile = r.str("mobile");
            if (byAccount(mobile) != null) {
                return Store.fail("1", "该手机号已注册");
            }
            if (!codeMatches(mobile, r.str("vcode"))) {
                return Store.fail("1", "验证码错误");
            }
            JSONObject u = newUser(mobile, "", "书友" + mobile.substring(Math.max(0, mobile.length() - 4)), r.str("password"));
            if (!r.str("avatar").isEmpty()) {
                u.put("avatar", "upload/" + r.str("avatar"));
            }
            JSONObject o = Store.fail("0", "注册成功");
            o.put("uid", u.getString("uid"));
            return o;
        });
        // RegisterCallback: "uid" (empty when refused) and "msg"
        ApiServer.on("user/register/email", r -> {
            String email = r.str("email");
            JSONObject o = new JSONObject(true);
            if (email.isEmpty() || byAccount(email) != null) {
                o.put("uid", "");
                o.put("msg", "该邮箱已注册");
                return o;
            }
            JSONObject u = newUser("", email, email.substring(0, Math.max(1, email.indexOf('@'))), r.str("password"));
            o.put("code", "0");
            o.put("uid", u.getString("uid"));
            o.put("msg", "注册成功");
            return o;
        });
        // ResetPasswordResponseHandler: "code" 0 (read as an int) and "msg"
        ApiServer.on("user/password/reset", r -> {
            JSONObject u = byAccount(r.str("mobile"));
            if (u == null || !codeMatches(r.str("mobile"), r.str("vcode"))) {
                return Store.fail("1", "验证码错误");
            }
            if (r.str("password").isEmpty() || !r.str("password").equals(r.str("repassword"))) {
                return Store.fail("1", "两次密码输入不一致");
            }
            u.put("password", r.str("password"));
            return Store.fail("0", "密码重置成功");
        });
        // ChangePasswordCallback: "code" "0" and "msg"
        ApiServer.on("user/password/change", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            if (!u.getString("password").equals(r.str("origin_password"))) {
                return Store.fail("1", "原密码错误");
            }
            if (r.str("new_password").isEmpty() || !r.str("new_password").equals(r.str("repeat_new_password"))) {
                return Store.fail("1", "两次密码输入不一致");
            }
            u.put("password", r.str("new_password"));
            return Store.fail("0", "密码修改成功");
        });
        // UserFollowStateCallback: "code" "0" and "is_follow" "0"/"1"
        ApiServer.on("user/follow/state", r -> {
            JSONObject u = Store.user(r.str("uid"));
            JSONObject o = Store.ok();
            o.put("is_follow", u != null && u.getJSONArray("follow").contains(r.str("fid")) ? "1" : "0");
            return o;
        });
        // UserFollowCallback: "code" "0", else "msg"
        ApiServer.on("user/follow", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            String fid = r.str("fid");
            if (Store.user(fid) == null || fid.equals(u.getString("uid"))) {
                return Store.fail("1", "不能关注该用户");
            }
            if (u.getJSONArray("follow").contains(fid)) {
                return Store.fail("1", "已经关注过了");
            }
            u.getJSONArray("follow").add(fid);
            return Store.ok();
        });
        // UserUnfollowCallback, the attention list's UnfollowCallback: "code" "0"
        ApiServer.on("user/unfollow", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            return u.getJSONArray("follow").remove(r.str("fid")) ? Store.ok() : Store.fail("1", "没有关注该用户");
        });
        // AttentionListCallback: "code" "0", "list" of fid, face, username (or the string "null")
        ApiServer.on("user/followings", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> people = new ArrayList<JSONObject>();
            for (Object fid : u.getJSONArray("follow")) {
                JSONObject f = Store.user(String.valueOf(fid));
                if (f != null) {
                    people.add(f);
                }
            }
            return people(people, r, "fid");
        });
        // FansListCallback: "code" "0", "list" of uid, face, username, name (or the string "null")
        ApiServer.on("user/fans", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> people = new ArrayList<JSONObject>();
            for (JSONObject other : Store.list("users")) {
                if (other.getJSONArray("follow").contains(u.getString("uid"))) {
                    people.add(other);
                }
            }
            return people(people, r, "uid");
        });
        // UserBookCountCallback, UserBookListCallback: "code" "0", "book_count", "book_list" (the
        // user's shelf, newest first)
        ApiServer.on("user/books", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> books = shelfBooks(u, false);
            JSONObject o = Store.ok();
            o.put("book_count", books.size());
            o.put("book_list", Store.views(Store.page(books, r, false), r));
            return o;
        });
        // AfterBookListCallback: "code" "0", "book_list": the unfinished books of the shelf
        ApiServer.on("user/after-books", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject o = Store.ok();
            o.put("book_list", Store.views(Store.page(shelfBooks(u, true), r, false), r));
            return o;
        });
        // EditInforSubmitCallback: "code" "1" is success here, with "msg"
        ApiServer.on("user/edit/info", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            String name = r.str("username");
            if (name.isEmpty()) {
                return Store.fail("0", "昵称不能为空");
            }
            JSONObject same = byAccount(name);
            if (same != null && same != u) {
                return Store.fail("0", "该昵称已被使用");
            }
            u.put("username", name);
            u.put("signature", r.str("signature"));
            if (!r.str("sex").isEmpty()) {
                u.put("sex", r.str("sex"));
            }
            return Store.fail("1", "修改成功");
        });
        // EditInforAvatarCallback: "code" "0" and "msg"; the same upload as user/avatar/upload
        ApiServer.on("user/edit/avatar", r -> ApiServer.ROUTES.get("user/avatar/upload").handle(r));
        // BackgroundListCallback: "list" of id, title, bigpic, smallpic, isvip
        ApiServer.on("user/background/list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : Store.list("backgrounds")) {
                JSONObject v = new JSONObject(true);
                v.put("id", b.getString("id"));
                v.put("title", b.getString("title"));
                v.put("bigpic", Store.url(r, b.getString("bigpic")));
                v.put("smallpic", Store.url(r, b.getString("smallpic")));
                v.put("isvip", b.getString("isvip"));
                list.add(v);
            }
            JSONObject o = Store.ok();
            o.put("list", list);
            return o;
        });
        // BackgroundUpdateCallback: "code" "0" and "msg"; a VIP background needs a VIP rank
        ApiServer.on("user/background/set", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject b = Store.find("backgrounds", "id", r.str("bg_id"));
            if (b == null) {
                return Store.fail("1", "没有这个背景");
            }
            if ("1".equals(b.getString("isvip")) && "0".equals(u.getString("vip_rank"))) {
                return Store.fail("1", "VIP专享背景");
            }
            u.put("bg_id", b.getString("id"));
            return Store.fail("0", "背景设置成功");
        });
    }

    /** The user whose phone, email or name is the account, or null. */
    static JSONObject byAccount(String account) {
        for (JSONObject u : Store.list("users")) {
            if (!account.isEmpty() && (account.equals(u.getString("mobile")) || account.equals(u.getString("email"))
                    || account.equals(u.getString("username")))) {
                return u;
            }
        }
        return null;
    }

    /** Issues a six-digit code for the phone (kept in the store in place of an SMS). */
    private static JSONObject sendCode(String mobile) {
        if (mobile.length() != 11) {
            return Store.fail("1", "手机号格式不对");
        }
        JSONObject codes = Store.data.getJSONObject("sms_codes");
        if (codes == null) {
            codes = new JSONObject();
            Store.data.put("sms_codes", codes);
        }
        codes.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return Store.fail("0", "验证码已发送");
    }

    private static boolean codeMatches(String mobile, String code) {
        JSONObject codes = Store.data.getJSONObject("sms_codes");
        return codes != null && !code.isEmpty() && code.equals(codes.getString(mobile));
    }

    private static JSONObject newUser(String mobile, String email, String name, String password) {
        int uid = 10000;
        for (JSONObject u : Store.list("users")) {
            uid = Math.max(uid, Integer.parseInt(u.getString("uid")));
        }
        JSONObject u = new JSONObject(true);
        u.put("uid", String.valueOf(uid + 1));
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("username", name);
        u.put("email", email);
        u.put("money", 0);
        u.put("score", 0);
        u.put("vip_rank", "0");
        u.put("vip_rank_name", "VIP0");
        u.put("score_rank_name", "书童");
        u.put("support_num", 0);
        u.put("signature", "");
        u.put("avatar", "");
        u.put("sex", "0");
        u.put("sign_date", "");
        u.put("sign_days", 0);
        u.put("readpoint", 0);
        u.put("follow", new JSONArray());
        u.put("sixin", 0);
        u.put("shelf", new JSONArray());
        u.put("bought", new JSONArray());
        Store.data.getJSONArray("users").add(u);
        return u;
    }

    /** A page of people as the follow and fans lists give them; an empty list is "null". */
    private static JSONObject people(List<JSONObject> people, ApiServer.Req r, String idKey) {
        JSONObject o = Store.ok();
        if (people.isEmpty()) {
            o.put("list", "null");
            return o;
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : Store.page(people, r, false)) {
            JSONObject v = new JSONObject(true);
            v.put(idKey, p.getString("uid"));
            v.put("username", p.getString("username"));
            v.put("name", p.getString("username"));
            v.put("face", Store.url(r, p.getString("avatar")));
            list.add(v);
        }
        o.put("list", list);
        return o;
    }

    /** The books of the user's shelf, newest first; only the unfinished ones when asked. */
    private static List<JSONObject> shelfBooks(JSONObject u, boolean unfinished) {
        List<JSONObject> entries = Store.objects(u.getJSONArray("shelf"));
        entries.sort(Store.desc("addtime"));
        List<JSONObject> books = new ArrayList<JSONObject>();
        for (JSONObject e : entries) {
            JSONObject b = Store.book(e.getString("bid"));
            if (b != null && (!unfinished || "0".equals(b.getString("finish")))) {
                books.add(b);
            }
        }
        return books;
    }
}
