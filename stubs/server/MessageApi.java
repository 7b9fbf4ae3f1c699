/*
 * Message, feedback and update endpoints of the stand-in: the message centre's three lists,
 * station messages marked read and deleted, leave messages and their records, feedback, the
 * version check and the update file it names.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MessageApi {

    private MessageApi() {
    }

    static void register() {
        // Message_Center_Act's comment tab (CommentListCallback): "code", msg_list (addtime,
        // bookname, content): the user's own comments, newest first
        ApiServer.on("message/center/comments", r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject c : Store.list("comments")) {
                if (uid.equals(c.getString("uid"))) {
                    mine.add(c);
                }
            }
            mine.sort(Store.desc("addtime"));
            JSONArray a = new JSONArray();
            for (JSONObject c : Store.page(mine, r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("addtime", c.getString("addtime"));
                v.put("bookname", Store.book(c.getString("bid")).getString("bookname"));
                v.put("content", c.getString("content"));
                a.add(v);
            }
            JSONObject o = Store.ok();
            o.put("msg_list", a);
            return o;
        });
        // Message_Center_Act's station tab (MessageListCallback): "code", message_list (pubtime, msg)
        ApiServer.on("message/center/station", r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            JSONArray a = new JSONArray();
            for (JSONObject m : Store.page(stationMessages(uid), r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("pubtime", m.getString("addtime"));
                v.put("msg", m.getString("con"));
                a.add(v);
            }
            JSONObject o = Store.ok();
            o.put("message_list", a);
            return o;
        });
        // Message_Center_Act's leave tab (MessageListCallback2) and Leave_Message_Record_Act
        // (LoadMessagesCallback): "code", message_list (id, addtime, content, username and uid of
        // the sender); type "1" is the messages left to the user, any other the ones they left
        ApiServer.Handler leaveList = r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            String side = "1".equals(r.str("type")) ? "to_uid" : "from_uid";
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject m : Store.list("leave_messages")) {
                if (uid.equals(m.getString(side))) {
                    found.add(m);
                }
            }
            found.sort(Store.desc("addtime"));
            JSONArray a = new JSONArray();
            for (JSONObject m : Store.page(found, r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("id", m.getString("id"));
                v.put("addtime", m.getString("addtime"));
                v.put("content", m.getString("content"));
                v.put("username", Store.user(m.getString("from_uid")).getString("username"));
                v.put("uid", m.getString("from_uid"));
                a.add(v);
            }
            JSONObject o = Store.ok();
            o.put("message_list", a);
            return o;
        };
        ApiServer.on("message/center/leave", leaveList);
        ApiServer.on("message/records", leaveList);
        // Leave_Message_Act (LeaveMessageCallback): "code" "0", else "msg"
        ApiServer.on("message/leave", r -> {
            if (Store.user(r.str("from_uid")) == null) {
                return Store.noUser();
            }
            if (Store.user(r.str("to_uid")) == null) {
                return Store.fail("1", "该用户不存在");
            }
            if (r.str("content").isEmpty()) {
                return Store.fail("1", "留言内容不能为空");
            }
            JSONArray all = Store.data.getJSONArray("leave_messages");
            JSONObject m = new JSONObject(true);
            m.put("id", String.valueOf(nextId(all)));
            m.put("from_uid", r.str("from_uid"));
            m.put("to_uid", r.str("to_uid"));
            m.put("content", r.str("content"));
            m.put("addtime", Store.now());
            all.add(m);
            return Store.ok();
        });
        // Station_Message_Act's mark-read (StationMessageSendCallback): "msg"
        ApiServer.on("message/read", r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            List<String> ids = Arrays.asList(r.str("ids").split(","));
            int n = 0;
            for (JSONObject m : stationMessages(uid)) {
                if (ids.contains(m.getString("id"))) {
                    m.put("read", "1");
                    n++;
                }
            }
            return n == 0 ? Store.fail("1", "没有找到要标记的消息") : Store.fail("0", "已标记" + n + "条消息为已读");
        });
        // Station_Message_Act's delete (ids, a comma list of station messages) and
        // Leave_Message_Record_Act's (message_id, one leave message): "code" "0"
        ApiServer.on("message/delete", r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            int n = 0;
            if (!r.str("ids").isEmpty()) {
                List<String> ids = Arrays.asList(r.str("ids").split(","));
                for (Iterator<Object> it = Store.data.getJSONArray("messages").iterator(); it.hasNext(); ) {
                    JSONObject m = (JSONObject) it.next();
                    if (uid.equals(m.getString("uid")) && ids.contains(m.getString("id"))) {
                        it.remove();
                        n++;
                    }
                }
            } else {
                for (Iterator<Object> it = Store.data.getJSONArray("leave_messages").iterator(); it.hasNext(); ) {
                    JSONObject m = (JSONObject) it.next();
                    if (m.getString("id").equals(r.str("message_id"))
                            && (uid.equals(m.getString("to_uid")) || uid.equals(m.getString("from_uid")))) {
                        it.remove();
                        n++;
                    }
                }
            }
            return n == 0 ? Store.fail("1", "没有找到要删除的消息") : Store.fail("0", "已删除" + n + "条消息");
        });
        // FeedBack_Act (FeedBackCallback): "code" "0", else "msg"; qa is the device, qb the text
        ApiServer.on("app/feedback", r -> {
            String uid = r.str("uid");
            if (Store.user(uid) == null) {
                return Store.noUser();
            }
            if (r.str("qb").isEmpty()) {
                return Store.fail("1", "反馈内容不能为空");
            }
            JSONObject f = new JSONObject(true);
            f.put("uid", uid);
            f.put("device", r.str("qa"));
            f.put("content", r.str("qb"));
            f.put("addtime", Store.now());
            Store.data.getJSONArray("feedback").add(f);
            return Store.ok();
        });
        // SettingUpgradeCallback / AppUpdateCheckCallback: version_info (Edition, forced_updates,
        // url without its scheme, description)
        ApiServer.on("app/version", r -> {
            JSONObject ver = Store.data.getJSONObject("app_version");
            JSONObject v = new JSONObject(true);
            v.put("Edition", ver.getString("Edition"));
            v.put("forced_updates", ver.getString("forced_updates"));
            v.put("url", r.base.substring("http://".length()) + ver.getString("file"));
            v.put("description", ver.getString("description"));
            JSONObject o = Store.ok();
            o.put("version_info", v);
            return o;
        });
        // service.UpdateService: the update file the version check names, sent with its length
        ApiServer.on(Store.data.getJSONObject("app_version").getString("file"), r -> {
            byte[] file = new byte[Store.data.getJSONObject("app_version").getIntValue("size")];
            for (int i = 0; i < file.length; i++) {
                file[i] = (byte) (i * 31);
            }
            return file;
        });
    }

    /** For tests: the field of each record of a top-level array of the store, in stored order. */
    public static List<String> values(String array, String field) {
        synchronized (Store.class) {
            List<String> l = new ArrayList<String>();
            for (JSONObject o : Store.list(array)) {
                l.add(o.getString(field));
            }
            return l;
        }
    }

    /** The user's station messages, newest first. */
    private static List<JSONObject> stationMessages(String uid) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject m : Store.list("messages")) {
            if (uid.equals(m.getString("uid"))) {
                l.add(m);
            }
        }
        l.sort(Store.desc("addtime"));
        return l;
    }

    private static int nextId(JSONArray a) {
        int max = 0;
        for (JSONObject o : Store.objects(a)) {
            max = Math.max(max, Integer.parseInt(o.getString("id")));
        }
        return max + 1;
    }
}
