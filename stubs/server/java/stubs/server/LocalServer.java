// Stand-in (stubs/server) for the app's server, which can't be reached here: a small local HTTP server.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The app's server, replaced: every path the app calls under {@code /wxopen/} (GET with a query
 * string, always HTTP 200 with the {status, msg, data} envelope), the web pages of the mall and
 * find tabs under {@code /page/}, and placeholder PNGs under {@code /img/}. It starts from
 * {@code /seed.json} (books, chapters, categories, users, comments, ...) and keeps all changes in
 * that tree while it runs; {@link #state()} shows it. The user is the base64 uid in u_code.
 */
public class LocalServer {
    private static final long DAY = 24 * 3600 * 1000L;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Api> api = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject db;
    private HttpServer http;
    private String base;

    private interface Api {
        JsonObject call(Q q);
    }

    /** A refused call, answered as status 0 with its message. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    /** One request: its query params and the user that u_code names (null when anonymous). */
    private class Q {
        final Map<String, String> p;
        final JsonObject user;

        Q(Map<String, String> p) {
            this.p = p;
            this.user = user(p.get("u_code"));
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject me() {
            if (user == null) throw new Fail("请先登录");
            return user;
        }

        JsonObject book() {
            JsonObject b = find(db.getAsJsonArray("books"), "id", s("book_id"));
            if (b == null) throw new Fail("书籍不存在");
            return b;
        }
    }

    public static LocalServer start() {
        return start(0);
    }

    /** Binds 127.0.0.1 on the given port (0: a free one) and starts serving. */
    public static LocalServer start(int port) {
        try {
            LocalServer server = new LocalServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server::serve);
            server.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            }));
            server.http.start();
            server.base = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stubs/server running at " + server.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The live data: seed plus every change since the start. */
    public JsonObject state() {
        return db;
    }

    private LocalServer() throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(LocalServer.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String freeFrom = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject b : objs(db.getAsJsonArray("books"))) {
            JsonArray written = b.getAsJsonArray("chapters");
            for (int k = written.size() + 1; k <= i(b, "chapter_count"); k++) {
                written.add(o("title", "第" + k + "章", "content", s(b, "book_name") + "第" + k + "章。"));
            }
            int n = 0;
            for (JsonObject c : objs(b.getAsJsonArray("chapters"))) {
                c.addProperty("id", String.valueOf(Integer.parseInt(s(b, "id")) * 100 + ++n));
                c.addProperty("book_id", s(b, "id"));
                try {
                    c.addProperty("addtime", day.format(new Date(day.parse(s(b, "addtime")).getTime() + (n - 1) * DAY)) + " 08:00:00");
                } catch (java.text.ParseException e) {
                    throw new IOException(e);
                }
            }
            if (b.has("free_days")) {
                b.addProperty("limit_free_time", new SimpleDateFormat("yyyy/MM/dd").format(
                        new Date(new Date().getTime() + b.get("free_days").getAsInt() * DAY)));
            }
        }
        db.addProperty("free_from", freeFrom);
        routes();
    }

    // ---------------------------------------------------------------- the API

    private void routes() {
        // Home and discovery: the web tabs, the native mall and stack, ranks, lists
        api.put("api_web/index", q -> {
            JsonObject u = q.user;
            JsonArray cates = arr(tab("精选", page("mall_sift.html?cate_ids=" + enc(q.s("cate_ids")))),
                    tab("男生", page("mall_man.html")), tab("女生", page("mall_woman.html")));
            JsonObject data = o("cates", cates);
            if (u != null && !b(u, "gift_taken")) {
                data.add("activity_show", arr(o("img", img("welfare"), "push_url", welfareRoute("bookmall_noobwelfare"))));
            }
            return ok(data);
        });
        api.put("api_web/find", q -> ok(o("cates", arr(tab("活动", page("find_activity.html")),
                tab("热评", page("find_comment.html")), tab("书单", page("find_booklist.html"))))));
        api.put("ApiBookCateList/list_index.html", q -> {
            String type = q.s("type").isEmpty() ? "精选" : q.s("type");
            JsonArray banners = new JsonArray(), cates = new JsonArray(), info = new JsonArray();
            for (JsonObject bn : objs(db.getAsJsonArray("banners"))) {
                if ("精选".equals(type) || type.equals(s(bn, "type"))) banners.add(banner(bn));
            }
            for (JsonObject c : objs(db.getAsJsonArray("categories"))) {
                if ("精选".equals(type) || sexName(s(c, "sex")).equals(type)) {
                    cates.add(o("id", s(c, "id"), "cate_name", s(c, "cate_name"), "cate_img", img("cate_" + s(c, "id")),
                            "is_show", "1", "p_id", "0"));
                }
            }
            for (JsonObject p : objs(db.getAsJsonArray("positions"))) {
                if (type.equals(s(p, "type"))) {
                    info.add(o("name", s(p, "name"), "pos_id", s(p, "id"), "list", bookArr(posBooks(p))));
                }
            }
            return ok(o("banner", "1".equals(q.s("banner")) ? banners : new JsonArray(), "cates", cates, "info", info, "type", type));
        });
        api.put("ApiBookCateList/find.html", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : byKey("hot")) {
                List<JsonObject> cs = bookComments(s(b, "id"));
                list.add(o("book_id", s(b, "id"), "title", s(b, "book_name"),
                        "desc", cs.isEmpty() ? s(b, "book_desc") : s(cs.get(0), "content"), "img", img("cover_" + s(b, "id"))));
            }
            return ok(o("list", list));
        });
        api.put("ApiBookCateList/cate_index", q -> ok(o("man_cate", cates("1"), "man_cate_banner", stackBanners("男生"),
                "woman_cate", cates("2"), "woman_cate_banner", stackBanners("女生"))));
        api.put("api_rank/indexV2.html", q -> {
            if (q.p.containsKey("page")) {
                List<JsonObject> all = ranked(q.s("type"));
                JsonObject r = ok(bookArr(pageOf(all, q.i("page", 1), q.i("size", 10))));
                r.addProperty("total", all.size());
                return r;
            }
            return ok(o("click_data", bookArr(ranked("2")), "sell_data", bookArr(ranked("3")), "gift_data", bookArr(ranked("4")),
                    "pot_data", bookArr(ranked("5")), "man", bookArr(sexBooks("1")), "woman", bookArr(sexBooks("2"))));
        });
        api.put("api_book_cate_list/cate_list.html", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : byKey("hot")) if (s(b, "cate_id").equals(q.s("cate_id"))) all.add(b);
            return total(ok(bookArr(pageOf(all, q.i("page", 1), q.i("size", 10)))), all.size());
        });
        api.put("ApiBookCateList/pos_list", q -> {
            JsonObject p = find(db.getAsJsonArray("positions"), "id", q.s("pos_id"));
            if (p == null) throw new Fail("栏目不存在");
            List<JsonObject> all = posBooks(p);
            return total(ok(o("list", bookArr(pageOf(all, q.i("page", 1), q.i("size", 10))))), all.size());
        });
        api.put("ApiBook/getBookList.html", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : byKey("hot")) {
                boolean vip = false;
                for (JsonObject c : chapters(b)) vip |= b(c, "vip");
                if ("free".equals(q.s("b_type")) ? freeNow(b) : vip && !freeNow(b)) all.add(b);
            }
            return total(ok(o("list", bookArr(pageOf(all, q.i("page", 1), q.i("size", 10))))), all.size());
        });
        api.put("ApiBook/getDailyRead.html", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject bn : objs(db.getAsJsonArray("banners"))) {
                JsonObject b = find(db.getAsJsonArray("books"), "id", s(bn, "book_id"));
                list.add(o("id", s(bn, "id"), "type", "1", "book_id", s(b, "id"), "content", s(b, "book_name"),
                        "banner_url", img("banner_" + s(bn, "id")), "push_url", detailRoute(s(b, "id"))));
            }
            return ok(o("list", list, "total", list.size()));
        });
        api.put("api_search/search_hot.html", q -> {
            List<Map.Entry<String, JsonElement>> words = new ArrayList<>(db.getAsJsonObject("hot_words").entrySet());
            words.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
            JsonArray hot = new JsonArray();
            for (Map.Entry<String, JsonElement> w : words.subList(0, Math.min(10, words.size()))) {
                hot.add(o("search_key", w.getKey(), "count", w.getValue().getAsString()));
            }
            return ok(o("search_hot", hot));
        });
        api.put("api_search/index.html", q -> {
            String key = q.s("key");
            if (key.isEmpty()) throw new Fail("请输入搜索内容");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : byKey("hot")) {
                if (s(b, "book_name").toLowerCase().contains(key.toLowerCase())
                        || s(b, "book_author").toLowerCase().contains(key.toLowerCase())) all.add(b);
            }
            JsonObject words = db.getAsJsonObject("hot_words");
            words.addProperty(key, (words.has(key) ? words.get(key).getAsInt() : 0) + 1);
            if (all.isEmpty()) throw new Fail("没有搜索到有关内容");
            int size = Math.max(1, q.i("page_size", 20));
            JsonObject r = ok(bookArr(pageOf(all, q.i("page", 1), size)));
            r.addProperty("count", all.size());
            r.addProperty("pmax", (all.size() + size - 1) / size);
            return r;
        });
        api.put("api_search/search_label.html", q -> ok(positionsByName(q.s("key"))));
        api.put("api_recommend/index.html", q -> {
            JsonObject data = positionsByName(q.s("key"));
            if ("1".equals(q.s("banner"))) {
                JsonArray banners = new JsonArray();
                for (JsonObject bn : objs(db.getAsJsonArray("banners"))) banners.add(banner(bn));
                data.add("banner", banners);
            }
            return ok(data);
        });

        // Book, chapters, reading, shelf marks, likes
        api.put("api_book/bookDetail.html", q -> {
            JsonObject b = q.book(), u = q.user;
            JsonArray cs = catalogue(b, u, false);
            JsonObject mark = isMark(u, b);
            List<JsonObject> comments = bookComments(s(b, "id"));
            JsonObject data = o("book_info", bookJson(b),
                    "book_volume", o("count", cs.size(), "max_page", 1, "list", cs),
                    "first_data", cs.get(0), "last_data", cs.get(cs.size() - 1),
                    "mark_num", markNum(s(b, "id")), "is_mark", mark, "recommend", bookArr(recommend(s(b, "id"))),
                    "comment", o("list", commentArr(pageOf(comments, 1, 5), u), "total", String.valueOf(comments.size())),
                    "pay_user", payUsers(s(b, "id")), "likes_num", likes(s(b, "id")).size(),
                    "isLike", u != null && likes(s(b, "id")).contains(new JsonPrimitive(s(u, "uid"))),
                    "shareData", o("shareTitle", s(b, "book_name"), "shareDescription", s(b, "book_desc"),
                            "shareUrl", page("book.html?book_id=" + s(b, "id")), "shareImageUrl", img("cover_" + s(b, "id"))));
            JsonObject r = ok(data);
            r.add("is_mark", mark);
            return r;
        });
        api.put("api_book/recommend.html", q -> ok(bookArr(recommend(q.s("book_id")))));
        api.put("api_book/bookVolume.html", q -> {
            JsonObject b = q.book();
            JsonArray all = catalogue(b, q.user, "1".equals(q.s("order")));
            int size = Math.max(1, q.i("size", 20));
            return ok(o("count", all.size(), "max_page", (all.size() + size - 1) / size,
                    "list", arr(pageOf(objs(all), q.i("page", 1), size).toArray())));
        });
        api.put("api_book/article_app.html", this::article);
        api.put("api_book/addmark.html", q -> {
            JsonObject u = q.me(), b = q.book();
            JsonObject c = chapter(b, q.s("id"));
            JsonObject old = find(list(u, "shelf"), "book_id", s(b, "id"));
            JsonObject read = find(list(u, "history"), "book_id", s(b, "id"));
            String cid = c != null ? s(c, "id") : old != null ? s(old, "chapter_id")
                    : read != null ? s(read, "chapter_id") : s(chapters(b).get(0), "id");
            String added = old != null ? s(old, "addtime") : now();
            front(list(u, "shelf"), "book_id", o("book_id", s(b, "id"), "chapter_id", cid, "addtime", added, "updatetime", now()));
            return ok(new JsonArray());
        });
        api.put("api_book/delmark.html", q -> {
            remove(list(q.me(), "shelf"), q.s("book_id"));
            return ok(null);
        });
        api.put("api_book/addLikes.html", q -> {
            JsonObject u = q.me(), b = q.book();
            JsonArray likes = likes(s(b, "id"));
            if (likes.contains(new JsonPrimitive(s(u, "uid")))) throw new Fail("您已经点过赞了");
            likes.add(s(u, "uid"));
            return ok(null);
        });

        // Shelf, history, sign-in, tasks
        api.put("ApiShelf/index_v2", q -> {
            JsonObject u = q.user;
            JsonArray rows = new JsonArray();
            if (u != null) for (JsonObject e : objs(list(u, "shelf"))) rows.add(shelfRow(u, e));
            JsonObject pick = null;
            for (JsonObject b : byKey("hot")) {
                if (pick == null && (u == null || find(list(u, "shelf"), "book_id", s(b, "id")) == null)) pick = b;
            }
            if (pick == null) pick = byKey("hot").get(0);
            JsonObject rec = o("book_id", s(pick, "id"), "book_name", s(pick, "book_name"), "title", s(pick, "book_desc"),
                    "push_url", detailRoute(s(pick, "id")), "welfare_push_url", welfareRoute("bookmall_welfare"));
            boolean signed = u != null && today().equals(s(u, "sign_day"));
            return ok(o("list", arr(pageOf(objs(rows), q.i("page", 1), q.i("size", 30)).toArray()),
                    "signData", o("is_sign", signed ? "1" : "0", "push_url", welfareRoute("bookmall_welfare"), "recommend_info", rec)));
        });
        api.put("api_shelf/index.html", q -> {
            List<JsonObject> rows = new ArrayList<>();
            if (q.user != null) for (JsonObject e : objs(list(q.user, "shelf"))) rows.add(shelfRow(q.user, e));
            return total(ok(arr(pageOf(rows, q.i("page", 1), q.i("size", 20)).toArray())), rows.size());
        });
        api.put("ApiShelf/dels", q -> {
            remove(list(q.me(), "shelf"), q.s("ids"));
            return ok(new JsonArray());
        });
        api.put("ApiReadlogs/get_read_logs.html", q -> {
            JsonArray rows = new JsonArray();
            if (q.user != null) for (JsonObject e : objs(list(q.user, "history"))) rows.add(shelfRow(q.user, e));
            return total(ok(o("list", arr(pageOf(objs(rows), q.i("page", 1), q.i("size", 10)).toArray()))), rows.size());
        });
        api.put("ApiReadlogs/dels", q -> {
            remove(list(q.me(), "history"), q.s("ids"));
            return ok(new JsonArray());
        });
        api.put("api_sign/userSign.html", q -> {
            JsonObject u = q.me();
            if (today().equals(s(u, "sign_day"))) throw new Fail("您今天已经签到过了噢~");
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Date().getTime() - DAY));
            int streak = yesterday.equals(s(u, "sign_day")) ? u.get("sign_streak").getAsInt() + 1 : 1;
            int coins = db.get("sign_coins").getAsInt();
            u.addProperty("sign_day", today());
            u.addProperty("sign_streak", streak);
            earn(u, coins, "签到", "每日签到", "连续签到" + streak + "天");
            JsonObject r = ok(o("coins", coins, "score", streak));
            r.addProperty("send_data", streak);
            return r;
        });
        api.put("api_sign/canUserSign.html", q -> {
            JsonObject r = ok(null);
            r.addProperty("can_today_sign", String.valueOf(!today().equals(s(q.me(), "sign_day"))));
            return r;
        });
        api.put("ApiTaskCenter/getNewUserGift.html", q -> {
            JsonObject u = q.me();
            if (b(u, "gift_taken")) throw new Fail("您已经领取过新人礼包了");
            int coins = db.get("new_user_gift").getAsInt();
            u.addProperty("gift_taken", true);
            earn(u, coins, "福利", "新人礼包", "新用户专享");
            return ok(o("coins", coins));
        });
        Api pub = q -> {
            JsonArray pubs = db.getAsJsonArray("pubs");
            JsonObject p = pubs.get(random.nextInt(pubs.size())).getAsJsonObject();
            return ok(o("info", o("id", s(p, "id"), "addtime", s(p, "addtime"), "pub_name", s(p, "pub_name"),
                    "qr_img", img("qr_" + s(p, "id")))));
        };
        api.put("ApiTaskCenter/getRandPub.html", pub);
        api.put("ApiTaskCenter/getQrAjax.html", pub);

        // Users, coins, orders, records
        api.put("app_user/register.html", q -> {
            String openid = q.s("openid");
            if (openid.isEmpty()) throw new Fail("登录失败，缺少openid");
            JsonObject users = db.getAsJsonObject("users"), u = null;
            int max = 0;
            for (Map.Entry<String, JsonElement> e : users.entrySet()) {
                max = Math.max(max, Integer.parseInt(e.getKey()));
                if (openid.equals(s(e.getValue().getAsJsonObject(), "openid"))) u = e.getValue().getAsJsonObject();
            }
            if (u == null) {
                u = o("uid", String.valueOf(max + 1), "openid", openid, "coins", 0);
                users.add(String.valueOf(max + 1), u);
            }
            for (String k : new String[]{"nickname", "avatar", "sex", "channel_id"}) {
                if (!q.s(k).isEmpty()) u.addProperty(k, q.s(k));
            }
            return ok(o("uid", s(u, "uid"), "nickname", s(u, "nickname"), "openid", openid, "avatar", avatar(u),
                    "can_use_coins_total", coins(u), "use_coins_total", i(u, "spent"), "pay_coins_total", i(u, "paid")));
        });
        api.put("api_my/info.html", q -> {
            JsonObject u = q.me();
            return ok(o("id", s(u, "uid"), "openid", s(u, "openid"), "nickname", s(u, "nickname"), "logo", avatar(u),
                    "sex", s(u, "sex"), "pay_coins", String.valueOf(i(u, "paid")), "use_coins_total", String.valueOf(i(u, "spent")),
                    "can_use_coins", String.valueOf(coins(u)), "invited_friend", page("invite.html")));
        });
        api.put("api_my/logOrder.html", q -> records(q, "-"));
        api.put("api_my/reward.html", q -> {
            JsonObject r = records(q, "+");
            r.addProperty("can_use_coins", coins(q.me()));
            return r;
        });
        api.put("api_my/buyBook.html", q -> {
            JsonObject u = q.me();
            Map<String, Integer> units = new LinkedHashMap<>();
            JsonArray bought = list(u, "bought");
            for (int k = bought.size() - 1; k >= 0; k--) {
                String cid = bought.get(k).getAsString();
                String bid = bookOf(cid);
                units.put(bid, units.containsKey(bid) ? units.get(bid) + 1 : 1);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : units.entrySet()) {
                JsonObject b = find(db.getAsJsonArray("books"), "id", e.getKey());
                rows.add(o("book_id", e.getKey(), "book_name", s(b, "book_name"), "book_img", img("cover_" + e.getKey()),
                        "unit", e.getValue() + "章"));
            }
            return total(ok(arr(pageOf(rows, q.i("page", 1), q.i("size", 10)).toArray())), rows.size());
        });
        api.put("api_cdkey/check.html", q -> {
            JsonObject u = q.me();
            String key = q.s("cdkey");
            JsonObject keys = db.getAsJsonObject("cdkeys");
            if (!keys.has(key)) throw new Fail("兑换码无效");
            JsonArray used = list(db, "used_cdkeys");
            if (used.contains(new JsonPrimitive(key))) throw new Fail("兑换码已被使用");
            used.add(key);
            int coins = keys.get(key).getAsInt();
            earn(u, coins, "兑换", "兑换码" + key, "兑换书币");
            list(u, "cdkeys").add(o("cdkey", key, "coins", String.valueOf(coins), "addtime", now()));
            return ok(o("coins", String.valueOf(coins)));
        });
        api.put("api_cdkey/log.html", q -> {
            List<JsonObject> rows = objs(list(q.me(), "cdkeys"));
            Collections.reverse(rows);
            return total(ok(arr(pageOf(rows, q.i("page", 1), q.i("size", 10)).toArray())), rows.size());
        });
        api.put("api_help/index.html", q -> {
            List<JsonObject> all = objs(db.getAsJsonArray("help"));
            return total(ok(arr(pageOf(all, q.i("page", 1), q.i("size", 10)).toArray())), all.size());
        });
        api.put("api_order/index.html", q -> {
            JsonObject plans = new JsonObject();
            for (JsonObject p : objs(db.getAsJsonArray("plans"))) {
                int coins = i(p, "coins"), give = i(p, "give");
                plans.add(s(p, "id"), o("id", s(p, "id"), "gid", s(p, "id"), "price", s(p, "price"), "show_price", s(p, "price"),
                        "act_price", s(p, "price"), "tips", coins + "书币", "tips2", give > 0 ? "加送" + give + "书币" : "",
                        "conis_num", String.valueOf(coins), "give_conis_num", String.valueOf(give),
                        "pay_coins", String.valueOf(coins + give), "is_hot", b(p, "hot") ? "1" : "0", "sort", s(p, "id"),
                        "type", "1", "youhui", give * 100 / coins));
            }
            return ok(plans);
        });
        api.put("api_order/payment.html", q -> {
            JsonObject u = q.me(), plan = find(db.getAsJsonArray("plans"), "id", q.s("gid"));
            if (plan == null) throw new Fail("充值套餐不存在");
            JsonObject wx = db.getAsJsonObject("wx");
            int no = seq();
            String time = String.valueOf(new Date().getTime() / 1000);
            String prepay = "wx" + time + no, nonce = Long.toHexString(random.nextLong());
            Map<String, String> sign = new TreeMap<>();
            sign.put("appid", s(wx, "app_id"));
            sign.put("noncestr", nonce);
            sign.put("package", "Sign=WXPay");
            sign.put("partnerid", s(wx, "partner_id"));
            sign.put("prepayid", prepay);
            sign.put("timestamp", time);
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : sign.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            list(u, "orders").add(o("order_no", String.valueOf(no), "gid", s(plan, "id"), "price", s(plan, "price"),
                    "coins", i(plan, "coins") + i(plan, "give"), "pay_openid", q.s("pay_openid"), "pay_type", q.s("pay_type"),
                    "prepay_id", prepay, "status", "unpaid", "addtime", now()));
            return ok(o("appId", s(wx, "app_id"), "app_partner_id", s(wx, "partner_id"), "app_prepay_id", prepay,
                    "timeStamp", time, "nonceStr", nonce, "app_package", "Sign=WXPay", "signType", "MD5",
                    "app_sign", md5(text + "key=" + s(wx, "key"))));
        });
        api.put("api_my_news/getMyNewsList.html", q -> {
            JsonObject u = q.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : objs(db.getAsJsonArray("messages"))) {
                if (s(m, "uid").isEmpty() || s(m, "uid").equals(s(u, "uid"))) {
                    JsonObject from = m.has("from") ? db.getAsJsonObject("users").getAsJsonObject(s(m, "from")) : null;
                    rows.add(o("id", s(m, "id"), "type", s(m, "type"), "content", s(m, "content"), "addtime", s(m, "addtime"),
                            "book_id", s(m, "book_id"), "push_url", s(m, "book_id").isEmpty() ? welfareRoute("bookmall_welfare")
                                    : detailRoute(s(m, "book_id")),
                            "sender_id", from == null ? "0" : s(from, "uid"), "sender_nickname", from == null ? "魔方阅读" : s(from, "nickname"),
                            "sender_logo", from == null ? img("logo") : avatar(from),
                            "receiver_id", s(u, "uid"), "receiver_nickname", s(u, "nickname"), "receiver_logo", avatar(u)));
                }
            }
            int size = q.i("size", 10);
            return ok(o("list", arr(pageOf(rows, q.i("page", 1), size).toArray()), "total", rows.size()));
        });
        api.put("api_feed_back/feedback.html", q -> {
            if (q.s("pro_desc").isEmpty()) throw new Fail("请填写反馈内容");
            db.getAsJsonArray("feedback").add(o("uid", q.user == null ? "" : s(q.user, "uid"), "pro_type", q.s("pro_type"),
                    "pro_desc", q.s("pro_desc"), "addtime", now()));
            return ok(null);
        });
        api.put("AppVersion/check", q -> {
            JsonObject v = db.getAsJsonObject("version");
            String name = s(v, "version_name");
            if (name.equals(q.s("version_code"))) return env(0, "已是最新版本", null);
            return ok(o("id", s(v, "id"), "version_name", name, "version_code", name, "update_desc", s(v, "update_desc"),
                    "down_url", base + "app/mofread-" + name + ".apk", "created_at", s(v, "created_at")));
        });

        // Comments, likes on comments, gifts
        api.put("api_comment/getComment.html", q -> {
            JsonObject b = q.book();
            List<JsonObject> all = bookComments(s(b, "id"));
            return ok(o("book", bookJson(b), "comment", o("list", commentArr(pageOf(all, q.i("page", 1), q.i("size", 10)), q.user),
                    "total", String.valueOf(all.size())), "total", all.size()));
        });
        api.put("api_comment/addComment.html", q -> {
            JsonObject u = q.me(), b = q.book(), shown;
            if (q.s("content").isEmpty()) throw new Fail("评论内容不能为空");
            if (!q.s("pid").isEmpty()) {
                shown = find(db.getAsJsonArray("comments"), "id", q.s("pid"));
                if (shown == null || !s(shown, "book_id").equals(s(b, "id"))) throw new Fail("评论不存在");
                list(shown, "replies").add(o("id", String.valueOf(seq()), "uid", s(u, "uid"), "content", q.s("content"), "time", now()));
                if (!s(shown, "uid").equals(s(u, "uid"))) {
                    insert(db.getAsJsonArray("messages"), o("id", String.valueOf(seq()), "uid", s(shown, "uid"), "from", s(u, "uid"),
                            "type", "2", "book_id", s(b, "id"), "addtime", now(),
                            "content", s(u, "nickname") + " 回复了你在《" + s(b, "book_name") + "》的评论：" + q.s("content")));
                }
            } else {
                shown = o("id", String.valueOf(seq()), "book_id", s(b, "id"), "uid", s(u, "uid"),
                        "star", q.s("star").isEmpty() ? "5" : String.valueOf(Math.round(Float.parseFloat(q.s("star")))), "time", now(), "content", q.s("content"),
                        "zan", new JsonArray(), "replies", new JsonArray());
                insert(db.getAsJsonArray("comments"), shown);
            }
            return ok(o("list", commentArr(Collections.singletonList(shown), u),
                    "total", String.valueOf(bookComments(s(b, "id")).size())));
        });
        api.put("api_comment/addZan.html", q -> {
            JsonObject u = q.me(), c = find(db.getAsJsonArray("comments"), "id", q.s("cid"));
            if (c == null) throw new Fail("评论不存在");
            if (list(c, "zan").contains(new JsonPrimitive(s(u, "uid")))) throw new Fail("您已经点过赞了");
            list(c, "zan").add(s(u, "uid"));
            return ok(new JsonArray());
        });
        api.put("api_gift/gift_type.html", q -> {
            JsonArray gifts = new JsonArray();
            for (JsonObject g : objs(db.getAsJsonArray("gifts"))) {
                gifts.add(o("id", s(g, "id"), "name", s(g, "name"), "val", s(g, "val"), "imageurl", img("gift_" + s(g, "id"))));
            }
            return ok(gifts);
        });
        api.put("api_gift/pay_gift_details.html", q -> {
            JsonObject b = q.book();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : objs(db.getAsJsonArray("rewards"))) {
                if (!s(r, "book_id").equals(s(b, "id"))) continue;
                JsonObject g = find(db.getAsJsonArray("gifts"), "id", s(r, "gid"));
                JsonObject from = db.getAsJsonObject("users").getAsJsonObject(s(r, "uid"));
                rows.add(o("uid", s(r, "uid"), "username", s(from, "nickname"), "face", avatar(from), "gift_name", s(g, "name"),
                        "gift_img_url", img("gift_" + s(g, "id")), "gift_time", s(r, "time"), "num", String.valueOf(i(r, "num")),
                        "in_total", String.valueOf(i(r, "num") * i(g, "val"))));
            }
            return ok(o("list", arr(pageOf(rows, q.i("page", 1), q.i("size", 100)).toArray()),
                    "info", o("book_author", s(b, "book_author"), "book_author_logo", img("author_" + s(b, "id")),
                            "can_use_coins", String.valueOf(q.user == null ? 0 : coins(q.user)))));
        });
        api.put("api_gift/pay_gift.html", q -> {
            JsonObject u = q.me(), b = q.book(), g = find(db.getAsJsonArray("gifts"), "id", q.s("gid"));
            if (g == null) throw new Fail("礼物不存在");
            int num = Math.max(1, q.i("num", 1)), cost = num * i(g, "val");
            spend(u, cost, "打赏", s(b, "book_name"), s(g, "name") + "×" + num);
            b.addProperty("gift", i(b, "gift") + cost);
            insert(db.getAsJsonArray("rewards"), o("book_id", s(b, "id"), "uid", s(u, "uid"), "gid", s(g, "id"), "num", num, "time", now()));
            return ok(new JsonArray());
        });
    }

    /** One chapter; logs the read, and buys it with go_buy=1. Shaped for both of its parsers. */
    private JsonObject article(Q q) {
        JsonObject b = q.book(), u = q.user;
        JsonObject c = q.s("id").isEmpty() ? chapters(b).get(0) : chapter(b, q.s("id"));
        if (c == null) throw new Fail("章节不存在");
        if (locked(b, c, u) && "1".equals(q.s("go_buy"))) {
            spend(q.me(), i(b, "book_coin"), "订阅", s(b, "book_name"), s(c, "title"));
            list(u, "bought").add(s(c, "id"));
            b.addProperty("sales", i(b, "sales") + 1);
        }
        boolean buy = !locked(b, c, u);
        b.addProperty("hot", i(b, "hot") + 1);
        if (u != null) logRead(u, b, c);
        List<JsonObject> cs = chapters(b);
        int at = cs.indexOf(c);
        String last = at > 0 ? s(cs.get(at - 1), "id") : "", next = at < cs.size() - 1 ? s(cs.get(at + 1), "id") : "";
        boolean allBought = true;
        for (JsonObject x : cs) allBought &= !locked(b, x, u);
        String[] paras = s(c, "content").split("\n");
        StringBuilder html = new StringBuilder();
        for (int k = 0; k < (buy ? paras.length : 1); k++) html.append("<p>").append(paras[k]).append("</p>");
        if (!buy) html.append("<p>……</p>");
        String content = html.toString();
        JsonObject article = o("id", s(c, "id"), "book_id", s(b, "id"), "title", s(c, "title"), "content", content,
                "author", s(b, "book_author"), "len", s(c, "content").length(), "addtime", s(c, "addtime"), "is_vip", vipState(b, c, u),
                "order", String.valueOf(at + 1), "article_idx", String.valueOf(at + 1), "curl_lid", s(c, "id"), "begin", 0);
        JsonObject info = bookJson(b), mark = isMark(u, b);
        int coins = u == null ? 0 : coins(u);
        JsonObject buyStatus = o("code", buy ? 1 : 0, "msg", buy ? "可阅读" : "本章为VIP章节，购买后继续阅读");
        JsonObject data = article.deepCopy();
        JsonObject flags = o("article", article, "book_info", info, "can_use_coins", coins, "is_buy_book", allBought, "is_buy", buy,
                "is_mark", mark, "last_id", last, "next_id", next, "need_pay", !buy, "unit", "书币",
                "uid", u == null ? "" : s(u, "uid"), "isLike", u != null && likes(s(b, "id")).contains(new JsonPrimitive(s(u, "uid"))),
                "comment_count", bookComments(s(b, "id")).size());
        for (Map.Entry<String, JsonElement> e : flags.entrySet()) data.add(e.getKey(), e.getValue());
        JsonObject r = ok(data);
        for (String k : new String[]{"book_info", "is_buy", "is_buy_book", "next_id", "last_id", "can_use_coins", "uid", "is_mark"}) {
            r.add(k, flags.get(k));
        }
        r.add("buy_status", buyStatus);
        return r;
    }

    // ---------------------------------------------------------------- shapes

    private JsonObject bookJson(JsonObject b) {
        String id = s(b, "id");
        JsonObject cate = find(db.getAsJsonArray("categories"), "id", s(b, "cate_id"));
        List<JsonObject> cs = chapters(b);
        int len = 0;
        for (JsonObject c : cs) len += s(c, "content").length();
        return o("id", id, "book_id", id, "book_name", s(b, "book_name"), "book_img", img("cover_" + id),
                "book_author", s(b, "book_author"), "book_desc", s(b, "book_desc"), "book_sign", s(b, "book_sign"),
                "is_over", s(b, "is_over"), "book_len", String.valueOf(len), "cate_id", s(b, "cate_id"),
                "cate_type", s(cate, "cate_name"), "book_coin", s(b, "book_coin"), "hot", String.valueOf(i(b, "hot")),
                "renqi", String.valueOf(i(b, "hot")), "addtime", s(b, "addtime"), "last_update", s(cs.get(cs.size() - 1), "addtime"),
                "money", s(b, "money"), "discount_money", s(b, "discount_money"), "limit_free_time", s(b, "limit_free_time"),
                "copyright", "魔方阅读");
    }

    private JsonArray bookArr(List<JsonObject> books) {
        JsonArray a = new JsonArray();
        for (JsonObject b : books) a.add(bookJson(b));
        return a;
    }

    /** A shelf or history row: info is the book with id/title of the chapter last read or marked. */
    private JsonObject shelfRow(JsonObject u, JsonObject e) {
        JsonObject b = find(db.getAsJsonArray("books"), "id", s(e, "book_id"));
        JsonObject c = chapter(b, s(e, "chapter_id"));
        if (c == null) c = chapters(b).get(0);
        JsonObject info = bookJson(b);
        info.addProperty("id", s(c, "id"));
        info.addProperty("title", s(c, "title"));
        return o("id", s(b, "id"), "book_id", s(b, "id"), "uid", s(u, "uid"), "addtime", s(e, "addtime").isEmpty()
                ? s(e, "updatetime") : s(e, "addtime"), "updatetime", s(e, "updatetime"), "article_id", s(c, "id"),
                "chapter_idx", String.valueOf(chapters(b).indexOf(c) + 1), "is_del", "0",
                "is_mark", find(list(u, "shelf"), "book_id", s(b, "id")) != null ? "1" : "0",
                "last_id", s(c, "id"), "lasttime", s(e, "updatetime"), "info", info);
    }

    /** is_vip: 0 free, 1 VIP not bought by this user, 2 VIP bought. */
    private int vipState(JsonObject b, JsonObject c, JsonObject u) {
        if (!b(c, "vip") || freeNow(b)) return 0;
        return u != null && list(u, "bought").contains(new JsonPrimitive(s(c, "id"))) ? 2 : 1;
    }

    private boolean locked(JsonObject b, JsonObject c, JsonObject u) {
        return vipState(b, c, u) == 1;
    }

    private JsonArray catalogue(JsonObject b, JsonObject u, boolean reverse) {
        List<JsonObject> cs = new ArrayList<>(chapters(b));
        if (reverse) Collections.reverse(cs);
        JsonArray a = new JsonArray();
        for (JsonObject c : cs) {
            a.add(o("id", s(c, "id"), "book_id", s(b, "id"), "title", s(c, "title"), "is_vip", vipState(b, c, u),
                    "vip", b(c, "vip") ? "1" : "0", "author", s(b, "book_author"), "addtime", s(c, "addtime"),
                    "addtime_str", s(c, "addtime").substring(0, 10), "len", s(c, "content").length()));
        }
        return a;
    }

    private JsonArray commentArr(List<JsonObject> comments, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : comments) {
            JsonArray children = new JsonArray();
            for (JsonObject r : objs(list(c, "replies"))) {
                JsonObject by = db.getAsJsonObject("users").getAsJsonObject(s(r, "uid"));
                children.add(o("id", s(r, "id"), "logo", avatar(by), "nickname", s(by, "nickname"), "content", s(r, "content"),
                        "star", "", "time", s(r, "time")));
            }
            JsonObject by = db.getAsJsonObject("users").getAsJsonObject(s(c, "uid"));
            a.add(o("id", s(c, "id"), "logo", avatar(by), "nickname", s(by, "nickname"), "content", s(c, "content"),
                    "star", s(c, "star"), "time", s(c, "time"), "reply_num", String.valueOf(children.size()),
                    "zan_num", String.valueOf(list(c, "zan").size()),
                    "is_zan", u != null && list(c, "zan").contains(new JsonPrimitive(s(u, "uid"))) ? "1" : "0",
                    "child_comment", children));
        }
        return a;
    }

    private JsonObject banner(JsonObject bn) {
        return o("id", s(bn, "id"), "book_id", s(bn, "book_id"), "book_type", "1", "type", s(bn, "type"),
                "img_url", img("banner_" + s(bn, "id")), "order", s(bn, "id"), "push_url", detailRoute(s(bn, "book_id")),
                "wk_url", page("book.html?book_id=" + s(bn, "book_id")));
    }

    private JsonArray stackBanners(String type) {
        JsonArray a = new JsonArray();
        for (JsonObject bn : objs(db.getAsJsonArray("banners"))) if (type.equals(s(bn, "type"))) a.add(banner(bn));
        return a;
    }

    private JsonArray cates(String sex) {
        JsonArray a = new JsonArray();
        for (JsonObject c : objs(db.getAsJsonArray("categories"))) {
            if (!sex.equals(s(c, "sex"))) continue;
            int total = 0;
            for (JsonObject b : objs(db.getAsJsonArray("books"))) if (s(b, "cate_id").equals(s(c, "id"))) total++;
            a.add(o("id", s(c, "id"), "cate_name", s(c, "cate_name"), "cate_img", img("cate_" + s(c, "id")),
                    "cate_img2", img("cate_" + s(c, "id")), "total", String.valueOf(total), "is_show", "1", "p_id", "0"));
        }
        return a;
    }

    /** For each comma-separated position name in key, its books under "1", "2", ... */
    private JsonObject positionsByName(String key) {
        JsonObject data = new JsonObject();
        String[] names = key.split(",");
        for (int k = 0; k < names.length; k++) {
            JsonObject p = find(db.getAsJsonArray("positions"), "name", names[k].trim());
            data.add(String.valueOf(k + 1), bookArr(p == null ? new ArrayList<>() : posBooks(p)));
        }
        return data;
    }

    private JsonObject records(Q q, String act) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : objs(list(q.me(), "records"))) {
            if (!act.equals(s(r, "act"))) continue;
            rows.add(0, o("type", s(r, "type"), "info_name", s(r, "name"), "info_desc", s(r, "desc"), "desc", s(r, "name"),
                    "addtime", s(r, "addtime"), "act", act, "coins", String.valueOf(i(r, "coins"))));
        }
        return total(ok(arr(pageOf(rows, q.i("page", 1), q.i("size", 10)).toArray())), rows.size());
    }

    // ---------------------------------------------------------------- state

    private List<JsonObject> chapters(JsonObject b) {
        return objs(b.getAsJsonArray("chapters"));
    }

    private JsonObject chapter(JsonObject b, String id) {
        return find(b.getAsJsonArray("chapters"), "id", id);
    }

    private boolean freeNow(JsonObject b) {
        return !s(b, "limit_free_time").isEmpty() && s(b, "limit_free_time").compareTo(s(db, "free_from")) > 0;
    }

    private List<JsonObject> posBooks(JsonObject p) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement id : p.getAsJsonArray("books")) books.add(find(db.getAsJsonArray("books"), "id", id.getAsString()));
        return books;
    }

    private List<JsonObject> byKey(String key) {
        List<JsonObject> books = objs(db.getAsJsonArray("books"));
        books.sort(Comparator.comparing((JsonObject b) -> key.equals("addtime") ? s(b, key) : String.format("%012d", i(b, key)))
                .reversed());
        return books;
    }

    /** Rank lists: 2 clicks (reads), 3 sales (chapters bought), 4 gifts (coins given), 5 potential (newest). */
    private List<JsonObject> ranked(String type) {
        String key = "2".equals(type) ? "hot" : "3".equals(type) ? "sales" : "4".equals(type) ? "gift" : "5".equals(type) ? "addtime" : null;
        if (key == null) throw new Fail("榜单不存在");
        return byKey(key);
    }

    private List<JsonObject> sexBooks(String sex) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : byKey("hot")) {
            if (sex.equals(s(find(db.getAsJsonArray("categories"), "id", s(b, "cate_id")), "sex"))) books.add(b);
        }
        return books;
    }

    private List<JsonObject> recommend(String bookId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : objs(db.getAsJsonArray("books"))) if (!s(b, "id").equals(bookId)) books.add(b);
        Collections.shuffle(books, random);
        return books.subList(0, Math.min(4, books.size()));
    }

    private List<JsonObject> bookComments(String bookId) {
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : objs(db.getAsJsonArray("comments"))) if (s(c, "book_id").equals(bookId)) cs.add(c);
        return cs;
    }

    private JsonArray likes(String bookId) {
        return list(db.getAsJsonObject("likes"), bookId);
    }

    private int markNum(String bookId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("users").entrySet()) {
            if (find(list(e.getValue().getAsJsonObject(), "shelf"), "book_id", bookId) != null) n++;
        }
        return n;
    }

    /** Users who paid for this book: bought a chapter of it or gave it a gift. */
    private int payUsers(String bookId) {
        java.util.Set<String> paid = new java.util.HashSet<>();
        for (JsonObject r : objs(db.getAsJsonArray("rewards"))) if (s(r, "book_id").equals(bookId)) paid.add(s(r, "uid"));
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("users").entrySet()) {
            for (JsonElement c : list(e.getValue().getAsJsonObject(), "bought")) {
                if (bookOf(c.getAsString()).equals(bookId)) paid.add(e.getKey());
            }
        }
        return paid.size();
    }

    /** The book of a chapter id (chapter ids are book id * 100 + number). */
    private static String bookOf(String chapterId) {
        return String.valueOf(Integer.parseInt(chapterId) / 100);
    }

    private JsonObject isMark(JsonObject u, JsonObject b) {
        JsonObject e = u == null ? null : find(list(u, "shelf"), "book_id", s(b, "id"));
        return e == null ? null : o("id", s(b, "id"), "last_id", s(e, "chapter_id"));
    }

    /** Logs a read in the history (newest first) and moves the shelf mark to that chapter. */
    private void logRead(JsonObject u, JsonObject b, JsonObject c) {
        front(list(u, "history"), "book_id", o("book_id", s(b, "id"), "chapter_id", s(c, "id"), "updatetime", now()));
        JsonObject mark = find(list(u, "shelf"), "book_id", s(b, "id"));
        if (mark != null) {
            mark.addProperty("chapter_id", s(c, "id"));
            mark.addProperty("updatetime", now());
        }
    }

    private int coins(JsonObject u) {
        return i(u, "coins");
    }

    private void earn(JsonObject u, int coins, String type, String name, String desc) {
        u.addProperty("coins", coins(u) + coins);
        list(u, "records").add(o("act", "+", "type", type, "name", name, "desc", desc, "coins", coins, "addtime", now()));
    }

    private void spend(JsonObject u, int coins, String type, String name, String desc) {
        if (coins(u) < coins) throw new Fail("书币不足，请先充值");
        u.addProperty("coins", coins(u) - coins);
        u.addProperty("spent", i(u, "spent") + coins);
        list(u, "records").add(o("act", "-", "type", type, "name", name, "desc", desc, "coins", coins, "addtime", now()));
    }

    private JsonObject user(String uCode) {
        if (uCode == null || uCode.trim().isEmpty()) return null;
        try {
            String uid = new String(Base64.getDecoder().decode(uCode.trim()), StandardCharsets.UTF_8);
            JsonElement u = db.getAsJsonObject("users").get(uid);
            return u == null ? null : u.getAsJsonObject();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The u_code of the user whose MD5(uid) is x_uuid, the header of every old-layer request; "" when none. */
    private synchronized String uCode(String uuid) {
        for (String uid : db.getAsJsonObject("users").keySet()) {
            if (md5(uid).equalsIgnoreCase(String.valueOf(uuid))) return Base64.getEncoder().encodeToString(uid.getBytes(StandardCharsets.UTF_8));
        }
        return "";
    }

    private String avatar(JsonObject u) {
        return s(u, "avatar").isEmpty() ? img("avatar_" + s(u, "uid")) : s(u, "avatar");
    }

    private int seq() {
        int n = db.get("seq").getAsInt() + 1;
        db.addProperty("seq", n);
        return n;
    }

    /** Removes the rows of the comma-separated book ids (or all). */
    private static void remove(JsonArray rows, String ids) {
        List<String> gone = java.util.Arrays.asList(ids.split(","));
        for (int k = rows.size() - 1; k >= 0; k--) {
            if ("all".equals(ids) || gone.contains(s(rows.get(k).getAsJsonObject(), "book_id"))) rows.remove(k);
        }
    }

    /** Puts row first, replacing the row with the same key value. */
    private static void front(JsonArray rows, String key, JsonObject row) {
        JsonObject old = find(rows, key, s(row, key));
        if (old != null) rows.remove(old);
        insert(rows, row);
    }

    private static void insert(JsonArray rows, JsonObject row) {
        List<JsonElement> all = new ArrayList<>();
        all.add(row);
        for (JsonElement e : rows) all.add(e);
        while (rows.size() > 0) rows.remove(0);
        for (JsonElement e : all) rows.add(e);
    }

    // ---------------------------------------------------------------- web pages

    private String page(String name) {
        return base + "page/" + name;
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    private JsonObject tab(String name, String url) {
        return o("cate_name", name, "web_url", url);
    }

    private static String detailRoute(String bookId) {
        return "mfyd://app/detail?book_id=" + bookId;
    }

    /** A link GenericWebView opens as a new web screen under the rule that kind names. */
    private String route(String kind, String url) {
        return "mfyd://app/" + kind + "?url=" + enc(url);
    }

    private String welfareRoute(String kind) {
        return route(kind, page("welfare.html?isNeedLogin=1"));
    }

    private synchronized String html(String name, Map<String, String> p) {
        StringBuilder h = new StringBuilder();
        String title;
        switch (name) {
            case "mall_sift.html":
            case "mall_man.html":
            case "mall_woman.html": {
                String type = name.equals("mall_man.html") ? "男生" : name.equals("mall_woman.html") ? "女生" : "精选";
                title = "书城 " + type;
                List<String> picked = java.util.Arrays.asList(p.getOrDefault("cate_ids", "").split(","));
                List<JsonObject> liked = new ArrayList<>();
                for (JsonObject b : byKey("hot")) if (picked.contains(s(b, "cate_id"))) liked.add(b);
                if (!liked.isEmpty()) section(h, "为你推荐", liked);
                for (JsonObject pos : objs(db.getAsJsonArray("positions"))) {
                    if (type.equals(s(pos, "type"))) section(h, s(pos, "name"), posBooks(pos));
                }
                h.append("<h3>分类</h3><p>");
                for (JsonObject c : objs(db.getAsJsonArray("categories"))) {
                    if (type.equals("精选") || sexName(s(c, "sex")).equals(type)) {
                        link(h, route("index", page("cate.html?cate_id=" + s(c, "id"))), s(c, "cate_name")).append(' ');
                    }
                }
                link(h.append("</p><p>"), route("bookmall_free", page("free.html")), "免费专区").append("</p>");
                break;
            }
            case "find_activity.html":
                title = "活动";
                h.append("<ul><li>");
                link(h, welfareRoute("bookmall_noobwelfare"), "新人福利：领取" + db.get("new_user_gift").getAsInt() + "书币").append("</li><li>");
                link(h, welfareRoute("bookmall_welfare"), "每日签到送" + db.get("sign_coins").getAsInt() + "书币").append("</li><li>");
                link(h, route("invite_friend", page("invite.html?isNeedLogin=1")), "邀请好友一起读书").append("</li><li>");
                link(h, route("bookmall_free", page("free.html")), "限时免费专区").append("</li><li>");
                link(h, "mfyd://app/moeny", "充值书币").append("</li></ul>");
                break;
            case "find_comment.html":
                title = "热评";
                h.append("<ul>");
                for (JsonObject c : objs(db.getAsJsonArray("comments"))) {
                    JsonObject b = find(db.getAsJsonArray("books"), "id", s(c, "book_id"));
                    JsonObject by = db.getAsJsonObject("users").getAsJsonObject(s(c, "uid"));
                    h.append("<li>").append(esc(s(by, "nickname"))).append(" 评 ");
                    link(h, detailRoute(s(b, "id")), "《" + s(b, "book_name") + "》").append("：").append(esc(s(c, "content")))
                            .append(" (").append(list(c, "zan").size()).append("赞)</li>");
                }
                h.append("</ul>");
                break;
            case "find_booklist.html":
                title = "书单";
                String[][] ranks = {{"2", "click", "点击榜"}, {"3", "selling", "销售榜"}, {"4", "reward", "打赏榜"}, {"5", "potential", "潜力榜"}};
                for (String[] r : ranks) {
                    h.append("<h3>");
                    link(h, route(r[1], page("rank.html?type=" + r[0])), r[2]).append("</h3>");
                    bookList(h, ranked(r[0]).subList(0, 3));
                }
                break;
            case "cate.html": {
                JsonObject c = find(db.getAsJsonArray("categories"), "id", p.getOrDefault("cate_id", ""));
                if (c == null) return null;
                title = s(c, "cate_name");
                List<JsonObject> books = new ArrayList<>();
                for (JsonObject b : byKey("hot")) if (s(b, "cate_id").equals(s(c, "id"))) books.add(b);
                bookList(h, books);
                break;
            }
            case "free.html": {
                title = "限时免费";
                List<JsonObject> books = new ArrayList<>();
                for (JsonObject b : byKey("hot")) if (freeNow(b)) books.add(b);
                h.append("<p>以下书籍限时免费，VIP章节免费阅读</p>");
                bookList(h, books);
                break;
            }
            case "rank.html":
                title = "排行榜";
                try {
                    bookList(h, ranked(p.getOrDefault("type", "")));
                } catch (Fail f) {
                    return null;
                }
                break;
            case "book.html": {
                JsonObject b = find(db.getAsJsonArray("books"), "id", p.getOrDefault("book_id", ""));
                if (b == null) return null;
                title = s(b, "book_name");
                bookList(h, Collections.singletonList(b));
                h.append("<p>").append(esc(s(b, "book_desc"))).append("</p>");
                break;
            }
            case "welfare.html":
            case "invite.html": {
                JsonObject u = user(p.containsKey("u_code") ? p.get("u_code") : p.get("uCode"));
                title = name.equals("welfare.html") ? "福利中心" : "邀请好友";
                if (u == null && name.equals("welfare.html")) {
                    h.append("<p>每日签到送").append(db.get("sign_coins").getAsInt()).append("书币，新人礼包")
                            .append(db.get("new_user_gift").getAsInt()).append("书币</p><p>");
                    link(h, "mfyd://app/moeny", "去充值").append("</p>");
                } else if (u == null) {
                    link(h.append("<p>"), "mfyd://app/login", "登录").append("后查看</p>");
                } else if (name.equals("welfare.html")) {
                    h.append("<p>").append(esc(s(u, "nickname"))).append("，你的书币余额：").append(coins(u)).append("</p><p>今日")
                            .append(today().equals(s(u, "sign_day")) ? "已签到" : "未签到").append("，新人礼包")
                            .append(b(u, "gift_taken") ? "已领取" : "待领取").append("</p><p>");
                    link(h, "mfyd://app/moeny", "去充值").append("</p>");
                } else {
                    h.append("<p>你的邀请码：").append(s(u, "uid")).append("</p><p>把邀请码分享给好友，一起来魔方阅读看书吧。</p>");
                    link(h.append("<p>"), "mfyd://app/share?shareTitile=" + enc("邀请你来魔方阅读") + "&shareUrl=" + enc(page("invite.html?from=" + s(u, "uid")))
                            + "&shareImageUrl=" + enc(img("logo")) + "&sharedes=" + enc("邀请码 " + s(u, "uid")), "分享给微信好友").append("</p>");
                }
                break;
            }
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body>" + h + "</body></html>";
    }

    private void section(StringBuilder h, String name, List<JsonObject> books) {
        h.append("<h3>").append(esc(name)).append("</h3>");
        bookList(h, books);
    }

    private void bookList(StringBuilder h, List<JsonObject> books) {
        h.append("<ul>");
        for (JsonObject b : books) {
            h.append("<li><img src=\"").append(img("cover_" + s(b, "id"))).append("\" width=\"45\" height=\"60\"> ");
            link(h, detailRoute(s(b, "id")), s(b, "book_name")).append(' ').append(esc(s(b, "book_author"))).append("</li>");
        }
        h.append("</ul>");
    }

    private static StringBuilder link(StringBuilder h, String href, String text) {
        return h.append("<a href=\"").append(esc(href)).append("\">").append(esc(text)).append("</a>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            byte[] body = null;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("/wxopen/")) {
                if (!p.containsKey("u_code")) p.put("u_code", uCode(ex.getRequestHeaders().getFirst("x_uuid")));
                body = gson.toJson(answer(dec(path.substring(8)), p)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                body = image(path.substring(5, path.length() - 4));
                type = "image/png";
            } else if (path.startsWith("/page/")) {
                String html = html(path.substring(6), p);
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> p) {
        Api a = api.get(path);
        if (a == null) return env(0, "接口不存在", null);
        try {
            return a.call(new Q(p));
        } catch (Fail f) {
            return env(0, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return env(0, "服务器错误", null);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return m;
    }

    /** A solid placeholder PNG, its colour picked by name. */
    private synchronized byte[] image(String name) throws IOException {
        if (images.containsKey(name)) return images.get(name);
        int[] palette = {0x3F7FBF, 0xBF5F3F, 0x4F9F5F, 0x8F5FAF, 0xCF9F2F, 0x2F8F8F, 0xAF3F6F, 0x5F6F8F};
        int rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        int w = name.startsWith("banner") || name.equals("welfare") ? 320 : 90, h = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        images.put(name, png.toByteArray());
        return images.get(name);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(StandardCharsets.US_ASCII));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject env(int status, String msg, JsonElement data) {
        return o("status", status, "msg", msg, "data", data);
    }

    private static JsonObject ok(JsonElement data) {
        return env(1, "成功", data);
    }

    private static JsonObject total(JsonObject r, int total) {
        r.addProperty("total", total);
        return r;
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object v : items) a.add(el(v));
        return a;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** Page (1-based; 0 or less is the first) of the given size. */
    private static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The array under key, created empty when missing. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int i(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : o.get(k).getAsInt();
    }

    private static boolean b(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static String sexName(String sex) {
        return "1".equals(sex) ? "男生" : "女生";
    }

    /** Times come from new Date(), which keeps the real clock where Robolectric instruments this class. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }
}
