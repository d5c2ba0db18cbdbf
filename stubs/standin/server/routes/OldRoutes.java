/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the older server's
 * calls, all on /baseApi.html and told apart by the "api" parameter (model/http/api/ApiService.java
 * through RetrofitHelper). Its envelope is {"code": 200 on success, "msg", "data"}; the caller is
 * known by "sid" (the user id the app stored at log-in). Passwords arrive MD5-hashed. Owner: h2.
 */
package standin.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Request;
import standin.server.StandInServer;
import standin.server.StandInServer.Fail;
import standin.server.Store;

public final class OldRoutes implements StandInServer.Routes {

    static final int PAGE = 10;

    @Override
    public void register(StandInServer s) {
        Store db = s.store();

        // ---- account ----
        s.oldApi("login", r -> {
            JsonObject u = db.find("oldUsers", "mobile", r.param("userName"));
            if (u == null || !Store.text(u, "password").equalsIgnoreCase(r.param("password", ""))) {
                return fail(400, "用户名或密码错误");
            }
            return ok(profile(u));
        });
        s.oldApi("profileCheckLogin", r -> {
            for (JsonObject u : db.where("oldUsers", x -> true)) {
                for (JsonElement p : u.getAsJsonArray("uProfileList")) {
                    if (Store.text(p.getAsJsonObject(), "valueKey").equals(r.param("valueKey"))) {
                        return ok(profile(u));
                    }
                }
            }
            return fail(400, "该账号未绑定");
        });
        s.oldApi("findUCardCodeExpand", r -> ok(profile(user(db, r))));
        s.oldApi("updatePwd", r -> {
            JsonObject u = user(db, r);
            if (!Store.text(u, "password").equalsIgnoreCase(r.param("password", ""))) {
                return fail(400, "原密码错误");
            }
            u.addProperty("password", r.required("newPassword"));
            return ok("");
        });
        s.oldApi("updateUserPhoto", r -> {
            user(db, r).addProperty("photo", r.required("appAvatar"));
            return ok("");
        });
        s.oldApi("updateUserInfo", r -> {
            JsonObject u = user(db, r);
            for (String f : new String[]{"nickName", "signTrue", "realName"}) {
                if (r.param(f) != null && !r.param(f).isEmpty()) {
                    u.addProperty(f, r.param(f));
                }
            }
            if (r.intParam("sex", 0) != 0) {
                u.addProperty("sex", r.intParam("sex", 0));
            }
            return ok("");
        });
        s.oldApi("updateResArea", r -> {
            JsonObject u = user(db, r);
            u.addProperty("provinceId", r.intParam("provinceId", 0));
            u.addProperty("cityId", r.intParam("cityId", 0));
            u.addProperty("countyId", r.intParam("countyId", 0));
            return ok("");
        });
        s.oldApi("findResSchool", r -> {
            user(db, r);
            List<JsonObject> schools = db.where("oldSchools", x -> Store.text(x, "countyId").equals(r.param("countyId")));
            return ok(obj("resSchoolList", schools));
        });
        s.oldApi("updateResSchool", r -> {
            JsonObject u = user(db, r);
            JsonObject school = db.find("oldSchools", "id", r.required("schoolId"));
            if (school == null) {
                return fail(400, "学校不存在");
            }
            u.addProperty("schoolName", Store.text(school, "schoolName"));
            return ok("");
        });
        s.oldApi("perfectingInfo", r -> {
            JsonObject u = user(db, r);
            if (!s.checkSms(r.param("mobile"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            u.addProperty("nickName", r.required("nickName"));
            u.addProperty("mobile", r.param("mobile"));
            u.addProperty("sex", r.intParam("sex", 1));
            return ok("");
        });
        s.oldApi("sendMobileCode", r -> sms(s, r));
        s.oldApi("sendMobileCodeOne", r -> {
            if (db.find("oldUsers", "mobile", r.param("mobile")) == null) {
                return fail(400, "该手机号未注册");
            }
            return sms(s, r);
        });
        s.oldApi("forGetPassword", r -> {
            JsonObject u = db.find("oldUsers", "mobile", r.param("mobile"));
            if (u == null || !s.checkSms(r.param("mobile"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            u.addProperty("password", r.required("newPassword"));
            return ok(profile(u));
        });
        s.oldApi("queryMobile", r -> ok(obj("mobile", Store.text(db.object("oldService"), "mobile"))));
        s.oldApi("mobileUpdate", r -> {
            JsonObject u = user(db, r);
            if (db.find("oldUsers", "mobile", r.param("mobile")) != null) {
                return fail(400, "该手机号已注册");
            }
            if (!s.checkSms(r.param("mobile"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            u.addProperty("mobile", r.param("mobile"));
            return ok("");
        });
        s.oldApi("logout", r -> {
            user(db, r);
            return ok("");
        });
        s.oldApi("addFeedback", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("sid", r.param("sid", ""));
            row.addProperty("content", r.required("content"));
            row.addProperty("contact", r.param("contact", ""));
            db.insert("oldFeedback", row);
            return ok("");
        });
        s.oldApi("uCardUCodeCheckUProfile", r -> ok(obj("uProfileList", user(db, r).getAsJsonArray("uProfileList"))));
        s.oldApi("bindingUProfile", r -> {
            JsonObject u = user(db, r);
            JsonArray list = u.getAsJsonArray("uProfileList");
            unbind(list, r.required("profileType"));
            JsonObject p = new JsonObject();
            p.addProperty("profileType", r.intParam("profileType", 0));
            p.addProperty("valueKey", r.required("valueKey"));
            p.addProperty("name", r.param("name", ""));
            p.addProperty("photo", r.param("avatar", ""));
            list.add(p);
            return ok("");
        });
        s.oldApi("relieveBinding", r -> {
            unbind(user(db, r).getAsJsonArray("uProfileList"), r.required("profileType"));
            return ok("");
        });

        // ---- home, courses, articles ----
        s.oldApi("findResWebsiteImages", r -> {
            Map<String, Object> home = obj("resWebsiteImagesList", db.table("oldBanners"));
            String[] lists = {"resCourseTbVoOneList", "resCourseXjVoOneList", "resCourseTbVoTwoList",
                    "resCourseXjVoTwoList", "resCourseTbVoThreeList", "resCourseXjVoThreeList"};
            for (int i = 0; i < lists.length; i++) {
                int stage = i / 2 + 1, type = i % 2 + 1;
                home.put(lists[i], db.where("oldCourses", c -> Store.text(c, "stage").equals(String.valueOf(stage))
                        && Store.text(c, "courseType").equals(String.valueOf(type))));
            }
            return ok(home);
        });
        s.oldApi("findResCourse", r -> {
            List<JsonObject> rows = db.where("oldCourses", c -> matches(c, r, "courseType") && matches(c, r, "grade")
                    && matches(c, r, "subjectId") && matches(c, r, "resCourseEditionId") && matches(c, r, "stage"));
            return ok(page("resCourseVoList", rows, r.intParam("currentPage", 1)));
        });
        s.oldApi("findCourseSubject", r -> ok(obj("resCourseSubjectList", db.table("oldSubjects"))));
        s.oldApi("findCourseEdition", r -> ok(obj("resCourseEditionList", db.table("oldEditions"))));
        s.oldApi("findArticle", r -> {
            List<JsonObject> rows = db.where("oldArticles", a -> matches(a, r, "articleTypeId"));
            Map<String, Object> out = page("articleList", rows, r.intParam("currentPage", 1));
            out.put("resWebsiteImagesList", db.table("oldBanners"));
            return ok(out);
        });
        s.oldApi("findArticleType", r -> ok(obj("articleTypeList", db.table("oldArticleTypes"))));
        s.oldApi("findCourseInfo", r -> {
            JsonObject c = db.find("oldCourses", "id", r.required("courseId"));
            if (c == null) {
                return fail(400, "课程不存在");
            }
            return ok(obj("resCourseVo", c));
        });
        s.oldApi("commentSwitch", r -> ok(obj("commentaries", true)));
        s.oldApi("findCourseComment", r -> {
            List<JsonObject> rows = db.where("oldComments", "courseId", r.required("courseId"));
            return ok(page("uCourseCommentVoList", rows, r.intParam("currentPage", 1)));
        });
        s.oldApi("addCourseComments", r -> {
            JsonObject u = user(db, r);
            JsonObject row = new JsonObject();
            row.addProperty("courseId", r.required("courseId"));
            row.addProperty("content", r.required("content"));
            row.addProperty("nickName", Store.text(u, "nickName"));
            row.addProperty("photo", Store.text(u, "photo"));
            row.addProperty("time", now());
            db.table("oldComments").add(row);
            return ok("");
        });

        // ---- history and favourites of the signed-in user ----
        s.oldApi("addStudyHistory", r -> {
            JsonObject u = user(db, r);
            String uid = Store.text(u, "id"), courseId = r.required("courseId");
            db.remove("oldHistory", h -> uid.equals(Store.text(h, "sid")) && courseId.equals(Store.text(h, "courseId")));
            JsonObject row = courseRow(db, courseId, r.param("catalogId"));
            row.addProperty("sid", uid);
            row.addProperty("playTime", r.intParam("playTime", 0));
            row.addProperty("endViewTime", System.currentTimeMillis());
            db.table("oldHistory").add(row);
            return ok("");
        });
        s.oldApi("addStudyHistoryTime", r -> {
            JsonObject u = user(db, r);
            u.addProperty("studyTime", u.get("studyTime").getAsInt() + 1);
            return ok("");
        });
        s.oldApi("findCourseStudyHistory", r -> {
            String uid = Store.text(user(db, r), "id");
            List<JsonObject> rows = db.where("oldHistory", "sid", uid);
            java.util.Collections.reverse(rows);
            return ok(page("uCourseStudyHistoryList", rows, r.intParam("currentPage", 1)));
        });
        s.oldApi("deleteCourseStudyHistory", r -> {
            String uid = Store.text(user(db, r), "id");
            List<String> ids = Arrays.asList(r.required("courseIds").split(","));
            db.remove("oldHistory", h -> uid.equals(Store.text(h, "sid")) && ids.contains(Store.text(h, "courseId")));
            return ok("");
        });
        s.oldApi("findCourseFavorites", r -> {
            String uid = Store.text(user(db, r), "id");
            return ok(page("uCourseFavoritesList", db.where("oldFavorites", "sid", uid), r.intParam("currentPage", 1)));
        });
        s.oldApi("addCourseFavorites", r -> {
            String uid = Store.text(user(db, r), "id");
            JsonObject row = courseRow(db, r.required("courseId"), r.param("courseCatalogId"));
            row.addProperty("sid", uid);
            row.addProperty("favoritesId", String.valueOf(db.nextId("oldFavorites", "favoritesId")));
            db.table("oldFavorites").add(row);
            return ok(obj("id", row.get("courseCatalogId"), "favoritesId", Store.text(row, "favoritesId"),
                    "ucourseFavoritesId", Store.text(row, "favoritesId")));
        });
        s.oldApi("deleteCourseFavorites", r -> {
            String uid = Store.text(user(db, r), "id");
            List<String> ids = Arrays.asList(r.required("favoritesIds").split(","));
            db.remove("oldFavorites", f -> uid.equals(Store.text(f, "sid")) && ids.contains(Store.text(f, "favoritesId")));
            return ok("");
        });

        // ---- search ----
        s.oldApi("findSearch", r -> ok(obj("searchVoList", db.where("oldSearches", x -> r.param("sid", "").equals(Store.text(x, "sid"))
                && r.param("type", "").equals(Store.text(x, "type"))), "searchHotList", db.table("oldHotSearch"))));
        s.oldApi("deleteSearch", r -> {
            db.remove("oldSearches", x -> r.param("sid", "").equals(Store.text(x, "sid")) && r.param("type", "").equals(Store.text(x, "type")));
            return ok("");
        });
        s.oldApi("findSearchCourse", r -> {
            String key = remember(db, r, "1");
            return ok(page("resCourseVoList", db.where("oldCourses", c -> Store.text(c, "name").contains(key)), 1));
        });
        s.oldApi("findSearchArticle", r -> {
            String key = remember(db, r, "2");
            return ok(page("articleList", db.where("oldArticles", a -> Store.text(a, "caption").contains(key)), 1));
        });
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object data) {
        return obj("code", 200, "msg", "成功", "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** The caller by its sid; else the envelope 401. */
    static JsonObject user(Store db, Request r) {
        JsonObject u = db.find("oldUsers", "id", r.param("sid"));
        if (u == null) {
            throw new OldFail(401, "请先登录");
        }
        return u;
    }

    /** The account as UserBean, without its password. */
    static JsonObject profile(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.add("uStudentVo", out.deepCopy());
        return out;
    }

    static Object sms(StandInServer s, Request r) {
        String mobile = r.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail(400, "请输入正确的手机号");
        }
        s.sendSms(mobile);
        return ok(obj("mobile", mobile));
    }

    static boolean matches(JsonObject row, Request r, String field) {
        String want = r.param(field);
        return want == null || want.isEmpty() || want.equals("0") || want.equals(Store.text(row, field));
    }

    static Map<String, Object> page(String listName, List<JsonObject> rows, int currentPage) {
        int page = Math.max(1, currentPage);
        int from = Math.min(rows.size(), (page - 1) * PAGE), to = Math.min(rows.size(), from + PAGE);
        return obj(listName, new ArrayList<>(rows.subList(from, to)),
                "pagination", obj("currentPage", page, "totalPages", (rows.size() + PAGE - 1) / PAGE,
                        "totalResultSize", rows.size()));
    }

    static JsonObject courseRow(Store db, String courseId, String catalogId) {
        JsonObject c = db.find("oldCourses", "id", courseId);
        if (c == null) {
            throw new OldFail(400, "课程不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("courseId", c.get("id").getAsInt());
        row.addProperty("courseName", Store.text(c, "name"));
        row.addProperty("coursePhoto", Store.text(c, "imagePc"));
        row.addProperty("courseCatalogId", catalogId == null ? 0 : Integer.parseInt(catalogId));
        for (JsonElement one : c.getAsJsonArray("pidList")) {
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("resCourseCatalogList")) {
                if (Store.text(two.getAsJsonObject(), "id").equals(catalogId)) {
                    row.addProperty("courseCatalogName", Store.text(two.getAsJsonObject(), "name"));
                    row.addProperty("catalogName", Store.text(two.getAsJsonObject(), "name"));
                    row.addProperty("catalogPhoto", Store.text(two.getAsJsonObject(), "catalogImage"));
                    row.addProperty("videoTime", two.getAsJsonObject().get("videoTime").getAsInt());
                }
            }
        }
        String[] day = now().split(" ")[0].split("-");
        row.addProperty("year", day[0]);
        row.addProperty("monthDay", day[1] + "-" + day[2]);
        return row;
    }

    static String remember(Store db, Request r, String type) {
        String key = r.param("keyWord", "");
        if (!key.isEmpty() && r.param("sid") != null) {
            db.remove("oldSearches", x -> r.param("sid").equals(Store.text(x, "sid")) && key.equals(Store.text(x, "keyWord")));
            JsonObject row = new JsonObject();
            row.addProperty("sid", r.param("sid"));
            row.addProperty("type", type);
            row.addProperty("keyWord", key);
            db.insert("oldSearches", row);
        }
        return key;
    }

    static void unbind(JsonArray list, String profileType) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Store.text(list.get(i).getAsJsonObject(), "profileType").equals(profileType)) {
                list.remove(i);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** An error in the older server's envelope. */
    static final class OldFail extends Fail {
        private final int oldCode;

        OldFail(int code, String msg) {
            super(String.valueOf(code), msg);
            oldCode = code;
        }

        @Override
        public Object body() {
            return fail(oldCode, getMessage());
        }
    }
}
