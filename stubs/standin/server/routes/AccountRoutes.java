/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the account and user
 * endpoints of /app/v2/user (register, log in by password, SMS code or QQ/WeChat, the slide
 * captcha before an SMS, password and phone changes, profile).
 *
 * Rules it keeps: a new account is a plain student (role 101, status 201, isPerfect 0) and never
 * a member; activation codes (/user/activeUser) are always refused. Business errors use codes
 * that the app's converter leaves alone: 1007 captcha failed, 1008 phone taken / unknown,
 * 1009 wrong password or code, 1010 bad input, 1011 refused, 1012 third-party account unbound.
 * The slide captcha: getSlideCaptchaCode issues a background with a gap at a random x and the
 * piece; the client answers with pointJson {"x": <piece's left edge in image pixels>, "y": ...}
 * and the token; x must be within 5 pixels of the gap, and each token is checked once.
 */
package standin.server.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.StandInServer.Fail;
import standin.server.Store;

public final class AccountRoutes implements StandInServer.Routes {

    static final int CAPTCHA_W = 310, CAPTCHA_H = 155, PIECE = 47, TOLERANCE = 5;

    /** Issued captchas: token -> {phone, x}. */
    private final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    /** Phones whose captcha was passed, so that one SMS may go out. */
    private final Map<String, Boolean> passed = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer s) {
        Store db = s.store();

        s.get("/app/v2/user/getSlideCaptchaCode", r -> {
            String phone = r.required("phone");
            int x = PIECE + 10 + s.nextInt(CAPTCHA_W - 2 * PIECE - 20);
            int y = 10 + s.nextInt(CAPTCHA_H - PIECE - 20);
            String token = UUID.randomUUID().toString();
            captchas.put(token, new String[]{phone, String.valueOf(x)});
            return Json.ok(Json.obj("originalImageBase64", background(x, y), "jigsawImageBase64", piece(y),
                    "token", token, "result", false));
        });
        s.get("/app/v2/user/getSendSlideAuthCode", r -> slideSms(s, r, "any"));
        s.get("/app/v2/user/getSendSlideAuthCodeNoExist", r -> slideSms(s, r, "noExist"));
        s.get("/app/v2/user/getSendSlideAuthCodeEqualsPhone", r -> slideSms(s, r, "equals"));
        s.get("/app/v2/user/getSendSlideAuthCodeNoCheck", r -> slideSms(s, r, "any"));
        s.get("/app/v2/user/getVerifyCode", r -> sms(s, r, "any"));
        s.get("/app/v2/user/getSmsSendAuthCode", r -> sms(s, r, "any"));
        s.get("/app/v2/user/getSmsSendAuthCodeNoExist", r -> sms(s, r, "noExist"));
        s.get("/app/v2/user/getSmsSendAuthCodeEqualsPhone", r -> sms(s, r, "equals"));
        s.get("/app/v2/user/getSmsSendAuthCodeNoCheck", r -> sms(s, r, "any"));

        s.post("/app/v2/user/register", r -> {
            String phone = r.required("phone");
            checkCode(s, phone, r.required("code"));
            String password = newPassword(r.required("password"), r.required("rePassword"));
            if (db.find("users", "phone", phone) != null) {
                throw new Fail("1008", "该手机号已注册");
            }
            JsonObject user = newUser(db, phone);
            user.addProperty("password", password);
            return login(s, user);
        });
        s.post("/app/v2/user/login/password", r -> {
            JsonObject user = db.find("users", "phone", r.required("phone"));
            if (user == null || !r.required("password").equals(Store.text(user, "password"))) {
                throw new Fail("1009", "账号或密码错误");
            }
            return login(s, user);
        });
        s.post("/app/v2/user/login/code", r -> {
            String phone = r.required("phone");
            checkCode(s, phone, r.required("code"));
            JsonObject user = db.find("users", "phone", phone);
            return login(s, user != null ? user : newUser(db, phone));
        });
        s.put("/app/v2/user/retrievePassword", r -> {
            String phone = r.required("phone");
            JsonObject user = db.find("users", "phone", phone);
            if (user == null) {
                throw new Fail("1008", "该手机号未注册");
            }
            checkCode(s, phone, r.required("authCode"));
            user.addProperty("password", newPassword(r.required("newPassword"), r.required("newPassword")));
            return Json.done("密码已重置");
        });
        s.put("/app/v2/user/resetPasswordByQuestion", r -> {
            JsonObject user = db.find("users", "phone", r.required("phone"));
            if (user == null || !answers(user, r.required("question"), r.required("answer"))) {
                throw new Fail("1009", "密保问题或答案错误");
            }
            user.addProperty("password", newPassword(r.required("password"), r.required("rePassword")));
            return Json.done("密码已重置");
        });
        s.put("/app/v2/user/updatePassword", r -> {
            JsonObject user = r.requireUser();
            if (!r.required("oldPassword").equals(Store.text(user, "password"))) {
                throw new Fail("1009", "原密码错误");
            }
            user.addProperty("password", newPassword(r.required("password"), r.required("rePassword")));
            return Json.done("修改成功");
        });
        s.put("/app/v2/user/perfectUserInfo", r -> {
            JsonObject user = r.requireUser();
            String phone = r.required("phone");
            JsonObject owner = db.find("users", "phone", phone);
            if (owner != null && owner != user) {
                throw new Fail("1008", "该手机号已被其他账号使用");
            }
            if (!phone.equals(Store.text(user, "phone"))) {
                checkCode(s, phone, r.param("authCode"));
                user.addProperty("phone", phone);
            }
            user.addProperty("name", r.required("name"));
            if (r.param("provinceCode") != null) {
                user.addProperty("provinceCode", r.param("provinceCode"));
            }
            if (r.param("schoolId") != null) {
                setSchool(db, user, r.intParam("schoolId", 0));
            }
            setIfGiven(r, user, "grade", "grade");
            setIfGiven(r, user, "className", "className");
            setIfGiven(r, user, "isMasterTeacher", "isMasterTeacher");
            setIfGiven(r, user, "subject", "subject");
            setIfGiven(r, user, "secretQuestion", "question");
            setIfGiven(r, user, "secretAnswer", "answer");
            user.addProperty("isPerfect", "1");
            return userResult(user, r.token());
        });
        s.put("/app/v2/user/updateUserInfo", r -> {
            JsonObject user = r.requireUser();
            if (r.param("headIndex") != null) {
                user.addProperty("headIndex", r.intParam("headIndex", 1));
            }
            setIfGiven(r, user, "name", "name");
            if (r.param("schoolId") != null) {
                setSchool(db, user, r.intParam("schoolId", 0));
            }
            setIfGiven(r, user, "grade", "grade");
            if (r.param("classes") != null) {
                user.addProperty("classes", r.intParam("classes", 0));
            }
            return userResult(user, r.token());
        });
        s.get("/app/v2/user/getUserInfo", r -> userResult(r.requireUser(), r.token()));
        s.post("/app/v2/user/loginOut", r -> {
            r.requireUser();
            s.dropToken(r.token());
            return Json.done("退出成功");
        });
        s.put("/app/v2/user/activeUser", r -> {
            r.requireUser();
            throw new Fail("1011", "激活码无效");
        });
        s.put("/app/v2/user/changePhone", r -> {
            JsonObject user = r.requireUser();
            checkCode(s, Store.text(user, "phone"), r.required("authCode"));
            if (r.param("newPhone") == null) {
                return Json.done("验证成功");
            }
            return changePhone(s, db, user, r.param("newPhone"), r.param("newAuthCode"));
        });
        s.put("/app/v2/user/changePhoneByQuestion", r -> {
            JsonObject user = r.requireUser();
            if (!answers(user, r.required("question"), r.required("answer"))) {
                throw new Fail("1009", "密保问题或答案错误");
            }
            if (r.param("newPhone") == null) {
                return Json.done("验证成功");
            }
            return changePhone(s, db, user, r.param("newPhone"), r.param("newCode"));
        });

        // QQ (type 1) and WeChat (type 2) accounts, kept by their open id in qqKey / weiXinKey.
        s.post("/app/v2/user/thirdLoginAuthorization", r -> {
            String key = thirdField(r.required("type"));
            JsonObject user = db.find("users", key, r.required("thirdKey"));
            if (user == null) {
                throw new Fail("1012", "该账号未绑定手机号，请先绑定");
            }
            return login(s, user);
        });
        s.post("/app/v2/user/codeLoginBindThird", r -> {
            String phone = r.required("phone");
            checkCode(s, phone, r.required("code"));
            JsonObject user = db.find("users", "phone", phone);
            return bindThird(s, db, user != null ? user : newUser(db, phone), r);
        });
        s.post("/app/v2/user/passwordLoginBindThird", r -> {
            JsonObject user = db.find("users", "phone", r.required("phone"));
            if (user == null || !r.required("password").equals(Store.text(user, "password"))) {
                throw new Fail("1009", "账号或密码错误");
            }
            return bindThird(s, db, user, r);
        });
        s.post("/app/v2/user/userRegisterBindThird", r -> {
            String phone = r.required("phone");
            checkCode(s, phone, r.required("code"));
            if (db.find("users", "phone", phone) != null) {
                throw new Fail("1008", "该手机号已注册");
            }
            JsonObject user = newUser(db, phone);
            user.addProperty("password", r.required("password"));
            return bindThird(s, db, user, r);
        });
        s.post("/app/v2/user/personalCenterBindOruBindThird", r -> {
            JsonObject user = r.requireUser();
            String key = thirdField(r.required("type"));
            String thirdKey = r.param("thirdKey");
            if (thirdKey == null || thirdKey.isEmpty()) {
                user.addProperty(key, "");
                user.addProperty(statusField(key), "0");
            } else {
                JsonObject other = db.find("users", key, thirdKey);
                if (other != null && other != user) {
                    throw new Fail("1008", "该账号已绑定其他手机号");
                }
                user.addProperty(key, thirdKey);
                user.addProperty(statusField(key), "1");
            }
            return userResult(user, r.token());
        });
    }

    // ---- SMS and captcha ----------------------------------------------------------------------

    private Object slideSms(StandInServer s, Request r, String rule) {
        String phone = r.required("phone");
        String[] issued = captchas.remove(r.param("token", ""));
        if (issued == null || !issued[0].equals(phone) || !near(r.param("pointJson"), Integer.parseInt(issued[1]))) {
            throw new Fail("1007", "验证失败，请重试");
        }
        return sms(s, r, rule);
    }

    private static boolean near(String pointJson, int x) {
        try {
            double got = JsonParser.parseString(pointJson).getAsJsonObject().get("x").getAsDouble();
            return Math.abs(got - x) <= TOLERANCE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Sends an SMS code when the phone fits the rule: any, noExist (not registered), equals. */
    private static Object sms(StandInServer s, Request r, String rule) {
        String phone = r.required("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1010", "请输入正确的手机号");
        }
        JsonObject owner = s.store().find("users", "phone", phone);
        if (rule.equals("noExist") && owner != null) {
            throw new Fail("1008", "该手机号已注册");
        }
        if (rule.equals("equals") && owner != null && owner != r.user()) {
            throw new Fail("1008", "该手机号已被其他账号使用");
        }
        s.sendSms(phone);
        return Json.done("验证码已发送");
    }

    private static void checkCode(StandInServer s, String phone, String code) {
        if (!s.checkSms(phone, code)) {
            throw new Fail("1009", "验证码错误");
        }
    }

    static String background(int x, int y) throws IOException {
        BufferedImage img = new BufferedImage(CAPTCHA_W, CAPTCHA_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, CAPTCHA_W, CAPTCHA_H);
        g.setColor(new Color(0x1F3A5F));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        return png(img);
    }

    static String piece(int y) throws IOException {
        BufferedImage img = new BufferedImage(PIECE, CAPTCHA_H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF5A623));
        g.fillRect(0, y, PIECE, PIECE);
        g.dispose();
        return png(img);
    }

    private static String png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- accounts -----------------------------------------------------------------------------

    /** A new plain student account: not a member, profile still to complete. */
    static JsonObject newUser(Store db, String phone) {
        JsonObject u = new JsonObject();
        int id = db.nextId("users", "userId");
        u.addProperty("userId", String.valueOf(id));
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("name", "");
        u.addProperty("status", "201");
        u.addProperty("role", "101");
        u.addProperty("isOld", "0");
        u.addProperty("isPerfect", "0");
        u.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.addProperty("cardNumber", String.valueOf(20260000 + id));
        u.add("expirationTime", com.google.gson.JsonNull.INSTANCE);
        u.addProperty("qqBindStatus", "0");
        u.addProperty("weiXinBindStatus", "0");
        u.addProperty("accountBindStatus", "1");
        u.addProperty("isMasterTeacher", "0");
        u.addProperty("headIndex", 1);
        u.addProperty("qqKey", "");
        u.addProperty("weiXinKey", "");
        u.addProperty("question", "");
        u.addProperty("answer", "");
        db.table("users").add(u);
        return u;
    }

    private static Object login(StandInServer s, JsonObject user) {
        String status = Store.text(user, "status");
        if ("2020".equals(status) || "2009".equals(status)) {
            throw new Fail(status, "该账号已被禁用，请联系客服");
        }
        return userResult(user, s.issueToken(user));
    }

    /** The RegisteredBean answer: the account without its secrets, with the token. */
    public static Object userResult(JsonObject user, String token) {
        JsonObject out = user.deepCopy();
        for (String secret : new String[]{"password", "question", "answer", "qqKey", "weiXinKey", "subject"}) {
            out.remove(secret);
        }
        out.addProperty("token", token);
        return Json.ok(out);
    }

    private Object bindThird(StandInServer s, Store db, JsonObject user, Request r) {
        String key = thirdField(r.required("type"));
        String thirdKey = r.required("thirdKey");
        JsonObject other = db.find("users", key, thirdKey);
        if (other != null && other != user) {
            throw new Fail("1008", "该账号已绑定其他手机号");
        }
        user.addProperty(key, thirdKey);
        user.addProperty(statusField(key), "1");
        return login(s, user);
    }

    private static String thirdField(String type) {
        if (type.equals("1")) {
            return "qqKey";
        }
        if (type.equals("2")) {
            return "weiXinKey";
        }
        throw new Fail("1010", "不支持的登录方式");
    }

    private static String statusField(String key) {
        return key.equals("qqKey") ? "qqBindStatus" : "weiXinBindStatus";
    }

    private static Object changePhone(StandInServer s, Store db, JsonObject user, String newPhone, String code) {
        if (db.find("users", "phone", newPhone) != null) {
            throw new Fail("1008", "该手机号已注册");
        }
        checkCode(s, newPhone, code);
        user.addProperty("phone", newPhone);
        return Json.done("修改成功");
    }

    private static boolean answers(JsonObject user, String question, String answer) {
        String q = Store.text(user, "question"), a = Store.text(user, "answer");
        return q != null && !q.isEmpty() && q.equals(question) && answer.equals(a);
    }

    private static String newPassword(String password, String again) {
        if (!password.equals(again)) {
            throw new Fail("1010", "两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw new Fail("1010", "密码不能少于6位");
        }
        return password;
    }

    private static void setSchool(Store db, JsonObject user, int schoolId) {
        JsonObject school = db.find("schools", "id", String.valueOf(schoolId));
        if (school == null) {
            throw new Fail("1010", "学校不存在");
        }
        user.addProperty("schoolId", schoolId);
        user.addProperty("schoolName", Store.text(school, "schoolName"));
        JsonObject area = db.find("areas", "areaCode", Store.text(school, "areaCode"));
        JsonObject city = area == null ? null : db.find("cities", "cityCode", Store.text(area, "cityCode"));
        JsonObject province = city == null ? null : db.find("provinces", "provinceCode", Store.text(city, "provinceCode"));
        if (province != null) {
            user.addProperty("provinceCode", Store.text(province, "provinceCode"));
            user.addProperty("province", Store.text(province, "provinceName"));
            user.addProperty("studyProvinceName", Store.text(province, "provinceName"));
            user.addProperty("studyCityName", Store.text(city, "cityName"));
            user.addProperty("studyAreaName", Store.text(area, "areaName"));
        }
    }

    private static void setIfGiven(Request r, JsonObject user, String param, String field) {
        String v = r.param(param);
        if (v != null) {
            user.addProperty(field, v);
        }
    }
}
