/* Shelf endpoints of the stand-in: a user's shelf (list, add, check, delete) and the find cards. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ShelfApi {

    private ShelfApi() {
    }

    static void register() {
        // MainActivity's shelf sync (BookListSyncCallback): "book_list" bid, bookname, chapter_count, pic, wname, chapter_id
        ApiServer.on("shelf/list", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> entries = entries(u);
            JSONArray books = new JSONArray();
            for (JSONObject e : Store.page(entries, r, false)) {
                JSONObject v = Store.bookView(Store.book(e.getString("bid")), r);
                v.put("addtime", e.getString("addtime"));
                v.put("top", e.getString("top"));
                books.add(v);
            }
            JSONObject o = Store.ok();
            o.put("count", String.valueOf(entries.size()));
            o.put("book_list", books);
            return o;
        });
        // MainActivity's add-to-shelf (AddFavoriteCallback): "code"; bid may list several, comma-separated
        ApiServer.on("shelf/add", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<String> bids = bids(r);
            if (bids.isEmpty()) {
                return Store.fail("1", "书籍不存在");
            }
            for (String bid : bids) {
                if (entry(u, bid) == null) {
                    JSONObject e = new JSONObject(true);
                    e.put("bid", bid);
                    e.put("addtime", Store.now());
                    e.put("top", "0");
                    u.getJSONArray("shelf").add(e);
                    JSONObject b = Store.book(bid);
                    b.put("collects", b.getIntValue("collects") + 1);
                }
            }
            return Store.ok();
        });
        // InShelfCheckCallback: "code", "in_shelf" ("1" on the shelf, "0" not)
        ApiServer.on("shelf/check", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject o = Store.ok();
            o.put("in_shelf", entry(u, r.str("bid")) != null ? "1" : "0");
            // Novel_Detail_Act.loadCollectionState reads "result" 1 and "msg" "null" for not on the shelf
            o.put("result", 1);
            if ("0".equals(o.getString("in_shelf"))) {
                o.put("msg", "null");
            }
            return o;
        });
        // DeleteNovelCallback (MainActivity), DeleteBookCallback (ManageBookShelf_Act): "code"
        ApiServer.on("shelf/delete", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            int removed = 0;
            for (String bid : bids(r)) {
                JSONObject e = entry(u, bid);
                if (e != null) {
                    u.getJSONArray("shelf").remove(e);
                    removed++;
                }
            }
            JSONObject o = removed > 0 ? Store.ok() : Store.fail("1", "书架上没有这本书");
            o.put("count", String.valueOf(removed));
            return o;
        });
        // ManageBookShelf_Act's pin (SetTopCallback, sent after its DeleteBookCallback took the book
        // off): "code"; the book is (back) on the shelf, first in the list
        ApiServer.on("shelf/top", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<String> bids = bids(r);
            if (bids.isEmpty()) {
                return Store.fail("1", "书籍不存在");
            }
            JSONObject e = entry(u, bids.get(0));
            if (e == null) {
                e = new JSONObject(true);
                e.put("bid", bids.get(0));
                e.put("addtime", Store.now());
                u.getJSONArray("shelf").add(e);
            }
            e.put("top", Store.now());
            return Store.ok();
        });
        // MainActivity's find cards (the card callback): "code", "list" of id, bookname, cover, wname, size, finish.
        // Books not yet on the user's shelf, best first; offset is a page number.
        ApiServer.on("shelf/card-books", r -> {
            JSONObject u = Store.user(r.str("uid"));
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject b : Store.list("books")) {
                if (u == null || entry(u, b.getString("bid")) == null) {
                    l.add(b);
                }
            }
            l.sort(Store.desc("score"));
            int size = Math.max(1, r.num("page_size", 20));
            int from = Math.max(0, r.num("offset", 0)) * size;
            JSONObject o = Store.ok();
            o.put("count", String.valueOf(l.size()));
            o.put("list", Store.views(from >= l.size() ? new ArrayList<JSONObject>()
                    : l.subList(from, Math.min(l.size(), from + size)), r));
            return o;
        });
    }

    /** The user's shelf entries in the list's order: pinned ones first (latest pin first), then newest. */
    static List<JSONObject> entries(JSONObject user) {
        List<JSONObject> entries = Store.objects(user.getJSONArray("shelf"));
        entries.sort(Store.desc("addtime"));
        entries.sort((a, b) -> b.getString("top").compareTo(a.getString("top")));
        return entries;
    }

    /** The bids on the user's shelf, in the shelf list's order (for the tests). */
    public static List<String> shelfOf(String uid) {
        synchronized (Store.class) {
            List<String> l = new ArrayList<String>();
            for (JSONObject e : entries(Store.user(uid))) {
                l.add(e.getString("bid"));
            }
            return l;
        }
    }

    /** The user's shelf entry of the book, or null. */
    static JSONObject entry(JSONObject user, String bid) {
        for (JSONObject e : Store.objects(user.getJSONArray("shelf"))) {
            if (e.getString("bid").equals(bid)) {
                return e;
            }
        }
        return null;
    }

    /** The known books of the request's bid (one id or several, comma-separated). */
    static List<String> bids(ApiServer.Req r) {
        List<String> l = new ArrayList<String>();
        for (String bid : r.str("bid").split(",")) {
            if (Store.book(bid.trim()) != null) {
                l.add(bid.trim());
            }
        }
        return l;
    }
}
