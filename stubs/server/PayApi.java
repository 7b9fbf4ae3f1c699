/*
 * Recharge and money-record endpoints of the stand-in. A recharge order is made and kept in
 * "recharges" with status "unpaid"; nothing here ever pays it, so no balance changes. The records
 * come from the store: paid recharges, the chapters in a user's "bought", and "rewards".
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayApi {

    private PayApi() {
    }

    /** For tests: the stored recharge order with this number, or null. */
    public static JSONObject recharge(String tradeNo) {
        synchronized (Store.class) {
            return Store.find("recharges", "tradeno", tradeNo);
        }
    }

    /** For tests: the user's balance in the store. */
    public static int money(String uid) {
        synchronized (Store.class) {
            return Store.user(uid).getIntValue("money");
        }
    }

    static void register() {
        // Recharge_Act's WeChat way (WechatPayCallback): "code" "0" with the prepay fields
        ApiServer.on("pay/wechat/order", r -> order(r, "微信", true));
        // Recharge_Act's Alipay way (TradeNoCallback): "tradeno"
        ApiServer.on("pay/alipay/order", r -> order(r, "支付宝", false));
        // Recharge_Amount_Choice_Act (TradeNoCallback2, RechargeAlipayCallback, RechargeWxPayCallback)
        ApiServer.on("pay/order", r -> order(r, "支付宝", false));
        ApiServer.on("pay/recharge", r -> order(r, "微信", true));
        // Payment results and status: the order's state, which stays unpaid
        ApiServer.on("pay/wechat/result", PayApi::status);
        ApiServer.on("pay/status", PayApi::status);
        // RechargeRecordCallback: "code" as a number, list[]{fee, paytype, addtime, tradeno}
        ApiServer.on("user/recharge-records", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> paid = new ArrayList<JSONObject>();
            for (JSONObject o : Store.list("recharges")) {
                if (o.getString("uid").equals(u.getString("uid")) && "paid".equals(o.getString("status"))) {
                    paid.add(o);
                }
            }
            paid.sort(Store.desc("addtime"));
            JSONArray list = new JSONArray();
            for (JSONObject o : Store.page(paid, r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("fee", o.getString("fee"));
                v.put("paytype", o.getString("paytype"));
                v.put("addtime", o.getString("addtime"));
                v.put("tradeno", o.getString("tradeno"));
                list.add(v);
            }
            JSONObject a = new JSONObject(true);
            a.put("code", 0);
            a.put("list", list);
            return a;
        });
        // BuyRecordCallback: "code" "0", chapter_list[]{bid, bookname, addtime, fee, title, chapter_id}
        ApiServer.on("user/consume/purchases", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONArray list = new JSONArray();
            for (JSONObject p : Store.page(bought(u), r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("bid", p.getString("bid"));
                v.put("bookname", p.getString("bookname"));
                v.put("addtime", p.getString("addtime"));
                v.put("fee", p.getString("fee"));
                v.put("title", p.getString("title"));
                v.put("chapter_id", p.getString("chapter_id"));
                list.add(v);
            }
            JSONObject a = Store.ok();
            a.put("chapter_list", list);
            return a;
        });
        // RewardRecordCallback: "code" "0", list[]{bid, addtime, bookname, num, tool_type}; none: "list" "null"
        ApiServer.on("user/consume/rewards", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject w : Store.list("rewards")) {
                if (w.getString("uid").equals(u.getString("uid"))) {
                    mine.add(w);
                }
            }
            mine.sort(Store.desc("addtime"));
            JSONArray list = new JSONArray();
            for (JSONObject w : Store.page(mine, r, false)) {
                JSONObject v = new JSONObject(true);
                v.put("bid", w.getString("bid"));
                v.put("addtime", w.getString("addtime"));
                v.put("bookname", Store.book(w.getString("bid")).getString("bookname"));
                v.put("num", w.getString("num"));
                v.put("tool_type", w.getString("tool_type"));
                list.add(v);
            }
            JSONObject a = Store.ok();
            a.put("list", list.isEmpty() ? (Object) "null" : list);
            return a;
        });
        // OrderRecordLoadCallback: "code" "0", chapter_list[] one per book bought from:
        // {bid, bookname, addtime (latest), fee (sum), title and chaptid (latest chapter), chapter_count}
        ApiServer.on("user/order-records", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            Map<String, JSONObject> books = new LinkedHashMap<String, JSONObject>();
            for (JSONObject p : bought(u)) {
                JSONObject v = books.get(p.getString("bid"));
                if (v == null) {
                    v = new JSONObject(true);
                    v.put("bid", p.getString("bid"));
                    v.put("bookname", p.getString("bookname"));
                    v.put("addtime", p.getString("addtime"));
                    v.put("fee", "0");
                    v.put("title", p.getString("title"));
                    v.put("chaptid", p.getString("chapter_id"));
                    v.put("chapter_count", 0);
                    books.put(p.getString("bid"), v);
                }
                v.put("fee", String.valueOf(v.getIntValue("fee") + p.getIntValue("fee")));
                v.put("chapter_count", v.getIntValue("chapter_count") + 1);
            }
            JSONObject a = Store.ok();
            a.put("chapter_list", new JSONArray(new ArrayList<Object>(Store.page(new ArrayList<JSONObject>(books.values()), r, false))));
            return a;
        });
    }

    /** Makes an unpaid recharge order for the user and answers its number (and WeChat's prepay fields). */
    private static JSONObject order(ApiServer.Req r, String way, boolean wechat) {
        JSONObject u = Store.user(r.str("uid"));
        if (u == null) {
            return Store.noUser();
        }
        double fee;
        try {
            fee = Double.parseDouble(r.str("fee"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (!(fee > 0)) {
            return Store.fail("1", "充值金额不正确");
        }
        String tradeNo = "T" + System.currentTimeMillis() + Store.list("recharges").size();
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("fee", r.str("fee"));
        o.put("paytype", way);
        o.put("addtime", Store.now());
        o.put("tradeno", tradeNo);
        o.put("status", "unpaid");
        Store.data.getJSONArray("recharges").add(o);
        JSONObject a = Store.ok();
        a.put("tradeno", tradeNo);
        if (wechat) {
            a.put("appid", "wx-stand-in");
            a.put("mch_id", "stand-in");
            a.put("prepay_id", tradeNo);
            a.put("nonce_str", Long.toHexString(System.nanoTime()));
            a.put("wx_key", "stand-in");
        }
        return a;
    }

    /** The state of the order named by out_trade_no: never paid here. */
    private static Object status(ApiServer.Req r) {
        JSONObject o = Store.find("recharges", "tradeno", r.str("out_trade_no"));
        if (o == null) {
            return Store.fail("1", "订单不存在");
        }
        JSONObject a = Store.fail("1", "未支付");
        a.put("status", o.getString("status"));
        return a;
    }

    /**
     * The user's bought chapters, newest first, with their book and chapter: "bought" holds
     * {bid, chapter_id, fee, addtime} (ReadApi.addBought).
     */
    static List<JSONObject> bought(JSONObject u) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject p : Store.objects(u.getJSONArray("bought"))) {
            JSONObject[] bc = ReadApi.chapter(p.getString("chapter_id"));
            JSONObject v = new JSONObject(true);
            v.put("bid", p.getString("bid"));
            v.put("bookname", bc[0].getString("bookname"));
            v.put("chapter_id", p.getString("chapter_id"));
            v.put("title", bc[1].getString("title"));
            v.put("fee", p.getString("fee"));
            v.put("addtime", p.getString("addtime"));
            l.add(v);
        }
        l.sort(Store.desc("addtime"));
        return l;
    }
}
