/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the home feed and main screen.
 * See StandInServer's top comment for how routes are added.
 * Banners come from data/home.json, installation packages are made up from their names; the recommendations are computed from the course chapters and
 * lessons, the FM programmes, heart tests and articles that the other areas' data files hold.
 */
package standin.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.Json;
import standin.server.StandInServer;
import standin.server.Store;

public final class HomeRoutes implements StandInServer.Routes {

    /** How many items each recommendation list holds. */
    private static final int RECOMMENDED = 4;

    @Override
    public void register(StandInServer s) {
        Store db = s.store();

        s.get("/app/v2/common/banner", r -> {
            String type = r.required("bannerType");
            List<JsonObject> rows = db.where("banners", "bannerType", type);
            rows.sort(Comparator.comparing(b -> str(b, "carouselNo")));
            List<Object> out = new ArrayList<>();
            for (JsonObject b : rows) {
                out.add(Json.pick(b, "title", "src", "appImg", "pcImg", "carouselNo"));
            }
            return Json.ok(out);
        });

        // The most-viewed chapters of each course type: 1 sync, 2 bridging, 3 topics,
        // 4 senior-high preparation, 5 career planning.
        s.get("/app/v2/course/recommond", r -> Json.ok(Json.obj(
                "tongBu", courses(db, "1"), "xianJie", courses(db, "2"), "zhuanTi", courses(db, "3"),
                "zhungaoyi", courses(db, "4"), "shengYa", courses(db, "5"))));

        s.get("/app/v2/heart/recommond", r -> Json.ok(heart(db)));
        s.get("/app/v2/heart/queryHeartRecommend", r -> Json.ok(heart(db)));

        s.get("/app/v2/information/recommond", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : latest(db.table("information"), RECOMMENDED)) {
                JsonObject row = a.deepCopy();
                row.addProperty("viewCount", number(a, "viewCount"));
                out.add(row);
            }
            return Json.ok(out);
        });

        // Installation packages of newer versions (what AppVersion/info's androidUrl points at):
        // the bytes are made from the file name, 64 KB, so a download shows its progress.
        s.prefix("GET", "/download/", r -> {
            byte[] name = r.path().substring("/download/".length()).getBytes(StandardCharsets.UTF_8);
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = name.length == 0 ? 0 : name[i % name.length];
            }
            return apk;
        });

        // The signed-in user's totals: one online beat stands for one minute of study.
        s.get("/app/v2/user/queryUserPanelCount", r -> {
            String userId = str(r.requireUser(), "userId");
            int minutes = db.where("onlineBeats", "userId", userId).size();
            return Json.ok(Json.obj(
                    "userCollectCount", db.where("courseCollections", "userId", userId).size(),
                    "userNoteCount", db.where("courseNotes", "userId", userId).size(),
                    "duration", String.valueOf(minutes)));
        });
    }

    private static List<Object> courses(Store db, String typeId) {
        List<JsonObject> chapters = db.where("courseChapters", "typeId", typeId);
        chapters.sort(Comparator.comparingInt((JsonObject c) -> number(c, "viewCount")).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject c : chapters.subList(0, Math.min(RECOMMENDED, chapters.size()))) {
            String id = str(c, "id");
            out.add(Json.obj("courseId", id, "courseChapterName", str(c, "courseChapterName"),
                    "teacherName", str(c, "teacherName"),
                    "gradeName", name(db, "courseGrades", "greatId", str(c, "gradeId"), "gradeName"),
                    "subjectName", name(db, "courseSubjects", "subjectId", str(c, "subjectId"), "subjectName"),
                    "typeId", number(c, "typeId"), "appCoverUrl", str(c, "appCoverUrl"),
                    "viewCount", number(c, "viewCount"),
                    "courseCount", db.where("courseLessons", "courseChapterId", id).size()));
        }
        return out;
    }

    /** The newest FM programmes, heart tests and articles, each as a RadioDetailsBean. */
    private static Map<String, Object> heart(Store db) {
        List<Object> fm = new ArrayList<>();
        for (JsonObject f : latest(db.table("radios"), RECOMMENDED)) {
            fm.add(Json.obj("id", number(f, "id"), "type", 1, "typeName", "FM", "name", str(f, "radioName"),
                    "author", str(f, "author"), "appCoverUrl", str(f, "appCoverUrl"),
                    "count", number(f, "viewCount"), "createTime", str(f, "createTime"), "keywords", ""));
        }
        List<Object> tests = new ArrayList<>();
        for (JsonObject t : latest(db.table("heartTests"), RECOMMENDED)) {
            tests.add(Json.obj("id", number(t, "id"), "type", 2, "typeName", "测试", "name", str(t, "testName"),
                    "author", "", "appCoverUrl", str(t, "appCoverUrl"), "count", number(t, "testCount"),
                    "createTime", str(t, "createTime"), "keywords", str(t, "keywords")));
        }
        List<Object> articles = new ArrayList<>();
        for (JsonObject a : latest(db.table("information"), RECOMMENDED)) {
            articles.add(Json.obj("id", number(a, "id"), "type", 3, "typeName", "资讯",
                    "name", str(a, "informationName"), "author", str(a, "author"),
                    "appCoverUrl", str(a, "appCoverUrl"), "count", number(a, "viewCount"),
                    "createTime", str(a, "createTime"), "keywords", ""));
        }
        return Json.obj("fm", fm, "ceshi", tests, "zixun", articles);
    }

    private static List<JsonObject> latest(JsonArray table, int n) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static String name(Store db, String table, String key, String value, String field) {
        JsonObject row = db.find(table, key, value);
        return row == null ? "" : str(row, field);
    }

    /** A field as text, "" when missing. */
    private static String str(JsonObject row, String field) {
        String v = Store.text(row, field);
        return v == null ? "" : v;
    }

    private static int number(JsonObject row, String field) {
        String v = str(row, field);
        try {
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
