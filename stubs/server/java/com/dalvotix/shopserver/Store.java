package com.dalvotix.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * State of the shop backend stand-in (see ShopServer): the catalogue read from shopserver/seed.json,
 * and the users, SMS codes, sessions, carts, orders, favourites, feedback and voice-search log kept
 * in memory. Each endpoint method takes the request's parameters and answers the code / message /
 * data envelope; a business error is thrown as Fail.
 */
class Store {
    /** A business error: answered with its code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String id, phone;
        JsonObject info;  // company data, null until real-name registration
        final List<Line> cart = new ArrayList<>();
        final Map<String, Long> favourites = new LinkedHashMap<>();
        final List<byte[]> photos = new ArrayList<>();
    }

    static class Line {
        String id, goodsId, count, unitId, remarkId, remark = "", status = "1";
    }

    static class Order {
        String userId;
        BigDecimal total;
        boolean onCredit;
        final JsonObject json = new JsonObject();
    }

    private static final int PAGE = 10, SEARCH_PAGE = 40, GOODS_PAGE = 3;  // goods lists: new products, store home
    private static final String INVALID = "补货中";

    private final JsonObject seed;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> parentOf = new HashMap<>();  // sub-category id -> first level
    private final Map<String, String> classNames = new HashMap<>();
    private final Map<String, BigDecimal> sales = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();  // phone -> {code, time}
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, List<Order>> payments = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final List<String[]> voiceSearches = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private PrivateKey signKey;
    private int nextId = 1;
    private String baseUrl;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("/shopserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            classNames.put(s(c, "id"), s(c, "name"));
            for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("childs")) {
                parentOf.put(s(sub, "id"), c.getAsJsonObject());
                classNames.put(s(sub, "id"), s(sub, "name"));
            }
        }
        for (JsonElement p : seed.getAsJsonArray("products")) {
            products.put(s(p, "id"), p.getAsJsonObject());
            sales.put(s(p, "id"), p.getAsJsonObject().get("sales").getAsBigDecimal());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            User u = newUser(s(c, "user_id"), s(c, "phone"));
            for (JsonElement l : c.remove("cart").getAsJsonArray()) {
                u.cart.add(line(l.getAsJsonObject()));
            }
            for (JsonElement o : c.remove("orders").getAsJsonArray()) {
                List<Line> lines = new ArrayList<>();
                for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines")) {
                    lines.add(line(l.getAsJsonObject()));
                }
                order(u, lines, group(lines.get(0).goodsId), s(o, "status"),
                        now - o.getAsJsonObject().get("days").getAsLong() * 86400000L, new HashMap<String, String>());
            }
            c.remove("user_id");
            c.remove("phone");
            u.info = c;
        }
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject getAuthCode(Map<String, String> p) {
        String phone = p.getOrDefault("telephone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("-1", "请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new String[]{code, "" + System.currentTimeMillis()});
        System.out.println("[短信] 发往 " + phone + "：您的验证码是" + code + "，5分钟内有效。");
        return reply("200", "验证码已发送", null);
    }

    String authCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    JsonObject loginByAuthCode(Map<String, String> p) {
        String phone = p.getOrDefault("telephone", "");
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(p.get("code"))
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 5 * 60000L) {
            throw new Fail("-1", "验证码错误或已过期");
        }
        codes.remove(phone);
        User u = null;
        for (User each : users.values()) {
            if (each.phone.equals(phone)) {
                u = each;
            }
        }
        if (u == null) {  // 未注册的手机登录时自动注册
            u = newUser("" + (20000 + users.size()), phone);
        }
        if (u.info == null) {
            return reply("-600", "请先完成实名认证", customer(u, null));
        }
        return reply("200", "登录成功", customer(u, newToken(u)));
    }

    JsonObject realNameRegister(Map<String, String> p, List<byte[]> photos) {
        User u = users.get(p.get("user_id"));
        if (u == null) {
            throw new Fail("-500", "账号不存在，请重新登录");
        }
        if (u.info != null) {
            throw new Fail("-1", "该账号已完成实名认证");
        }
        String name = p.getOrDefault("company_name", "").trim(), address = p.getOrDefault("company_address", "").trim();
        if (name.isEmpty() || address.isEmpty()) {
            throw new Fail("-1", "请填写公司名称和地址");
        }
        if (photos.size() < 2) {
            throw new Fail("-1", "请上传两张证件照片");
        }
        JsonObject info = new JsonObject();
        info.addProperty("cust_name", name);
        info.addProperty("cust_con", u.phone);
        String spare = p.getOrDefault("spareTelephone", "");
        info.addProperty("con_tel", spare.isEmpty() ? u.phone : spare);
        info.addProperty("risk_type", "C");
        info.addProperty("available_credit", "0.00");
        info.addProperty("control_lines", "0.00");
        info.addProperty("control_range", p.getOrDefault("areaId", ""));
        info.addProperty("b2bUserName", name);
        info.addProperty("company_purpose", p.getOrDefault("company_purpose", ""));
        JsonArray addresses = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("addressId", "" + nextId++);
        a.addProperty("rel_addr", address);
        addresses.add(a);
        info.add("address_list", addresses);
        info.add("user_order_type", new JsonArray());
        u.info = info;
        u.photos.addAll(photos);
        return reply("200", "注册成功", customer(u, newToken(u)));
    }

    JsonObject updateUserInfo(Map<String, String> p) {
        User u = user(p);
        for (String key : new String[]{"cust_name", "cust_con", "con_tel", "b2bUserName"}) {
            if (p.containsKey(key)) {
                u.info.addProperty(key, p.get(key));
            }
        }
        return reply("200", "修改成功", customer(u, p.get("token")));
    }

    /** The session's user; a missing or unknown token (or another user's id) gets "-300". */
    private User user(Map<String, String> p) {
        User u = users.get(tokens.get(p.get("token")));
        if (u == null || p.containsKey("user_id") && !u.id.equals(p.get("user_id"))) {
            throw new Fail("-300", "登录已失效，请重新登录");
        }
        return u;
    }

