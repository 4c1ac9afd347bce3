/*
 * Stands in for the media API (VRService: TreeSite, container, arrangeLunbo, V5/Program, tuijian,
 * count, updateCount, Search, LiveProgramList, LiveProgram), the store API (choice/topic,
 * resource/list, resource/item, resource/class.json, client/update, client/feedback,
 * client/player), the 3-D provider's key service (Phone/safeKey), the older version's endpoints
 * (choice/topic.json, Service/V2/*, Service/V5/Program, Service/ProgramSite.jsp, client/*.json) and
 * the video and apk hosts, and the user agreement page (/agreement). Answers come from
 * stub/catalogue.json and the state kept here: play counts, feedback, player reports. Live times are
 * relative to now; ended ones replay their file (/media/<sid>.mp4). A video's download address
 * names each definition of the catalogue's "definitions"; one marked "noDownload" has none.
 */
package com.beltero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Catalogue {
    static final String SEP = "{lewo}";
    public final JsonObject data;
    /** The version record client/update answers from; tests may change its versioncode. */
    public final JsonObject version;
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> playerReports = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final String base;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>(), lives = new LinkedHashMap<>(), games = new LinkedHashMap<>();
    private final long started = System.currentTimeMillis();

    Catalogue(String base) {
        this.base = base;
        data = new JsonParser().parse(new String(StubServer.resource("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        version = data.getAsJsonObject("version");
        for (JsonElement e : data.getAsJsonArray("videos")) index(videos, e, "sid");
        for (JsonElement e : data.getAsJsonArray("lives")) index(lives, e, "sid");
        for (JsonElement e : data.getAsJsonObject("games").getAsJsonArray("items")) index(games, e, "mid");
    }

    private void index(Map<String, JsonObject> into, JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        into.put(s(o, key), o);
        if (o.has("plays")) counts.put(s(o, key), o.get("plays").getAsInt());
    }

    Object answer(StubServer.Req r) {
        String p = r.path;
        if (p.endsWith("/choice/topic")) return topic(r, 200);
        if (p.endsWith("/choice/topic.json")) return topic(r, 1);
        if (p.endsWith("/VRService/TreeSite")) return tree(r.p("code"));
        if (p.endsWith("/VRService/container")) return container(r);
        if (p.endsWith("/VRService/arrangeLunbo")) return banner(r.p("code"));
        if (p.endsWith("/V5/Program")) return detail(r.p("sid"));
        if (p.endsWith("/VRService/tuijian")) return related(r.p("sid"));
        if (p.endsWith("/VRService/count")) return count(r.p("sid"), false);
        if (p.endsWith("/VRService/updateCount")) return count(r.p("sid"), "play".equals(r.p("type")) || r.p("type") == null);
        if (p.endsWith("/VRService/Search")) return search(r);
        if (p.endsWith("/VRService/LiveProgramList")) return "GET".equals(r.method) ? liveList() : null;
        if (p.endsWith("/VRService/LiveProgram")) return liveDetail(r.p("sid"));
        if (p.endsWith("/resource/list")) return gameList(r);
        if (p.endsWith("/resource/item")) return gameItem(r.p("mid"));
        if (p.endsWith("/resource/class.json")) return gameClasses();
        if (p.endsWith("/client/update")) return update(false);
        if (p.endsWith("/client/update.json")) return update(true);
        if (p.endsWith("/client/feedback")) return feedback(r);
        if (p.endsWith("/client/player")) return keep(playerReports, r, "player report");
        if (p.endsWith("/Phone/safeKey")) return s(data, "safeKey");
        if (p.equals("/agreement")) return StubServer.file("/files/web/agreement.html");
        if (p.endsWith("/Service/V2/queryPrograms") || p.endsWith("/Service/V2/container")) return oldContainer(r);
        if (p.endsWith("/Service/ProgramSite.jsp")) return oldVideoTree();
        if (p.endsWith("/client/itemlist.json")) return oldGameList(r);
        if (p.endsWith("/client/gameinfo.json")) return oldGameInfo(r.p("id"));
        if (p.endsWith("/client/gamecategory.json")) return oldGameTree();
        int media = p.indexOf("/media/");
        if (media >= 0) return media(p.substring(media + 7));
        if (p.startsWith("/apk/")) return apk(p.substring(5));
        return null;
    }

    // ---- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : new JsonPrimitive(String.valueOf(i)));
        return a;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonObject ok(int status, Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("status", status);
        o.addProperty("msg", "ok");
        return o;
    }

    static JsonObject error(int status, String msg) {
        return o("status", status, "msg", msg);
    }

    private String img(String colour) {
        return base + "/files/img/" + colour + ".png";
    }

    private String play(String sid) {
        return base + "/media/" + sid + (lives.containsKey(sid) ? ".m3u8" : ".mp4");
    }

    private static JsonArray page(List<JsonElement> all, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && i < offset + limit; i++) out.add(all.get(i));
        return out;
    }

    private int count(String sid) {
        Integer c = counts.get(sid);
        return c == null ? 0 : c;
    }

    // ---- videos and channels

    private List<JsonObject> channel(String code) {
        String c = code != null && code.startsWith("1_") ? code.substring(2) : code;
        List<JsonObject> out = new ArrayList<>();
        JsonObject tree = data.getAsJsonObject("trees").getAsJsonObject(c == null ? "" : c);
        for (JsonObject v : videos.values()) {
            if (tree != null ? s(tree, "contentType").equals(s(v, "type")) : s(v, "channel").equals(c)) out.add(v);
        }
        return out;
    }

    private JsonObject metadata(JsonObject v) {
        return o("sid", s(v, "sid"), "title", s(v, "title"), "intro", s(v, "intro"), "icon1", img(s(v, "pic")),
                "icon2", img(s(v, "pic")), "icon3", img(s(v, "pic")), "score", s(v, "score"), "year", s(v, "year"),
                "area", s(v, "area"), "cast", v.get("cast"), "director", v.get("director"), "tag", v.get("tag"),
                "doubanTags", a(), "Stills", a(), "duration", s(v, "duration"), "contentType", s(v, "type"),
                "playCount", count(s(v, "sid")));
    }

    private JsonArray mediaFiles(JsonObject v) {
        return a(o("url", play(s(v, "sid")), "source", "levo", "videoId", s(v, "sid"), "bittype", a()));
    }

    private JsonObject tree(String code) {
        JsonObject t = data.getAsJsonObject("trees").getAsJsonObject(code == null ? "" : code);
        if (t == null) return error(404, "no site tree " + code);
        JsonArray children = new JsonArray();
        int type = 1;
        for (JsonElement e : t.getAsJsonArray("children")) {
            JsonObject c = e.getAsJsonObject();
            children.add(o("name", s(c, "name"), "code", s(c, "code"), "contentType", s(t, "contentType"), "type", String.valueOf(type++)));
        }
        return ok(200, "name", s(t, "name"), "code", code, "children", children);
    }

    private JsonObject containerItem(JsonObject v) {
        return o("item_sid", s(v, "sid"), "item_title", s(v, "title"), "item_icon1", img(s(v, "pic")), "item_icon2", img(s(v, "pic")),
                "item_epstitle", s(v, "title"), "item_score", s(v, "score"), "item_duration", s(v, "duration"),
                "item_year", s(v, "year"), "item_area", s(v, "area"), "item_contentType", s(v, "type"), "link_type", "1",
                "item_tag", v.get("tag"), "item_cast", v.get("cast"), "item_director", v.get("director"),
                // the older version's field names
                "linkType", "1", "contentType", s(v, "type"), "imgUrl", img(s(v, "pic")), "score", s(v, "score"),
                "title", s(v, "title"), "sid", s(v, "sid"));
    }

    /** One page of a channel: currentPage is the page served, the last page when asked past it (then with no items). */
    private JsonObject channelPage(String code, int pageIndex, int pageSize) {
        List<JsonObject> all = channel(code);
        int pageCount = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        int current = Math.min(Math.max(1, pageIndex), pageCount);
        JsonArray items = new JsonArray();
        if (pageIndex <= pageCount) {
            for (int i = (current - 1) * pageSize; i < all.size() && i < current * pageSize; i++) items.add(containerItem(all.get(i)));
        }
        String title = code;
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("trees").entrySet()) {
            for (JsonElement c : t.getValue().getAsJsonObject().getAsJsonArray("children")) {
                String cc = s(c.getAsJsonObject(), "code");
                if (cc.equals(code) || ("1_" + cc).equals(code)) title = s(c.getAsJsonObject(), "name");
            }
        }
        String type = all.isEmpty() ? "vr" : s(all.get(0), "type");
        return o("code", code, "title", title, "currentPage", String.valueOf(current), "pageSize", String.valueOf(pageSize),
                "pageCount", String.valueOf(pageCount), "count", String.valueOf(all.size()), "currentPageSize", String.valueOf(items.size()),
                "contentType", type, "items", items);
    }

    private JsonObject container(StubServer.Req r) {
        return ok(200, "cacheDate", String.valueOf(started), "data", a(channelPage(r.p("code"), r.num("pageIndex", 1), r.num("pageSize", 18))));
    }

    private JsonObject banner(String code) {
        JsonArray out = new JsonArray();
        for (JsonObject v : channel(code)) {
            if (v.has("banner")) out.add(o("sid", s(v, "sid"), "image", img(s(v, "pic")), "title", s(v, "title"), "contentType", s(v, "type")));
        }
        return ok(200, "data", out);
    }

    private JsonObject detail(String sid) {
        JsonObject v = videos.get(sid);
        if (v == null) return error(404, "no video " + sid);
        return ok(200, "data", o("metadata", metadata(v), "mediaFiles", mediaFiles(v),
                "downloadFiles", v.has("noDownload") ? a() : a(o("downloadUrl", downloadUrl(sid)))));
    }

    /**
     * The video's file, with each definition the catalogue holds named as sd=/hd= (its own URL,
     * encoded), as the parser reads them.
     */
    private String downloadUrl(String sid) {
        String file = base + "/media/" + sid + ".mp4";
        StringBuilder url = new StringBuilder(file);
        for (JsonElement d : data.getAsJsonArray("definitions")) {
            String name = d.getAsString();
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=')
                    .append(URLEncoder.encode(file + "?definition=" + name, StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    /** Items of the same channel as sid, itself left out. */
    private JsonObject related(String sid) {
        JsonObject v = videos.get(sid);
        if (v == null) return error(404, "no video " + sid);
        JsonArray out = new JsonArray();
        for (JsonObject o : channel(s(v, "channel"))) {
            if (o == v || out.size() >= 6) continue;
            JsonObject item = containerItem(o);
            item.addProperty("play", count(s(o, "sid")));
            item.addProperty("view", count(s(o, "sid")));
            out.add(item);
        }
        return ok(200, "data", out);
    }

    private JsonObject count(String sid, boolean up) {
        if (sid == null || sid.isEmpty()) return error(400, "sid missing");
        int n = up ? counts.merge(sid, 1, Integer::sum) : count(sid);
        return ok(200, "data", o("sid", sid, "playCount", n));
    }

    private JsonObject search(StubServer.Req r) {
        String text = r.p("code") == null ? "" : r.p("code").trim().toLowerCase(Locale.ROOT);
        String type = r.p("type") == null ? "vr" : r.p("type").toLowerCase(Locale.ROOT);
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (!text.isEmpty() && type.equals(s(v, "type")) && s(v, "title").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(o("sid", s(v, "sid"), "contentType", s(v, "type"), "title", s(v, "title"), "desc", s(v, "intro"),
                        "icon1", img(s(v, "pic")), "icon2", img(s(v, "pic")), "director", v.get("director"),
                        "cast", String.join(" / ", StubServer.GSON.fromJson(v.get("cast"), String[].class)),
                        "tags", v.get("tag"), "area", s(v, "area"), "score", s(v, "score")));
            }
        }
        int size = r.num("pageSize", 20), index = r.num("pageIndex", 1);
        return ok(200, "count", found.size(), "data", page(found, (index - 1) * size, size));
    }

    // ---- live programmes

    private JsonObject live(JsonObject l) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long start = started + l.get("start").getAsLong() * 60000L, end = started + l.get("end").getAsLong() * 60000L;
        long now = System.currentTimeMillis();
        int status = now < start ? 1 : now < end ? 2 : 3;
        String sid = s(l, "sid");
        JsonObject o = o("sid", sid, "title", s(l, "title"), "sub_title", s(l, "address"), "desc", s(l, "desc"),
                "address", s(l, "address"), "image", img(s(l, "pic")), "start_time", f.format(new Date(start)),
                "end_time", f.format(new Date(end)), "playing_status", status, "playcount", count(sid),
                "source", "live", "site", "live", "contentType", "live",
                "streams", a(o("playUrl", status == 3 ? base + "/media/" + sid + ".mp4" : play(sid), "liveStatus", String.valueOf(status), "pic", img(s(l, "pic")),
                        "chname", s(l, "title"), "isNeedAnalysis", "0", "bittype", a())));
        int i = 1;
        for (JsonElement g : l.getAsJsonArray("guests")) {
            o.addProperty("guest" + i, g.getAsJsonArray().get(0).getAsString());
            o.addProperty("guestpic" + i++, img(g.getAsJsonArray().get(1).getAsString()));
        }
        return o;
    }

    /** Live programmes first, then upcoming ones by start, then ended ones, latest first. */
    private JsonObject liveList() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : lives.values()) all.add(live(l));
        all.sort((x, y) -> {
            int sx = x.get("playing_status").getAsInt(), sy = y.get("playing_status").getAsInt();
            if (sx != sy) return sx == 2 ? -1 : sy == 2 ? 1 : sx - sy;
            int c = s(x, "start_time").compareTo(s(y, "start_time"));
            return sx == 3 ? -c : c;
        });
        JsonArray out = new JsonArray();
        for (JsonObject l : all) out.add(l);
        return ok(200, "cacheDate", String.valueOf(System.currentTimeMillis()), "programs", out);
    }

    private JsonObject liveDetail(String sid) {
        JsonObject l = lives.get(sid);
        if (l == null) return error(404, "no live programme " + sid);
        JsonObject o = live(l);
        o.addProperty("status", 200);
        o.addProperty("msg", "ok");
        return o;
    }

    // ---- choices and topics

    private JsonObject plate(String choiceid, String projectid) {
        for (JsonElement e : data.getAsJsonArray("choices")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "choiceid").equals(choiceid) && s(p, "projectid").equals(projectid)) return p;
        }
        return null;
    }

    /** choice/topic: the plates of a choice, or the one of choiceid+projectid; offset/limit page each plate's list. */
    private JsonObject topic(StubServer.Req r, int okStatus) {
        String choiceid = r.p("choiceid"), projectid = r.p("projectid");
        int offset = r.num("offset", 0), limit = r.num("limit", Integer.MAX_VALUE / 2);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("choices")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "choiceid").equals(choiceid) && (projectid == null || s(p, "projectid").equals(projectid))) {
                out.add(plateBean(p, offset, limit));
            }
        }
        return ok(okStatus, "param_get", o("choiceid", choiceid, "projectid", projectid), "data", out);
    }

    private JsonObject plateBean(JsonObject p, int offset, int limit) {
        List<JsonElement> items = new ArrayList<>();
        JsonArray list = p.getAsJsonArray("list");
        for (int i = 0; i < list.size(); i++) items.add(content(list.get(i).getAsJsonObject(), s(p, "choiceid") + "_" + s(p, "projectid") + "_" + i));
        return o("choiceid", s(p, "choiceid"), "projectid", s(p, "projectid"), "title", s(p, "title"), "intro", p.has("intro") ? s(p, "intro") : "",
                "subtitle", s(p, "subtitle"), "icon", p.has("icon") ? img(s(p, "icon")) : p.has("pic") ? img(s(p, "pic")) : "",
                "titlepic", p.has("pic") ? img(s(p, "pic")) : null, "displaytype", s(p, "displaytype"),
                "numlimit", String.valueOf(list.size()), "topicnum", String.valueOf(list.size()),
                "resource_from", s(p, "resource_from"), "resource_category", s(p, "resource_category"),
                "resource_key", s(p, "resource_key"), "titlepic_size", a(), "titlepic_tag", a(),
                "list", page(items, offset, limit));
    }

    /** A ContentBean from an item of a plate: a video, a live programme, a game, a topic or a web page. */
    private JsonObject content(JsonObject item, String id) {
        long posttime = started / 1000 - (item.has("days") ? item.get("days").getAsLong() * 86400 : 0) - Long.parseLong(id.replaceAll(".*_", "")) * 60;
        JsonObject c;
        if (item.has("video")) {
            JsonObject v = videos.get(s(item, "video"));
            boolean vr = "vr".equals(s(v, "type"));
            c = o("title", s(v, "title"), "intro", s(v, "intro"), "titlepic", img(s(v, "pic")), "icon", img(s(v, "pic")),
                    "resource_from", "1", "resource_category", vr ? "1" : "5", "resource_key", s(v, "sid"),
                    "resource_code", "1_" + s(v, "channel"),
                    "images", a(img("pano_" + new String[]{"blue", "green", "purple"}[Math.abs(s(v, "sid").hashCode()) % 3])),
                    "whaleydata", o("desc", s(v, "intro"), "metadata", metadata(v), "mediaFiles", mediaFiles(v)));
        } else if (item.has("live")) {
            JsonObject l = lives.get(s(item, "live"));
            String sid = s(l, "sid");
            c = o("title", s(l, "title"), "intro", s(l, "desc"), "titlepic", img(s(l, "pic")), "icon", img(s(l, "pic")),
                    "resource_from", "1", "resource_category", "2", "resource_code", "live",
                    "resource_key", item.has("withUrl") ? sid + SEP + play(sid) : sid,
                    "whaleydata", o("desc", s(l, "desc"), "streams", a(o("playUrl", play(sid)))));
        } else if (item.has("game")) {
            JsonObject g = games.get(s(item, "game"));
            c = o("title", s(g, "title"), "intro", s(g, "content"), "titlepic", img(s(g, "pic")), "icon", img(s(g, "pic")),
                    "resource_from", "2", "resource_category", "6", "resource_key", s(g, "mid"));
        } else if (item.has("topic")) {
            String[] cp = s(item, "topic").split("/");
            JsonObject p = plate(cp[0], cp[1]);
            c = o("title", s(p, "title"), "intro", s(p, "intro"), "titlepic", img(s(p, "pic")),
                    "icon", img(p.has("icon") ? s(p, "icon") : s(p, "pic")), "resource_from", "2", "resource_category", "13",
                    "resource_key", cp[0] + SEP + cp[1], "resource_num", String.valueOf(p.getAsJsonArray("list").size()));
        } else {
            c = o("resource_from", "3", "resource_category", s(item, "category"), "resource_key", base + "/files/web/" + s(item, "web"),
                    "newsdata", item.get("news"));
        }
        if (item.has("title")) c.addProperty("title", s(item, "title"));
        if (item.has("intro")) c.addProperty("intro", s(item, "intro"));
        if (item.has("pic")) c.addProperty("titlepic", img(s(item, "pic")));
        if (!c.has("intro")) c.addProperty("intro", "");
        c.addProperty("id", id);
        c.addProperty("posttime", String.valueOf(posttime));
        c.addProperty("dateline", String.valueOf(posttime));
        if (!c.has("images")) c.add("images", a());
        c.add("titlepic_size", a());
        c.add("titlepic_tag", item.has("tag") ? a(o("key", item.getAsJsonArray("tag").get(0).getAsString(),
                "text", item.getAsJsonArray("tag").get(1).getAsString())) : a());
        return c;
    }

    // ---- games

    private JsonObject option(String title, JsonElement value) {
        return o("optionid", title, "typeid", "1", "optiontype", "text", "optiontitle", title, "multiple", false, "value", value);
    }

    private byte[] apkBytes(String name) {
        byte[] b = StubServer.resource("apk/" + name);
        return b == null ? new byte[0] : b;
    }

    private JsonObject gameBean(JsonObject g) {
        int size = apkBytes(s(g, "apk")).length;
        String sizeText = String.format(Locale.US, "%.1fKB", size / 1024f);
        String dateline = String.valueOf(started / 1000 - g.get("days").getAsLong() * 86400);
        String downlink = base + "/apk/" + s(g, "mid") + ".apk";
        JsonObject typedata = o("size", option("size", new JsonPrimitive(sizeText)),
                "versionName", option("versionName", new JsonPrimitive(s(g, "versionName"))),
                "versionCode", option("versionCode", new JsonPrimitive(s(g, "versionCode"))),
                "author", option("author", new JsonPrimitive(s(g, "author"))),
                "package", option("package", new JsonPrimitive(s(g, "package"))),
                "icon", option("icon", a(o("icon64", img(s(g, "pic")), "icon128", img(s(g, "pic")), "icon256", img(s(g, "pic")), "icon512", img(s(g, "pic"))))));
        return o("mid", s(g, "mid"), "title", s(g, "title"), "titlepic", img(s(g, "pic")), "classid", s(g, "classid"),
                "classbelongid", data.getAsJsonObject("games").get("classid").getAsString(), "typeid", s(g, "classid"),
                "content", s(g, "content"), "hots", s(g, "hots"), "downs", s(g, "downs"), "views", s(g, "hots"),
                "score", "8.0", "dateline", dateline, "typedata", typedata,
                "resource", a(o("mid", s(g, "mid"), "dmid", s(g, "mid"), "downlink", downlink, "size", String.valueOf(size),
                        "downs", s(g, "downs"), "title", s(g, "title"), "name", s(g, "package") + ".apk", "type", "apk", "dateline", dateline)));
    }

    private List<JsonObject> gamesOf(String classid) {
        List<JsonObject> out = new ArrayList<>();
        boolean all = classid == null || classid.isEmpty() || classid.equals(data.getAsJsonObject("games").get("classid").getAsString());
        for (JsonObject g : games.values()) if (all || s(g, "classid").equals(classid)) out.add(g);
        return out;
    }

    private JsonObject gameList(StubServer.Req r) {
        List<JsonObject> list = gamesOf(r.p("classid"));
        if ("hots".equals(r.p("orderby"))) list.sort((x, y) -> Integer.parseInt(s(y, "hots")) - Integer.parseInt(s(x, "hots")));
        List<JsonElement> beans = new ArrayList<>();
        for (JsonObject g : list) beans.add(gameBean(g));
        return ok(200, "total", list.size(), "data", page(beans, r.num("offset", 0), r.num("limit", 18)));
    }

    private JsonObject gameItem(String mid) {
        JsonObject g = games.get(mid);
        return g == null ? error(404, "no game " + mid) : ok(200, "data", gameBean(g));
    }

    private JsonObject gameClasses() {
        JsonObject gs = data.getAsJsonObject("games");
        return ok(200, "classdata", o("classid", s(gs, "classid"), "title", s(gs, "title"), "child", gs.get("classes")));
    }

    // ---- update, feedback, reports, files

    private JsonObject update(boolean old) {
        String file = s(version, "file");
        JsonObject d = o("versioncode", old ? s(version, "versioncode") : version.get("versioncode"), "versionname", s(version, "versionname"),
                "resource", base + "/apk/" + file, "info", s(version, "info"), "size", String.valueOf(apkBytes(file).length));
        return ok(old ? 1 : 200, "data", d);
    }

    private JsonObject feedback(StubServer.Req r) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        String content = s(body, "content");
        if (content == null || content.trim().isEmpty()) return error(400, "反馈内容不能为空");
        System.out.println("[stub] feedback: " + body);
        return keep(feedback, r, "feedback");
    }

    private JsonObject keep(List<JsonObject> into, StubServer.Req r, String what) {
        if (r.json == null || !r.json.isJsonObject()) return error(400, what + " must be a JSON object");
        JsonObject kept = r.json.getAsJsonObject();
        kept.addProperty("received", System.currentTimeMillis());
        into.add(kept);
        return ok(200);
    }

    /** /media/<sid>.mp4 (video file), /media/<sid>.m3u8 and /media/<sid>/playlist.m3u8 (a playlist of it). */
    private Object media(String name) {
        String sid = name.replaceAll("(/playlist)?\\.(mp4|m3u8)$", "");
        JsonObject v = videos.containsKey(sid) ? videos.get(sid) : lives.get(sid);
        if (v == null) return null;
        if (name.endsWith(".m3u8")) {
            String list = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + base + "/media/" + sid + ".mp4\n"
                    + (lives.containsKey(sid) ? "" : "#EXT-X-ENDLIST\n");
            return new StubServer.Blob(list.getBytes(StandardCharsets.UTF_8), StubServer.typeOf(".m3u8"));
        }
        return new StubServer.Blob(StubServer.resource("media/" + s(v, "file")), "video/mp4");
    }

    private Object apk(String name) {
        String id = name.replaceAll("\\.apk$", "");
        String file = games.containsKey(id) ? s(games.get(id), "apk") : name.equals(s(version, "file")) ? name : null;
        return file == null ? null : new StubServer.Blob(apkBytes(file), StubServer.typeOf(".apk"));
    }

    // ---- the older version's endpoints (status 1/200)

    private JsonObject oldContainer(StubServer.Req r) {
        String code = r.p("code");
        JsonObject page = channelPage(code, r.num("pageIndex", 1), r.num("pageSize", 18));
        return ok(200, "data", a(page));
    }

    private JsonObject oldVideoTree() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("oldVideoTree")) {
            JsonObject t = tree(s(e.getAsJsonObject(), "tree"));
            groups.add(o("name", s(e.getAsJsonObject(), "name"), "contentType", s(data.getAsJsonObject("trees").getAsJsonObject(s(e.getAsJsonObject(), "tree")), "contentType"),
                    "children", t.get("children")));
        }
        return ok(200, "children", groups);
    }

    private JsonObject oldGame(JsonObject g) {
        int size = apkBytes(s(g, "apk")).length;
        return o("id", s(g, "mid"), "name", s(g, "title"), "itemsize", String.valueOf(size), "pic", img(s(g, "pic")),
                "point", "8.0", "urlhit", Integer.parseInt(s(g, "downs")), "vercode", s(g, "versionCode"),
                "vername", s(g, "versionName"), "pkgname", s(g, "package"), "intro", s(g, "content"), "content", s(g, "content"),
                "downurl", base + "/apk/" + s(g, "mid") + ".apk", "imgs", img(s(g, "pic")),
                "dateline", String.valueOf(started / 1000 - g.get("days").getAsLong() * 86400));
    }

    private JsonObject oldGameList(StubServer.Req r) {
        List<JsonElement> beans = new ArrayList<>();
        String typeid = r.p("typeid");
        for (JsonObject g : gamesOf("0".equals(typeid) ? null : typeid)) beans.add(oldGame(g));
        int num = r.num("num", 18);
        return ok(200, "data", page(beans, (r.num("page", 1) - 1) * num, num));
    }

    private JsonObject oldGameInfo(String id) {
        JsonObject g = games.get(id);
        return g == null ? error(404, "no game " + id) : ok(200, "data", oldGame(g));
    }

    private JsonObject oldGameTree() {
        JsonObject gs = data.getAsJsonObject("games");
        JsonArray children = new JsonArray();
        for (JsonElement c : gs.getAsJsonArray("classes")) {
            children.add(o("name", s(c.getAsJsonObject(), "title"), "typeid", Integer.parseInt(s(c.getAsJsonObject(), "classid"))));
        }
        return ok(200, "data", o("classid", gs.get("oldClassid"), "children", children));
    }
}
