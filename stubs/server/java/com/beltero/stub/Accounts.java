/*
 * Stands in for the account service (vr/user/*, vr/sms/*, userinfo/*, forgot/*, user/login-out.do)
 * and the SMS gateway: a user store, sessions by cookie, SMS tokens and codes made per request and
 * printed on the server's output ("[stub-sms] ..."), an image captcha asked for from the third send
 * of a device on (and the login form's register/image.do), third-party accounts by open_id,
 * uploaded avatars kept and served. Every answer is
 * {status, code, msg, data} with status == code: 200 on success, else the codes the app checks
 * (102 captcha needed, 103 captcha wrong, 104 SMS code wrong, 106 not registered / session ended,
 * 122 new password same as the old one, 144 third-party account without a phone), plus 101 bad SMS
 * token, 105 wrong account or password, 107 already bound / taken, 400 missing parameter.
 */
package com.beltero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.beltero.stub.Catalogue.o;
import static com.beltero.stub.Catalogue.s;

public class Accounts {
    public static final class User {
        public String id, mobile, password, nickname, avatar, gender, birthday, area, bandwidth;
        /** origin (qq, wx, wb) to open_id, and to the third-party nickname shown as bound. */
        public final Map<String, String> openIds = new ConcurrentHashMap<>(), thirdNames = new ConcurrentHashMap<>();
    }

    static final class Session {
        String userId, forgotUserId, forgotCode, mobileCode, newMobile;
    }

    private static final String COOKIE = "STUBSESSION";
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(), captchas = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> sends = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pendingThird = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    Accounts(String base, JsonArray seed) {
        this.base = base;
        for (JsonElement e : seed) {
            JsonObject u = e.getAsJsonObject();
            User user = create(s(u, "mobile"));
            user.password = s(u, "password");
            user.nickname = s(u, "nickname");
            user.gender = s(u, "gender");
            user.area = s(u, "area");
        }
    }

    /** The last SMS code sent to a mobile (what the SMS gateway would have delivered). */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The text of the captcha last made for a device. */
    public String captcha(String deviceId) {
        return captchas.get(deviceId);
    }

