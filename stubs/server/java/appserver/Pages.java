// Part of the stand-in for the app's server: its HTML pages and the tables behind them.
package appserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Pages {

    /** Links 0-5 are the home's categories, 6-9 the bottom tabs 1-4. */
    static final String[] TABS = {"美食", "酒店", "出行", "家政", "医疗", "教育", "商城", "我的", "消息", "更多"};
    /** What each link's page has: T subtitles, S search, F fav, C cart. */
    static final String[] FEATURES = {"TSFC", "TSFC", "TSFC", "TSFC", "TSFC", "TSFC", "SC", "", "", ""};
    static final String[][] SUBTITLES = {{"火锅", "小吃", "甜品"}, {"经济型", "商务", "度假"},
        {"打车", "租车", "机票"}, {"保洁", "维修", "搬家"}, {"挂号", "药店", "体检"}, {"早教", "培训", "留学"}};
    static final String[] ADS = {"新店开业 全场八折", "周末酒店特惠", "家政服务 首单立减", "健康体检套餐"};
    static final String PLACES = "loginkey=@loginkey&area=@area&longitude=@longitude&latitude=@latitude";

    private final Map<String, AppServer.Area> areas;
    private final AtomicInteger orders = new AtomicInteger();

    Pages(Map<String, AppServer.Area> areas) {
        this.areas = areas;
    }

    /** /html/page.jsp; null for a tab that isn't one. */
    String page(AppServer.Req r, AppServer.User user) {
        int tab = AppServer.index(r.get("tab"), TABS.length);
        if (tab < 0) return null;
        String f = FEATURES[tab], link = r.base + "/html/page.jsp?tab=" + tab, sub = r.get("subtitle");
        StringBuilder meta = new StringBuilder(), body = where(r, user);
        if (f.contains("T")) {
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < SUBTITLES[tab].length; i++) {
                values.append(",").append(i + 1).append(",").append(SUBTITLES[tab][i]);
            }
            meta(meta, "angel.subtitles", values.substring(1));
            meta(meta, "angel.subtitle.link", link + "&subtitle=@subtitle&" + PLACES);
        }
        feature(meta, "search", f.contains("S"), link + "&search=@search&" + PLACES);
        feature(meta, "fav", f.contains("F"), r.base + "/api/fav?loginkey=@loginkey&tab=" + tab);
        feature(meta, "cart", f.contains("C"), r.base + "/html/cart.jsp?" + PLACES);

        body.insert(0, p("栏目：" + tab + " " + TABS[tab]));
        int s = AppServer.index(sub, 10) - 1;
        String label = f.contains("T") && s >= 0 && s < SUBTITLES[tab].length ? " " + SUBTITLES[tab][s] : "";
        if (!sub.isEmpty()) body.append(p("子栏目：" + sub + label));
        if (!r.get("search").isEmpty()) body.append(p("搜索：" + r.get("search")));
        if (tab == 7) {
            if (user != null) body.append(p("我的地区：" + area(user.area))).append(p("登录位置：" + user.latitude + "," + user.longitude));
            body.append("<p><a href=\"app://login\">登录</a> <a href=\"app://logout\">退出登录</a>")
                .append(" <a href=\"app://uploadavatar\">上传头像</a></p>\n<p>")
                .append(payLink("alipay", "0.01", "支付宝支付 0.01 元")).append(" ")
                .append(payLink("weixin", "1", "微信支付 1 分")).append("</p>\n");
        }
        return doc(TABS[tab], meta.toString(), body.toString());
    }

    String cart(AppServer.Req r, AppServer.User user) {
        return doc("购物车", "", where(r, user).append(p(user == null ? "请先登录后查看购物车" : "购物车是空的")).toString());
    }

    String announce() {
        return doc("用户协议", "", p("一、用户以手机号和验证码登录，应妥善保管账号。")
            + p("二、用户的地区与位置仅用于展示附近的服务。") + p("三、使用本应用即表示同意本协议。"));
    }

    String payOk(String order) {
        return order.isEmpty() ? null : doc("支付成功", "", p("订单 " + order + " 已支付成功。"));
    }

    String ad(String id) {
        int i = AppServer.index(id, ADS.length + 1) - 1;
        return i < 0 ? null : doc(ADS[i], "", p("广告 " + (i + 1) + "：" + ADS[i]));
    }

    /** Login state, area and position asked for. */
    private StringBuilder where(AppServer.Req r, AppServer.User user) {
        return new StringBuilder(p(user == null ? "未登录" : "已登录：" + user.mobile))
            .append(p("地区：" + area(r.get("area")))).append(p("位置：" + r.get("latitude") + "," + r.get("longitude")));
    }

    private String area(String code) {
        AppServer.Area a = areas.get(code);
        return code == null || code.isEmpty() ? "未选择" : a == null ? code : a.name() + " (" + code + ")";
    }

    /** An app:// pay link for a new order: "ORDERID~~subject~~amount", URL-encoded. */
    private String payLink(String kind, String amount, String label) {
        String order = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", new Date(), orders.incrementAndGet() % 10000);
        String payload = URLEncoder.encode(order + "~~会员充值~~" + amount, StandardCharsets.UTF_8);
        return "<a href=\"app://pay-" + kind + "/" + payload + "\">" + label + "</a>";
    }

    private static void feature(StringBuilder meta, String name, boolean on, String link) {
        meta(meta, "angel." + name, on ? "yes" : "no");
        if (on) meta(meta, "angel." + name + ".link", link);
    }

    private static void meta(StringBuilder meta, String name, String content) {
        meta.append("<meta name=\"").append(name).append("\" content=\"").append(esc(content)).append("\">\n");
    }

    private static String p(String text) {
        return "<p>" + esc(text) + "</p>\n";
    }

    private static String doc(String title, String meta, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n"
            + meta + "</head>\n<body>\n<h1>" + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
