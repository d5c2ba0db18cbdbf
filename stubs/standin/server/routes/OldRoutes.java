/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the older server's
 * /baseApi.html calls (model/http/api/ApiService.java; the "api" parameter names the call, "sid"
 * the signed-in user) over data/old.json, answering in the older envelope BaseBean
 * {code: 200 on success, msg, data}; and the calvelia SDK's media host (/calvelia/..., set through
 * the system property calvelia.server): a video's task file and pieces, and its stream addresses.
 * See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Request;
import standin.server.StandInServer;
import standin.server.Store;

public final class OldRoutes implements StandInServer.Routes {

    private static final int PAGE_SIZE = 10;
    private static final int SEGMENTS = 3;
    private static final int SEGMENT_SIZE = 4096;

    private StandInServer s;

    @Override
    public void register(StandInServer server) {
        this.s = server;
        Store st = server.store();

        // ---- account -------------------------------------------------------------------------
        s.oldApi("login", r -> {
            JsonObject u = st.find("oldUsers", "userName", r.required("userName"));
            if (u == null || !Store.text(u, "password").equals(r.required("password"))) {
                return fail("账号或密码错误");
            }
            return ok(u);
        });
        s.oldApi("profileCheckLogin", r -> {
            JsonObject b = st.find("oldBindings", "valueKey", r.required("valueKey"));
            if (b == null) {
                return fail("该账号未绑定");
            }
            return ok(st.find("oldUsers", "id", Store.text(b, "userId")));
        });
        s.oldApi("findUCardCodeExpand", r -> ok(obj("uStudentVo", user(r))));
        s.oldApi("queryMobile", r -> ok(obj("mobile", Store.text(st.object("oldSettings"), "adminMobile"))));
        s.oldApi("sendMobileCode", r -> ok(obj("code", s.sendSms(r.required("mobile")))));
        s.oldApi("sendMobileCodeOne", r -> {
            if (st.find("oldUsers", "mobile", r.required("mobile")) == null) {
                return fail("该手机号未注册");
            }
            return ok(obj("code", s.sendSms(r.param("mobile"))));
        });
        s.oldApi("forGetPassword", r -> {
            JsonObject u = st.find("oldUsers", "mobile", r.required("mobile"));
            if (u == null || !s.checkSms(r.param("mobile"), r.required("code"))) {
                return fail("验证码错误");
            }
            u.addProperty("password", r.required("newPassword"));
            return ok(u);
        });
        s.oldApi("updatePwd", r -> {
            JsonObject u = user(r);
            if (!Store.text(u, "password").equals(r.required("password"))) {
                return fail("原密码错误");
            }
            u.addProperty("password", r.required("newPassword"));
            return ok("");
        });
        s.oldApi("mobileUpdate", r -> {
            JsonObject u = user(r);
            if (!s.checkSms(r.required("mobile"), r.required("code"))) {
                return fail("验证码错误");
            }
            u.addProperty("mobile", r.param("mobile"));
            return ok("");
        });
        s.oldApi("perfectingInfo", r -> {
            JsonObject u = user(r);
            if (!s.checkSms(r.required("mobile"), r.required("code"))) {
                return fail("验证码错误");
            }
            u.addProperty("nickName", r.required("nickName"));
            u.addProperty("mobile", r.param("mobile"));
            u.addProperty("sex", r.intParam("sex", 1));
            return ok("");
        });
        s.oldApi("updateUserPhoto", r -> {
            user(r).addProperty("photo", r.required("appAvatar"));
            return ok("");
        });
        s.oldApi("updateUserInfo", r -> {
            JsonObject u = user(r);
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
            JsonObject u = user(r);
            u.addProperty("provinceId", r.intParam("provinceId", 0));
            u.addProperty("cityId", r.intParam("cityId", 0));
            u.addProperty("countyId", r.intParam("countyId", 0));
            for (String level : new String[]{"province", "city", "county"}) {
                JsonObject area = st.find("oldAreas", "id", r.param(level + "Id"));
                u.addProperty(level + "Name", area == null ? "" : Store.text(area, "name"));
            }
            return ok("");
        });
        s.oldApi("findResSchool", r -> ok(obj("resSchoolList",
                st.where("oldSchools", "countyId", String.valueOf(r.intParam("countyId", 0))))));
        s.oldApi("updateResSchool", r -> {
            JsonObject school = st.find("oldSchools", "id", r.required("schoolId"));
            if (school == null) {
                return fail("学校不存在");
            }
            user(r).addProperty("schoolName", Store.text(school, "name"));
            return ok("");
        });
        s.oldApi("uCardUCodeCheckUProfile", r -> ok(obj("uProfileList",
                st.where("oldBindings", "userId", String.valueOf(user(r).get("id").getAsInt())))));
        s.oldApi("bindingUProfile", r -> {
            JsonObject u = user(r);
            JsonObject b = new JsonObject();
            b.addProperty("userId", u.get("id").getAsInt());
            b.addProperty("profileType", r.required("profileType"));
            b.addProperty("valueKey", r.required("valueKey"));
            b.addProperty("name", r.param("name", ""));
            b.addProperty("avatar", r.param("avatar", ""));
            st.remove("oldBindings", row -> Store.text(row, "userId").equals(Store.text(b, "userId"))
                    && Store.text(row, "profileType").equals(r.param("profileType")));
            st.insert("oldBindings", b);
            return ok("");
        });
        s.oldApi("relieveBinding", r -> {
            String userId = String.valueOf(user(r).get("id").getAsInt());
            st.remove("oldBindings", row -> Store.text(row, "userId").equals(userId)
                    && Store.text(row, "profileType").equals(r.required("profileType")));
            return ok("");
        });
        s.oldApi("logout", r -> ok(""));
        s.oldApi("addFeedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", sid(r));
            f.addProperty("content", r.required("content"));
            f.addProperty("contact", r.required("contact"));
            st.insert("oldFeedback", f);
            return ok("");
        });

        // ---- courses -------------------------------------------------------------------------
        s.oldApi("findResWebsiteImages", r -> ok(obj("resWebsiteImagesList", st.table("oldBanners"))));
        s.oldApi("findCourseSubject", r -> ok(obj("resCourseSubjectList", st.table("oldSubjects"))));
        s.oldApi("findCourseEdition", r -> ok(obj("resCourseEditionList", st.table("oldEditions"))));
        s.oldApi("findResCourse", r -> {
            List<JsonObject> rows = st.where("oldCourses", c ->
                    Store.text(c, "courseType").equals(r.param("courseType", "1"))
                            && matches(r.param("grade"), Store.text(c, "grade"))
                            && matches(r.param("subjectId"), Store.text(c, "subjectId"))
                            && matches(r.param("resCourseEditionId"), Store.text(c, "resCourseEditionId"))
                            && matches(r.param("stage"), Store.text(c, "stage")));
            return ok(paged("resCourseVoList", rows, r));
        });
        s.oldApi("findCourseInfo", r -> ok(obj("resCourseVo", course(r.required("courseId"), r))));
        s.oldApi("commentSwitch", r -> ok(obj("commentaries", st.object("oldSettings").get("commentariesOpen").getAsBoolean())));
        s.oldApi("findCourseComment", r -> {
            List<JsonObject> rows = st.where("oldComments", "courseId", r.required("courseId"));
            return ok(paged("uCourseCommentVoList", reversed(rows), r));
        });
        s.oldApi("addCourseComments", r -> {
            JsonObject u = user(r);
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId("oldComments", "id"));
            c.addProperty("courseId", r.required("courseId"));
            c.addProperty("content", r.required("content"));
            c.addProperty("nickName", Store.text(u, "nickName"));
            c.addProperty("userPhoto", Store.text(u, "photo"));
            c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            st.insert("oldComments", c);
            return ok("");
        });
        s.oldApi("addStudyHistory", r -> {
            JsonObject u = user(r);
            String userId = String.valueOf(u.get("id").getAsInt());
            JsonObject lesson = lesson(r.required("courseId"), r.required("catalogId"));
            st.remove("oldHistory", h -> Store.text(h, "userId").equals(userId)
                    && Store.text(h, "courseCatalogId").equals(r.param("catalogId")));
            JsonObject h = historyRow(st.nextId("oldHistory", "id"), userId, r.param("courseId"), lesson);
            h.addProperty("playTime", r.intParam("playTime", 0));
            st.insert("oldHistory", h);
            return ok("");
        });
        s.oldApi("addStudyHistoryTime", r -> {
            JsonObject u = user(r);
            u.addProperty("studyTime", u.get("studyTime").getAsInt() + 1);
            return ok("");
        });
        s.oldApi("findCourseStudyHistory", r -> ok(paged("uCourseStudyHistoryList",
                reversed(st.where("oldHistory", "userId", String.valueOf(user(r).get("id").getAsInt()))), r)));
        s.oldApi("deleteCourseStudyHistory", r -> {
            String userId = String.valueOf(user(r).get("id").getAsInt());
            List<String> ids = java.util.Arrays.asList(r.required("courseIds").split(","));
            st.remove("oldHistory", h -> Store.text(h, "userId").equals(userId) && ids.contains(Store.text(h, "id")));
            return ok("");
        });
        s.oldApi("findCourseFavorites", r -> ok(paged("uCourseFavoritesList",
                reversed(st.where("oldFavorites", "userId", String.valueOf(user(r).get("id").getAsInt()))), r)));
        s.oldApi("addCourseFavorites", r -> {
            String userId = String.valueOf(user(r).get("id").getAsInt());
            JsonObject lesson = lesson(r.required("courseId"), r.required("courseCatalogId"));
            JsonObject f = historyRow(st.nextId("oldFavorites", "id"), userId, r.param("courseId"), lesson);
            st.insert("oldFavorites", f);
            return ok(obj("favoritesId", Store.text(f, "id")));
        });
        s.oldApi("deleteCourseFavorites", r -> {
            String userId = String.valueOf(user(r).get("id").getAsInt());
            List<String> ids = java.util.Arrays.asList(r.required("favoritesIds").split(","));
            st.remove("oldFavorites", f -> Store.text(f, "userId").equals(userId) && ids.contains(Store.text(f, "id")));
            return ok("");
        });

        // ---- articles and search -----------------------------------------------------------------
        s.oldApi("findArticleType", r -> ok(obj("articleTypeList", st.table("oldArticleTypes"))));
        s.oldApi("findArticle", r -> {
            String type = r.param("articleTypeId", "");
            List<JsonObject> rows = st.where("oldArticles", a -> type.isEmpty() || "0".equals(type)
                    || Store.text(a, "articleTypeId").equals(type));
            Map<String, Object> page = paged("articleList", rows, r);
            page.put("resWebsiteImagesList", st.table("oldBanners"));
            return ok(page);
        });
        s.oldApi("findSearch", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonElement w : st.table("oldHotWords")) {
                hot.add(obj("keyWord", w.getAsString()));
            }
            String userId = sid(r);
            List<JsonObject> mine = st.where("oldSearch", h -> Store.text(h, "userId").equals(userId)
                    && Store.text(h, "type").equals(r.param("type", "1")));
            return ok(obj("searchVoList", reversed(mine), "searchHotList", hot));
        });
        s.oldApi("deleteSearch", r -> {
            String userId = sid(r);
            st.remove("oldSearch", h -> Store.text(h, "userId").equals(userId) && Store.text(h, "type").equals(r.param("type", "1")));
            return ok("");
        });
        s.oldApi("findSearchCourse", r -> {
            String word = remember(r, "1");
            return ok(obj("resCourseVoList", st.where("oldCourses", c -> Store.text(c, "name").contains(word))));
        });
        s.oldApi("findSearchArticle", r -> {
            String word = remember(r, "2");
            return ok(obj("articleList", st.where("oldArticles", a -> Store.text(a, "caption").contains(word))));
        });

        // ---- the calvelia SDK's media host ---------------------------------------------------
        s.prefix("GET", "/calvelia/", r -> media(r.path().substring("/calvelia/".length()), r));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 200);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 500);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An empty or 0 filter matches everything. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(value);
    }

    private static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    private static Map<String, Object> paged(String listName, List<JsonObject> rows, Request r) {
        int page = Math.max(1, r.intParam("currentPage", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        return obj(listName, new ArrayList<>(rows.subList(from, to)),
                "pagination", obj("currentPage", page, "totalResultSize", rows.size(),
                        "totalPages", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
    }

    private static String sid(Request r) {
        return r.param("sid", "");
    }

    /** The user the sid names; else the older server's "not signed in" answer. */
    private JsonObject user(Request r) {
        JsonObject u = s.store().find("oldUsers", "id", sid(r));
        if (u == null) {
            throw new StandInServer.Fail("500", "请先登录");
        }
        return u;
    }

    private JsonObject course(String courseId, Request r) {
        JsonObject c = s.store().find("oldCourses", "id", courseId);
        if (c == null) {
            throw new StandInServer.Fail("500", "课程不存在");
        }
        JsonObject copy = c.deepCopy();
        copy.addProperty("browseNo", c.get("browseNo").getAsInt() + 1);
        c.addProperty("browseNo", copy.get("browseNo").getAsInt());
        // marks the lessons the user collected (flag 1 with the favourite's id)
        String userId = sid(r);
        for (JsonElement chapter : copy.getAsJsonArray("pidList")) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("resCourseCatalogList")) {
                JsonObject l = lesson.getAsJsonObject();
                JsonObject fav = null;
                for (JsonObject f : s.store().where("oldFavorites", "userId", userId)) {
                    if (Store.text(f, "courseCatalogId").equals(Store.text(l, "id"))) {
                        fav = f;
                    }
                }
                l.addProperty("flag", fav == null ? 0 : 1);
                l.addProperty("ucourseFavoritesId", fav == null ? "" : Store.text(fav, "id"));
            }
        }
        return copy;
    }

    private JsonObject lesson(String courseId, String catalogId) {
        JsonObject c = s.store().find("oldCourses", "id", courseId);
        if (c != null) {
            for (JsonElement chapter : c.getAsJsonArray("pidList")) {
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("resCourseCatalogList")) {
                    if (Store.text(lesson.getAsJsonObject(), "id").equals(catalogId)) {
                        JsonObject l = lesson.getAsJsonObject().deepCopy();
                        l.addProperty("courseName", Store.text(c, "name"));
                        return l;
                    }
                }
            }
        }
        throw new StandInServer.Fail("500", "课时不存在");
    }

    private static JsonObject historyRow(int id, String userId, String courseId, JsonObject lesson) {
        JsonObject h = new JsonObject();
        h.addProperty("id", id);
        h.addProperty("userId", userId);
        h.addProperty("courseId", Integer.parseInt(courseId));
        h.addProperty("courseCatalogId", lesson.get("id").getAsInt());
        h.addProperty("courseName", Store.text(lesson, "courseName"));
        h.addProperty("catalogName", Store.text(lesson, "name"));
        h.addProperty("catalogPhoto", Store.text(lesson, "catalogImage"));
        h.addProperty("videoTime", lesson.get("videoTime").getAsInt());
        h.addProperty("updateTime", System.currentTimeMillis());
        return h;
    }

    /** Keeps the keyword in the user's search history of that type; returns it. */
    private String remember(Request r, String type) {
        String word = r.required("keyWord");
        String userId = sid(r);
        if (!userId.isEmpty()) {
            s.store().remove("oldSearch", h -> Store.text(h, "userId").equals(userId)
                    && Store.text(h, "type").equals(type) && Store.text(h, "keyWord").equals(word));
            JsonObject h = new JsonObject();
            h.addProperty("id", s.store().nextId("oldSearch", "id"));
            h.addProperty("userId", userId);
            h.addProperty("type", type);
            h.addProperty("keyWord", word);
            s.store().insert("oldSearch", h);
        }
        return word;
    }

    /**
     * The media host: <video>/db the task file a download starts with (header, key, the pieces
     * with their sizes, the playlist), <video>/<piece> each piece, <video>/stream the addresses
     * to play it from. A video exists when a lesson or data/old.json's calveliaVideos names it.
     */
    private Object media(String rest, Request r) throws Exception {
        int slash = rest.indexOf('/');
        String video = URLDecoder.decode(slash < 0 ? rest : rest.substring(0, slash), "UTF-8");
        String part = slash < 0 ? "" : rest.substring(slash + 1);
        if (!videoExists(video)) {
            throw new StandInServer.Fail("404", "no such video: " + video);
        }
        if ("stream".equals(part)) {
            String base = s.baseUrl() + "/calvelia/" + video + "/";
            String hd = "true".equals(r.param("hd")) ? "hd_" : "";
            return obj("video_low_url", base + hd + "low.m3u8", "video_high_url", base + hd + "high.m3u8");
        }
        byte[] key = MessageDigest.getInstance("MD5").digest(video.getBytes(StandardCharsets.UTF_8));
        if ("db".equals(part)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{'C', 'V', 'D', 'B'});
            out.write(key);
            StringBuilder text = new StringBuilder("v1\n");
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; i < SEGMENTS; i++) {
                text.append("seg").append(i).append(".ts\n").append(SEGMENT_SIZE).append('\n');
                playlist.append("#EXTINF:10,\nseg").append(i).append(".ts\n");
            }
            text.append(playlist).append("#EXT-X-ENDLIST\n");
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            return out.toByteArray();
        }
        if (part.matches("seg\\d+\\.ts") && Integer.parseInt(part.substring(3, part.length() - 3)) < SEGMENTS) {
            byte[] bytes = new byte[SEGMENT_SIZE];
            int n = Integer.parseInt(part.substring(3, part.length() - 3));
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (key[(i + n) % key.length] ^ i);
            }
            return bytes;
        }
        if (part.endsWith(".m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; i < SEGMENTS; i++) {
                playlist.append("#EXTINF:10,\nseg").append(i).append(".ts\n");
            }
            return playlist.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
        }
        throw new StandInServer.Fail("404", "no such part: " + part);
    }

    private boolean videoExists(String video) {
        for (JsonElement v : s.store().table("calveliaVideos")) {
            if (v.getAsString().equals(video)) {
                return true;
            }
        }
        for (JsonObject c : s.store().where("oldCourses", x -> true)) {
            for (JsonElement chapter : c.getAsJsonArray("pidList")) {
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("resCourseCatalogList")) {
                    if (Store.text(lesson.getAsJsonObject(), "videoUrl").equals(video)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