    /** The user when a session is given, else null (guest). */
    private User userOrGuest(Map<String, String> p) {
        return p.containsKey("token") ? user(p) : null;
    }

    private User newUser(String id, String phone) {
        User u = new User();
        u.id = id;
        u.phone = phone;
        users.put(id, u);
        return u;
    }

    private String newToken(User u) {
        String token = hex(16);
        tokens.put(token, u.id);
        return token;
    }

    private JsonObject customer(User u, String token) {
        JsonObject c = u.info == null ? new JsonObject() : new JsonParser().parse(u.info.toString()).getAsJsonObject();
        c.addProperty("user_id", u.id);
        c.addProperty("cust_no", u.phone);
        c.addProperty("userName", u.phone);
        if (u.info == null) {
            c.addProperty("con_tel", u.phone);
        } else {
            c.add("order_type_list", new JsonParser().parse(u.info.get("user_order_type").toString()));
        }
        if (token != null) {
            c.addProperty("token", token);
            c.addProperty("expires_in", 2592000);
        }
        return c;
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject getHomeIndex(Map<String, String> p) {
        JsonObject home = new JsonObject();
        JsonArray adverts = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("adverts")) {
            JsonObject ad = new JsonObject();
            ad.addProperty("id", s(a, "id"));
            ad.addProperty("picture_url", baseUrl + "img/" + s(a, "image"));
            ad.addProperty("hit_url", baseUrl + "img/" + s(a, "image"));
            adverts.add(ad);
        }
        home.add("advertVos", adverts);
        List<String> hot = new ArrayList<>(products.keySet());
        hot.removeIf(id -> !valid(id) || group(id) != 1);
        hot.sort((a, b) -> sales.get(b).compareTo(sales.get(a)));
        home.add("indexHotGoodsVos", list(hot.subList(0, Math.min(6, hot.size())), null));
        JsonArray recommend = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if ("0".equals(s(c, "class_type"))) {
                JsonObject block = new JsonObject();
                block.addProperty("content", s(c, "name"));
                block.add("indexHotGoodsVos", list(select(id -> parentOf.get(cat(id)) == c), null));
                recommend.add(block);
            }
        }
        home.add("classificationIngredientsVos", recommend);
        home.addProperty("consumer_hotline", s(seed, "hotline"));
        return reply("200", "成功", home);
    }

    JsonObject getCategories(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (!p.containsKey("class_type") || p.get("class_type").equals(s(c, "class_type"))) {
                JsonObject o = category(c, "1");
                o.add("childs", new JsonArray());
                list.add(o);
            }
        }
        return reply("200", "成功", list);
    }

    JsonObject getGoodsByGoodsClass(Map<String, String> p) {
        User u = userOrGuest(p);
        JsonArray list = null;
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (s(c, "id").equals(p.get("gc_id"))) {
                list = new JsonArray();
                for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("childs")) {
                    JsonObject o = category(sub, "2");
                    o.addProperty("parent_id", s(c, "id"));
                    o.add("childs", new JsonArray());
                    o.add("goods_list", list(select(id -> cat(id).equals(s(sub, "id"))), u));
                    list.add(o);
                }
            }
        }
        if (list == null) {
            throw new Fail("-1", "分类不存在");
        }
        return reply("200", "成功", list);
    }

    JsonObject getProductDetail(Map<String, String> p) {
        User u = userOrGuest(p);
        if (!products.containsKey(p.get("id"))) {
            throw new Fail("-1", "商品不存在");
        }
        return reply("200", "成功", product(p.get("id"), u));
    }

    JsonObject search(Map<String, String> p) {
        User u = userOrGuest(p);
        String word = p.getOrDefault("keyword", "").trim();
        return solr(select(id -> matches(id, word)), p, u);
    }

    void copyProduct(String id, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject copy = new JsonParser().parse(products.get(id).toString()).getAsJsonObject();
            copy.addProperty("id", id + "-" + i);
            products.put(id + "-" + i, copy);
            sales.put(id + "-" + i, sales.get(id));
        }
    }

    JsonObject getOftenBuy(Map<String, String> p) {
        User u = user(p);
        Map<String, Integer> times = new HashMap<>();
        for (Order o : orders) {
            if (o.userId.equals(u.id)) {
                for (JsonElement g : o.json.getAsJsonArray("goodsVos")) {
                    times.merge(s(g, "id"), 1, Integer::sum);
                }
            }
        }
        String word = p.getOrDefault("keyword", "").trim();
        List<String> ids = select(id -> times.containsKey(id) && matches(id, word));
        ids.sort((a, b) -> times.get(b) - times.get(a));
        return solr(ids, p, u);
    }

    JsonObject getNewRecommendation(Map<String, String> p) {
        List<String> ids = select(id -> products.get(id).has("new"));
        ids.sort((a, b) -> products.get(a).get("days").getAsInt() - products.get(b).get("days").getAsInt());
        return page(ids, p);
    }

    JsonObject getCompanyIndex(Map<String, String> p) {
        return page(select(id -> group(id) == 2), p);
    }

    JsonObject getCollectList(Map<String, String> p) {
        return favourites(user(p), "成功");
    }

    JsonObject addCollect(Map<String, String> p) {
        User u = user(p);
        if (!products.containsKey(p.get("goods_id"))) {
            throw new Fail("-1", "商品不存在");
        }
        u.favourites.putIfAbsent(p.get("goods_id"), System.currentTimeMillis());
        return reply("200", "添加收藏成功", "添加收藏成功");
    }

    JsonObject removeCollect(Map<String, String> p) {
        User u = user(p);
        for (String id : p.getOrDefault("goods_ids", "").split(",")) {
            u.favourites.remove(id.trim());
        }
        return favourites(u, "取消收藏成功");
    }

    /** The user's favourites, newest first, all on one page. */
    private JsonObject favourites(User u, String message) {
        List<String> ids = new ArrayList<>(u.favourites.keySet());
        Collections.reverse(ids);
        JsonObject r = reply("200", message, list(ids, u));
        r.addProperty("isNextPage", false);
        return r;
    }

    JsonObject pushVoiceSearch(Map<String, String> p) {
        voiceSearches.add(new String[]{p.get("user_id"), "" + System.currentTimeMillis()});
        return reply("200", "成功", new JsonArray());
    }

    List<String> voiceSearchUsers() {
        List<String> ids = new ArrayList<>();
        for (String[] v : voiceSearches) {
            ids.add(v[0]);
        }
        return ids;
    }

    JsonObject getConsigneeAddressList(Map<String, String> p) {
        return reply("200", "成功", user(p).info.get("address_list"));
    }

    JsonObject userSpeakContent(Map<String, String> p) {
        User u = user(p);
        String text = p.getOrDefault("consult_content", "").trim();
        if (text.isEmpty()) {
            throw new Fail("-1", "请输入反馈内容");
        }
        feedback.add(new String[]{u.id, text});
        return reply("200", "反馈成功", null);
    }

    private JsonObject page(List<String> ids, Map<String, String> p) {
        int page = number(p.get("currentPage"));
        JsonObject r = reply("200", "成功", list(slice(ids, page, GOODS_PAGE), null));
        r.addProperty("isNextPage", page * GOODS_PAGE < ids.size());
        return r;
    }

    private JsonObject solr(List<String> ids, Map<String, String> p, User u) {
        JsonObject result = new JsonObject();
        result.addProperty("rows", ids.size());
        result.add("solrVoList", list(slice(ids, number(p.get("currentPage")), SEARCH_PAGE), u));
        return reply("200", "成功", result);
    }

    private boolean matches(String id, String word) {
        JsonObject seed = products.get(id);
        return (s(seed, "name") + s(seed, "title") + classNames.get(cat(id)) + s(parentOf.get(cat(id)), "name")).contains(word);
    }

    private JsonObject category(JsonElement c, String level) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        o.addProperty("className", s(c, "name"));
        o.addProperty("name", s(c, "name"));
        o.addProperty("level", level);
        return o;
    }

    private List<String> select(Predicate<String> which) {
        List<String> ids = new ArrayList<>();
        for (String id : products.keySet()) {
            if (which.test(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private JsonArray list(List<String> ids, User u) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(product(id, u));
        }
        return a;
    }

    /** One product with every id, name, image and price key that the app's screens read. */
    private JsonObject product(String id, User u) {
        JsonObject seed = products.get(id), json = new JsonObject();
        put(json, id, "id", "goods_id", "goodsId", "csx_goods_id");
        put(json, s(seed, "name"), "goods_name", "goodsName", "csx_goods_name");
        put(json, s(seed, "title"), "goods_title", "title");
        put(json, s(seed, "detail"), "goods_detail", "goods_details", "description", "csx_goods_detail");
        put(json, "P" + id, "goods_code", "goodsCode", "good_code");
        put(json, label(seed.getAsJsonArray("units").get(0).getAsString()), "unit", "csx_goods_old_unit");
        put(json, s(seed, "price"), "goods_price", "csx_goods_price");
        put(json, s(seed, "stock"), "goods_inventory", "csx_goods_inventory");
        put(json, s(seed, "stock_count"), "goods_inventory_count", "csx_goods_inventory_count");
        JsonArray units = norms(seed.getAsJsonArray("units")), remarks = norms(seed.getAsJsonArray("remarks"));
        json.add("sysParams1", units);
        json.add("sysParams2", remarks);
        json.addProperty("csx_goods_unit", units.toString());
        json.addProperty("csx_goods_remark", remarks.toString());
        json.addProperty("combin_mark", s(seed, "mark"));
        String image = baseUrl + "img/" + s(seed, "image");
        put(json, image, "old_image_path", "goods_small_picture", "goods_picture_url", "goods_photo", "imageUrl", "csx_goods_picture");
        JsonArray images = new JsonArray();
        images.add(image);
        json.add("imageMainPath", images);
        json.add("imageDetailPath", images);
        json.addProperty("csx_goods_class_name", classNames.get(cat(id)));
        json.addProperty("sap_category_no", cat(id));
        json.addProperty("csx_goods_salenum", sales.get(id).toPlainString());
        json.addProperty("min_quantity", "1");
        json.addProperty("isFavorite", u != null && u.favourites.containsKey(id) ? "1" : "0");
        if (u != null && u.favourites.containsKey(id)) {
            json.addProperty("addTime", "" + u.favourites.get(id));
        }
        return json;
    }

    private JsonArray norms(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject n = new JsonObject();
            n.addProperty("id", id.getAsString());
            n.addProperty("param_value", label(id.getAsString()));
            a.add(n);
        }
        return a;
    }

    private String label(String paramId) {
        return s(seed.getAsJsonObject("params"), paramId);
    }

    private String cat(String id) {
        return s(products.get(id), "cat");
    }

    /** Cart group of a product: 1 normal goods (class_type "0"), 2 welfare goods. */
    private int group(String id) {
        return "0".equals(s(parentOf.get(cat(id)), "class_type")) ? 1 : 2;
    }

    private boolean valid(String id) {
        return products.containsKey(id) && !INVALID.equals(s(products.get(id), "stock"));
    }

    // ---------------------------------------------------------------- cart

    JsonObject getShoppingCart(Map<String, String> p) {
        return cart(user(p), "200", "成功");
    }

    JsonObject simpleChoice(Map<String, String> p) {
        User u = user(p);
        line(u, p.get("cart_id")).status = mark(p);
        return cart(u, "200", "成功");
    }

    JsonObject allPartChoice(Map<String, String> p) {
        User u = user(p);
        String mark = mark(p);
        for (Line l : u.cart) {
            if (valid(l.goodsId) && String.valueOf(group(l.goodsId)).equals(p.get("type"))) {
                l.status = mark;
            }
        }
        return cart(u, "200", "成功");
    }

    JsonObject allChoice(Map<String, String> p) {
        User u = user(p);
        String mark = mark(p);
        for (Line l : u.cart) {
            if (valid(l.goodsId)) {
                l.status = mark;
            }
        }
        return cart(u, "200", "成功");
    }

    JsonObject deleteChoice(Map<String, String> p) {
        User u = user(p);
        List<Line> gone = new ArrayList<>();
        for (String id : p.getOrDefault("cart_ids", "").split(",")) {
            if (!id.trim().isEmpty()) {
                gone.add(line(u, id.trim()));
            }
        }
        if (gone.isEmpty()) {
            throw new Fail("-1", "请选择要删除的商品");
        }
        u.cart.removeAll(gone);
        return cart(u, "200", "删除成功");
    }

    JsonObject addProductToCart(Map<String, String> p) {
        User u = user(p);
        String id = p.get("goods_id");
        if (!products.containsKey(id)) {
            throw new Fail("-1", "商品不存在");
        }
        JsonObject seed = products.get(id);
        if (!valid(id)) {
            throw new Fail("-1", "商品补货中，暂时无法购买");
        }
        BigDecimal count;
        try {
            count = new BigDecimal(p.getOrDefault("count", "").trim());
        } catch (NumberFormatException e) {
            throw new Fail("-1", "请输入正确的数量");
        }
        if (count.signum() <= 0 || count.compareTo(new BigDecimal(9999)) > 0) {
            throw new Fail("-1", "请输入正确的数量");
        }
        if (!"库存充足".equals(s(seed, "stock")) && count.compareTo(new BigDecimal(s(seed, "stock_count"))) > 0) {
            throw new Fail("-1", "库存不足，最多可购买" + s(seed, "stock_count"));
        }
        String unitId = option(seed, "units", p.get("unitId"));
        // an empty remarkId adds the line with no processing
        String remarkId = p.getOrDefault("remarkId", "").isEmpty() ? "" : option(seed, "remarks", p.get("remarkId"));
        Line l = null;
        for (Line each : u.cart) {
            if (each.goodsId.equals(id)) {
                l = each;
            }
        }
        if (l == null) {
            l = new Line();
            l.id = "" + nextId++;
            l.goodsId = id;
            u.cart.add(l);
        }
        l.count = count.stripTrailingZeros().toPlainString();
        l.unitId = unitId;
        l.remarkId = remarkId;
        if (p.containsKey("remark")) {
            l.remark = p.get("remark");
        }
        return cart(u, "200", "加入采购清单成功");
    }

    JsonObject clearInvalidCart(Map<String, String> p) {
        User u = user(p);
        u.cart.removeIf(l -> !valid(l.goodsId));
        return cart(u, "200", "清除成功");
    }

    /** A unit or processing option of the product: the given id, or the first when none is given. */
    private String option(JsonObject seed, String key, String id) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (id == null || id.isEmpty() || e.getAsString().equals(id)) {
                return e.getAsString();
            }
        }
        throw new Fail("-1", "商品规格不存在");
    }

    private String mark(Map<String, String> p) {
        if (!"1".equals(p.get("mark")) && !"0".equals(p.get("mark"))) {
            throw new Fail("-1", "参数错误");
        }
        return p.get("mark");
    }

    private Line line(User u, String cartId) {
        for (Line l : u.cart) {
            if (l.id.equals(cartId)) {
                return l;
            }
        }
        throw new Fail("-1", "购物车中没有该商品");
    }

    private Line line(JsonObject seedLine) {
        Line l = new Line();
        l.id = "" + nextId++;
        l.goodsId = s(seedLine, "goods_id");
        l.count = s(seedLine, "count");
        l.unitId = s(seedLine, "unitId");
        l.remarkId = s(seedLine, "remarkId");
        return l;
    }

    /** The cart as three groups: type 1 normal goods, 2 welfare goods, 3 invalid goods; an empty cart as no group. */
    private JsonObject cart(User u, String code, String message) {
        JsonArray groups = new JsonArray();
        if (u.cart.isEmpty()) {
            return reply(code, message, groups);  // the cart's own delete shows its empty view only for an empty list
        }
        for (int type = 1; type <= 3; type++) {
            JsonArray entries = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (Line l : u.cart) {
                boolean valid = valid(l.goodsId);
                if (valid ? group(l.goodsId) != type : type != 3) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("id", l.id);
                JsonObject goods = product(l.goodsId, u);
                goods.addProperty("norms", label(l.unitId));
                goods.addProperty("num", l.count);
                e.add("goods", goods);
                e.addProperty("count", l.count);
                e.addProperty("cart_type", label(l.unitId));
                e.addProperty("cart_status", valid ? l.status : "0");  // an invalid line can't be chosen
                e.addProperty("combin_suit_info", l.remark);
                if (!valid) {
                    e.addProperty("failureInformation", "库存不足");
                } else if ("1".equals(l.status)) {
                    total = total.add(price(l));
                }
                entries.add(e);
            }
            JsonObject g = new JsonObject();
            g.addProperty("type", type);
            g.addProperty("totalPrice", type == 3 ? "" : money(total));
            g.add("goodsCartVos", entries);
            groups.add(g);
        }
        return reply(code, message, groups);
    }

    private BigDecimal price(Line l) {
        return new BigDecimal(s(products.get(l.goodsId), "price")).multiply(new BigDecimal(l.count));
    }

    // ---------------------------------------------------------------- orders

    JsonObject getSettlement(Map<String, String> p) {
        User u = user(p);
        JsonObject info = new JsonObject();
        JsonArray groups = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int type = 1; type <= 2; type++) {
            JsonArray goods = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (Line l : selected(u, type)) {
                goods.add(orderGoods(l, u));
                sum = sum.add(price(l));
            }
            JsonObject g = new JsonObject();
            g.addProperty("type", type);
            g.addProperty("totalPrice", money(sum));
            g.add("orderGoodsVos", goods);
            groups.add(g);
            total = total.add(sum);
        }
        info.addProperty("totalPrice", money(total));
        info.add("orderGoodsVos", groups);
        JsonArray addresses = u.info.getAsJsonArray("address_list");
        info.addProperty("address", addresses.size() > 0 ? s(addresses.get(0), "rel_addr") : "");
        JsonArray days = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 1; i <= 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("key", day.format(new Date(System.currentTimeMillis() + i * 86400000L)));
            d.add("value", seed.getAsJsonArray("slots"));
            days.add(d);
        }
        info.add("sendTime", days);
        return reply("200", "成功", info);
    }

    JsonObject createOrder(Map<String, String> p) {
        User u = user(p);
        List<Line> all = new ArrayList<>(selected(u, 1));
        all.addAll(selected(u, 2));
        if (all.isEmpty()) {
            throw new Fail("-1", "请勾选商品");
        }
        String address = null;
        for (JsonElement a : u.info.getAsJsonArray("address_list")) {
            if (address == null && !p.containsKey("ship_addr_id") || s(a, "addressId").equals(p.get("ship_addr_id"))) {
                address = s(a, "rel_addr");
            }
        }
        if (address == null) {
            throw new Fail("-1", "请选择收货地址");
        }
        boolean typed = false;
        for (JsonElement t : u.info.getAsJsonArray("user_order_type")) {
            typed |= s(t, "typeName").equals(p.get("user_order_type"));
        }
        if (!typed && u.info.getAsJsonArray("user_order_type").size() > 0) {
            throw new Fail("-1", "请选择订单类型");
        }
        BigDecimal total = BigDecimal.ZERO, credit = u.info.get("available_credit").getAsBigDecimal();
        for (Line l : all) {
            total = total.add(price(l));
        }
        boolean onCredit = total.compareTo(credit) <= 0;  // 额度内记账，超出额度须在线支付
        List<Order> made = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            List<Line> lines = selected(u, type);
            if (!lines.isEmpty()) {
                Order o = order(u, lines, type, onCredit ? "10" : "9", System.currentTimeMillis(), p);
                o.json.addProperty("ship_address", address);
                o.onCredit = onCredit;
                made.add(o);
            }
        }
        u.cart.removeAll(all);
        if (onCredit) {
            u.info.addProperty("available_credit", money(credit.subtract(total)));
            return cart(u, "201", "下单成功");
        }
        String reference = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(4);
        payments.put(reference, made);
        return cart(u, "202", reference);
    }

    JsonObject getOrderList(Map<String, String> p) {
        User u = user(p);
        String tab = p.getOrDefault("status", "1"), type = p.get("user_order_type");
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            int status = Integer.parseInt(s(o.json, "order_status"));
            boolean in = tab.equals("2") ? status == 9 : tab.equals("3") ? status >= 10 && status <= 17
                    : tab.equals("4") ? status == 20 : !tab.equals("5") || status == 0 || status >= 30;
            if (o.userId.equals(u.id) && in && (type == null || type.equals(s(o.json, "user_order_type")))) {
                mine.add(o);
            }
        }
        int page = number(p.get("currentPage"));
        JsonArray a = new JsonArray();
        for (Order o : slice(mine, page, PAGE)) {
            a.add(o.json);
        }
        JsonObject r = reply("200", "成功", a);
        r.addProperty("isNextPage", page * PAGE < mine.size());
        return r;
    }

    JsonObject getOrderDetails(Map<String, String> p) {
        return reply("200", "成功", order(user(p), p.get("oId")).json);
    }

    JsonObject getCancelOrder(Map<String, String> p) {
        User u = user(p);
        Order o = order(u, p.get("oId"));
        String status = s(o.json, "order_status");
        if (!status.equals("9") && !status.equals("10")) {
            throw new Fail("-1", "该订单已不能取消");
        }
        o.json.addProperty("order_status", "0");
        if (o.onCredit) {
            u.info.addProperty("available_credit", money(u.info.get("available_credit").getAsBigDecimal().add(o.total)));
        }
        return reply("200", "取消成功", "取消成功");
    }

    JsonObject getUserOrderInfo(Map<String, String> p) {
        if (!p.containsKey("token")) {
            return reply("200", "成功", null);
        }
        User u = user(p);
        int[] counts = new int[4];
        for (Order o : orders) {
            int status = Integer.parseInt(s(o.json, "order_status"));
            if (!o.userId.equals(u.id)) {
                continue;
            }
            if (status == 9) {
                counts[0]++;
            } else if (status >= 10 && status <= 17) {
                counts[1]++;
            } else if (status == 20) {
                counts[2]++;
            } else if (status >= 30) {
                counts[3]++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("pendingPayment", "" + counts[0]);
        c.addProperty("toBeDeliveredCount", "" + counts[1]);
        c.addProperty("toBeReceivedCount", "" + counts[2]);
        c.addProperty("returnsCount", "" + counts[3]);
        return reply("200", "成功", c);
    }

    JsonObject getAlipayInfo(Map<String, String> p) {
        User u = user(p);
        List<Order> list = payments.get(p.get("uniqueString"));
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : list == null ? new ArrayList<Order>() : list) {
            if (o.userId.equals(u.id) && "9".equals(s(o.json, "order_status"))) {
                total = total.add(o.total);
            }
        }
        if (total.signum() == 0) {
            throw new Fail("-1", "没有待支付的订单");
        }
        return reply("200", "成功", alipay(p.get("uniqueString"), total));
    }

    JsonObject getAlipayInfoWithOid(Map<String, String> p) {
        Order o = order(user(p), p.get("oId"));
        if (!"9".equals(s(o.json, "order_status"))) {
            throw new Fail("-1", "该订单不是待付款订单");
        }
        return reply("200", "成功", alipay(s(o.json, "order_id"), o.total));
    }

    /** Order statuses of the user with this phone, oldest first. */
    List<String> orderStatuses(String phone) {
        List<String> list = new ArrayList<>();
        for (Order o : orders) {
            if (users.get(o.userId).phone.equals(phone)) {
                list.add(s(o.json, "order_status"));
            }
        }
        return list;
    }

    private List<Line> selected(User u, int type) {
        List<Line> lines = new ArrayList<>();
        for (Line l : u.cart) {
            if ("1".equals(l.status) && valid(l.goodsId) && group(l.goodsId) == type) {
                lines.add(l);
            }
        }
        return lines;
    }

    private JsonObject orderGoods(Line l, User u) {
        JsonObject g = product(l.goodsId, u);
        put(g, l.count, "goods_count", "count");
        put(g, label(l.unitId), "customerize_unit_name", "spec_info", "cart_type");
        g.addProperty("customerize_remark_name", label(l.remarkId) + (l.remark.isEmpty() ? "" : " " + l.remark));
        return g;
    }

    /** Makes an order of the given lines (type 1 normal goods, 2 welfare goods). */
    private Order order(User u, List<Line> lines, int type, String status, long time, Map<String, String> p) {
        Order o = new Order();
        o.userId = u.id;
        o.total = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        for (Line l : lines) {
            goods.add(orderGoods(l, u));
            o.total = o.total.add(price(l));
            sales.merge(l.goodsId, new BigDecimal(l.count), BigDecimal::add);
        }
        JsonObject j = o.json;
        String id = "" + nextId++;
        j.addProperty("id", id);
        j.addProperty("order_id", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + id);
        j.addProperty("addTime", "" + time);
        j.addProperty("order_status", status);
        j.addProperty("user_id", u.id);
        j.addProperty("order_type", p.getOrDefault("order_type", "android"));
        j.addProperty("user_order_type", p.getOrDefault("user_order_type", ""));
        String ingredientsTime = p.get("delivery_time_ingredients"), welfareTime = p.get("delivery_time_welfare");
        j.addProperty("delivery_time", type == 2 && welfareTime != null ? welfareTime : ingredientsTime == null ? "" : ingredientsTime);
        String ingredientsMsg = p.get("msg_ingredients");
        j.addProperty("msg", type == 2 ? p.getOrDefault("msg_welfare", "") : ingredientsMsg == null ? "" : ingredientsMsg);
        put(j, money(o.total), "order_price", "totalPrice");
        j.addProperty("final_price", "");
        j.addProperty("order_image_url", s(goods.get(0), "old_image_path"));
        j.addProperty("order_goods_count", "" + lines.size());
        j.add("goodsVos", goods);
        orders.add(o);
        return o;
    }

    private Order order(User u, String id) {
        for (Order o : orders) {
            if (o.userId.equals(u.id) && s(o.json, "id").equals(id)) {
                return o;
            }
        }
        throw new Fail("-1", "订单不存在");
    }

    /** An Alipay app-pay order string, signed RSA2 with a key of this stand-in. */
    private String alipay(String tradeNo, BigDecimal total) {
        try {
            if (signKey == null) {
                // The key pair is generated once per Store and never registered with Alipay.
                // Alipay checks app-pay signatures against the public key the app has registered,
                // so it would reject the order strings signed here, whereas a real backend signs
                // with the merchant's registered key.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                signKey = generator.generateKeyPair().getPrivate();
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("timeout_express", "30m");
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            biz.addProperty("total_amount", money(total));
            biz.addProperty("subject", "采购订单" + tradeNo);
            biz.addProperty("out_trade_no", tradeNo);
            Map<String, String> f = new TreeMap<>();
            f.put("app_id", s(seed, "alipay_app_id"));
            f.put("biz_content", biz.toString());
            f.put("charset", "utf-8");
            f.put("method", "alipay.trade.app.pay");
            f.put("sign_type", "RSA2");
            f.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            f.put("version", "1.0");
            StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
            for (Map.Entry<String, String> e : f.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signKey);
            signature.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            return encoded + "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject reply(String code, String message, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data instanceof JsonElement) {
            r.add("data", (JsonElement) data);
        } else if (data != null) {
            r.addProperty("data", data.toString());
        }
        return r;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private static int number(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            b.append(String.format("%02x", random.nextInt(256)));
        }
        return b.toString();
    }

    private static void put(JsonObject o, String value, String... keys) {
        for (String key : keys) {
            o.addProperty(key, value);
        }
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
