/* User endpoints of the stand-in: profile, signature, avatar upload, station messages. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class UserApi {

    private UserApi() {
    }

    static void register() {
        // MainActivity's profile (parseUserInfo), UserDetailInfoCallback: "code", "userinfo"
        ApiServer.on("user/info", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject o = Store.ok();
            o.put("userinfo", userInfo(u, r));
            return o;
        });
        // MainActivity's signature edit (SignInCallback): "code"
        ApiServer.on("user/signature", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            u.put("signature", r.str("signature"));
            return Store.ok();
        });
        // AvatarUploadCallback: "code"; RegisterFileNameHandler: "file_name"; multipart with the
        // picture in "pic". Without a uid (a user still registering) the file is only kept.
        ApiServer.on("user/avatar/upload", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null && !r.str("uid").isEmpty()) {
                return Store.noUser();
            }
            byte[] pic = r.files.get("pic");
            if (pic == null || pic.length == 0) {
                return Store.fail("1", "没有收到图片");
            }
            String file = r.fileNames.get("pic");
            String name = "avatar" + r.str("uid") + "_" + ApiServer.UPLOADS.size()
                    + (file != null && file.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            ApiServer.UPLOADS.put(name, pic);
            if (u != null) {
                u.put("avatar", "upload/" + name);
            }
            JSONObject o = Store.ok();
            o.put("avatar", r.base + "upload/" + name);
            o.put("file_name", name);
            return o;
        });
        // message/list serves three callers: the Two/Three fragment tickers read "list" (bid, msg);
        // MainActivity's unread check reads "message_list"; Station_Message_Act reads "code",
        // "count", "msg_list" (id, addtime, con, read). read "0"/"1" keeps unread/read ones only.
        ApiServer.on("message/list", r -> {
            JSONObject o = HomeApi.messages("headlines", r, false);
            String uid = r.str("uid");
            JSONObject u = Store.user(uid);
            if (u == null && !uid.isEmpty()) {
                o.putAll(Store.noUser());
                return o;
            }
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject m : Store.list("messages")) {
                if (u != null && m.getString("uid").equals(uid)
                        && (r.str("read").isEmpty() || r.str("read").equals(m.getString("read")))) {
                    mine.add(m);
                }
            }
            mine.sort(Store.desc("addtime"));
            JSONArray page = new JSONArray();
            for (JSONObject m : Store.page(mine, r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("id", m.getString("id"));
                v.put("addtime", m.getString("addtime"));
                v.put("con", m.getString("con"));
                v.put("read", m.getString("read"));
                page.add(v);
            }
            o.put("count", String.valueOf(mine.size()));
            o.put("msg_list", page);
            o.put("message_list", page);
            return o;
        });
    }

    /** The profile as parseUserInfo reads it (every value a string). */
    static JSONObject userInfo(JSONObject u, ApiServer.Req r) {
        String uid = u.getString("uid");
        int fans = 0;
        for (JSONObject other : Store.list("users")) {
            fans += other.getJSONArray("follow").contains(uid) ? 1 : 0;
        }
        JSONObject v = new JSONObject(true);
        v.put("uid", uid);
        v.put("username", u.getString("username"));
        v.put("score", u.getString("score"));
        v.put("money", u.getString("money"));
        v.put("vip_rank_name", u.getString("vip_rank_name"));
        v.put("vip_rank", u.getString("vip_rank"));
        v.put("support_num", u.getString("support_num"));
        v.put("email", u.getString("email"));
        v.put("mobile", u.getString("mobile"));
        v.put("score_rank_name", u.getString("score_rank_name"));
        v.put("signature", u.getString("signature"));
        v.put("avatar", Store.url(r, u.getString("avatar")));
        v.put("follow", String.valueOf(u.getJSONArray("follow").size()));
        v.put("fensi", String.valueOf(fans));
        v.put("sixin", u.getString("sixin"));
        v.put("sex", u.getString("sex"));
        // SignInActivity shows the signed-in button when the stored text is "已签到"
        v.put("sign", Store.today().equals(u.getString("sign_date")) ? "已签到" : "未签到");
        // User_Infor_Act's level (the rank name of the user's points) and reading points; Sign_In_Act's
        // sign-ins this month and streak
        v.put("ranklv", u.getString("score_rank_name"));
        v.put("readpoint", u.getString("readpoint"));
        v.put("month_sign", String.valueOf(MallApi.monthSigns(u)));
        v.put("sign_count", String.valueOf(MallApi.streak(u)));
        return v;
    }
}