    public User user(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User create(String mobile) {
        User u = new User();
        u.id = String.valueOf(100000 + users.size() + 1);
        u.mobile = mobile;
        u.nickname = "vr_" + u.id;
        u.avatar = base + "/files/img/sq_grey.png";
        users.put(u.id, u);
        return u;
    }

    // ---- envelope

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = o("status", code, "code", code, "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    private static JsonObject fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private JsonObject userBean(User u) {
        JsonObject o = o("account_id", u.id, "accountid", u.id, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile,
                "gender", u.gender, "birthday", u.birthday, "area", u.area, "bandwidth", u.bandwidth);
        for (Map.Entry<String, String> t : u.thirdNames.entrySet()) o.addProperty(t.getKey(), t.getValue());
        return o;
    }

    private JsonObject loginBean(User u, boolean newUser) {
        return o("username", u.nickname, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile, "heliosid", u.id,
                "account_id", u.id, "newUser", newUser);
    }

    // ---- sessions and codes

    private Session session(StubServer.Req r) {
        String id = r.cookie(COOKIE);
        return id == null ? null : sessions.get(id);
    }

    private User sessionUser(StubServer.Req r) {
        Session s = session(r);
        return s == null || s.userId == null ? null : users.get(s.userId);
    }

    private Session newSession(StubServer.Req r) {
        String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Session s = new Session();
        sessions.put(id, s);
        r.out.add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
        return s;
    }

    private JsonObject login(StubServer.Req r, User u, boolean newUser) {
        newSession(r).userId = u.id;
        return ok(loginBean(u, newUser));
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private void sendSms(String mobile) {
        String code = digits(6);
        codes.put(mobile, code);
        System.out.println("[stub-sms] to +86 " + mobile + ": code " + code);
    }

    private boolean codeOk(String mobile, String code, boolean consume) {
        boolean ok = mobile != null && code != null && code.equals(codes.get(mobile));
        if (ok && consume) codes.remove(mobile);
        return ok;
    }

    private String newCaptcha(String device) {
        String text = digits(4);
        captchas.put(device, text);
        System.out.println("[stub-captcha] device " + device + ": " + text);
        return text;
    }

    private String captchaUrl(String device) {
        try {
            return base + "/captcha/" + URLEncoder.encode(device, "UTF-8") + ".png";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- endpoints

    Object answer(StubServer.Req r) {
        String p = r.path;
        int at = p.indexOf("/vr/");
        if (at < 0) at = p.indexOf("/userinfo/");
        if (at < 0) at = p.indexOf("/forgot/");
        if (at < 0) at = p.indexOf("/user/login-out.do");
        if (at < 0) return null;
        p = p.substring(at + 1);
        switch (p) {
            case "vr/sms/gettoken.do": {
                if (r.p("device_id") == null) return fail(400, "device_id 不能为空");
                String token = Long.toHexString(random.nextLong());
                tokens.put(r.p("device_id"), token);
                return ok(o("sms_token", token));
            }
            case "vr/sms/send.do": {
                String device = r.p("device_id"), mobile = r.p("mobile"), captcha = r.p("captcha");
                if (device == null || r.p("token") == null || !r.p("token").equals(tokens.get(device))) return fail(101, "短信令牌无效");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                if (sends.getOrDefault(device, 0) >= 2) {
                    if (captcha == null || captcha.isEmpty()) {
                        newCaptcha(device);
                        return reply(102, "请输入验证码", o("url", captchaUrl(device)));
                    }
                    if (!captcha.equals(captchas.remove(device))) {
                        newCaptcha(device);
                        return reply(103, "验证码错误", o("url", captchaUrl(device)));
                    }
                }
                sends.merge(device, 1, Integer::sum);
                sendSms(mobile);
                return ok(o());
            }
            case "vr/sms/login.do": {
                String mobile = r.p("mobile");
                if (!codeOk(mobile, r.p("code"), true)) return fail(104, "安全码错误");
                User u = user(mobile);
                boolean created = u == null;
                if (created) u = create(mobile);
                JsonObject third = r.p("open_id") == null ? null : pendingThird.remove(r.p("open_id"));
                if (third != null) bind(u, third);
                return login(r, u, created || u.password == null);
            }
            case "vr/sms/update-userinfo.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                if (r.p("nickname") != null) u.nickname = r.p("nickname");
                if (r.p("password") != null) u.password = r.p("password");
                return ok(null);
            }
            case "vr/user/login.do": {
                User u = user(r.p("username"));
                if (u == null || u.password == null || !u.password.equals(r.p("password"))) return fail(105, "账号或密码错误");
                return login(r, u, false);
            }
            case "vr/sms/third.do": {
                String origin = r.p("origin"), openId = r.p("open_id");
                if (origin == null || openId == null) return fail(400, "缺少第三方账号信息");
                for (User u : users.values()) if (openId.equals(u.openIds.get(origin))) return login(r, u, false);
                pendingThird.put(openId, o("origin", origin, "open_id", openId, "nickname", r.p("nickname"), "avatar", r.p("avatar")));
                return fail(144, "请绑定手机号");
            }
            case "vr/user/bind.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                String origin = r.p("origin"), openId = r.p("open_id");
                if (origin == null || openId == null) return fail(400, "缺少第三方账号信息");
                for (User other : users.values()) if (other != u && openId.equals(other.openIds.get(origin))) return fail(107, "该账号已绑定其他用户");
                bind(u, o("origin", origin, "open_id", openId, "nickname", r.p("nickname")));
                return ok(null);
            }
            case "vr/user/unbind.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                if (r.p("origin") == null || u.openIds.remove(r.p("origin")) == null) return fail(400, "未绑定该账号");
                u.thirdNames.remove(r.p("origin"));
                return ok(null);
            }
            case "vr/user/info.do": {
                User u = sessionUser(r);
                if (u == null || (r.p("accountid") != null && !r.p("accountid").equals(u.id))) return fail(106, "登录已失效，请重新登录");
                return ok(userBean(u));
            }
            case "vr/user/change-new-avatar.do":
            case "userinfo/change-new-avatar.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                byte[] file = r.files.get("Filedata");
                if (file == null || file.length == 0) return fail(400, "没有上传文件");
                String name = u.id + "-" + (avatars.size() + 1) + ".png";
                avatars.put(name, file);
                u.avatar = base + "/avatar/" + name;
                return ok(o("img", u.avatar));
            }
            case "userinfo/save.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                if (r.p("nickname") != null) u.nickname = r.p("nickname");
                if (r.p("gender") != null) u.gender = r.p("gender");
                if (r.p("birthday") != null) u.birthday = r.p("birthday");
                if (r.p("area") != null) u.area = r.p("area");
                if (r.p("bandwidth") != null) u.bandwidth = r.p("bandwidth");
                return ok(null);
            }
            case "userinfo/change-pwd.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                String pwd = r.p("newpwd");
                if (pwd == null || pwd.isEmpty()) return fail(400, "新密码不能为空");
                if (pwd.equals(u.password)) return fail(122, "新密码与旧密码一样");
                u.password = pwd;
                return ok(null);
            }
            case "userinfo/change-mobile-next.do": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                if (!codeOk(u.mobile, r.p("code"), true)) return fail(104, "安全码错误");
                session(r).mobileCode = r.p("code");
                return ok(null);
            }
            case "userinfo/change-new-mobile-sms.do": {
                // the app sends the code that verified the current number along (as ncode); the
                // new number is kept for change_mobile and told by SMS
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                if (session(r).mobileCode == null) return fail(104, "请先验证原手机号");
                String mobile = r.p("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                if (user(mobile) != null) return fail(107, "该手机号已注册");
                session(r).newMobile = mobile;
                System.out.println("[stub-sms] to +86 " + mobile + ": this number is being bound to account " + u.id);
                return ok(null);
            }
            case "userinfo/change_mobile": {
                User u = sessionUser(r);
                if (u == null) return fail(106, "请先登录");
                Session s = session(r);
                if (s.mobileCode == null || !s.mobileCode.equals(r.p("code"))) return fail(104, "安全码错误");
                if (s.newMobile == null || !s.newMobile.equals(r.p("mobile"))) return fail(400, "新手机号与验证的不一致");
                if (user(s.newMobile) != null) return fail(107, "该手机号已注册");
                u.mobile = s.newMobile;
                s.mobileCode = s.newMobile = null;
                return ok(null);
            }
            case "forgot/user.do": {
                User u = user(r.p("account"));
                if (u == null) return fail(106, "手机号未注册");
                Session s = session(r) != null ? session(r) : newSession(r);
                s.forgotUserId = u.id;
                s.forgotCode = null;
                return ok(o("nickname", u.nickname, "mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7)));
            }
            case "forgot/sms-captcha.do": {
                Session s = session(r);
                if (s == null || s.forgotUserId == null) return fail(106, "请先输入手机号");
                sendSms(users.get(s.forgotUserId).mobile);
                return ok(null);
            }
            case "forgot/validate-captcha.do": {
                Session s = session(r);
                if (s == null || s.forgotUserId == null) return fail(106, "请先输入手机号");
                if (!codeOk(users.get(s.forgotUserId).mobile, r.p("code"), false)) return fail(104, "安全码错误");
                s.forgotCode = r.p("code");
                return ok(null);
            }
            case "forgot/reset.do": {
                Session s = session(r);
                if (s == null || s.forgotUserId == null) return fail(106, "请先输入手机号");
                User u = users.get(s.forgotUserId);
                if (s.forgotCode == null || !codeOk(u.mobile, r.p("code"), false) || !s.forgotCode.equals(r.p("code"))) return fail(104, "安全码错误");
                if (r.p("password") == null || r.p("password").isEmpty()) return fail(400, "密码不能为空");
                if (r.p("password").equals(u.password)) return fail(122, "新密码与旧密码一样");
                u.password = r.p("password");
                codes.remove(u.mobile);
                s.forgotUserId = s.forgotCode = null;
                return ok(null);
            }
            case "user/login-out.do": {
                String id = r.cookie(COOKIE);
                if (id != null) sessions.remove(id);
                r.out.add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
                return ok(null);
            }
            default:
                return null;
        }
    }

    private void bind(User u, JsonObject third) {
        String origin = s(third, "origin");
        u.openIds.put(origin, s(third, "open_id"));
        u.thirdNames.put(origin, s(third, "nickname") != null ? s(third, "nickname") : origin);
        if (s(third, "avatar") != null && u.avatar.endsWith("/sq_grey.png")) u.avatar = s(third, "avatar");
    }

    /**
     * Uploaded avatars at /avatar/<name>, and a fresh captcha image for a device at /captcha/<device>.png,
     * or at register/image.do for the session (its cookie value as the device, "register" without one).
     */
    Object file(StubServer.Req r) throws IOException {
        if (r.path.startsWith("/avatar/")) {
            byte[] b = avatars.get(r.path.substring("/avatar/".length()));
            return b == null ? null : new StubServer.Blob(b, "image/png");
        }
        if (r.path.startsWith("/captcha/") && r.path.endsWith(".png")) {
            String device = URLDecoder.decode(r.path.substring("/captcha/".length(), r.path.length() - 4), "UTF-8");
            return new StubServer.Blob(captchaPng(newCaptcha(device)), "image/png");
        }
        if (r.path.endsWith("/register/image.do")) {
            String device = r.cookie(COOKIE) != null ? r.cookie(COOKIE) : "register";
            return new StubServer.Blob(captchaPng(newCaptcha(device)), "image/png");
        }
        return null;
    }

    /** The digits drawn in a 3x5 pixel font, scaled up; needs no fonts. */
    private static byte[] captchaPng(String text) throws IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6, w = (text.length() * 4 + 1) * scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xFFF3E0);
        for (int i = 0; i < text.length(); i++) {
            String glyph = font[text.charAt(i) - '0'];
            for (int gy = 0; gy < 5; gy++)
                for (int gx = 0; gx < 3; gx++)
                    if (glyph.charAt(gy * 3 + gx) == '1')
                        for (int dx = 0; dx < scale; dx++)
                            for (int dy = 0; dy < scale; dy++)
                                img.setRGB((1 + i * 4 + gx) * scale + dx, (1 + gy) * scale + dy, 0x3949AB);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
