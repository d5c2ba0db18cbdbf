/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: question bank, oral English, heart, VIP and winter.
 * See StandInServer's top comment for how routes are added. Data: data/features.json.
 */
package standin.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.Store;

public final class FeatureRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
        Store db = s.store();
        heart(s, db);
        oral(s, db);
        questionBank(s, db);
        vip(s, db);
        winter(s, db);
        recommendations(s, db);
    }

    /** The VIP tab's lists and the question bank's subject filter, over the course and major tables. */
    private void recommendations(StandInServer s, Store db) {
        // The VIP area's recommended courses: the most viewed synchronous chapters.
        s.get("/app/v2/vip/getZTCourseRecommend", r -> {
            List<JsonObject> rows = new ArrayList<>(db.where("courseChapters", c -> true));
            rows.sort((a, b) -> Integer.compare(b.get("viewCount").getAsInt(), a.get("viewCount").getAsInt()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows.subList(0, Math.min(6, rows.size()))) {
                JsonObject o = Json.pick(c, "courseChapterName", "teacherName", "appCoverUrl", "viewCount", "typeId");
                o.addProperty("courseId", Store.text(c, "id"));
                out.add(o);
            }
            return Json.ok(out);
        });
        s.get("/app/v2/vip/recommend/List", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("majors", x -> true)) {
                out.add(Json.pick(m, "majorId", "majorName", "majorImgUrl", "majorDesc"));
            }
            return Json.ok(out);
        });
        // The subjects taught in the period (1 junior high, else all).
        s.get("/app/v2/course/subject/filter", r -> Json.ok(Json.obj("subjectFilterRes",
                db.table(r.intParam("period", 1) == 1 ? "ztSubjects" : "courseSubjects"))));
    }

    // ---- heart: FM, tests, information ------------------------------------------------------

    private void heart(StandInServer s, Store db) {
        s.get("/app/v2/heart/queryRadioMore", r -> page(db.table("radios"), r));
        s.get("/app/v2/heart/queryRadioInfo", r -> {
            JsonObject radio = db.find("radios", "id", r.required("id"));
            if (radio == null) throw new StandInServer.Fail("4004", "电台不存在");
            JsonArray list = new JsonArray();
            list.add(radio);
            return Json.ok(list);
        });
        s.get("/app/v2/heart/queryRadioRank", r -> {
            List<JsonObject> rows = db.where("radios", x -> true);
            rows.sort((a, b) -> Integer.parseInt(Store.text(b, "viewCount")) - Integer.parseInt(Store.text(a, "viewCount")));
            List<Object> ids = new ArrayList<>();
            for (JsonObject row : rows) ids.add(Json.obj("id", row.get("id").getAsInt()));
            return Json.ok(ids);
        });
        s.get("/app/v2/heart/getAudioPlayAuth", r -> {
            JsonObject radio = db.find("radios", "audioCode", r.required("audioCode"));
            if (radio == null) throw new StandInServer.Fail("4004", "音频不存在");
            Object play = Json.obj("playURL", Store.text(radio, "audioUrl"), "format", "mp3", "definition", "OD",
                    "duration", "600", "status", "Normal", "creationTime", Store.text(radio, "createTime"));
            return Json.ok(Json.obj("requestId", radio.get("audioCode").getAsString(),
                    "playInfoList", Arrays.asList(play),
                    "videoBase", Json.obj("title", Store.text(radio, "radioName"), "videoId", Store.text(radio, "audioCode"),
                            "mediaType", "audio", "duration", "600", "status", "Normal")));
        });

        s.get("/app/v2/heart/queryTestMore", r -> page(testsWithout("heartTests", db), r));
        s.get("/app/v2/heart/queryTestInfo", r -> {
            JsonObject test = db.find("heartTests", "id", r.required("id"));
            if (test == null) throw new StandInServer.Fail("4004", "测试不存在");
            JsonObject out = publicTest(test);
            JsonObject user = r.user();
            JsonObject last = user == null ? null : lastRecord(db, user, Store.text(test, "id"));
            if (last != null) out.add("score", last.get("score"));
            return Json.ok(out);
        });
        s.get("/app/v2/heart/queryQuestionsList", r ->
                Json.ok(db.where("heartQuestions", "testId", r.required("id"))));
        // The answer's message is the interpretation of the summed score, from the test's bands.
        s.post("/app/v2/heart/addRecord", r -> {
            JsonObject test = db.find("heartTests", "id", r.required("testId"));
            if (test == null) throw new StandInServer.Fail("4004", "测试不存在");
            int score = Integer.parseInt(r.required("score"));
            String message = "";
            for (JsonElement band : test.getAsJsonArray("levels")) {
                JsonArray b = band.getAsJsonArray();
                if (score >= b.get(0).getAsInt() && score <= b.get(1).getAsInt()) {
                    message = "你的得分：" + score + "<br/>" + b.get(2).getAsString();
                }
            }
            record(db, r, "heartTestRecords", Store.text(test, "id"), score);
            test.addProperty("testCount", test.get("testCount").getAsInt() + 1);
            JsonObject out = publicTest(test);
            out.addProperty("score", score);
            Map<String, Object> env = Json.ok(out);
            env.put("message", message);
            return env;
        });

        s.get("/app/v2/vip/querySYTestInfo", r -> {
            JsonObject out = publicTest(db.object("careerTest"));
            JsonObject user = r.user();
            JsonObject last = user == null ? null : lastRecord(db, user, "career");
            if (last != null) out.add("score", last.get("score"));
            return Json.ok(out);
        });
        s.get("/app/v2/vip/queryQuestionsList", r -> Json.ok(db.table("careerQuestions")));
        // The career test sends the code of its strongest type (1-6); the report follows it.
        s.post("/app/v2/course/addRecord", r -> {
            String code = r.required("score");
            JsonObject reports = db.object("careerReports");
            if (reports == null || !reports.has(code)) throw new StandInServer.Fail("4001", "测评结果无效");
            record(db, r, "heartTestRecords", "career", Integer.parseInt(code));
            JsonObject out = publicTest(db.object("careerTest"));
            out.addProperty("appUrl", s.baseUrl() + "/career/report-" + code + ".png");
            Map<String, Object> env = Json.ok(out);
            env.put("message", reports.get(code).getAsString());
            return env;
        });
        // The report as the app shows it: a long image (six times as tall as wide), one band per type, the result's band lit.
        s.prefix("GET", "/career/report-", r -> {
            int code = Integer.parseInt(r.path().replaceAll("\\D", ""));
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            for (int band = 1; band <= 6; band++) {
                g.setColor(new java.awt.Color(band == code ? 0xF5A623 : 0xE8EEF7));
                g.fillRect(0, (band - 1) * 200, 200, 200);
            }
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return png.toByteArray();
        });
        s.post("/app/v2/vip/addRecord", r -> {
            record(db, r, "heartTestRecords", "career", Integer.parseInt(r.required("score")));
            return Json.ok();
        });

        s.get("/app/v2/information/queryInformationList", r ->
                page(db.where("information", "typeId", r.param("typeId", "1")), r));
        s.get("/app/v2/information/queryInformationInfo", r -> {
            JsonObject info = db.find("information", "id", r.required("id"));
            if (info == null) throw new StandInServer.Fail("4004", "资讯不存在");
            info.addProperty("viewCount", Integer.parseInt(Store.text(info, "viewCount")) + 1);
            return Json.ok(info);
        });
    }

    private static List<JsonObject> testsWithout(String table, Store db) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.where(table, x -> true)) out.add(publicTest(t));
        return out;
    }

    private static JsonObject publicTest(JsonObject test) {
        JsonObject out = test.deepCopy();
        out.remove("levels");
        return out;
    }

    private static void record(Store db, Request r, String table, String testId, int score) {
        JsonObject user = r.user();
        JsonObject row = new JsonObject();
        row.addProperty("userId", user == null ? "" : Store.text(user, "userId"));
        row.addProperty("testId", testId);
        row.addProperty("score", score);
        row.addProperty("createTime", now());
        db.insert(table, row);
    }

    private static JsonObject lastRecord(Store db, JsonObject user, String testId) {
        JsonObject last = null;
        for (JsonObject row : db.where("heartTestRecords", "userId", Store.text(user, "userId"))) {
            if (testId.equals(Store.text(row, "testId"))) last = row;
        }
        return last;
    }

    // ---- oral English: textbooks, sentences, alphabet, phonetic symbols ----------------------

    private void oral(StandInServer s, Store db) {
        s.get("/app/v2/vip/filterEnglishTextBook", r -> {
            Set<String> classes = new LinkedHashSet<>(), versions = new LinkedHashSet<>();
            String grade = r.param("grade");
            for (JsonObject b : db.where("textBooks", x -> true)) {
                classes.add(Store.text(b, "bookClass"));
                if (empty(grade) || grade.equals(Store.text(b, "bookClass"))) versions.add(Store.text(b, "bookVersion"));
            }
            return Json.ok(Json.obj("queryBookClassList", classes, "queryBookVersionList", versions));
        });
        s.get("/app/v2/vip/queryEnglishTextBookList", r -> page(db.where("textBooks", b ->
                (empty(r.param("grade")) || r.param("grade").equals(Store.text(b, "bookClass")))
                        && (empty(r.param("bookVersion")) || r.param("bookVersion").equals(Store.text(b, "bookVersion")))), r));
        s.get("/app/v2/vip/queryEnglishTextBookCatalogInfo", r -> {
            JsonObject book = db.find("textBooks", "id", r.required("id"));
            if (book == null) throw new StandInServer.Fail("4004", "教材不存在");
            List<Object> parents = new ArrayList<>();
            for (JsonObject c : db.where("textBookCatalogs", "bookId", Store.text(book, "id"))) {
                parents.add(Json.obj("catalogName", Store.text(c, "catalogName"), "childList", c.get("child")));
            }
            return Json.ok(Json.obj("englishTextBook", book, "parentList", parents));
        });
        // Sentences not yet practised carry the app's unscored marker in their score fields.
        s.get("/app/v2/vip/queryEnglishTextBookContentList", r -> {
            String type = r.param("type");
            List<JsonObject> sentences = new ArrayList<>();
            for (JsonObject row : db.where("textBookSentences", x -> r.required("catalogId").equals(Store.text(x, "catalogId"))
                    && (empty(type) || type.equals(Store.text(x, "type"))))) {
                JsonObject sentence = row.deepCopy();
                for (String score : new String[] {"averageScore", "pronunciationScore", "fluencyScore", "integrityScore"}) {
                    sentence.addProperty(score, "未评分");
                }
                sentences.add(sentence);
            }
            return Json.ok(Json.obj("englishTextBookContentList", sentences));
        });
        s.get("/app/v2/vip/query/alphabet", r -> Json.ok(db.table("alphabet")));
        s.get("/app/v2/vip/query/internationalPhoneticSymbol/list", r -> {
            Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
            for (JsonObject p : db.where("phoneticSymbols", x -> true)) {
                groups.computeIfAbsent(Store.text(p, "soundMarkClassify"), k -> new ArrayList<>())
                        .add(Json.pick(p, "id", "soundMarkName", "soundMarkClassify"));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                out.add(Json.obj("soundMarkClassify", g.getKey(), "child", g.getValue()));
            }
            return Json.ok(out);
        });
        s.get("/app/v2/vip/query/internationalPhoneticSymbol/info", r -> {
            JsonObject p = db.find("phoneticSymbols", "id", r.required("id"));
            if (p == null) throw new StandInServer.Fail("4004", "音标不存在");
            return Json.ok(p);
        });
    }

    // ---- question bank -------------------------------------------------------------------------

    private void questionBank(StandInServer s, Store db) {
        s.get("/app/v2/examDepot/bookNodeBySubject/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject n : db.where("bookNodes", "subject", r.param("subject", ""))) {
                out.add(Json.pick(n, "nodeName", "nodeCode", "child"));
            }
            return Json.ok(out);
        });
        s.get("/app/v2/examDepot/bookNodeLow/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject n : db.where("bookNodeChapters", "parent", r.param("nodeCode", ""))) {
                out.add(Json.pick(n, "nodeName", "nodeCode", "child"));
            }
            return Json.ok(out);
        });
        s.get("/app/v2/examDepot/paper/list", r -> {
            List<String> types = empty(r.param("paperTypeId")) ? null : Arrays.asList(r.param("paperTypeId").split(","));
            return page(db.where("papers", p -> (types == null || types.contains(Store.text(p, "paperTypeId")))
                    && matches(r, p, "id") && matches(r, p, "grade") && matches(r, p, "nodeCode")
                    && matches(r, p, "regionId") && matches(r, p, "year") && matches(r, p, "source")
                    && (empty(r.param("paperName")) || Store.text(p, "paperName").contains(r.param("paperName")))), r);
        });
        s.get("/app/v2/examDepot/questionRecord/list", r -> page(ownRows(db, r, "questionRecords"), r));
        s.get("/app/v2/examDepot/paperRecord/list", r -> page(ownRows(db, r, "paperRecords"), r));
    }

    /** The signed-in user's rows, newest first, of one subject ("全部" or none: all). */
    private static List<JsonObject> ownRows(Store db, Request r, String table) {
        String userId = Store.text(r.requireUser(), "userId");
        String subject = r.param("subject");
        List<JsonObject> rows = db.where(table, x -> userId.equals(Store.text(x, "userId"))
                && (empty(subject) || "全部".equals(subject) || subject.equals(Store.text(x, "subject"))));
        rows.sort((a, b) -> Store.text(b, "updateTime").compareTo(Store.text(a, "updateTime")));
        return rows;
    }

    private static boolean matches(Request r, JsonObject row, String field) {
        String want = r.param(field);
        return empty(want) || "全部".equals(want) || want.equals(Store.text(row, field));
    }

    // ---- VIP: career courses, exam explanations, majors ---------------------------------------

    private void vip(StandInServer s, Store db) {
        s.get("/app/v2/vip/queryCareerExcellentRecommend", r -> Json.ok(db.table("careerCourses")));
        s.get("/app/v2/course/courseChapterZTList", r -> {
            String subjectId = r.param("subjectId");
            List<JsonObject> rows = db.where("ztChapters", c -> empty(subjectId) || "0".equals(subjectId)
                    || subjectId.equals(Store.text(c, "subjectId")));
            Map<String, Object> env = page(rows, r);
            @SuppressWarnings("unchecked")
            Map<String, Object> result = (Map<String, Object>) env.get("result");
            result.put("filter", Json.obj("subjectList", db.table("ztSubjects")));
            return env;
        });
        s.get("/app/v2/vip/majorList", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject m : db.where("majors", "majorLevel", r.required("majorLevel"))) {
                out.add(Json.pick(m, "majorId", "majorName"));
            }
            return Json.ok(out);
        });
        s.get("/app/v2/vip/majorSubject/list", r -> {
            JsonObject major = db.find("majors", "majorId", r.required("majorId"));
            if (major == null) throw new StandInServer.Fail("4004", "专业不存在");
            Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
            for (JsonObject sub : db.where("majorSubjects", "majorId", Store.text(major, "majorId"))) {
                groups.computeIfAbsent(Store.text(sub, "majorTypeName"), k -> new ArrayList<>())
                        .add(Json.pick(sub, "majorSubjectId", "majorSubjectName", "majorTypeName"));
            }
            return Json.ok(Json.obj("majorInfo", major, "majorSubjectRes", new ArrayList<>(groups.values())));
        });
        s.get("/app/v2/vip/majorSubject/Info", r -> {
            JsonObject sub = db.find("majorSubjects", "majorSubjectId", r.required("majorSubjectId"));
            if (sub == null) throw new StandInServer.Fail("4004", "专业不存在");
            JsonObject out = sub.deepCopy();
            out.remove("near");
            List<Object> near = new ArrayList<>();
            for (JsonElement id : sub.getAsJsonArray("near")) {
                JsonObject n = db.find("majorSubjects", "majorSubjectId", id.getAsString());
                if (n != null) near.add(Json.obj("id", id.getAsString(), "name", Store.text(n, "majorSubjectName")));
            }
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : out.entrySet()) result.put(e.getKey(), e.getValue());
            result.put("majorSubjectNearList", near);
            return Json.ok(result);
        });
    }

    // ---- winter check-in -------------------------------------------------------------------------

    private void winter(StandInServer s, Store db) {
        s.get("/app/v2/user/queryUserPunchCardCount", r -> {
            String userId = Store.text(r.requireUser(), "userId");
            Map<String, Integer> days = new HashMap<>();
            for (JsonObject p : db.where("punchCards", x -> true)) days.merge(Store.text(p, "userId"), 1, Integer::sum);
            int mine = days.getOrDefault(userId, 0);
            int rank = 0;
            if (mine > 0) {
                rank = 1;
                for (int d : days.values()) if (d > mine) rank++;
            }
            boolean today = !db.where("punchCards", p -> userId.equals(Store.text(p, "userId"))
                    && today().equals(Store.text(p, "date"))).isEmpty();
            return Json.ok(Json.obj("day", mine, "rowNum", rank, "punchCardStatus", today ? "1" : "0"));
        });
        s.post("/app/v2/user/studyPunchCard", r -> {
            String userId = Store.text(r.requireUser(), "userId");
            if (!db.where("punchCards", p -> userId.equals(Store.text(p, "userId"))
                    && today().equals(Store.text(p, "date"))).isEmpty()) {
                throw new StandInServer.Fail("4002", "今天已打卡");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("date", today());
            db.insert("punchCards", row);
            Map<String, Object> env = Json.ok();
            env.put("message", "打卡成功");
            return env;
        });
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static Map<String, Object> page(List<?> rows, Request r) {
        return Json.page(rows, r.intParam("pageNo", 1), r.intParam("pageSize", 10));
    }

    private static Map<String, Object> page(JsonArray rows, Request r) {
        return Json.page(rows, r.intParam("pageNo", 1), r.intParam("pageSize", 10));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
