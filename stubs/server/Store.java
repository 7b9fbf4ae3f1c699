/*
 * The stand-in's in-memory store: data.json as fastjson objects, changed in place by the writes.
 * Callers hold the Store.class lock (ApiServer takes it around each handler). Also the shared
 * helpers of the handlers: answers, paging, and the JSON view of a book.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class Store {

    static JSONObject data;

    private Store() {
    }

    static void load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data.json"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        data = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    /** The live objects of a top-level array of the data. */
    static List<JSONObject> list(String key) {
        return objects(data.getJSONArray(key));
    }

    /** The live objects of an array, in a new list. */
    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (int i = 0; i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    static JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key)) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static JSONObject book(String bid) {
        return find("books", "bid", bid);
    }

    /** The user with this uid, or null (also for an empty uid). */
    static JSONObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : find("users", "uid", uid);
    }

    static JSONObject category(String id) {
        return find("categories", "id", id);
    }

    static JSONObject ok() {
        return fail("0", "成功");
    }

    static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** The answer to a request naming no known user: the app's "account abnormal" code. */
    static JSONObject noUser() {
        return fail("401", "账号异常，请重新登录");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String url(ApiServer.Req r, String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : r.base + rel;
    }

    /**
     * The books of a channel: sex "1" boy, "0" girl, "2" published (the tabs 男生, 女生, 出版 send
     * these); anything else (精选 sends "3", some lists send none) is every book.
     */
    static List<JSONObject> books(String sex) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        boolean all = !"0".equals(sex) && !"1".equals(sex) && !"2".equals(sex);
        for (JSONObject b : list("books")) {
            if (all || sex.equals(b.getString("sex"))) {
                l.add(b);
            }
        }
        return l;
    }

    /**
     * Descending by a field, numbers as numbers and the rest (dates) as text; ties keep their order
     * (List.sort is stable), so a sort by a second key before it breaks the ties.
     */
    static Comparator<JSONObject> desc(final String key) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.get(key);
                Object y = b.get(key);
                return x instanceof Number && y instanceof Number
                        ? Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue())
                        : String.valueOf(y).compareTo(String.valueOf(x));
            }
        };
    }

    /**
     * The page the request asks for: offset/page_size (the app's names; page/pagesize also read,
     * page counting from 1). No page size means the whole list. With cycle, an offset past the end
     * wraps round (the "change batch" lists), otherwise it gives an empty page (end of scrolling).
     */
    static <T> List<T> page(List<T> all, ApiServer.Req r, boolean cycle) {
        int size = r.num("page_size", r.num("pagesize", 0));
        int off = r.num("offset", -1);
        if (off < 0) {
            off = Math.max(0, r.num("page", 1) - 1) * Math.max(size, 0);
        }
        if (size <= 0) {
            size = all.size();
        }
        if (cycle && !all.isEmpty()) {
            off %= all.size();
        }
        return off >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(off, Math.min(all.size(), off + size)));
    }

    static JSONArray chapters(JSONObject b) {
        return b.getJSONArray("chapters");
    }

    /** A book as the lists give it, under every key name that the app's callbacks read. */
    static JSONObject bookView(JSONObject b, ApiServer.Req r) {
        JSONObject v = new JSONObject(true);
        String bid = b.getString("bid");
        JSONArray ch = chapters(b);
        int words = 0;
        int fee = 0;
        for (int i = 0; i < ch.size(); i++) {
            words += ch.getJSONObject(i).getString("content").length();
            fee += ch.getJSONObject(i).getIntValue("price");
        }
        JSONObject cat = category(b.getString("cid"));
        v.put("bid", bid);
        v.put("id", bid);
        v.put("bookname", b.getString("bookname"));
        v.put("wname", b.getString("wname"));
        v.put("wid", b.getString("wid"));
        v.put("uid", b.getString("wid"));
        v.put("intro", b.getString("intro"));
        v.put("finish", b.getString("finish"));
        v.put("isfinish", b.getString("finish"));
        v.put("isvip", b.getString("isvip"));
        v.put("size", String.valueOf(words));
        v.put("cid", b.getString("cid"));
        v.put("cate_id", b.getString("cid"));
        v.put("cate", cat.getString("catename"));
        v.put("cate_name", cat.getString("catename"));
        v.put("pic", r.base + "cover/" + bid + ".png");
        v.put("cover", r.base + "cover/" + bid + ".png");
        v.put("total_fee", String.valueOf(fee));
        v.put("chapter_count", String.valueOf(ch.size()));
        v.put("chapter_id", ch.getJSONObject(0).getString("id"));
        v.put("last_chapter_id", ch.getJSONObject(ch.size() - 1).getString("id"));
        v.put("last_chapter", ch.getJSONObject(ch.size() - 1).getString("title"));
        v.put("clicks", b.getString("clicks"));
        v.put("collects", b.getString("collects"));
        v.put("score", b.getString("score"));
        v.put("tags", b.getString("tags"));
        v.put("updated", b.getString("updated"));
        v.put("sex", b.getString("sex"));
        return v;
    }

    static JSONArray views(List<JSONObject> books, ApiServer.Req r) {
        JSONArray a = new JSONArray();
        for (JSONObject b : books) {
            a.add(bookView(b, r));
        }
        return a;
    }
}
