// Stand-in for the app's backend (the real one can't be had): the routes of /work/shared/api.md, state in memory.
// The SMS gateway and WeChat Pay are stand-ins too: codes are printed, orders are paid only by markPaid.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import fi.iki.elonen.NanoHTTPD;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;

public class StubServer {
    static final List<String> NO_TOKEN = Arrays.asList("Login/sendVaild", "Login/CheckValid", "Forum/upFile",
            "Good/getOneGoodInfo", "My/getUserTagList", "My/getAreaList");
    static final List<String> VIDEO = Arrays.asList(".mp4", ".3gp", ".3g2", ".mov", ".avi", ".mkv", ".webm", ".m4v", ".flv", ".wmv", ".ts");
    static final String[] ADDR = {"name", "tel", "address_info", "is_default", "province_id", "city_id", "area_id"};
    final File dir;
    final NanoHTTPD http;
    final JSONObject seed;
    final List<JSONObject> goods, tags, areas;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    final List<JSONObject> posts = new ArrayList<>(), comments = new ArrayList<>(), likes = new ArrayList<>(),
            follows = new ArrayList<>(), carts = new ArrayList<>(), addresses = new ArrayList<>(), orders = new ArrayList<>();
    final Random rnd = new Random();
    long next = 1000;

    /** Loads the seed, writes placeholder pictures for it into uploadDir and starts listening on 127.0.0.1. */
    public StubServer(int port, File uploadDir) {
        dir = uploadDir;
        dir.mkdirs();
        try {
            InputStream in = StubServer.class.getResourceAsStream("/seed.json");
            seed = JSON.parseObject(in != null ? new Scanner(in, "UTF-8").useDelimiter("\\A").next()
                    : new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
            goods = seed.getJSONArray("goods").toJavaList(JSONObject.class);
            tags = seed.getJSONArray("tags").toJavaList(JSONObject.class);
            areas = seed.getJSONArray("areas").toJavaList(JSONObject.class);
            List<String> pics = new ArrayList<>(Collections.singletonList(seed.getString("avatar")));
            for (JSONObject u : seed.getJSONArray("users").toJavaList(JSONObject.class)) {
                u.put("is_post", "1");
                users.put(u.getString("user_id"), token(u));
                pics.add(u.getString("avatar"));
            }
            for (JSONObject g : goods) pics.add(g.getString("good_one_pic"));
            for (String p : pics) {
                File f = file(p);
                if (f.exists()) continue;
                int[] px = new int[120 * 120];
                Arrays.fill(px, 0x606060 | p.hashCode() & 0x9f9f9f);
                BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                im.setRGB(0, 0, 120, 120, px, 0, 120);
                ImageIO.write(im, "png", f);
            }
            http = new NanoHTTPD("127.0.0.1", port) {
                @Override
                public Response serve(IHTTPSession s) {
                    return handle(s);
                }
            };
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, Files.createTempDirectory("stub-uploads").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getListeningPort();
    }

    public synchronized String smsCode(String tel) {
        return codes.get(tel);
    }

    public synchronized void markPaid(String outTradeNo) {
        find(orders, "out_trade_no", outTradeNo).put("pay_status", "1");
    }

    public void stop() {
        http.stop();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + s.url() + " (uploads in " + s.dir + ")");
        Thread.currentThread().join();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    synchronized NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession s) {
        String act = s.getParms().get("s");
        if (act == null) {
            String u = s.getUri();
            int i = u.lastIndexOf("/uploads/");
            File f = i < 0 ? null : file(u.substring(i));
            try {
                if (f != null && f.isFile())
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                            NanoHTTPD.getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
            } catch (IOException ignored) {
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        JSONObject r = new JSONObject(true);
        try {
            Map<String, String> files = new HashMap<>();
            if (s.getMethod() == NanoHTTPD.Method.POST) s.parseBody(files);
            Object d = route(act.replaceFirst("^/?Home/", ""), s.getParms(), files);
            r.put("code", 200);
            r.put("msg", "ok");
            r.put("data", d);
        } catch (Fail e) {
            r.put("code", e.code);
            r.put("msg", e.getMessage());
            r.put("data", null);
        } catch (Exception e) {
            r.put("code", 400);
            r.put("msg", "参数错误: " + e.getMessage());
            r.put("data", null);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
                JSON.toJSONString(r, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
    }

    Object route(String a, Map<String, String> q, Map<String, String> files) throws Exception {
        String me = tokens.get(p(q, "user_token")), uid = p(q, "user_id");
        if (me == null && !NO_TOKEN.contains(a)) throw new Fail(401, "请先登录");
        JSONObject u = me == null ? null : users.get(me);
        if (uid.isEmpty() || uid.equals("0")) uid = me;
        JSONArray out = new JSONArray();
        switch (a) {
            case "Login/sendVaild": {
                String tel = p(q, "user_tel");
                if (tel.isEmpty()) throw new Fail(400, "手机号不能为空");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(tel, c);
                System.out.println("SMS code for " + tel + ": " + c);
                return null;
            }
            case "Login/CheckValid": {
                String tel = p(q, "user_tel");
                if (tel.isEmpty() || !p(q, "code").equals(codes.get(tel))) throw new Fail(400, "验证码错误");
                JSONObject x = null;
                for (JSONObject v : users.values()) if (tel.equals(v.getString("user_tel"))) x = v;
                if (x == null) {
                    x = token(obj("user_id", id(), "user_tel", tel, "user_name", "用户" + tel.substring(Math.max(0, tel.length() - 4)),
                            "avatar", seed.getString("avatar"), "user_tag", new JSONArray(), "user_area", new JSONArray(),
                            "shop_desc", "", "is_post", "0"));
                    users.put(x.getString("user_id"), x);
                }
                return obj("user_id", x.get("user_id"), "user_token", x.get("user_token"), "is_post", x.get("is_post"));
            }
            case "Login/postInviteCode":
                u.put("is_post", "1");
                return null;

            case "Forum/getForumList": {
                String t = p(q, "forum_type"), k = p(q, "keyword");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject f : rev(posts))
                    if (f.getString("forum_content").contains(k) && (!t.equals("0") || following(me, f.getString("user_id")))
                            && (!t.equals("2") || f.getBooleanValue("video"))) l.add(f);
                for (JSONObject f : page(l, q)) out.add(post(f, me, false));
                return out;
            }
            case "Forum/getForumInfo":
                return post(find(posts, "forum_id", p(q, "forum_id")), me, true);
            case "Forum/addCollectForum": {
                String fid = find(posts, "forum_id", p(q, "forum_id")).getString("forum_id");
                JSONObject l = first(sel(sel(likes, "forum_id", fid), "user_id", me));
                if (l != null) likes.remove(l);
                else likes.add(obj("id", id(), "user_id", me, "forum_id", fid));
                return null;
            }
            case "Forum/addFollowUser": {
                if (uid.equals(me)) throw new Fail(400, "不能关注自己");
                if (!users.containsKey(uid)) throw new Fail(404, "用户不存在");
                JSONObject f = first(sel(sel(follows, "to", uid), "user_id", me));
                if (f != null) follows.remove(f);
                else follows.add(obj("id", id(), "user_id", me, "to", uid));
                return null;
            }
            case "Forum/addForumDiscuss": {
                String fid = find(posts, "forum_id", p(q, "forum_id")).getString("forum_id"), pid = p(q, "pid_id");
                if (pid.isEmpty()) pid = "0";
                if (!pid.equals("0")) {
                    JSONObject c = find(comments, "discuss_id", pid);
                    if (!c.getString("pid").equals("0")) pid = c.getString("pid");
                }
                comments.add(obj("discuss_id", id(), "forum_id", fid, "user_id", me, "pid", pid, "content", p(q, "content"), "createtime", now()));
                return null;
            }
            case "Forum/getForumDiscussList": {
                String fid = find(posts, "forum_id", p(q, "forum_id")).getString("forum_id");
                for (JSONObject c : page(rev(sel(sel(comments, "forum_id", fid), "pid", "0")), q)) out.add(discuss(c));
                return out;
            }
            case "Forum/addForum": {
                JSONArray urls = JSON.parseArray(p(q, "forum_url"));
                if (urls == null) urls = new JSONArray();
                boolean v = !urls.isEmpty() && VIDEO.contains(ext(urls.getString(0)));
                BufferedImage im = null;
                try {
                    if (!v && !urls.isEmpty()) im = ImageIO.read(file(urls.getString(0)));
                } catch (IOException ignored) {
                }
                posts.add(obj("forum_id", id(), "user_id", me, "forum_content", p(q, "forum_content"), "urls", urls, "video", v,
                        "w", im == null ? 1 : Math.max(1, im.getWidth()), "h", im == null ? 1 : Math.max(1, im.getHeight()), "createtime", now()));
                return null;
            }
            case "Forum/delForum": {
                JSONObject f = find(posts, "forum_id", p(q, "forum_id"));
                if (!f.getString("user_id").equals(me)) throw new Fail(403, "只能删除自己的帖子");
                posts.remove(f);
                comments.removeAll(sel(comments, "forum_id", f.getString("forum_id")));
                likes.removeAll(sel(likes, "forum_id", f.getString("forum_id")));
                return null;
            }
            case "Forum/delDiscuss": {
                JSONObject c = find(comments, "discuss_id", p(q, "discuss_id"));
                if (!c.getString("user_id").equals(me)) throw new Fail(403, "只能删除自己的评论");
                comments.remove(c);
                comments.removeAll(sel(comments, "pid", c.getString("discuss_id")));
                return null;
            }
            case "Forum/upFile":
                return obj("url", save(q, files));

            case "Good/getTagList":
                return seed.getJSONArray("categories");
            case "Good/getGoodList": {
                String k = p(q, "keyword"), t = p(q, "tag_id");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject g : rev(goods))
                    if ((g.getString("good_name").contains(k) || g.getString("good_desc").contains(k))
                            && (t.isEmpty() || t.equals(g.getString("tag_id")))) l.add(g);
                return page(l, q);
            }
            case "Good/getGoodInfo":
                return find(goods, "good_id", p(q, "good_id"));
            case "Good/getOneGoodInfo":
                out.add(find(goods, "good_id", p(q, "good_id")));
                return out;
            case "Good/addCar":
            case "Good/updateCarSum": {
                String gid = find(goods, "good_id", p(q, "good_id")).getString("good_id");
                int n = Integer.parseInt(p(q, "good_sum"));
                if (n < 1) throw new Fail(400, "数量不能小于1");
                JSONObject c = first(sel(sel(carts, "user_id", me), "good_id", gid));
                if (c == null && a.equals("Good/updateCarSum")) throw new Fail(404, "购物车中没有该商品");
                if (c == null) carts.add(obj("car_id", id(), "user_id", me, "good_id", gid, "good_sum", String.valueOf(n)));
                else c.put("good_sum", String.valueOf(a.equals("Good/addCar") ? n + c.getIntValue("good_sum") : n));
                return null;
            }
            case "Good/getCarList":
                for (JSONObject c : rev(sel(carts, "user_id", me))) {
                    JSONObject g = find(goods, "good_id", c.getString("good_id"));
                    out.add(obj("car_id", c.get("car_id"), "good_id", c.get("good_id"), "good_sum", c.get("good_sum"),
                            "good_name", g.get("good_name"), "good_price", g.get("good_price"), "good_one_pic", g.get("good_one_pic")));
                }
                return out;

            case "Order/postOrder": {
                JSONObject ad = mine(addresses, "address_id", p(q, "address_id"), me);
                JSONArray all = JSON.parseArray(p(q, "all_data"));
                if (all == null || all.isEmpty()) throw new Fail(400, "没有商品");
                BigDecimal sum = BigDecimal.ZERO;
                List<String> gids = new ArrayList<>();
                for (int i = 0; i < all.size(); i++) {
                    JSONObject g = find(goods, "good_id", all.getJSONObject(i).getString("good_id"));
                    int n = Integer.parseInt(all.getJSONObject(i).getString("good_sum"));
                    if (n < 1) throw new Fail(400, "数量不能小于1");
                    sum = sum.add(new BigDecimal(g.getString("good_price")).multiply(BigDecimal.valueOf(n)));
                    gids.add(g.getString("good_id"));
                    out.add(obj("good_id", g.get("good_id"), "good_name", g.get("good_name"), "good_price", g.get("good_price"),
                            "good_sum", String.valueOf(n), "good_one_pic", g.get("good_one_pic")));
                }
                String oid = id();
                JSONObject o = obj("order_id", oid, "user_id", me, "address_id", ad.get("address_id"),
                        "out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + oid, "createtime", now(),
                        "order_price", sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), "pay_status", "0", "good_list", out);
                orders.add(o);
                for (JSONObject c : sel(carts, "user_id", me)) if (gids.contains(c.getString("good_id"))) carts.remove(c);
                return obj("out_trade_no", o.get("out_trade_no"), "order_price", o.get("order_price"));
            }
            case "Order/getOrderList": {
                String t = p(q, "type");
                List<JSONObject> l = sel(orders, "user_id", me);
                if (t.equals("1") || t.equals("2")) l = sel(l, "pay_status", t.equals("1") ? "0" : "1");
                return page(rev(l), q);
            }
            case "Order/delOrder": {
                JSONObject o = mine(orders, "order_id", p(q, "order_id"), me);
                if (o.getString("pay_status").equals("1")) throw new Fail(403, "已支付的订单不能删除");
                orders.remove(o);
                return null;
            }
            case "Pay/postPayOrder": {
                JSONObject o = mine(orders, "out_trade_no", p(q, "out_trade_no"), me);
                if (o.getString("pay_status").equals("1")) throw new Fail(400, "订单已支付");
                // In WeChat Pay the prepay id comes from its unified-order API and the signature
                // uses the merchant's API key; here the id and nonce are random and the key is the
                // fixed "stub", so the real payment app would refuse these parameters.
                JSONObject w = obj("appid", "wx5f1e2d3c4b5a6978", "partnerid", "1900000109",
                        "prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex(12), "package", "Sign=WXPay",
                        "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder b = new StringBuilder();
                for (String k : new TreeSet<>(w.keySet())) b.append(k).append('=').append(w.get(k)).append('&');
                byte[] md = MessageDigest.getInstance("MD5").digest((b + "key=stub").getBytes(StandardCharsets.UTF_8));
                w.put("sign", String.format("%032X", new BigInteger(1, md)));
                return w;
            }

            case "My/getMyInfo":
                return obj("ID", me, "avatar", u.get("avatar"), "user_name", u.get("user_name"),
                        "user_area", names(u.getJSONArray("user_area"), areas), "user_tag", names(u.getJSONArray("user_tag"), tags),
                        "shop_desc", u.get("shop_desc"));
            case "My/upMyInfo":
                u.put("user_name", p(q, "user_name"));
                u.put("shop_desc", p(q, "shop_desc"));
                for (String k : new String[]{"user_tag", "user_area"}) if (!p(q, k).isEmpty()) u.put(k, JSON.parseArray(p(q, k)));
                return null;
            case "My/upMyAvatar":
                u.put("avatar", save(q, files));
                return obj("avatar", u.get("avatar"));
            case "My/getUserTagList":
                return tags;
            case "My/getAreaList":
                return sel(areas, "pid", p(q, "pid"));
            case "My/getMyIndex":
            case "My/getMyShop": {
                JSONObject x = users.get(uid);
                if (x == null) throw new Fail(404, "用户不存在");
                List<JSONObject> mp = sel(posts, "user_id", uid);
                JSONObject h = obj("user_id", uid, "avatar", x.get("avatar"), "user_name", x.get("user_name"),
                        "user_tag", names(x.getJSONArray("user_tag"), tags), "shop_desc", x.get("shop_desc"), "posts", String.valueOf(mp.size()),
                        "followering", String.valueOf(sel(follows, "user_id", uid).size()), "followers", String.valueOf(sel(follows, "to", uid).size()));
                if (a.equals("My/getMyShop")) h.put("good_list", sel(goods, "user_id", uid));
                else {
                    for (JSONObject f : rev(mp)) {
                        JSONObject o = post(f, me, false);
                        out.add(obj("forum_id", o.get("forum_id"), "forum_url_type", o.get("forum_url_type"),
                                "forum_img_url", o.getJSONArray("forum_img_url").isEmpty() ? "" : o.getJSONArray("forum_img_url").get(0),
                                "forum_video_img_url", o.get("forum_video_img_url")));
                    }
                    h.put("forum_list", out);
                }
                return h;
            }
            case "My/getMyFolloweringList":
            case "My/getMyFollowersList": {
                boolean ing = a.equals("My/getMyFolloweringList");
                for (JSONObject f : page(rev(sel(follows, ing ? "user_id" : "to", uid)), q))
                    out.add(brief(users.get(f.getString(ing ? "to" : "user_id")), me));
                return out;
            }
            case "My/getMyAddressList":
                return rev(sel(addresses, "user_id", me));
            case "My/getMyaddressInfo": {
                JSONObject o = obj();
                o.putAll(mine(addresses, "address_id", p(q, "address_id"), me));
                for (String k : new String[]{"province", "city", "area"}) {
                    JSONObject ar = first(sel(areas, "id", o.getString(k + "_id")));
                    o.put(k + "_name", ar == null ? "" : ar.get("name"));
                }
                return o;
            }
            case "My/addMyAddress":
            case "My/updateMyAddress": {
                JSONObject ad = a.equals("My/addMyAddress") ? obj("address_id", id(), "user_id", me)
                        : mine(addresses, "address_id", p(q, "address_id"), me);
                for (String k : ADDR) ad.put(k, p(q, k));
                ad.put("is_default", p(q, "is_default").equals("1") ? "1" : "0");
                if (!addresses.contains(ad)) addresses.add(ad);
                fixDefault(me, ad);
                return null;
            }
            case "My/delMyAddress":
                addresses.remove(mine(addresses, "address_id", p(q, "address_id"), me));
                fixDefault(me, null);
                return null;
            case "My/EditMyDefaultList": {
                JSONObject ad = mine(addresses, "address_id", p(q, "address_id"), me);
                ad.put("is_default", "1");
                fixDefault(me, ad);
                return null;
            }
            case "My/getMyDefaultInfo": {
                JSONObject d = first(sel(sel(addresses, "user_id", me), "is_default", "1"));
                return d == null ? obj("is_have", "0", "address_id", "", "name", "", "tel", "", "address_info", "")
                        : obj("is_have", "1", "address_id", d.get("address_id"), "name", d.get("name"), "tel", d.get("tel"), "address_info", d.get("address_info"));
            }

            case "Love/getRedSum":
                return obj("newlike", unread(likesOn(me), "id", u.getLongValue("rl")),
                        "newcomments", unread(commentsOn(me), "discuss_id", u.getLongValue("rc")),
                        "newfollower", unread(sel(follows, "to", me), "id", u.getLongValue("rf")));
            case "Love/getNewLike":
            case "Love/getNewComments":
            case "Love/getNewFollower": {
                boolean lk = a.endsWith("Like"), cm = a.endsWith("Comments");
                List<JSONObject> l = lk ? likesOn(me) : cm ? commentsOn(me) : sel(follows, "to", me);
                if (p(q, "page").isEmpty() || Integer.parseInt(p(q, "page")) == 0) u.put(lk ? "rl" : cm ? "rc" : "rf", next);
                for (JSONObject e : page(rev(l), q)) {
                    JSONObject b = brief(users.get(e.getString("user_id")), me);
                    if (!lk && !cm) out.add(b);
                    else out.add(obj("user_name", b.get("user_name"), "user_avatar", b.get("user_avatar"), "forum_id", e.get("forum_id"),
                            "discuss_content", e.get("content")));
                }
                return out;
            }
            default:
                throw new Fail(404, "没有这个接口: " + a);
        }
    }

    JSONObject post(JSONObject f, String me, boolean detail) {
        String fid = f.getString("forum_id"), au = f.getString("user_id");
        boolean v = f.getBooleanValue("video");
        JSONArray urls = f.getJSONArray("urls");
        List<JSONObject> cs = sel(comments, "forum_id", fid), top = rev(sel(cs, "pid", "0")), ls = sel(likes, "forum_id", fid);
        JSONObject up = brief(users.get(au), me);
        JSONObject o = obj("forum_id", fid, "user_id", au, "forum_title", f.get("forum_content"), "forum_url_type", v ? "1" : "0",
                "forum_img_url", v ? new JSONArray() : urls, "forum_video_url", v ? urls.get(0) : "", "forum_video_img_url", "",
                "img_width", f.get("w"), "img_height", f.get("h"), "createtime", f.get("createtime"),
                "forum_discuss_sum", String.valueOf(cs.size()), "collect_sum", String.valueOf(ls.size()),
                "is_collect", sel(ls, "user_id", me).isEmpty() ? "0" : "1", "up_user", up);
        if (!detail) {
            o.put("forum_discuss", top.isEmpty() ? null : obj("user_name", users.get(top.get(0).getString("user_id")).get("user_name"),
                    "content", top.get(0).get("content")));
            return o;
        }
        JSONArray ds = new JSONArray();
        for (JSONObject c : top.subList(0, Math.min(2, top.size()))) ds.add(discuss(c));
        o.put("forum_discuss", ds);
        up.put("user_token", users.get(au).get("user_token"));
        List<JSONObject> gs = sel(goods, "user_id", au);
        o.put("good_arr", gs.subList(0, Math.min(4, gs.size())));
        return o;
    }

    JSONObject discuss(JSONObject c) {
        JSONObject w = users.get(c.getString("user_id"));
        JSONArray kids = new JSONArray();
        for (JSONObject k : sel(comments, "pid", c.getString("discuss_id"))) kids.add(discuss(k));
        return obj("discuss_id", c.get("discuss_id"), "user_name", w.get("user_name"), "user_avatar", w.get("avatar"),
                "user_token", w.get("user_token"), "createtime", c.get("createtime"), "content", c.get("content"), "children_list", kids);
    }

    JSONObject brief(JSONObject x, String me) {
        return obj("user_id", x.get("user_id"), "user_name", x.get("user_name"), "user_avatar", x.get("avatar"),
                "user_tag", names(x.getJSONArray("user_tag"), tags), "is_follow", following(me, x.getString("user_id")) ? "1" : "0");
    }

    boolean following(String me, String who) {
        return !sel(sel(follows, "user_id", me), "to", who).isEmpty();
    }

    List<JSONObject> likesOn(String me) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : sel(posts, "user_id", me))
            for (JSONObject x : sel(likes, "forum_id", f.getString("forum_id"))) if (!x.getString("user_id").equals(me)) l.add(x);
        l.sort(Comparator.comparingLong(x -> x.getLongValue("id")));
        return l;
    }

    List<JSONObject> commentsOn(String me) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : comments)
            if (!c.getString("user_id").equals(me) && find(posts, "forum_id", c.getString("forum_id")).getString("user_id").equals(me)) l.add(c);
        return l;
    }

    static String unread(List<JSONObject> l, String key, long mark) {
        int n = 0;
        for (JSONObject x : l) if (x.getLongValue(key) > mark) n++;
        return String.valueOf(n);
    }

    void fixDefault(String me, JSONObject def) {
        List<JSONObject> l = sel(addresses, "user_id", me);
        if (def != null && def.getString("is_default").equals("1"))
            for (JSONObject x : l) if (x != def) x.put("is_default", "0");
        if (!l.isEmpty() && sel(l, "is_default", "1").isEmpty()) l.get(l.size() - 1).put("is_default", "1");
    }

    String save(Map<String, String> q, Map<String, String> files) throws IOException {
        String src = files.get("file");
        if (src == null) throw new Fail(400, "没有文件");
        String name = id() + ext(p(q, "file"));
        Files.copy(Paths.get(src), new File(dir, name).toPath());
        return "/uploads/" + name;
    }

    JSONObject token(JSONObject u) {
        String t = hex(16);
        u.put("user_token", t);
        tokens.put(t, u.getString("user_id"));
        return u;
    }

    File file(String path) {
        return new File(dir, new File(path).getName());
    }

    String id() {
        return String.valueOf(++next);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 || name.lastIndexOf('/') > i ? "" : name.substring(i).toLowerCase();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String p(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray names(JSONArray ids, List<JSONObject> table) {
        JSONArray n = new JSONArray();
        for (Object id : ids) {
            JSONObject x = first(sel(table, "id", String.valueOf(id)));
            if (x != null) n.add(x.get("name"));
        }
        return n;
    }

    static List<JSONObject> sel(List<JSONObject> l, String k, String v) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject x : l) if (Objects.equals(v, x.getString(k))) r.add(x);
        return r;
    }

    static JSONObject first(List<JSONObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    static JSONObject find(List<JSONObject> l, String k, String v) {
        JSONObject x = first(sel(l, k, v));
        if (x == null) throw new Fail(404, "不存在: " + k + "=" + v);
        return x;
    }

    static JSONObject mine(List<JSONObject> l, String k, String v, String me) {
        JSONObject x = find(l, k, v);
        if (!x.getString("user_id").equals(me)) throw new Fail(404, "不存在: " + k + "=" + v);
        return x;
    }

    static List<JSONObject> rev(List<JSONObject> l) {
        List<JSONObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    static List<JSONObject> page(List<JSONObject> l, Map<String, String> q) {
        int from = Math.min(l.size(), (p(q, "page").isEmpty() ? 0 : Integer.parseInt(p(q, "page"))) * 10);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + 10)));
    }
}
