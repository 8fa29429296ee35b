// Stand-in for the app's parking backend (services/web/..., web/pages/app/..., images, update package); follows ../shared/server-contract.md (relative to the checkout) plus the added paths below.
// Added paths (all under services/web/, token required):
//   bankCardResource/getBankCardListForUser    bankCardResource/deleteBankCard
//   tradeResource/getWithdrawListForUser       tradeResource/getWithdrawDetailForUser
//   tradeResource/withdrawForUser              berthResource/getBerthDetailById
//   berthResource/getCommonRuleList            berthResource/openBerthshare
//   berthResource/getShareBerthListByParking   berthCheck/getBerthByBuildUser (isReviewed "" = all)
//   berthCheck/addBerthCheck
// Added parameter: saveDissension takes the contact phone as phoneNumber (the app's name for a phone elsewhere).
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ParkingServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), SN = DateTimeFormatter.ofPattern("yyMMddHHmmss");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Set<String> PUBLIC = Set.of("adminResource/getVerifyCode", "adminResource/getResetPwdVerifyCode", "memberResource/register",
            "memberResource/resetPasswordWithVerifyCode", "memberResource/login", "parkResource/getParkListForUser",
            "parkResource/getParkListForApp", "bannerResource/getBanners", "appResource/getAppByAppCode");
    static final List<String> LIVE = List.of("WAIT_PAY", "PAY_YET", "IN_REVIEW", "AUDIT_THROUGH", "IN_EFFECT");
    static final String[] COUPON = {"id", "status", "extractWay", "money", "startTime", "endTime"};

    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>(), graphCodes = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private Map<String, String> p;
    private JsonObject me;
    private int seq;

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ParkingServer start(int port) throws IOException {
        return new ParkingServer(port);
    }

    public static void main(String[] args) throws IOException {
        ParkingServer s = start(Integer.getInteger("autoparking.port", 8080));
        System.out.println("ParkingServer running at http://localhost:" + s.port() + "/");
    }

    private ParkingServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed state: every member change and login is forgotten. */
    public synchronized void reset() throws IOException {
        tokens.clear();
        graphCodes.clear();
        smsCodes.clear();
        files.clear();
        load();
    }

    private void load() throws IOException {
        try (Reader r = new InputStreamReader(ParkingServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonObject o : list(arr("orders")))
            if (o.has("minutesAgo"))
                o.addProperty("inTime", LocalDateTime.now().minusMinutes(o.remove("minutesAgo").getAsLong()).format(TF));
        for (JsonObject b : list(arr("banners"))) files.put(s(b, "imgUrl"), png("AutoParking " + s(b, "id"), 750, 356, 64, false));
        for (JsonObject c : list(arr("cards")))
            for (JsonElement e : c.getAsJsonArray("photos")) files.put(e.getAsString(), png(s(c, "monthlyCardId"), 400, 300, 48, false));
        for (JsonObject a : list(arr("apps")))
            if (!s(a, "appUrl").isEmpty()) files.put(s(a, "appUrl"), ("AutoParking update package " + s(a, "appVersion")).getBytes(UTF_8));
    }

    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[1];
    }

    public synchronized String graphCode(String phone) {
        return graphCodes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), type = "application/json;charset=UTF-8", html;
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
        int code = 200;
        byte[] body;
        synchronized (this) {
            p = params;
            me = null;
            if (path.equals("services/web/adminResource/getGraphVerifyCode")) {
                StringBuilder c = new StringBuilder();
                for (int i = 0; i < 4; i++) c.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                graphCodes.put(q("phoneNumber"), c.toString());
                body = png(c.toString(), 120, 48, 30, true);
                type = "image/png";
            } else if (path.startsWith("services/web/")) {
                JsonObject env;
                try {
                    String api = path.substring(13);
                    Supplier<JsonElement> h = handler(api);
                    me = member(q("token"));
                    if (me == null && !PUBLIC.contains(api)) throw new Fail("INVALID_TOKEN", "登录失效,请重新登录");
                    env = obj("result", "SUCCESS", "message", "成功", "content", h.get());
                } catch (Fail f) {
                    if (f.code.equals("NOT_FOUND")) code = 404;
                    env = obj("result", f.code, "message", f.getMessage(), "content", null);
                } catch (RuntimeException e) {
                    System.out.println("[error] " + path + ": " + e);
                    env = obj("result", "FAILURE", "message", "参数错误", "content", null);
                }
                body = GSON.toJson(env).getBytes(UTF_8);
            } else if (path.startsWith("web/pages/app/") && (html = page(path.substring(14))) != null) {
                body = html.getBytes(UTF_8);
                type = "text/html;charset=UTF-8";
            } else if (files.containsKey(path)) {
                body = files.get(path);
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                code = 404;
                body = "Not Found".getBytes(UTF_8);
                type = "text/plain";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private Supplier<JsonElement> handler(String api) {
        return switch (api) {
            case "adminResource/getVerifyCode" -> () -> sms("register");
            case "adminResource/getResetPwdVerifyCode" -> () -> sms("reset");
            case "memberResource/register" -> () -> {
                String phone = q("phoneNumber");
                need(one("members", "phone", phone) == null, "该手机号已注册");
                need(q("pwd").length() >= 6, "密码长度不能少于6位");
                checkSms(phone, "register");
                me = obj("phone", phone, "password", q("pwd"), "upperLimit", "3", "deviceType", "", "jgToken", "",
                        "account", obj("accountBalance", "0.00", "frozenAmount", "0.00", "creditAmount", "0.00", "gatherAmount", "0.00",
                                "accountNumber", "6210000" + phone, "createTime", now()),
                        "income", obj("yesterdayIncome", "0.00", "sumIncome", "0.00"), "cars", new JsonArray());
                arr("members").add(me);
                msg("pushMessage", "欢迎注册智慧停车");
                return token();
            };
            case "memberResource/resetPasswordWithVerifyCode" -> () -> {
                JsonObject m = got(one("members", "phone", q("phoneNumber")), "该手机号未注册");
                need(q("password").length() >= 6, "密码长度不能少于6位");
                checkSms(q("phoneNumber"), "reset");
                m.addProperty("password", q("password"));
                tokens.values().removeIf(v -> v.equals(s(m, "phone")));
                return null;
            };
            case "memberResource/login" -> () -> {
                me = one("members", "phone", q("username"));
                need(me != null && s(me, "password").equals(q("pwd")), "用户名或密码错误");
                set(me, "deviceType", q("deviceType"), "jgToken", q("jgToken"));
                return token();
            };
            case "memberResource/logout" -> () -> {
                tokens.remove(q("token"));
                return null;
            };
            case "accountResource/getFundsAccountDetailForUser" -> () -> {
                JsonObject a = acc().deepCopy();
                set(a, "userName", ph(), "usableAmount", money(d(a, "accountBalance") - d(a, "frozenAmount")));
                return a;
            };
            case "tradeResource/rechargeTradeNewForUser" -> () -> {
                double a = n("amount", -1);
                need(a > 0, "请输入正确的充值金额");
                need(online(), "请选择支付方式");
                return payAnswer(trade("recharge", a, "", "", false), "账户充值");
            };
            case "tradeResource/newPayTrade" -> () -> {
                JsonObject o = got(one("orders", "orderSn", q("orderSn")), "订单不存在");
                need(s(o, "status").equals("waitPay"), s(o, "status").equals("yetPay") ? "订单已支付" : "请先结算订单");
                JsonObject c = coupon();
                double amount = d(o, "orderAmount"), off = off(c, amount, o);
                return pay("order", s(o, "orderSn"), amount - off, q("couponSn"), "停车费", () -> {
                    set(o, "status", "yetPay", "payAmount", money(amount - off), "couponAmount", money(off), "orderType", "notComment");
                    if (c != null) c.addProperty("status", "invalid");
                    msg("payMessage", "您的停车订单" + s(o, "orderSn") + "已支付" + money(amount - off) + "元");
                });
            };
            case "tradeResource/newPayTradeForApp" -> () -> {
                JsonObject c = one("cards", "orderSn", q("orderSn"));
                need(c != null && s(c, "member").equals(ph()), "订单不存在");
                cardState(c);
                String st = s(c, "monthCardStatus");
                need(st.equals("WAIT_PAY"), st.equals("OUT_TIME_PAY") ? "支付超时，申请已失效" : "该包月卡无需支付");
                JsonObject cp = coupon();
                double amount = d(c, "receivable"), off = off(cp, amount, c);
                return pay("card", q("orderSn"), amount - off, q("couponSn"), "包月卡", () -> {
                    c.addProperty("monthCardStatus", "PAY_YET");
                    if (cp != null) cp.addProperty("status", "invalid");
                    msg("longRentMessage", "您的包月卡申请已支付" + money(amount - off) + "元，请等待审核");
                });
            };
            case "tradeResource/creditAmountPayForUser" -> () -> {
                double credit = d(acc(), "creditAmount");
                need(credit > 0, "您没有需要补缴的欠款");
                return pay("credit", "", credit, "", "欠款补缴", () -> {
                    acc().addProperty("creditAmount", "0.00");
                    msg("payMessage", "您已补缴欠款" + money(credit) + "元");
                });
            };
            case "tradeResource/getIncomeForUser" -> () -> me.get("income");
            case "parkingOrderResource/getOrderListByMember" -> () -> {
                List<JsonObject> l = rows("orders", "member", ph());
                l.removeIf(o -> o.has("hidden") && o.get("hidden").getAsBoolean() || !q("status").isEmpty() && !s(o, "status").equals(q("status")));
                return page(orderOut(l));
            };
            case "parkingOrderResource/settlementOrder" -> () -> {
                JsonObject o = got(one("orders", "orderSn", q("orderSn")), "订单不存在");
                if (s(o, "status").equals("billing")) {
                    long m = minutes(o);
                    double f = fee(park(o), m);
                    set(o, "outTime", now(), "longTime", dur(m), "orderAmount", money(f), "status", f > 0 ? "waitPay" : "yetPay");
                    if (f <= 0) set(o, "payAmount", "0.00", "couponAmount", "0.00", "orderType", "notComment");
                    park(o).addProperty("freeNumber", String.valueOf((int) d(park(o), "freeNumber") + 1));
                    JsonObject b = one("berths", "berthSn", s(o, "berthSn"));
                    if (b != null) set(b, "berthStatus", "OUT", "plate", "");
                }
                List<JsonObject> c = coupons(true);
                return obj("status", s(o, "status"), "replacePay", String.valueOf(!s(o, "member").equals(ph())),
                        "coupon", s(o, "status").equals("yetPay") || c.isEmpty() ? null : pick(c.get(0), COUPON));
            };
            case "parkingOrderResource/deleteOrder" -> () -> {
                JsonObject o = one("orders", "orderSn", q("orderSn"));
                need(o != null && s(o, "member").equals(ph()), "订单不存在");
                need(s(o, "status").equals("yetPay"), "只能隐藏已完成的订单");
                o.addProperty("hidden", true);
                return null;
            };
            case "parkingOrderResource/getOrderListByLicencePlate" -> () -> {
                need(q("licencePlate").length() >= 7, "请输入正确的车牌号");
                List<JsonObject> l = rows("orders", "licencePlate", q("licencePlate"));
                l.removeIf(o -> s(o, "status").equals("yetPay"));
                return obj("parkingOrder", page(orderOut(l)));
            };
            case "berthResource/getBerthDetailByOutsideSn" -> () -> {
                String x = q("berthOutsideSn");
                JsonObject b = got(first("berths", e -> s(e, "berthSn").equals(x) || s(e, "berthSnOutside").equals(x)), "泊位不存在");
                JsonObject o = first("orders", e -> s(e, "berthSn").equals(s(b, "berthSn")) && s(e, "status").equals("billing"));
                JsonObject r = pick(b, "positionLong", "positionLat", "berthId", "berthSn", "berthSnOutside", "berthStatus", "plate");
                set(r, "orderId", s(o, "orderSn"), "orderSn", s(o, "orderSn"), "orderStatus", s(o, "status"));
                return r;
            };
            case "communalResource/newComment" -> () -> {
                JsonObject o = one("orders", "orderSn", q("orderSn"));
                need(o != null && s(o, "member").equals(ph()), "订单不存在");
                need(s(o, "status").equals("yetPay") && s(o, "orderType").equals("notComment"), "该订单不能评价");
                need(n("agreeNumber", 0) >= 1 && n("replyNumber", 0) >= 1, "请评分");
                arr("comments").add(obj("orderSn", q("orderSn"), "member", ph(), "agreeNumber", q("agreeNumber"), "replyNumber", q("replyNumber"),
                        "content", q("content"), "createTime", now()));
                o.addProperty("orderType", "alreadyComment");
                return null;
            };
            case "couponResource/getUserCoupons" -> () -> obj("dataList", ja(picks(coupons(true), COUPON)));
            case "couponResource/getUnableCoupons" -> () -> obj("dataList", ja(picks(coupons(false), COUPON)));
            case "memberCarResource/getMemberCarListForUser" -> () -> {
                JsonArray bound = new JsonArray(), review = new JsonArray();
                for (JsonObject c : list(me.getAsJsonArray("cars")))
                    (s(c, "isReviewed").equals("1") ? bound : review).add(pick(c, "licencePlate", "isReviewed", "isBound"));
                return obj("boundCars", bound, "reviewCars", review);
            };
            case "memberCarResource/bindMemberCar" -> () -> {
                String plate = q("licencePlate");
                need(plate.length() >= 7 && plate.length() <= 9, "请输入正确的车牌号");
                need(car(plate) == null, "该车辆已绑定");
                need(!q("drivingLicencePhoto").isEmpty(), "请上传行驶证照片");
                me.getAsJsonArray("cars").add(obj("licencePlate", plate, "isReviewed", "0", "isBound", "0", "drivingLicencePhoto", store(q("drivingLicencePhoto"))));
                msg("auditMessage", "您的车辆" + plate + "已提交审核");
                return null;
            };
            case "memberCarResource/unbindMemberCar" -> () -> {
                JsonObject c = got(car(q("licencePlate")), "未找到该车辆");
                need(!s(c, "isReviewed").equals("0"), "审核中的车辆不能解绑");
                me.getAsJsonArray("cars").remove(c);
                return null;
            };
            case "carPartnerAppResource/userActivateCheck" -> () -> {
                JsonObject t = got(one("tags", "code", q("viceCardSyno")), "标签不存在");
                need(s(t, "password").equals(q("viceCardPw")), "标签密码错误");
                need(s(t, "plate").isEmpty(), "该标签已被激活");
                need(s(car(q("cardNumber")), "isReviewed").equals("1"), "请选择已绑定的车辆");
                set(t, "plate", q("cardNumber"), "member", ph(), "activateTime", now());
                return null;
            };
            case "parkResource/getParkListForUser" -> () -> parks(false);
            case "parkResource/getParkListForApp" -> () -> parks(true);
            case "berthCheck/getBerthByBuildUser" -> () -> {
                List<JsonObject> l = rows("berthChecks", "member", ph());
                if (!q("isReviewed").isEmpty()) l.removeIf(c -> !s(c, "isReviewed").equals(q("isReviewed")));
                JsonArray a = new JsonArray();
                for (JsonObject c : l) {
                    JsonObject b = one("berths", "berthId", s(c, "berthId"));
                    a.add(obj("berthCheckId", s(c, "berthCheckId"), "parkingName", s(park(c), "parkingName"), "berthSnOutside", s(c, "berthSnOutside"),
                            "isReviewed", s(c, "isReviewed"), "berth", b == null ? null : pick(b, "berthId", "berthSnOutside", "plate", "useTimeDescription", "berthStatus", "openState")));
                }
                return a;
            };
            case "berthCheck/addBerthCheck" -> () -> {
                need(one("parks", "parkingId", q("parkingId")) != null, "停车场不存在");
                need(!q("berthSnOutside").isEmpty(), "请输入泊位编号");
                need(rows("berthChecks", "member", ph()).stream().noneMatch(c -> s(c, "berthSnOutside").equals(q("berthSnOutside")) && !s(c, "isReviewed").equals("2")), "该泊位已申请");
                arr("berthChecks").add(obj("berthCheckId", sn("C"), "member", ph(), "parkingId", q("parkingId"), "berthSnOutside", q("berthSnOutside"), "isReviewed", "0", "berthId", ""));
                return null;
            };
            case "berthResource/closeBerthshare" -> () -> {
                myBerth().addProperty("openState", "0");
                return null;
            };
            case "berthResource/openBerthshare" -> () -> {
                JsonObject b = myBerth(), rule = one("commonRules", "id", q("commonRuleId"));
                need(rows("berthChecks", "berthId", s(b, "berthId")).stream().anyMatch(c -> s(c, "isReviewed").equals("1")), "泊位未通过审核");
                need(rule != null, "请选择收费标准");
                JsonArray w = new JsonArray();
                List<String> desc = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(q("sharedBerth").isEmpty() ? "[]" : q("sharedBerth")).getAsJsonArray()) {
                    JsonObject x = e.getAsJsonObject();
                    w.add(obj("berthId", s(b, "berthId"), "startShareTimeSection", s(x, "startShareTimeSection"), "endShareTimeSection", s(x, "endShareTimeSection")));
                    desc.add(s(x, "startShareTimeSection") + "-" + s(x, "endShareTimeSection"));
                }
                need(w.size() > 0, "请添加共享时段");
                set(b, "openState", "1", "commonRuleId", s(rule, "id"), "useTimeDescription", String.join("、", desc));
                if (s(b, "startTime").isEmpty()) set(b, "startTime", now(), "endTime", LocalDateTime.now().plusYears(1).format(TF));
                b.add("sharedBerth", w);
                return null;
            };
            case "berthResource/getBerthDetailById" -> () -> {
                JsonObject b = got(one("berths", "berthId", q("berthId")), "泊位不存在"), r = one("commonRules", "id", s(b, "commonRuleId"));
                JsonObject e = pick(b, "berthId", "berthSn", "berthSnOutside", "plate", "berthStatus", "openState", "useTimeDescription", "startTime", "endTime");
                set(e, "berthInUse", s(b, "berthStatus").equals("IN") ? "1" : "0");
                e.add("parking", pick(park(b), "parkingId", "parkingName", "address", "parkingSn", "useTimeDescription"));
                e.add("commonRule", r == null ? null : r.deepCopy());
                e.add("ownerId", obj("userId", s(b, "owner"), "userAlias", s(b, "owner").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
                return obj("berthE", e, "sharedBerth", b.get("sharedBerth").deepCopy());
            };
            case "berthResource/getCommonRuleList" -> () -> arr("commonRules").deepCopy();
            case "berthResource/getShareBerthListByParking" -> () -> {
                JsonArray a = new JsonArray();
                for (JsonObject b : rows("berths", "parkingId", q("parkingId")))
                    if (s(b, "openState").equals("1") && !s(b, "owner").isEmpty())
                        a.add(obj("berthId", s(b, "berthId"), "parking", pick(park(b), "parkingName"), "startTime", s(b, "startTime"), "endTime", s(b, "endTime"),
                                "useTimeDescription", s(b, "useTimeDescription"), "commonRule", pick(one("commonRules", "id", s(b, "commonRuleId")), "remark")));
                return a;
            };
            case "dictionaryResource/findDictionariesByTypeCode" -> () -> {
                JsonElement d = db.getAsJsonObject("dictionaries").get(q("typeCode"));
                return d == null ? new JsonArray() : d.deepCopy();
            };
            case "dissensionResource/saveDissension" -> () -> {
                need(!q("content").isEmpty(), "请输入描述内容");
                need(q("phoneNumber").length() == 11, "请输入正确的手机号码");
                need(list(db.getAsJsonObject("dictionaries").getAsJsonArray("JFLX001")).stream().anyMatch(x -> s(x, "dictionaryCode").equals(q("dissensionType"))), "请选择纠纷原因");
                myBerth();
                arr("dissensions").add(obj("member", ph(), "berthId", q("berthId"), "berthSnOutSide", q("berthSnOutSide"), "dissensionType", q("dissensionType"),
                        "content", q("content"), "phoneNumber", q("phoneNumber"), "createTime", now()));
                return null;
            };
            case "appMonthlyCardResource/getMonthlyCardCountForUser" -> () -> obj("upperLimit", s(me, "upperLimit"), "cardCount", String.valueOf(liveCards()),
                    "plateCount", String.valueOf(bound().size()));
            case "appMonthlyCardResource/appGetMonthlyCardList" -> () -> {
                List<String> st = switch (q("monthCardStatus")) {
                    case "LIST_EFFECT" -> List.of("AUDIT_THROUGH", "IN_EFFECT");
                    case "LIST_CHECK" -> List.of("WAIT_PAY", "PAY_YET", "IN_REVIEW");
                    case "LIST_FAILURE" -> List.of("AUDIT_FAILURE", "OUT_TIME_PAY", "INVALID");
                    default -> throw new Fail("FAILURE", "参数错误");
                };
                List<JsonObject> l = cards("member", ph()), r = new ArrayList<>();
                l.removeIf(c -> !st.contains(s(c, "monthCardStatus")));
                l.sort(Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed());
                for (JsonObject c : l) {
                    JsonObject x = pick(c, "monthlyCardId", "monthCardStatus", "effectiveStaTime", "effectiveEndTime", "licencePlateOne", "licencePlateTwo", "phoneNumOne");
                    x.add("parking", pick(park(c), "parkingName"));
                    x.add("stayRentCard", pick(rentCard(c), "rentCardName", "rentCardExplain"));
                    r.add(x);
                }
                return page(r);
            };
            case "appMonthlyCardResource/appGetMonthlyCardDetail" -> () -> {
                JsonObject c = cards("monthlyCardId", q("monthlyCardId")).stream().filter(x -> s(x, "member").equals(ph())).findFirst().orElse(null);
                JsonObject m = got(c, "包月卡不存在").deepCopy();
                m.remove("member");
                m.remove("photos");
                m.add("parking", pick(park(c), "parkingId", "parkingName"));
                m.add("stayRentCard", pick(rentCard(c), "rentCardId", "rentCardName", "rentCardExplain"));
                JsonArray g = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("photos")) g.add(obj("imgUrl", e.getAsString()));
                return obj("monthlyCard", m, "galleryEntityList", g);
            };
            case "stayRentCardResource/getStayRentCardList" -> () -> obj("dataList", arr("rentCards").deepCopy());
            case "appMonthlyCardResource/checkHaveMonthlyCardEveryMonthForUser" -> () -> {
                period();
                return null;
            };
            case "appMonthlyCardResource/appGetPlateListByUserId" -> () -> ja(picks(bound(), "licencePlate"));
            case "appMonthlyCardResource/appCheckPlateCanUse" -> () -> {
                plateOk(q("licencePlate"));
                return null;
            };
            case "appMonthlyCardResource/appAddMonthlyCard" -> () -> {
                JsonObject rc = period();
                need(liveCards() < d(me, "upperLimit"), "最多只能申请" + s(me, "upperLimit") + "张");
                for (String k : List.of("customerName", "identityCard", "licencePlateOne", "phoneNumOne")) need(!q(k).isEmpty(), "请填写完整的申请信息");
                plateOk(q("licencePlateOne"));
                if (!q("licencePlateTwo").isEmpty()) plateOk(q("licencePlateTwo"));
                LocalDate a = LocalDate.parse(q("effectiveStaTime")), b = LocalDate.parse(q("effectiveEndTime"));
                int total = (int) d(rc, "amount") * ((b.getYear() - a.getYear()) * 12 + b.getMonthValue() - a.getMonthValue() + 1);
                JsonArray cars = new JsonArray(), photos = new JsonArray();
                for (JsonElement e : JsonParser.parseString(q("memberCarSet").isEmpty() ? "[]" : q("memberCarSet")).getAsJsonArray())
                    cars.add(obj("plate", s(e.getAsJsonObject(), "plate"), "phone", s(e.getAsJsonObject(), e.getAsJsonObject().has("phoneNumber") ? "phoneNumber" : "phone")));
                for (JsonElement e : JsonParser.parseString(q("monthlyCardPhotoList").isEmpty() ? "[]" : q("monthlyCardPhotoList")).getAsJsonArray())
                    photos.add(store(s(e.getAsJsonObject(), "monthlyCardPhoto")));
                String id = sn("MC"), orderSn = sn("MO");
                JsonObject c = obj("monthlyCardId", id, "member", ph(), "orderSn", orderSn, "parkingId", q("parkingId"), "stayRentCardId", q("stayRentCardId"));
                for (String k : List.of("customerName", "identityCard", "phoneNumOne", "phoneNumTwo", "licencePlateOne", "licencePlateTwo", "effectiveStaTime", "effectiveEndTime", "remarks"))
                    c.addProperty(k, q(k));
                set(c, "monthCode", "", "receivable", money(total), "netReceipts", String.valueOf(total), "reviewedIdea", "", "reviewTime", "",
                        "monthCardStatus", "WAIT_PAY", "createTime", now());
                c.add("monthlyCardConEntitySet", cars);
                c.add("photos", photos);
                arr("cards").add(c);
                return obj("orderSn", orderSn, "receivable", money(total), "monthlyCardId", id);
            };
            case "communalResource/getCommonMessages" -> () -> {
                List<JsonObject> l = rows("messages", "member", ph()), r = new ArrayList<>();
                Collections.reverse(l);
                l.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
                for (JsonObject m : l) r.add(obj("commonMessage", pick(m, "busType", "createTime", "content")));
                return page(r);
            };
            case "adviceResource/addAdvice" -> () -> {
                need(!q("content").isEmpty(), "请输入反馈内容");
                arr("advices").add(obj("member", ph(), "userName", q("userName"), "trench", q("trench"), "content", q("content"), "contactWay", q("contactWay"), "createTime", now()));
                msg("feedbackMessage", "感谢您的反馈，我们会尽快处理");
                return null;
            };
            case "bannerResource/getBanners" -> () -> obj("dataList", arr("banners").deepCopy());
            case "appResource/getAppByAppCode" -> () -> {
                List<String> codes = List.of(q("appCodes").split(","));
                List<JsonObject> l = list(arr("apps"));
                l.removeIf(a -> !codes.contains(s(a, "appCode")));
                return obj("appList", ja(l));
            };
            case "bankCardResource/getBankCardListForUser" -> () -> ja(picks(rows("bankCards", "member", ph()), "accountId", "bankNumber", "belongBankName", "accountStatus"));
            case "bankCardResource/deleteBankCard" -> () -> {
                arr("bankCards").remove(myBankCard());
                return null;
            };
            case "tradeResource/getWithdrawListForUser" -> () -> {
                List<JsonObject> l = rows("withdrawals", "member", ph());
                l.sort(Comparator.comparing((JsonObject w) -> s(w, "tradeTime")).reversed());
                return page(picks(l, "tradeSn", "tradeTime", "tradeName", "tradeAmount", "drawStatus"));
            };
            case "tradeResource/getWithdrawDetailForUser" -> () -> {
                JsonObject w = one("withdrawals", "tradeSn", q("tradeSn"));
                need(w != null && s(w, "member").equals(ph()), "提现记录不存在");
                return pick(w, "tradeSn", "tradeTime", "tradeName", "tradeAmount", "drawStatus");
            };
            case "tradeResource/withdrawForUser" -> () -> {
                double a = n("amount", -1);
                need(a > 0, "请输入正确的提现金额");
                need(a <= d(acc(), "accountBalance") + 1e-6, "提现金额不能超过账户余额");
                JsonObject c = myBankCard();
                need(s(c, "accountStatus").equals("activated"), "该银行卡尚未审核");
                addBalance(-a);
                arr("withdrawals").add(obj("tradeSn", sn("W"), "member", ph(), "accountId", s(c, "accountId"), "tradeTime", now(), "tradeName", "提现",
                        "tradeAmount", money(a), "drawStatus", "drawWaitVerify"));
                return null;
            };
            default -> throw new Fail("NOT_FOUND", "接口不存在：" + api);
        };
    }

    // ---- members, codes, money

    private JsonElement sms(String purpose) {
        String phone = q("phoneNumber");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号码");
        need(graphCodes.containsKey(phone) && graphCodes.get(phone).equalsIgnoreCase(q("verCode")), "图形验证码错误");
        boolean known = one("members", "phone", phone) != null;
        need(purpose.equals("register") != known, known ? "该手机号已注册" : "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{purpose, code});
        // The code is only printed and kept in memory, where smsCode() can read it; no text
        // message goes to the phone, unlike a backend that sends an SMS for this request.
        System.out.println("[sms] " + phone + " " + purpose + " verify code: " + code);
        return null;
    }

    private void checkSms(String phone, String purpose) {
        String[] c = smsCodes.get(phone);
        need(c != null && c[0].equals(purpose) && c[1].equals(q("verifyCode")), "短信验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject token() {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, ph());
        return obj("token", t);
    }

    private JsonObject member(String token) {
        String phone = tokens.get(token);
        return phone == null ? null : one("members", "phone", phone);
    }

    private String ph() {
        return s(me, "phone");
    }

    private JsonObject acc() {
        return me.getAsJsonObject("account");
    }

    private void addBalance(double v) {
        acc().addProperty("accountBalance", money(d(acc(), "accountBalance") + v));
    }

    /**
     * Only stores the message for the message list; no JPush notification goes to the member's
     * device, so tests send the notification broadcast themselves.
     */
    private void msg(String busType, String content) {
        arr("messages").add(obj("member", ph(), "busType", busType, "content", content, "createTime", now()));
    }

    private boolean online() {
        return q("payType").equals("alipayAcc") || q("payType").equals("weichatAcc");
    }

    /** Balance pays at once; alipay/wechat leave an unpaid trade and answer the form the payment SDK takes. */
    private JsonObject pay(String kind, String orderSn, double due, String couponSn, String subject, Runnable paid) {
        boolean funds = q("payType").equals("fundsAcc"), now = funds || due <= 0;
        need(funds || online(), "请选择支付方式");
        if (funds) {
            need(d(acc(), "accountBalance") >= due - 1e-6, "账户余额不足，请充值或选择其他支付方式");
            addBalance(-due);
        }
        JsonObject t = trade(kind, due, orderSn, couponSn, now);
        // Alipay and WeChat payments never reach paid here, because no payment notification ever
        // arrives. Their trade, order or card stays unpaid, whereas Alipay and WeChat report
        // completed payments to the merchant's backend.
        if (now) paid.run();
        return payAnswer(t, subject);
    }

    private JsonObject trade(String kind, double amount, String orderSn, String couponSn, boolean paid) {
        JsonObject t = obj("tradeSn", sn("T"), "member", ph(), "kind", kind, "amount", money(amount), "payType", q("payType"), "orderSn", orderSn,
                "couponSn", couponSn, "tradeStatus", paid ? "payYet" : "waitPay", "tradeTime", now());
        arr("trades").add(t);
        return t;
    }

    private JsonObject payAnswer(JsonObject t, String subject) {
        // The sign is an eight-hex-digit hash of trade number, amount and subject, not the RSA
        // signature that sign_type states. The partner and app ids are fixed, so neither Alipay's
        // nor WeChat's SDK would accept these forms.
        String sn = s(t, "tradeSn"), amount = s(t, "amount"), sign = String.format("%08x", Objects.hash(sn, amount, subject));
        JsonObject r = pick(t, "tradeSn", "tradeStatus", "amount");
        if (s(t, "tradeStatus").equals("payYet")) return r;
        if (q("payType").equals("alipayAcc"))
            r.add("alipayForm", obj("_input_charset", "utf-8", "body", subject, "notify_url", "", "out_trade_no", sn, "partner", "2088000000000000",
                    "payment_type", "1", "seller_id", "2088000000000000", "service", "mobile.securitypay.pay", "sign", sign, "sign_type", "RSA",
                    "subject", subject, "total_fee", amount));
        else
            r.add("weixinAppPay", obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + sn, "packageValue", "Sign=WXPay",
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign));
        return r;
    }

    /** The member's valid coupon that couponSn names, or null when none is chosen. */
    private JsonObject coupon() {
        return q("couponSn").isEmpty() ? null
                : got(coupons(true).stream().filter(x -> s(x, "id").equals(q("couponSn"))).findFirst().orElse(null), "优惠券不可用");
    }

    /** What coupon c takes off amount: a first-hour coupon the first hour's fee at o's parking, else its money. */
    private double off(JsonObject c, double amount, JsonObject o) {
        return c == null ? 0 : Math.min(amount, s(c, "extractWay").equals("firstHour") ? fee(park(o), 60) : d(c, "money"));
    }

    private List<JsonObject> coupons(boolean valid) {
        List<JsonObject> l = rows("coupons", "member", ph());
        for (JsonObject c : l)
            if (s(c, "status").equals("valid") && s(c, "endTime").compareTo(now()) < 0) c.addProperty("status", "expire");
        l.removeIf(c -> s(c, "status").equals("valid") != valid);
        return l;
    }

    private JsonObject car(String plate) {
        return list(me.getAsJsonArray("cars")).stream().filter(c -> s(c, "licencePlate").equals(plate)).findFirst().orElse(null);
    }

    private List<JsonObject> bound() {
        List<JsonObject> l = list(me.getAsJsonArray("cars"));
        l.removeIf(c -> !s(c, "isReviewed").equals("1"));
        return l;
    }

    private JsonObject myBankCard() {
        JsonObject c = one("bankCards", "accountId", q("accountId"));
        need(c != null && s(c, "member").equals(ph()), "银行卡不存在");
        return c;
    }

    // ---- parkings, orders, berths

    private JsonObject park(JsonObject o) {
        return one("parks", "parkingId", s(o, "parkingId"));
    }

    private JsonObject parks(boolean search) {
        double lat = n("positionLat", 45.808984), lng = n("positionLong", 126.541745), radius = n("radius", 2000000);
        String key = q("parkingName");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject pk : list(arr("parks"))) {
            double dist = dist(lat, lng, d(pk, "positionLat"), d(pk, "positionLong"));
            if (dist > radius || !s(pk, "parkingName").contains(key) && !s(pk, "address").contains(key)) continue;
            List<JsonObject> shared = rows("berths", "parkingId", s(pk, "parkingId"));
            shared.removeIf(b -> !s(b, "openState").equals("1"));
            JsonObject x = pk.deepCopy();
            set(x, "isFree", String.valueOf(Math.round(dist)), "actualBerthNumber", String.valueOf(shared.size()),
                    "allowableParkingNumber", String.valueOf(shared.stream().filter(b -> !s(b, "berthStatus").equals("IN")).count()));
            l.add(x);
        }
        Comparator<JsonObject> near = Comparator.comparingDouble(x -> d(x, "isFree"));
        l.sort(search && q("sort").equals("0") ? Comparator.<JsonObject>comparingDouble(x -> d(x.getAsJsonObject("commonRuleEntity"), "firstHourMoney")).thenComparing(near) : near);
        return obj("dataList", ja(l.subList(0, (int) Math.min(l.size(), n("pageSize", l.size())))));
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    /** Fee of a stay by the park's rule: free minutes, a first block, then steps; capped per day. */
    static double fee(JsonObject park, long min) {
        JsonObject r = park.getAsJsonObject("commonRuleEntity");
        if (min <= d(r, "freeMinutes")) return 0;
        String t = s(r, "parkingCommonRuleType");
        int first = t.equals("THREERATES") ? 120 : t.equals("SEALPARK") ? 1440 : 60, step = t.equals("THREERATES") ? 60 : t.equals("SEALPARK") ? 1440 : 30;
        double max = d(r, "maxChargeMoney") > 0 ? d(r, "maxChargeMoney") : Double.MAX_VALUE, rest = min % 1440;
        double day = rest == 0 ? 0 : Math.min(max, d(r, "firstHourMoney") + Math.max(0, Math.ceil((rest - first) / step)) * d(r, "increaseMoney"));
        return min / 1440 * max + day;
    }

    static long minutes(JsonObject o) {
        return Math.max(0, Duration.between(LocalDateTime.parse(s(o, "inTime"), TF), LocalDateTime.now()).toMinutes());
    }

    static String dur(long min) {
        return (min >= 1440 ? min / 1440 + "天" : "") + min % 1440 / 60 + "小时" + min % 60 + "分";
    }

    /** Open orders first, newest first; a running order shows its time and fee so far. */
    private List<JsonObject> orderOut(List<JsonObject> l) {
        l.sort(Comparator.<JsonObject>comparingInt(o -> s(o, "status").equals("billing") ? 0 : s(o, "status").equals("yetPay") ? 2 : 1)
                .thenComparing(o -> s(o, "inTime"), Comparator.reverseOrder()));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject x = o.deepCopy();
            x.remove("member");
            x.remove("hidden");
            x.addProperty("parkingName", s(park(o), "parkingName"));
            if (s(o, "status").equals("billing")) set(x, "longTime", dur(minutes(o)), "orderAmount", money(fee(park(o), minutes(o))));
            r.add(x);
        }
        return r;
    }

    private JsonObject myBerth() {
        JsonObject b = one("berths", "berthId", q("berthId"));
        need(b != null && s(b, "owner").equals(ph()), "泊位不存在");
        return b;
    }

    // ---- monthly cards

    private JsonObject rentCard(JsonObject c) {
        return one("rentCards", "rentCardId", s(c, "stayRentCardId"));
    }

    /** What happens outside the app: unpaid cards time out after 15 minutes, passed cards take effect and end by date. */
    private void cardState(JsonObject c) {
        String st = s(c, "monthCardStatus"), today = LocalDate.now().toString();
        if (st.equals("WAIT_PAY") && s(c, "createTime").compareTo(LocalDateTime.now().minusMinutes(15).format(TF)) < 0) st = "OUT_TIME_PAY";
        if ((st.equals("AUDIT_THROUGH") || st.equals("IN_EFFECT")) && s(c, "effectiveEndTime").compareTo(today) < 0) st = "INVALID";
        else if (st.equals("AUDIT_THROUGH") && s(c, "effectiveStaTime").compareTo(today) <= 0) st = "IN_EFFECT";
        c.addProperty("monthCardStatus", st);
    }

    private List<JsonObject> cards(String k, String v) {
        List<JsonObject> l = rows("cards", k, v);
        l.forEach(this::cardState);
        return l;
    }

    private long liveCards() {
        return cards("member", ph()).stream().filter(c -> LIVE.contains(s(c, "monthCardStatus"))).count();
    }

    /** A live card at the asked parking whose period overlaps the asked one. */
    private boolean clash(Predicate<JsonObject> who) {
        return cards("parkingId", q("parkingId")).stream().anyMatch(c -> who.test(c) && LIVE.contains(s(c, "monthCardStatus"))
                && s(c, "effectiveStaTime").compareTo(q("effectiveEndTime")) <= 0 && q("effectiveStaTime").compareTo(s(c, "effectiveEndTime")) <= 0);
    }

    private JsonObject period() {
        JsonObject rc = got(one("rentCards", "rentCardId", q("stayRentCardId")), "包月卡类型不存在");
        need(one("parks", "parkingId", q("parkingId")) != null, "停车场不存在");
        need(LocalDate.parse(q("effectiveStaTime")).compareTo(LocalDate.parse(q("effectiveEndTime"))) <= 0, "生效时间有误");
        need(!clash(c -> s(c, "member").equals(ph())), "您在该停车场的此时间段内已有包月卡");
        return rc;
    }

    private void plateOk(String plate) {
        need(list(arr("members")).stream().anyMatch(m -> list(m.getAsJsonArray("cars")).stream()
                .anyMatch(c -> s(c, "licencePlate").equals(plate) && s(c, "isReviewed").equals("1"))), "车牌未绑定，车牌必须为已绑定的车牌");
        need(!clash(c -> s(c, "licencePlateOne").equals(plate) || s(c, "licencePlateTwo").equals(plate)), "该车牌在此时间段内已办理包月");
    }

    // ---- pages and files

    private String page(String name) {
        String title, body;
        switch (name) {
            case "yjios.htm" -> {
                title = "用户服务协议";
                body = "<p>欢迎使用智慧停车。注册即表示您同意按停车场公示的收费标准支付停车费，并对账户及密码的安全负责。</p><p>我们仅在提供停车服务所必需的范围内使用您的手机号、车牌号与位置信息。</p>";
            }
            case "app_usermanual.htm" -> {
                title = "用户操作指南";
                body = "<ol><li>注册并登录账号</li><li>在“我的车辆”中绑定车牌</li><li>停车后在首页查看计费中的订单</li><li>离场后结算并支付订单，可使用余额、支付宝或微信</li></ol>";
            }
            case "app_withdrawcash.htm" -> {
                title = "提现说明";
                body = "<p>账户余额可提现到已审核的银行卡。提现申请提交后进入审核，审核通过后1-3个工作日到账。</p>";
            }
            case "myBill.htm", "historyBill.htm" -> {
                boolean history = name.startsWith("history");
                title = history ? "账单历史" : "可开发票";
                me = member(q("apptoken"));
                if (me == null) {
                    body = "<p>您尚未登录，请登录后查看。</p>";
                    break;
                }
                StringBuilder sb = new StringBuilder("<p>账号：" + ph() + "</p><table border=\"1\"><tr><th>交易号</th><th>时间</th><th>类型</th><th>金额(元)</th></tr>");
                double sum = 0;
                for (JsonObject t : rows("trades", "member", ph()))
                    if (s(t, "tradeStatus").equals("payYet") && (history || s(t, "kind").equals("order") || s(t, "kind").equals("card"))) {
                        sb.append("<tr><td>").append(s(t, "tradeSn")).append("</td><td>").append(s(t, "tradeTime")).append("</td><td>")
                                .append(Map.of("order", "停车缴费", "card", "包月卡", "recharge", "账户充值", "credit", "欠款补缴").get(s(t, "kind")))
                                .append("</td><td>").append(s(t, "amount")).append("</td></tr>");
                        sum += d(t, "amount");
                    }
                body = sb + "</table><p>合计：" + money(sum) + " 元</p>";
            }
            default -> {
                return null;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private String store(String base64) {
        String path = "upload/" + sn("F") + ".jpg";
        files.put(path, Base64.getMimeDecoder().decode(base64.replace(' ', '+')));
        return path;
    }

    static byte[] png(String text, int w, int h, int size, boolean noise) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0xE8F0FE));
        g.fillRect(0, 0, w, h);
        Random r = new Random();
        for (int i = 0; noise && i < 6; i++) {
            g.setColor(new Color(r.nextInt(0xFFFFFF)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        g.setColor(new Color(0x1A4C8B));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toByteArray();
    }

    // ---- small helpers

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private String q(String k) {
        return p.getOrDefault(k, "");
    }

    private double n(String k, double def) {
        try {
            return Double.parseDouble(p.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v + 0.0);
    }

    static String now() {
        return LocalDateTime.now().format(TF);
    }

    private String sn(String prefix) {
        return prefix + LocalDateTime.now().format(SN) + String.format("%03d", ++seq % 1000);
    }

    static void need(boolean ok, String message) {
        if (!ok) throw new Fail("FAILURE", message);
    }

    static <T> T got(T v, String message) {
        need(v != null, message);
        return v;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement e ? e : new JsonPrimitive(kv[i + 1].toString()));
        return o;
    }

    static void set(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o != null && o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
        return r;
    }

    static List<JsonObject> picks(List<JsonObject> l, String... keys) {
        return l.stream().map(o -> pick(o, keys)).collect(Collectors.toList());
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray ja(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(o -> a.add(o.deepCopy()));
        return a;
    }

    private JsonObject page(List<JsonObject> l) {
        int pageNum = (int) Math.max(1, n("pageNum", 1));
        return obj("dataList", ja(l.stream().skip((pageNum - 1) * 10L).limit(10).collect(Collectors.toList())));
    }

    private JsonArray arr(String k) {
        if (!db.has(k)) db.add(k, new JsonArray());
        return db.getAsJsonArray(k);
    }

    private List<JsonObject> rows(String t, String k, String v) {
        List<JsonObject> l = list(arr(t));
        l.removeIf(o -> !s(o, k).equals(v));
        return l;
    }

    private JsonObject one(String t, String k, String v) {
        return first(t, o -> s(o, k).equals(v));
    }

    private JsonObject first(String t, Predicate<JsonObject> f) {
        return list(arr(t)).stream().filter(f).findFirst().orElse(null);
    }
}
