/*
 * Book lists, categories, rankings and search of the stand-in: a category's books, the rank
 * lists ("more" pages by channel, the category and rank screens' "list"), the search's hot words
 * and results, and the limit-time-price list.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ListApi {

    private ListApi() {
    }

    static void register() {
        // Category_BookList_Act (CategoryBookListCallback): "book_list"; no cid ("全部") is every book
        ApiServer.on("category/books", r -> {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject b : Store.list("books")) {
                if (r.str("cid").isEmpty() || r.str("cid").equals(b.getString("cid"))) {
                    l.add(b);
                }
            }
            l.sort(Store.desc("clicks"));
            return bookList(l, r);
        });

        // Rank_More_Act (BookListCallback3): "book_list" of the request's channel, paged
        rank("rank/hot-sale", null, "sales", "clicks");
        rank("rank/finished", "finish=1", "score", null);
        rank("rank/editor", null, "score", null);
        rank("rank/selected", null, "recommends", null);
        rank("rank/heavy-recommend", null, "recommends", null);
        rank("rank/hot-recommend", null, "clicks", null);
        rank("rank/god-works", null, "collects", null);
        rank("rank/ghost", null, "updated", null);

        // NewpaihangActivity's Fenlei* pages and RankActivity's seven lists: "list" over every book
        ranks("category/rank/hot-sale", null, "sales", "clicks");
        ranks("category/rank/clicks", null, "clicks", null);
        ranks("category/rank/potential", "finish=0", "recommends", null);
        ranks("category/rank/new", null, "updated", null);
        ranks("category/rank/finished", "finish=1", "score", null);
        ranks("category/rank/praise", null, "score", null);
        ranks("category/rank/collect", null, "collects", null);
        ranks("category/rank/reward", null, "recommends", null);

        // Search_Act (SearchSuggestCallback): "code", "list" of words, the most clicked book names
        ApiServer.on("search/hot-words", r -> {
            List<JSONObject> l = Store.list("books");
            l.sort(Store.desc("clicks"));
            JSONArray words = new JSONArray();
            for (JSONObject b : l.subList(0, Math.min(6, l.size()))) {
                words.add(b.getString("bookname"));
            }
            JSONObject o = Store.ok();
            o.put("list", words);
            return o;
        });
        // Search_Result_Act (SearchResultCallback2): "book_list" of the books whose name, author
        // or tags hold the word
        ApiServer.on("book/search", r -> {
            String word = r.str("word");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject b : Store.list("books")) {
                if (!word.isEmpty() && (b.getString("bookname").contains(word)
                        || b.getString("wname").contains(word) || b.getString("tags").contains(word))) {
                    l.add(b);
                }
            }
            l.sort(Store.desc("clicks"));
            return bookList(l, r);
        });

        // Limit_Time_Price_Act (LimitTimePriceHttpCallback): the channel's VIP books at half price
        ApiServer.on("book/limit-time-price", r -> {
            List<JSONObject> l = HomeApi.select(Store.books(r.str("sex")), "isvip=1");
            l.sort(Store.desc("updated"));
            JSONObject o = bookList(l, r);
            for (Object v : o.getJSONArray("book_list")) {
                JSONObject b = (JSONObject) v;
                b.put("chapter_price_origin", "10");
                b.put("chapter_price_sale", "5");
            }
            return o;
        });
    }

    /** A "more" list: the request's channel, kept by filter, by order (then by a second order). */
    private static void rank(String path, final String filter, final String order, final String then) {
        ApiServer.on(path, r -> bookList(sorted(Store.books(r.str("sex")), filter, order, then), r));
    }

    /** A rank screen's "list" (every book, with its category name). */
    private static void ranks(String path, final String filter, final String order, final String then) {
        ApiServer.on(path, r -> {
            JSONObject o = Store.ok();
            JSONArray a = new JSONArray();
            for (JSONObject b : Store.page(sorted(Store.list("books"), filter, order, then), r, false)) {
                JSONObject v = Store.bookView(b, r);
                v.put("catename", v.getString("cate"));
                a.add(v);
            }
            o.put("list", a);
            return o;
        });
    }

    private static List<JSONObject> sorted(List<JSONObject> books, String filter, String order, String then) {
        List<JSONObject> l = HomeApi.select(books, filter);
        if (then != null) {
            l.sort(Store.desc(then));
        }
        l.sort(Store.desc(order));
        return l;
    }

    /** One page of the books as "book_list", with "free" ("1" for a free book) and the total "count". */
    private static JSONObject bookList(List<JSONObject> books, ApiServer.Req r) {
        JSONArray a = Store.views(Store.page(books, r, false), r);
        for (Object v : a) {
            JSONObject b = (JSONObject) v;
            b.put("free", "0".equals(b.getString("isvip")) ? "1" : "0");
        }
        JSONObject o = Store.ok();
        o.put("count", String.valueOf(books.size()));
        o.put("book_list", a);
        return o;
    }
}
