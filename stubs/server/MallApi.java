/*
 * Sign-in, tasks, mall and points endpoints of the stand-in: daily sign-in and the task rewards
 * (claimed once a day per user, rewards from "tasks"), the invitation code and log, the points
 * mall ("goods", exchanged for points), the points and exchange records, read cards
 * ("read_cards") and the whole-book purchase. A user's claims, records and invitations are kept
 * on the user ("claims", "score_log", "exchange_log", "pid").
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MallApi {

    private MallApi() {
    }

    /** For tests: the user's record in the store (points, sign-in, claims, logs), or null. */
    public static JSONObject user(String uid) {
        synchronized (Store.class) {
            return Store.user(uid);
        }
    }

    static void register() {
        // SignInStatusCallback: "code", "data" {sign, collect, share, comment, free500, vip4}, "pic"[] {pic}
        ApiServer.on("signin/status", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject d = new JSONObject(true);
            d.put("sign", streak(u));
            d.put("collect", state(u, "daily"));
            d.put("share", state(u, "share"));
            d.put("comment", state(u, "comment"));
            d.put("free500", state(u, "reading"));
            int vip = state(u, "vip");
            d.put("vip4", vip + 1);
            JSONArray pics = new JSONArray();
            for (JSONObject other : Store.list("users")) {
                if (u.getString("uid").equals(other.getString("pid"))) {
                    JSONObject p = new JSONObject();
                    p.put("pic", Store.url(r, other.getString("avatar")));
                    pics.add(p);
                }
            }
            JSONObject o = Store.ok();
            o.put("data", d);
            o.put("pic", pics);
            return o;
        });
        // SignInClaimStatusCallback: "code" "0" and "msg"; once a day. After a full week (sign 7)
        // the next sign-in gives 50 points and starts a new week.
        ApiServer.on("signin/claim", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            if (Store.today().equals(u.getString("sign_date"))) {
                return Store.fail("1", "今天已经签到过了");
            }
            int before = streak(u);
            int points = before >= 7 ? 50 : 10;
            u.put("sign_days", before >= 7 ? 1 : before + 1);
            u.put("month_signs", monthSigns(u) + 1);
            u.put("sign_date", Store.today());
            addScore(u, points, "1");
            return Store.fail("0", "签到成功，获得" + points + "积分");
        });
        claim("signin/claim/daily", "daily", "1");
        claim("signin/claim/reading", "reading", "2");
        claim("signin/claim/share", "share", "3");
        claim("signin/claim/comment", "comment", "4");
        claim("signin/claim/vip", "vip", "2");
        // SignInInviteCallback: "code", "msg"; pid is the inviter's uid. Both get 10 coins.
        ApiServer.on("signin/invite-code", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject inviter = Store.user(r.str("pid"));
            if (inviter == null) {
                return Store.fail("1", "邀请码不存在");
            }
            if (inviter == u) {
                return Store.fail("1", "不能填写自己的邀请码");
            }
            if (u.getString("pid") != null) {
                return Store.fail("1", "您已经填写过邀请码");
            }
            u.put("pid", inviter.getString("uid"));
            u.put("invite_time", Store.now());
            u.put("money", u.getIntValue("money") + 10);
            inviter.put("money", inviter.getIntValue("money") + 10);
            return Store.fail("0", "邀请码填写成功，获得10酷读币");
        });
        // InvitationLogCallback: "data"[] {free, addtime, type ("1" invited someone, "2" was invited), username}
        ApiServer.on("mall/invitation-log", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            List<JSONObject> log = new ArrayList<JSONObject>();
            for (JSONObject other : Store.list("users")) {
                if (u.getString("uid").equals(other.getString("pid"))) {
                    log.add(invite(other.getString("username"), other.getString("invite_time"), "1"));
                }
            }
            if (u.getString("pid") != null) {
                log.add(invite(Store.user(u.getString("pid")).getString("username"), u.getString("invite_time"), "2"));
            }
            log.sort(Store.desc("addtime"));
            JSONObject o = Store.ok();
            o.put("data", Store.page(log, r, false));
            return o;
        });
        // IntegralRecordCallback: "list"[] {score, addtime, type}, newest first
        ApiServer.on("mall/integral-records", r -> records(r, "score_log"));
        // ExchangeRecordCallback: "list"[] {score, addtime, type, free}, newest first
        ApiServer.on("mall/exchange-records", r -> records(r, "exchange_log"));
        // MallDetailSubmitCallback: "msg"; value 1-4 is the good; its points are deducted and its coins added
        ApiServer.on("mall/exchange", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject g = Store.find("goods", "id", r.str("value"));
            if (g == null) {
                return Store.fail("1", "商品不存在");
            }
            int points = g.getIntValue("points");
            if (u.getIntValue("score") < points) {
                return Store.fail("1", "积分不足，无法兑换");
            }
            u.put("score", u.getIntValue("score") - points);
            u.put("money", u.getIntValue("money") + g.getIntValue("free"));
            JSONObject e = new JSONObject(true);
            e.put("score", String.valueOf(points));
            e.put("addtime", Store.now());
            e.put("type", g.getString("id"));
            e.put("free", g.getString("free"));
            log(u, "exchange_log").add(e);
            return Store.fail("0", "兑换成功，获得" + g.getString("name"));
        });
        // ReadCardBooksCallback: "code", "book"[] {bid, pic}: the books the user's cards opened; else "msg"
        ApiServer.on("read-card/books", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONArray books = new JSONArray();
            for (JSONObject c : Store.list("read_cards")) {
                if (u.getString("uid").equals(c.getString("uid"))) {
                    JSONObject b = new JSONObject(true);
                    b.put("bid", c.getString("bid"));
                    b.put("pic", r.base + "cover/" + c.getString("bid") + ".png");
                    books.add(b);
                }
            }
            JSONObject o = Store.fail("0", "您还没有兑换过阅读卡");
            o.put("book", books);
            return o;
        });
        // ReadCardExchangeCallback: "code" "0", else "msg"; word is the card's code
        ApiServer.on("read-card/exchange", r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            JSONObject c = Store.find("read_cards", "word", r.str("word"));
            if (c == null) {
                return Store.fail("1", "兑换码无效");
            }
            if (!c.getString("uid").isEmpty()) {
                return Store.fail("1", "该兑换码已被使用");
            }
            c.put("uid", u.getString("uid"));
            c.put("addtime", Store.now());
            return Store.ok();
        });
        // BuyAllInfoCallback: "code", "book_if"[0] {bookname, free (price of the VIP chapters not yet bought), money, pic}
        ApiServer.on("buy-all/info", r -> {
            JSONObject u = Store.user(r.str("uid"));
            JSONObject b = Store.book(r.str("bid"));
            if (u == null) {
                return Store.noUser();
            }
            if (b == null) {
                return Store.fail("1", "书籍不存在");
            }
            JSONObject v = new JSONObject(true);
            v.put("bookname", b.getString("bookname"));
            v.put("free", String.valueOf(price(u, b)));
            v.put("money", u.getString("money"));
            v.put("pic", r.base + "cover/" + b.getString("bid") + ".png");
            JSONArray a = new JSONArray();
            a.add(v);
            JSONObject o = Store.ok();
            o.put("book_if", a);
            return o;
        });
        // BuyAllExchangeCallback: "code" "1" bought (with "msg"), else "msg"; paid from the balance
        ApiServer.on("buy-all/exchange", r -> {
            JSONObject u = Store.user(r.str("uid"));
            JSONObject b = Store.book(r.str("bid"));
            if (u == null) {
                return Store.noUser();
            }
            if (b == null) {
                return Store.fail("2", "书籍不存在");
            }
            List<JSONObject> open = unbought(u, b);
            if (open.isEmpty()) {
                return Store.fail("2", "您已购买过本书");
            }
            int fee = price(u, b);
            if (u.getIntValue("money") < fee) {
                return Store.fail("2", "余额不足，请先充值");
            }
            u.put("money", u.getIntValue("money") - fee);
            for (JSONObject c : open) {
                ReadApi.addBought(u, c.getString("id"));
            }
            return Store.fail("1", "购买成功，已扣除" + fee + "酷读币");
        });
    }

    /**
     * A task reward claim: "code" "0" and "msg" when the task is claimable (state 1), else a
     * refusal; the reward's points are added with a points record of the type.
     */
    private static void claim(String path, final String task, final String type) {
        ApiServer.on(path, r -> {
            JSONObject u = Store.user(r.str("uid"));
            if (u == null) {
                return Store.noUser();
            }
            int s = state(u, task);
            if (s != 1) {
                return Store.fail("1", s == 0 ? "任务还未完成" : "奖励已经领取过了");
            }
            claims(u).put(task, Store.today());
            int points = Store.find("tasks", "id", task).getIntValue("reward");
            addScore(u, points, type);
            return Store.fail("0", "领取成功，获得" + points + "积分");
        });
    }

    /**
     * A task's state for today: 0 not done, 1 done and claimable, 2 claimed. The daily task is
     * today's sign-in; reading is reading 500 minutes in all (claimed once); share counts as done
     * (the app tells the server of no share); comment is a comment posted today; vip is being VIP.
     */
    static int state(JSONObject u, String task) {
        String claimed = claims(u).getString(task);
        if ("reading".equals(task) ? claimed != null : Store.today().equals(claimed)) {
            return 2;
        }
        boolean done;
        if ("daily".equals(task)) {
            done = Store.today().equals(u.getString("sign_date"));
        } else if ("reading".equals(task)) {
            done = u.getIntValue("read_minutes") >= 500;
        } else if ("comment".equals(task)) {
            done = false;
            for (JSONObject c : Store.list("comments")) {
                done |= u.getString("uid").equals(c.getString("uid")) && c.getString("addtime").startsWith(Store.today());
            }
        } else if ("vip".equals(task)) {
            done = u.getIntValue("vip_rank") >= 1;
        } else {
            done = true;
        }
        return done ? 1 : 0;
    }

    /** Days signed in a row (0-7), counting from today or yesterday. */
    static int streak(JSONObject u) {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        String last = u.getString("sign_date");
        return Store.today().equals(last) || yesterday.equals(last) ? u.getIntValue("sign_days") : 0;
    }

    /** Sign-ins this month: "month_signs" counts those of the month of the last sign-in. */
    static int monthSigns(JSONObject u) {
        return u.getString("sign_date").startsWith(Store.today().substring(0, 7)) ? u.getIntValue("month_signs") : 0;
    }

    private static JSONObject claims(JSONObject u) {
        JSONObject c = u.getJSONObject("claims");
        if (c == null) {
            c = new JSONObject();
            u.put("claims", c);
        }
        return c;
    }

    private static JSONArray log(JSONObject u, String key) {
        JSONArray a = u.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            u.put(key, a);
        }
        return a;
    }

    private static void addScore(JSONObject u, int points, String type) {
        u.put("score", u.getIntValue("score") + points);
        JSONObject e = new JSONObject(true);
        e.put("score", String.valueOf(points));
        e.put("addtime", Store.now());
        e.put("type", type);
        log(u, "score_log").add(e);
    }

    private static JSONObject records(ApiServer.Req r, String key) {
        JSONObject u = Store.user(r.str("uid"));
        if (u == null) {
            return Store.noUser();
        }
        List<JSONObject> l = Store.objects(log(u, key));
        l.sort(Store.desc("addtime"));
        JSONObject o = Store.ok();
        o.put("list", Store.page(l, r, false));
        return o;
    }

    private static JSONObject invite(String username, String addtime, String type) {
        JSONObject v = new JSONObject(true);
        v.put("free", "10");
        v.put("addtime", addtime);
        v.put("type", type);
        v.put("username", username);
        return v;
    }

    /** The book's VIP chapters that the user has not bought. */
    private static List<JSONObject> unbought(JSONObject u, JSONObject b) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject c : Store.objects(Store.chapters(b))) {
            if ("1".equals(c.getString("vip")) && !ReadApi.bought(u, c)) {
                l.add(c);
            }
        }
        return l;
    }

    private static int price(JSONObject u, JSONObject b) {
        int fee = 0;
        for (JSONObject c : unbought(u, b)) {
            fee += c.getIntValue("price");
        }
        return fee;
    }
}
