/*
 * Start and home endpoints of the stand-in: the splash config, the home and free pages' book
 * lists (each a filter and an order over the books of the request's channel), the composite
 * home data, categories, banners and headlines.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register() {
        // AppStartImageCallback: "pic"
        ApiServer.on("app/start-config", r -> {
            JSONObject o = Store.ok();
            o.put("pic", Store.url(r, Store.data.getString("start_pic")));
            return o;
        });
        // MainActivity home config; CategoryActivity: "cate_list"
        ApiServer.on("home/config", r -> withCategories(Store.ok(), r));
        // CategoryListCallback: "cate_list"; MainActivity's SecondBookDetailCallback: "book_list" (>= 4)
        ApiServer.on("category/list", r -> {
            List<JSONObject> l = Store.books(r.str("sex"));
            l.sort(Store.desc("clicks"));
            l.sort((a, b) -> a.getIntValue("cid") - b.getIntValue("cid"));
            JSONObject o = withCategories(Store.ok(), r);
            o.put("book_list", Store.views(Store.page(l, r, false), r));
            return o;
        });
        // One/Four fragment tickers (MessageTickerCallback, BannerMessagesCallback): "list" bid, msg
        ApiServer.on("home/banner", r -> messages("banners", r, true));
        // MainActivity's headline tickers, FreeMessageCallback: "list" bid, msg
        ApiServer.on("home/headlines", r -> messages("headlines", r, true));
        // HomeDataCallback, HomeDataCallback2, TwoHomeDataCallback: recomm_7/10/5/13, recomm_index_1
        ApiServer.on("home/top-books", HomeApi::homeData);
        ApiServer.on("home/data", HomeApi::homeData);

        // Book lists, all answering "book_list". cycle: the "change batch" lists, whose offset wraps.
        list("home/feed", null, "recommends", true);          // OneBannerLoadCallback, TopBookCoverCallback
        list("home/cover-books", null, "collects", true);     // TwoCoverLoadCallback
        list("home/change-books", null, "score", true);       // ThreeFragmentBannerCallback
        list("home/editor-picks", null, "score", true);       // TopFourBooksCallback (>= 4), RecommendBookCallback
        list("home/editor-books", null, "score", false);      // RecommendListCallback, ThreeFragment
        list("home/published-books", null, "collects", false); // EditorPickCallback
        list("home/recommend-books", null, "recommends", false); // BookDetailCallback (>= 4), FourTopFourCallback
        list("book/recommend", null, "recommends", true);     // BookListCallback, TopFourBooksCallback3 (>= 4)
        list("home/offset-books", null, "updated", true);     // BookListCallback2
        list("home/paged-books", null, "updated", true);      // FourBookListCallback (empty page reloads)
        list("home/new-books", null, "updated", true);        // BookListAdapterCallback, FourHotBooksCallback
        list("home/latest", null, "updated", false);          // BookListLogCallback
        list("home/latest-books", null, "updated", false);    // FourSectionCallback
        list("home/limit-free", "limit_free=1", "updated", false); // FeaturedBookCallback, BookShelfListCallback
        list("home/good-books", null, "score", false);        // BookGridCallback
        list("home/hot-books", null, "clicks", false);        // BookDetailCallback2, FourDetailHeaderCallback
        list("home/hot-recommend", null, "clicks", false);    // BookListViewCallback, OneBookListCallback (paged)
        list("home/book-list", null, "recommends", false);    // FourGridCallback, FourPagingCallback, ListRefreshCallback
        list("home/free-books", "isvip=0", "clicks", false);  // RankListCallback, RankRefreshCallback (paged)
        list("home/category-books", null, "collects", false); // ThreeFragment
        list("home/top-ranks", null, "recommends", false);    // FourListCallback
        list("free/girl-config", "isvip=0", "score", false);  // FreeHeaderCallback
        list("free/hot-config", "isvip=0", "clicks", false);  // FreeBookListCallback
        list("free/god-config", "isvip=0", "collects", false); // FreeBookInfoCallback
        list("free/banner-config", "isvip=0", "updated", false); // FreeBookRankCallback
        list("free/books", "isvip=0", "recommends", true);    // FreeBookRefreshCallback (empty page reloads)
        list("shelf/banner-books", null, "recommends", false); // MainActivity's FreeBookCallback
        list("shelf/free-picks", "isvip=0", "score", true);   // RecommendBookRetryCallback (empty page reloads)
        list("shelf/god-books", null, "collects", false);     // RankBookCallback
        list("find/channel-books", null, "clicks", false);    // MainActivity's find page (ChannelBooksCallback keys)
        final ApiServer.Handler channelBooks = ApiServer.ROUTES.get("find/channel-books");
        // ... and the find tab's CateListCallback (type=2): "cate_list" as well
        ApiServer.on("find/channel-books", r -> withCategories((JSONObject) channelBooks.handle(r), r));
        final ApiServer.Handler recommendBooks = ApiServer.ROUTES.get("home/recommend-books");
        // ... and ThreeFragment's HomeRecommendCallback: the home sections (recomm_7/10/5/13, recomm_index_1) too
        ApiServer.on("home/recommend-books", r -> {
            JSONObject o = (JSONObject) recommendBooks.handle(r);
            o.putAll(homeData(r));
            return o;
        });
    }

    /** Registers a book list: the request's channel, kept by filter ("key=value" or null), in order. */
    static void list(String path, final String filter, final String order, final boolean cycle) {
        ApiServer.on(path, r -> {
            List<JSONObject> l = select(Store.books(r.str("sex")), filter);
            l.sort(Store.desc(order));
            JSONObject o = Store.ok();
            o.put("count", String.valueOf(l.size()));
            o.put("book_list", Store.views(Store.page(l, r, cycle), r));
            return o;
        });
    }

    static List<JSONObject> select(List<JSONObject> books, String filter) {
        if (filter == null) {
            return books;
        }
        String[] kv = filter.split("=");
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject b : books) {
            if (kv[1].equals(b.getString(kv[0]))) {
                l.add(b);
            }
        }
        return l;
    }

    private static JSONObject withCategories(JSONObject o, ApiServer.Req r) {
        JSONArray a = new JSONArray();
        for (JSONObject c : Store.list("categories")) {
            JSONObject v = new JSONObject(true);
            int count = 0;
            for (JSONObject b : Store.list("books")) {
                count += b.getString("cid").equals(c.getString("id")) ? 1 : 0;
            }
            v.put("id", c.getIntValue("id"));
            v.put("catename", c.getString("catename"));
            v.put("book_count", String.valueOf(count));
            v.put("pic", r.base + "img/cate" + c.getString("id") + ".png");
            v.put("sex", c.getString("sex"));
            a.add(v);
        }
        o.put("cate_list", a);
        return o;
    }

    /** The "list" of banners or headlines (bid, msg, pic, cate_id), paged when asked. */
    static JSONObject messages(String key, ApiServer.Req r, boolean paged) {
        JSONArray a = new JSONArray();
        List<JSONObject> all = Store.list(key);
        for (JSONObject m : paged ? Store.page(all, r, false) : all) {
            JSONObject v = new JSONObject(true);
            JSONObject b = Store.book(m.getString("bid"));
            v.put("bid", m.getString("bid"));
            v.put("msg", m.getString("msg"));
            v.put("pic", m.containsKey("pic") ? Store.url(r, m.getString("pic")) : r.base + "cover/" + m.getString("bid") + ".png");
            v.put("cate_id", b.getString("cid"));
            a.add(v);
        }
        JSONObject o = Store.ok();
        o.put("list", a);
        return o;
    }

    /** The composite home page of a channel: hot, limit-time, good, gallery and ad sections. */
    private static JSONObject homeData(ApiServer.Req r) {
        List<JSONObject> pool = Store.books(r.str("sex"));
        JSONObject o = Store.ok();
        o.put("recomm_7", section(pool, null, "clicks", 6, r));
        o.put("recomm_10", section(pool, "limit_free=1", "updated", 4, r));
        o.put("recomm_5", section(pool, null, "score", 5, r));
        o.put("recomm_13", section(pool, null, "collects", 5, r));
        JSONArray ads = new JSONArray();
        for (Object m : messages("banners", r, false).getJSONArray("list")) {
            if (pool.contains(Store.book(((JSONObject) m).getString("bid")))) {
                ads.add(m);
            }
        }
        JSONObject ad = new JSONObject(true);
        ad.put("ad_info", ads);
        o.put("recomm_index_1", ad);
        return o;
    }

    private static JSONObject section(List<JSONObject> pool, String filter, String order, int max, ApiServer.Req r) {
        List<JSONObject> l = select(new ArrayList<JSONObject>(pool), filter);
        l.sort(Store.desc(order));
        JSONObject s = new JSONObject(true);
        s.put("book_list", Store.views(l.subList(0, Math.min(max, l.size())), r));
        return s;
    }
}
