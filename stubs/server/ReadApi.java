/*
 * Reading endpoints of the stand-in: chapter content for the reader and for downloads, buying
 * chapters with the user's balance (refused when it is short), and auto-buy. A chapter with vip
 * "1" can be read only by a user who bought it; with auto-buy on for its book, reading it buys it
 * when the balance allows. Users keep "bought" (purchase records {bid, chapter_id, fee, addtime},
 * which PayApi reads too) and "autobuy" (book ids).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ReadApi {

    private ReadApi() {
    }

    /** For tests: whether the user has bought the chapter, in the store. */
    public static boolean hasBought(String uid, String cid) {
        synchronized (Store.class) {
            return bought(Store.user(uid), chapter(cid)[1]);
        }
    }

    /** For tests: whether the user has auto-buy on for the book, in the store. */
    public static boolean autoBuyOn(String uid, String bid) {
        synchronized (Store.class) {
            return list(Store.user(uid), "autobuy").contains(bid);
        }
    }

    static void register() {
        // NovelPager_Act's ChapterContentCallback: uid, cid -> title, con; "754" for a locked chapter.
        // DownLoad_Act / BuyChapterDialog send bid, cid_list instead -> chapter_list {cid: {title, content}}.
        ApiServer.on("chapter/content", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (r.params.containsKey("cid_list")) {
                return contents(r, u);
            }
            JSONObject[] bc = chapter(r.str("cid"));
            if (bc == null) {
                return Store.fail("1059", "章节不存在");
            }
            if (!readable(u, bc[0], bc[1]) && !autoBuy(u, bc[0], bc[1])) {
                return Store.fail("754", "该章节是VIP章节，请购买后阅读");
            }
            JSONObject o = Store.ok();
            o.put("title", bc[1].getString("title"));
            o.put("con", bc[1].getString("content"));
            return o;
        });
        // BuyList_Act (chapter/download), Order_Chapter_Act (chapter/download/group), VipBuyOrder_Act
        // (vip/buy-order): bid, cid_list -> chapter_list {cid: {title, cont}}; only what the uid may read.
        ApiServer.on("chapter/download", r -> contents(r, Store.user(r.str("uid"))));
        ApiServer.on("chapter/download/group", r -> contents(r, Store.user(r.str("uid"))));
        ApiServer.on("vip/buy-order", r -> contents(r, Store.user(r.str("uid"))));
        // BuyChapterDialog's AccountStatusCallback: uid, bid, cid_list -> code ("401" no such user).
        ApiServer.on("chapter/buy/account", r -> buy(Store.user(r.str("uid")), r.str("cid_list")));
        // Buy_Pandect_Act's pay callback: uid, chapter_id (comma-separated) -> code.
        ApiServer.on("chapter/buy", r -> buy(Store.user(r.str("uid")), r.str("chapter_id")));
        // BuyChapterDialog's AutoRenewEnableCallback / AutoRenewDisableCallback: uid, app_uid, bid -> code.
        ApiServer.on("chapter/auto-buy/open", r -> autoBuySetting(r, true));
        ApiServer.on("chapter/auto-buy/close", r -> autoBuySetting(r, false));
        // NovelPager_Act's CommentInfoCallback: bid -> code, donate, uid, wname.
        ApiServer.on("book/buy-info", r -> {
            JSONObject b = Store.book(r.str("bid"));
            if (b == null) {
                return Store.fail("1", "书籍不存在");
            }
            JSONObject o = Store.ok();
            o.put("donate", String.valueOf(BookApi.rewardsOf("bid", b.getString("bid")).size()));
            o.put("uid", b.getString("wid"));
            o.put("wname", b.getString("wname"));
            return o;
        });
    }

    /** {book, chapter} of a chapter id, or null. */
    static JSONObject[] chapter(String cid) {
        for (JSONObject b : Store.list("books")) {
            for (JSONObject c : Store.objects(Store.chapters(b))) {
                if (c.getString("id").equals(cid)) {
                    return new JSONObject[] {b, c};
                }
            }
        }
        return null;
    }

    static boolean free(JSONObject chapter) {
        return !"1".equals(chapter.getString("vip")) || chapter.getIntValue("price") <= 0;
    }

    static boolean bought(JSONObject user, JSONObject chapter) {
        boolean found = false;
        for (JSONObject p : user == null ? new ArrayList<JSONObject>() : Store.objects(user.getJSONArray("bought"))) {
            found |= p.getString("chapter_id").equals(chapter.getString("id"));
        }
        return found;
    }

    /** Keeps the user's purchase of a chapter, at the chapter's price. */
    static void addBought(JSONObject user, String cid) {
        JSONObject[] bc = chapter(cid);
        JSONObject p = new JSONObject(true);
        p.put("bid", bc[0].getString("bid"));
        p.put("chapter_id", cid);
        p.put("fee", bc[1].getString("price"));
        p.put("addtime", Store.now());
        user.getJSONArray("bought").add(p);
    }

    static boolean readable(JSONObject user, JSONObject book, JSONObject chapter) {
        return free(chapter) || bought(user, chapter);
    }

    static JSONArray list(JSONObject user, String key) {
        JSONArray a = user.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            user.put(key, a);
        }
        return a;
    }

    /** Buys a locked chapter for a user with auto-buy on for its book, when the balance allows. */
    private static boolean autoBuy(JSONObject u, JSONObject book, JSONObject chapter) {
        if (u == null || !list(u, "autobuy").contains(book.getString("bid"))) {
            return false;
        }
        return "0".equals(buy(u, chapter.getString("id")).getString("code"));
    }

    /** Buys the listed chapters not yet bought: refused whole when the balance is short. */
    private static JSONObject buy(JSONObject u, String cids) {
        if (u == null) {
            return Store.noUser();
        }
        List<JSONObject> toBuy = new ArrayList<JSONObject>();
        int total = 0;
        for (String cid : cids.split(",")) {
            JSONObject[] bc = chapter(cid.trim());
            if (bc != null && !readable(u, bc[0], bc[1]) && !toBuy.contains(bc[1])) {
                toBuy.add(bc[1]);
                total += bc[1].getIntValue("price");
            }
        }
        if (toBuy.isEmpty()) {
            return Store.fail("1", "没有需要购买的章节");
        }
        int money = u.getIntValue("money");
        if (money < total) {
            JSONObject o = Store.fail("2", "余额不足，请充值");
            o.put("money", String.valueOf(money));
            return o;
        }
        u.put("money", money - total);
        for (JSONObject c : toBuy) {
            addBought(u, c.getString("id"));
        }
        JSONObject o = Store.ok();
        o.put("money", String.valueOf(money - total));
        o.put("cost", String.valueOf(total));
        return o;
    }

    private static JSONObject autoBuySetting(ApiServer.Req r, boolean on) {
        JSONObject u = Store.user(r.str("uid"));
        if (u == null) {
            return Store.noUser();
        }
        if (Store.book(r.str("bid")) == null) {
            return Store.fail("1", "书籍不存在");
        }
        JSONArray a = list(u, "autobuy");
        a.remove(r.str("bid"));
        if (on) {
            a.add(r.str("bid"));
        }
        return Store.ok();
    }

    /** The chapters of cid_list that the user may read, keyed by id, under every key the callbacks read. */
    private static JSONObject contents(ApiServer.Req r, JSONObject u) {
        JSONObject list = new JSONObject(true);
        for (String cid : r.str("cid_list").split(",")) {
            JSONObject[] bc = chapter(cid.trim());
            if (bc != null && readable(u, bc[0], bc[1])) {
                JSONObject c = new JSONObject(true);
                c.put("title", bc[1].getString("title"));
                c.put("content", bc[1].getString("content"));
                c.put("cont", bc[1].getString("content"));
                list.put(cid.trim(), c);
            }
        }
        JSONObject o = Store.ok();
        o.put("chapter_list", list);
        return o;
    }
}
