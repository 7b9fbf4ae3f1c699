/*
 * Book detail endpoints of the stand-in: the detail, its collect toggle, praise, similar books and
 * readers' books, the chapter list (shared by the directory, the reader and the buying screens),
 * comments with replies, likes and publishing, fans and rewards.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BookApi {

    /** Unit price of a reward by tool_type 1-6, as the reward screen shows them. */
    static final int[] REWARD_PRICE = {0, 100, 500, 1000, 2000, 5000, 10000};

    private BookApi() {
    }

    /** For tests: whether the book is on the user's shelf in the store. */
    public static boolean onShelf(String uid, String bid) {
        synchronized (Store.class) {
            return ShelfApi.entry(Store.user(uid), bid) != null;
        }
    }

    /** For tests: the user's balance in the store. */
    public static int balance(String uid) {
        synchronized (Store.class) {
            return Store.user(uid).getIntValue("money");
        }
    }

    /** For tests: a shallow copy of the stored comment with this id (likes, replies...), or null. */
    public static JSONObject comment(String id) {
        synchronized (Store.class) {
            JSONObject c = Store.find("comments", "id", id);
            return c == null ? null : (JSONObject) c.clone();
        }
    }

    /** For tests: shallow copies of the stored comments of the book, newest first. */
    public static List<JSONObject> commentsOf(String bid) {
        synchronized (Store.class) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject c : Store.list("comments")) {
                if (c.getString("bid").equals(bid)) {
                    l.add((JSONObject) c.clone());
                }
            }
            l.sort(Store.desc("addtime"));
            return l;
        }
    }

    /** For tests: shallow copies of the stored rewards given by the user, newest first. */
    public static List<JSONObject> rewardsBy(String uid) {
        synchronized (Store.class) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject w : rewardsOf("uid", uid)) {
                l.add((JSONObject) w.clone());
            }
            return l;
        }
    }

    static void register() {
        // NovelDetailCallback: "code" "0" and the book's fields; score is 0-5 in whole stars
        ApiServer.on("book/detail", r -> {
            JSONObject b = Store.book(r.str("bid"));
            if (b == null) {
                return Store.fail("1", "书籍不存在");
            }
            JSONArray ch = Store.chapters(b);
            JSONObject v = Store.bookView(b, r);
            JSONObject o = Store.ok();
            o.put("bookname", v.getString("bookname"));
            o.put("cate", v.getString("cate"));
            o.put("wname", v.getString("wname"));
            o.put("intro", v.getString("intro"));
            o.put("uid", v.getString("wid"));
            o.put("pic", v.getString("pic"));
            o.put("chapter_num", String.valueOf(ch.size()));
            o.put("finish", v.getString("finish"));
            o.put("size", v.getString("size"));
            o.put("hit", b.getString("clicks"));
            o.put("collect", b.getString("collects"));
            o.put("support", b.getString("recommends"));
            o.put("buy", "1".equals(b.getString("buy_all")) ? "1" : "0"); // "1": sold whole (Buy_all_Activity)
            o.put("sex", b.getIntValue("sex"));
            o.put("update_time", b.getString("updated"));
            o.put("price", String.valueOf(price(b)));
            o.put("first_cid", v.getString("chapter_id"));
            o.put("donate", String.valueOf(rewardsOf("bid", b.getString("bid")).size()));
            o.put("cid", v.getString("chapter_id"));
            o.put("last_cid", v.getString("last_chapter_id"));
            o.put("score", String.valueOf(Math.round(b.getDoubleValue("score") / 2)));
            return o;
        });
        // Novel_Detail_Act.loadBookExtra: "books", the number of the author's books
        ApiServer.on("book/extra", r -> {
            JSONObject b = Store.book(r.str("bid"));
            int n = 0;
            for (JSONObject o : Store.list("books")) {
                n += b != null && o.getString("wid").equals(b.getString("wid")) ? 1 : 0;
            }
            JSONObject o = Store.ok();
            o.put("books", String.valueOf(n));
            return o;
        });
        // Novel_Detail_Act.requestCollection (the collect icon): puts the book on the user's shelf
        // or takes it off; "result" 1 and "msg" "移除收藏" (now collected) or "收藏" (now not)
        ApiServer.on("shelf/toggle", r -> {
            JSONObject u = Store.user(r.str("uid"));
            JSONObject b = Store.book(r.str("bid"));
            JSONObject o = new JSONObject(true);
            if (u == null || b == null) {
                o.put("result", 0);
                o.put("msg", u == null ? "请先登录" : "书籍不存在");
                return o;
            }
            JSONObject e = ShelfApi.entry(u, b.getString("bid"));
            boolean add = e == null;
            if (add) {
                e = new JSONObject(true);
                e.put("bid", b.getString("bid"));
                e.put("addtime", Store.now());
                e.put("top", "0");
                u.getJSONArray("shelf").add(e);
                b.put("collects", b.getIntValue("collects") + 1);
            } else {
                u.getJSONArray("shelf").remove(e);
                b.put("collects", b.getIntValue("collects") - 1);
            }
            o.put("result", 1);
            o.put("msg", add ? "移除收藏" : "收藏");
            return o;
        });
        // Novel_Detail_Act.requestPraise: one more recommendation for the book
        ApiServer.on("book/praise", r -> {
            JSONObject b = Store.book(r.str("bid"));
            if (Store.user(r.str("uid")) == null) {
                return Store.noUser();
            }
            if (b == null) {
                return Store.fail("1", "书籍不存在");
            }
            b.put("recommends", b.getIntValue("recommends") + 1);
            return Store.ok();
        });
        // Novel_Detail_Act.loadSimilarHot: "list" of the channel's other books, most read first
        ApiServer.on("book/similar-hot", r -> {
            JSONObject b = Store.book(r.str("bid"));
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject o : b == null ? new ArrayList<JSONObject>() : Store.books(b.getString("sex"))) {
                if (o != b) {
                    l.add(o);
                }
            }
            l.sort(Store.desc("clicks"));
            return gridList(Store.page(l, r, false), r);
        });
        // Novel_Detail_Act.loadReadRecords, sent with the author's id: "list" of the other books on
        // the shelves of the readers who keep one of the author's books (a user's id: their shelf)
        ApiServer.on("user/read-records", r -> {
            String uid = r.str("uid");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject u : Store.list("users")) {
                List<JSONObject> shelf = new ArrayList<JSONObject>();
                boolean reader = u.getString("uid").equals(uid);
                for (JSONObject e : Store.objects(u.getJSONArray("shelf"))) {
                    JSONObject b = Store.book(e.getString("bid"));
                    reader |= b.getString("wid").equals(uid);
                    if (!b.getString("wid").equals(uid) && !l.contains(b)) {
                        shelf.add(b);
                    }
                }
                if (reader) {
                    l.addAll(shelf);
                }
            }
            return gridList(Store.page(l, r, false), r);
        });
        // The book's comments, newest first and paged. Whole_Comment_Act (bid) and
        // Comments_Detail_Act read "comment_list"; Novel_Detail_Act asks with a chapter id (cid)
        // and reads "list" {assessmentId, uid, username, usericon, content, comment_time}
        ApiServer.on("comment/list", BookApi::comments);
        // Comments_Detail_Act sends the whole list's paging point (the offset of its last page and
        // page_size): the comments that list holds, from the first
        ApiServer.on("comment/book-comments", r -> {
            r.params.put("page_size", String.valueOf(r.num("offset", 0) + r.num("page_size", 0)));
            r.params.put("offset", "0");
            return comments(r);
        });
        // The replies of a comment (type 1, the comment's id sent as "uid"): "data" {"list"}
        ApiServer.on("user/replies", r -> {
            JSONObject c = Store.find("comments", "id", r.str("uid"));
            JSONArray list = new JSONArray();
            if (c != null) {
                for (JSONObject p : Store.page(Store.objects(c.getJSONArray("replies")), r, false)) {
                    JSONObject u = Store.user(p.getString("uid"));
                    JSONObject v = new JSONObject(true);
                    v.put("replyId", p.getString("id"));
                    v.put("reply_user_id", p.getString("uid"));
                    v.put("reply_user_name", u.getString("username"));
                    v.put("reply_user_headimg", Store.url(r, u.getString("avatar")));
                    v.put("reply_content", p.getString("content"));
                    v.put("reply_time", p.getString("addtime"));
                    v.put("recomm_num", String.valueOf(p.getIntValue("likes")));
                    list.add(v);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            JSONObject o = Store.ok();
            o.put("data", data);
            return o;
        });
        // Like a comment (Comments_Detail_Act, Comment_Reply_Act): once per user
        ApiServer.on("comment/praise", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject c = Store.find("comments", "id", r.str("cid"));
            if (c == null) {
                return Store.fail("1", "评论不存在");
            }
            if (c.getJSONArray("liked") == null) {
                c.put("liked", new JSONArray());
            }
            if (c.getJSONArray("liked").contains(u.getString("uid"))) {
                return Store.fail("1", "您已经赞过了");
            }
            c.getJSONArray("liked").add(u.getString("uid"));
            c.put("likes", c.getIntValue("likes") + 1);
            return Store.fail("0", "点赞成功");
        });
        // Reply to a comment (pid)
        ApiServer.on("comment/reply", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject c = Store.find("comments", "id", r.str("pid"));
            if (c == null) {
                return Store.fail("1", "评论不存在");
            }
            if (r.str("content").isEmpty()) {
                return Store.fail("1", "请输入内容");
            }
            JSONObject p = new JSONObject(true);
            p.put("id", nextCommentId());
            p.put("uid", u.getString("uid"));
            p.put("content", r.str("content"));
            p.put("addtime", Store.now());
            c.getJSONArray("replies").add(p);
            return Store.fail("0", "回复成功");
        });
        // Published_Comments_Act: a new comment on the book
        ApiServer.on("comment/publish/book", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            if (Store.book(r.str("bid")) == null) {
                return Store.fail("1", "书籍不存在");
            }
            if (r.str("content").isEmpty()) {
                return Store.fail("1", "评论内容不能为空");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", nextCommentId());
            c.put("bid", r.str("bid"));
            c.put("uid", u.getString("uid"));
            c.put("title", r.str("title"));
            c.put("content", r.str("content"));
            c.put("addtime", Store.now());
            c.put("likes", 0);
            c.put("replies", new JSONArray());
            Store.data.getJSONArray("comments").add(c);
            return Store.fail("0", "评论成功");
        });
        // The chapter list of a book for the user (directory, reader, buying, downloading): free
        // and buy by the reader's rules (ReadApi); book_type "2" when some chapter is paid
        ApiServer.on("book/chapters", r -> {
            JSONObject b = Store.book(r.str("bid"));
            JSONObject o = Store.ok();
            o.put("bu", "0");
            if (b == null) {
                o.putAll(Store.fail("1", "书籍不存在"));
                o.put("nums", "0");
                return o;
            }
            JSONObject u = Store.user(r.str("uid"));
            List<JSONObject> ch = Store.objects(Store.chapters(b));
            JSONArray list = new JSONArray();
            boolean paid = false;
            for (int i = 0; i < ch.size(); i++) {
                JSONObject c = ch.get(i);
                String free = ReadApi.free(c) ? "1" : "0";
                paid |= "0".equals(free);
                JSONObject v = new JSONObject(true);
                v.put("id", c.getString("id"));
                v.put("sort", String.valueOf(i + 1));
                v.put("title", c.getString("title"));
                v.put("free", free);
                v.put("isfree", free);
                v.put("price", c.getIntValue("price"));
                v.put("size", String.valueOf(c.getString("content").length()));
                v.put("buy", "0".equals(free) && ReadApi.bought(u, c) ? 1 : 0);
                v.put("pubtime", b.getString("updated"));
                list.add(v);
            }
            List<Object> ordered = new ArrayList<Object>(list);
            if ("desc".equals(r.str("order"))) {
                java.util.Collections.reverse(ordered);
            }
            o.put("book_type", paid ? "2" : "1");
            o.put("nums", String.valueOf(ch.size()));
            o.put("chapter_list", new JSONArray(Store.page(ordered, r, false)));
            return o;
        });
        // Book_Fans_Act and the detail's fan slots (book/readers): "list" {uid, username, face,
        // name, free}, the readers who spent on the book (bought chapters and rewards), the most first
        ApiServer.Handler fans = r -> {
            JSONObject b = Store.book(r.str("bid"));
            Map<String, Integer> spent = new LinkedHashMap<String, Integer>();
            for (JSONObject u : b == null ? new ArrayList<JSONObject>() : Store.list("users")) {
                int sum = 0;
                for (JSONObject c : Store.objects(Store.chapters(b))) {
                    sum += ReadApi.bought(u, c) ? c.getIntValue("price") : 0;
                }
                for (JSONObject w : rewardsOf("uid", u.getString("uid"))) {
                    sum += w.getString("bid").equals(b.getString("bid")) ? money(w) : 0;
                }
                if (sum > 0) {
                    spent.put(u.getString("uid"), sum);
                }
            }
            List<String> uids = new ArrayList<String>(spent.keySet());
            uids.sort((x, y) -> spent.get(y) - spent.get(x));
            JSONArray list = new JSONArray();
            for (String uid : Store.page(uids, r, false)) {
                JSONObject v = userView(Store.user(uid), r);
                v.put("name", v.getString("username"));
                v.put("free", String.valueOf(spent.get(uid)));
                list.add(v);
            }
            JSONObject o = Store.ok();
            o.put("list", list);
            return o;
        };
        ApiServer.on("book/fans-rank", fans);
        ApiServer.on("book/readers", fans);
        // Book_Exceptional_Act's list: "list" {uid, username, face, num, mesg, tool_type, addtime}
        ApiServer.on("book/reward-rank", r -> {
            List<JSONObject> l = rewardsOf("bid", r.str("bid"));
            JSONArray list = new JSONArray();
            for (JSONObject w : Store.page(l, r, false)) {
                JSONObject v = userView(Store.user(w.getString("uid")), r);
                v.put("num", w.getString("num"));
                v.put("mesg", w.getString("mesg"));
                v.put("tool_type", w.getString("tool_type"));
                v.put("addtime", w.getString("addtime"));
                list.add(v);
            }
            JSONObject o = Store.ok();
            o.put("list", list);
            return o;
        });
        // Book_Exceptional_Act.sendTip: num of the tool_type's price, paid from the user's balance
        ApiServer.on("book/reward", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            int type = r.num("tool_type", 0);
            int num = r.num("num", 0);
            if (Store.book(r.str("bid")) == null || type < 1 || type >= REWARD_PRICE.length || num < 1) {
                return Store.fail("1", "打赏参数不正确");
            }
            int cost = REWARD_PRICE[type] * num;
            if (u.getIntValue("money") < cost) {
                return Store.fail("2", "余额不足，请充值后打赏");
            }
            u.put("money", u.getIntValue("money") - cost);
            JSONObject w = new JSONObject(true);
            w.put("uid", u.getString("uid"));
            w.put("bid", r.str("bid"));
            w.put("tool_type", String.valueOf(type));
            w.put("num", String.valueOf(num));
            w.put("mesg", r.str("mesg"));
            w.put("addtime", Store.now());
            rewards().add(w);
            return Store.fail("0", "打赏成功");
        });
        // Exceptional_Record_Act: "nodate_list" {bid, addtime, bookname, toolcount, money, tooltype};
        // its type column reads "bid": the reward's tool_type
        ApiServer.on("user/reward-records", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONArray list = new JSONArray();
            for (JSONObject w : Store.page(rewardsOf("uid", u.getString("uid")), r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("bid", w.getString("tool_type"));
                v.put("addtime", w.getString("addtime"));
                v.put("bookname", Store.book(w.getString("bid")).getString("bookname"));
                v.put("toolcount", w.getString("num"));
                v.put("money", String.valueOf(money(w)));
                v.put("tooltype", w.getString("tool_type"));
                list.add(v);
            }
            JSONObject o = Store.ok();
            o.put("nodate_list", list);
            return o;
        });
    }

    /** The book's comments (bid, or the book of chapter cid), newest first, paged. */
    private static JSONObject comments(ApiServer.Req r) {
        String bid = r.str("bid");
        for (JSONObject b : r.str("cid").isEmpty() ? new ArrayList<JSONObject>() : Store.list("books")) {
            for (JSONObject c : Store.objects(Store.chapters(b))) {
                bid = c.getString("id").equals(r.str("cid")) ? b.getString("bid") : bid;
            }
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject c : Store.list("comments")) {
            if (c.getString("bid").equals(bid)) {
                all.add(c);
            }
        }
        all.sort(Store.desc("addtime"));
        JSONArray full = new JSONArray();
        JSONArray brief = new JSONArray();
        for (JSONObject c : Store.page(all, r, false)) {
            JSONObject u = Store.user(c.getString("uid"));
            JSONObject v = new JSONObject(true);
            v.put("id", c.getString("id"));
            v.put("addtime", c.getString("addtime"));
            v.put("face", Store.url(r, u.getString("avatar")));
            v.put("content", c.getString("content"));
            v.put("replycount", String.valueOf(c.getJSONArray("replies").size()));
            v.put("title", c.containsKey("title") ? c.getString("title") : "");
            v.put("uid", u.getString("uid"));
            v.put("username", u.getString("username"));
            v.put("praise_num", c.getString("likes"));
            v.put("lv", u.getString("vip_rank"));
            JSONArray replay = new JSONArray();
            for (JSONObject p : Store.objects(c.getJSONArray("replies"))) {
                JSONObject pu = Store.user(p.getString("uid"));
                JSONObject pv = new JSONObject(true);
                pv.put("id", p.getString("id"));
                pv.put("username", pu.getString("username"));
                pv.put("addtime", p.getString("addtime"));
                pv.put("content", p.getString("content"));
                pv.put("face", Store.url(r, pu.getString("avatar")));
                replay.add(pv);
            }
            v.put("replay", replay);
            full.add(v);
            JSONObject s = new JSONObject(true);
            s.put("assessmentId", c.getString("id"));
            s.put("uid", u.getString("uid"));
            s.put("username", u.getString("username"));
            s.put("usericon", Store.url(r, u.getString("avatar")));
            s.put("content", c.getString("content"));
            s.put("comment_time", c.getString("addtime"));
            brief.add(s);
        }
        JSONObject o = Store.ok();
        o.put("comment_count", String.valueOf(all.size()));
        o.put("comment_list", full);
        o.put("list", brief);
        return o;
    }

    /** A new id for a comment or reply: one more than the largest so far. */
    private static String nextCommentId() {
        int max = 0;
        for (JSONObject c : Store.list("comments")) {
            max = Math.max(max, c.getIntValue("id"));
            for (JSONObject p : Store.objects(c.getJSONArray("replies"))) {
                max = Math.max(max, p.getIntValue("id"));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The "list" of book cells that Novel_Detail_Act's grids read. */
    private static JSONObject gridList(List<JSONObject> books, ApiServer.Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject b : books) {
            JSONObject v = new JSONObject(true);
            v.put("book_id", b.getString("bid"));
            v.put("cat_id", b.getString("cid"));
            v.put("limit_time_price", "0");
            v.put("book_name", b.getString("bookname"));
            v.put("catory_pic", r.base + "cover/" + b.getString("bid") + ".png");
            list.add(v);
        }
        JSONObject o = Store.ok();
        o.put("list", list);
        return o;
    }

    private static JSONObject userView(JSONObject u, ApiServer.Req r) {
        JSONObject v = new JSONObject(true);
        v.put("uid", u.getString("uid"));
        v.put("username", u.getString("username"));
        v.put("face", Store.url(r, u.getString("avatar")));
        return v;
    }

    private static JSONArray rewards() {
        if (Store.data.getJSONArray("rewards") == null) {
            Store.data.put("rewards", new JSONArray());
        }
        return Store.data.getJSONArray("rewards");
    }

    /** The rewards whose field (uid or bid) has the value, newest first. */
    static List<JSONObject> rewardsOf(String field, String value) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject w : Store.objects(rewards())) {
            if (w.getString(field).equals(value)) {
                l.add(w);
            }
        }
        l.sort(Store.desc("addtime"));
        return l;
    }

    /** Fen per thousand characters of the book's paid chapters (ReadApi.free), 0 when none is paid. */
    private static int price(JSONObject b) {
        int fee = 0;
        int words = 0;
        for (JSONObject c : Store.objects(Store.chapters(b))) {
            fee += ReadApi.free(c) ? 0 : c.getIntValue("price");
            words += ReadApi.free(c) ? 0 : c.getString("content").length();
        }
        return words == 0 ? 0 : Math.round(fee * 1000f / words);
    }

    private static int money(JSONObject reward) {
        return REWARD_PRICE[reward.getIntValue("tool_type")] * reward.getIntValue("num");
    }
}
