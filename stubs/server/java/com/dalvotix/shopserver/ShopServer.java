package com.dalvotix.shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's shop backend, the server behind net/HttpService.java, which cannot be had
 * here. It serves each endpoint the app calls on a free loopback port, keeps its state in memory
 * (Store, over the catalogue in shopserver/seed.json), serves the product images itself, and always
 * answers HTTP 200 with the code / message / data envelope. SMS codes are printed, not sent.
 */
public class ShopServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private HttpServer http;
    private Store store;
    private String baseUrl;

    /** Starts listening, with fresh state from the seed; returns once requests are served. */
    public ShopServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** "http://127.0.0.1:PORT/", for Constant.BASE_URL. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String authCode(String phone) {
        return store.authCode(phone);
    }

    /** The order statuses ("9" unpaid, "10" accepted, "0" cancelled ...) of the user with this phone, oldest first. */
    public synchronized List<String> orderStatuses(String phone) {
        return store.orderStatuses(phone);
    }

    /** The user ids that reported a voice search (pushVoiceSearch), oldest first. */
    public synchronized List<String> voiceSearches() {
        return store.voiceSearchUsers();
    }

    /** Adds count copies of a seed product (ids id-1, id-2 ...), so that a search fills more than one page. */
    public synchronized void copyProduct(String id, int count) {
        store.copyProduct(id, count);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            InputStream image = ShopServer.class.getResourceAsStream("/shopserver" + path);
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = read(image);
            type = "image/png";
        } else {
            Map<String, String> params = new HashMap<>();
            List<byte[]> files = new ArrayList<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            byte[] request = read(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form(new String(request, StandardCharsets.UTF_8), params);
            } else if (contentType.startsWith("multipart/form-data")) {
                multipart(contentType, request, params, files);
            }
            JsonObject reply;
            synchronized (this) {
                try {
                    reply = route(path, params, files);
                } catch (Store.Fail fail) {
                    reply = Store.reply(fail.code, fail.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Store.reply("-1", "服务器错误", null);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject route(String path, Map<String, String> p, List<byte[]> files) {
        switch (path) {
            case "/appbuy/app/telephone_code.json": return store.getAuthCode(p);
            case "/appbuy/app/user_login_b2b.json": return store.loginByAuthCode(p);
            case "/appbuy/app/user_b2b_information_save.json": return store.realNameRegister(p, files);
            case "/users/updateprofile": return store.updateUserInfo(p);
            case "/appbuy/app/index.json": return store.getHomeIndex(p);
            case "/appbuy/app/buyer/goodsClass.json": return store.getCategories(p);
            case "/appbuy/app/buyer/getGoodsByGoodsClass.json": return store.getGoodsByGoodsClass(p);
            case "/appbuy/app/recommend_new_goods.json": return store.getNewRecommendation(p);
            case "/appbuy/app/enterprice_index.json": return store.getCompanyIndex(p);
            case "/appbuy/app/getGoodsById.json": return store.getProductDetail(p);
            case "/appbuy/app/search_goods.json": return store.search(p);
            case "/appbuy/app/push_voice_search.htm": return store.pushVoiceSearch(p);
            case "/appbuy/app/buyer/often_goods_search.json": return store.getOftenBuy(p);
            case "/appbuy/app/buyer/address.json": return store.getConsigneeAddressList(p);
            case "/appbuy/app/buyer/favorite.json": return store.getCollectList(p);
            case "/appbuy/app/buyer/favorite_add.json": return store.addCollect(p);
            case "/appbuy/app/buyer/favorite_del.json": return store.removeCollect(p);
            case "/appbuy/app/buyer/consult.json": return store.userSpeakContent(p);
            case "/appbuy/app/buyer/getGoodsCart.json": return store.getShoppingCart(p);
            case "/appbuy/app/buyer/choiceSingleCart.json": return store.simpleChoice(p);
            case "/appbuy/app/buyer/choiceAllForClassificationCart.json": return store.allPartChoice(p);
            case "/appbuy/app/buyer/choiceAllCart.json": return store.allChoice(p);
            case "/appbuy/app/buyer/remove_goods_cart.json": return store.deleteChoice(p);
            case "/appbuy/app/buyer/add_goods_cart.json": return store.addProductToCart(p);
            case "/appbuy/app/buyer/clearFailureGoods.json": return store.clearInvalidCart(p);
            case "/appbuy/app/buyer/confirm_goods_order.json": return store.getSettlement(p);
            case "/appbuy/app/buyer/hold_goods_order.json": return store.createOrder(p);
            case "/appbuy/app/buyer/goods_order.json": return store.getOrderList(p);
            case "/appbuy/app/buyer/goods_order_view.json": return store.getOrderDetails(p);
            case "/appbuy/app/buyer/goods_order_cancel.json": return store.getCancelOrder(p);
            case "/appbuy/app/buyer/goods_order_count.json": return store.getUserOrderInfo(p);
            case "/appbuy/app/buyer/alipay.json": return store.getAlipayInfo(p);
            case "/appbuy/app/buyer/alipayForOId.json": return store.getAlipayInfoWithOid(p);
            default: return Store.reply("-1", "接口不存在", null);
        }
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go to params, file parts (those with a filename) to files. */
    private static void multipart(String contentType, byte[] body, Map<String, String> params, List<byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head);
            if (head.contains("filename=")) {
                if (value.length > 0) {
                    files.add(value);
                }
            } else if (name.find()) {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
