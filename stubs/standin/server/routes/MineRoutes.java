/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: collections, notes, records, statistics and the other Mine screens.
 * See StandInServer's top comment for how routes are added.
 * Data: the rows the course screens keep (courseCollections, courseNotes, studyRecords, see CourseRoutes),
 * named from courseLessons / courseChapters, plus the seed rows of data/mine.json; studyClasses names each
 * teacher's class and classStudyDays holds one row per student and day ("daysAgo" counts back from
 * today, so the shipped figures always cover the last days) with minutes online, minutes of lessons
 * watched, practice sessions and questions done.
 */
package standin.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.StandInServer.Fail;
import standin.server.Store;

public final class MineRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
        Store db = s.store();

        // ---- 我的收藏 ----
        s.get("/app/v2/user/queryUserCollectionList", r -> Json.page(named(db, newestFirst(db.where("courseCollections", "userId", userId(r)))),
                r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
        s.delete("/app/v2/user/deleteUserBatchByIds", r -> {
            String userId = userId(r);
            List<String> ids = Arrays.asList(r.required("ids").split(","));
            int n = db.remove("courseCollections", row -> userId.equals(Store.text(row, "userId")) && ids.contains(Store.text(row, "id")));
            if (n == 0) {
                throw new Fail("1010", "没有可删除的收藏");
            }
            return Json.obj("code", Json.OK, "message", "删除成功");
        });

        // ---- 我的笔记: one record per course chapter, its notes inside ----
        s.get("/app/v2/user/queryCourseNoteList", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject note : named(db, newestFirst(db.where("courseNotes", "userId", userId(r))))) {
                if (r.param("year") != null && !Store.text(note, "createTime").startsWith(r.param("year"))) continue;
                String key = Store.text(note, "courseId") + "/" + Store.text(note, "courseChapterId");
                JsonObject group = groups.get(key);
                if (group == null) {
                    group = Json.pick(note, "courseId", "courseName", "courseChapterId", "courseChapterName");
                    group.add("courseNoteRes", new com.google.gson.JsonArray());
                    groups.put(key, group);
                }
                group.getAsJsonArray("courseNoteRes").add(note);
            }
            return Json.page(new ArrayList<>(groups.values()), r.intParam("pageNo", 1), r.intParam("pageSize", 10));
        });
        // deleteUserNote: CourseRoutes (same table)
        s.delete("/app/v2/user/deleteCourseNoteAll", r -> {
            String userId = userId(r);
            db.remove("courseNotes", row -> userId.equals(Store.text(row, "userId")));
            return Json.obj("code", Json.OK, "message", "删除成功");
        });

        // ---- 学习记录 ----
        s.get("/app/v2/user/queryUserRecordStudy", r -> Json.page(named(db, newestFirst(db.where("studyRecords", "userId", userId(r)))),
                r.intParam("pageNo", 1), r.intParam("pageSize", 10)));

        // ---- 学习统计 (teacher's class) ----
        // Entry 0: yesterday's practice (students who practised, questions done); entry 1: the
        // class and its minutes online and watching lessons yesterday.
        s.get("/app/v2/class/study/panel/data", r -> {
            JsonObject cls = classOf(db, r);
            List<JsonObject> day = days(db, cls, 1, 1);
            int students = 0;
            for (JsonObject row : day) if (num(row, "exerciseNum") > 0) students++;
            Map<String, Object> practice = Json.obj("trueNum", students, "num", String.valueOf(sum(day, "num")));
            Map<String, Object> panel = Json.obj("classId", num(cls, "classId"), "className", Store.text(cls, "className"),
                    "onlineDuration", String.valueOf(sum(day, "online")), "learnDuration", String.valueOf(sum(day, "learn")));
            return Json.ok(Arrays.asList(practice, panel));
        });
        s.get("/app/v2/class/online/comparison", r -> comparison(db, classOf(db, r), r.param("date"), "online"));
        s.get("/app/v2/class/learn/comparison", r -> comparison(db, classOf(db, r), r.param("date"), "learn"));
        s.get("/app/v2/examDepot/statistics/exercise/list", r -> comparison(db, classOf(db, r), r.param("date"), "num"));
        s.get("/app/v2/class/online/rank", r -> rank(db, classOf(db, r), r.param("date"), "online"));
        s.get("/app/v2/class/learn/rank", r -> rank(db, classOf(db, r), r.param("date"), "learn"));
        s.get("/app/v2/examDepot/statistics/exerciseRank/list", r -> rank(db, classOf(db, r), r.param("date"), "num"));
    }

    private static String userId(Request r) {
        return Store.text(r.requireUser(), "userId");
    }

    /** Copies of the rows with the course and chapter names, cover and length they lack. */
    private static List<JsonObject> named(Store db, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject named = row.deepCopy();
            JsonObject lesson = db.find("courseLessons", "courseId", Store.text(row, "courseId"));
            JsonObject chapter = db.find("courseChapters", "id", Store.text(row, "courseChapterId"));
            for (JsonObject from : new JsonObject[]{lesson, chapter}) {
                if (from == null) continue;
                for (String f : new String[]{"courseName", "videoDuration", "courseChapterName", "appCoverUrl"}) {
                    if (!named.has(f) && from.has(f)) named.add(f, from.get(f).deepCopy());
                }
            }
            if (!named.has("typeName")) named.addProperty("typeName", "同步课程");
            out.add(named);
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createTime")).reversed());
        return out;
    }

    /** The class the signed-in teacher runs (or the one named by classId); else "no class". */
    private static JsonObject classOf(Store db, Request r) {
        String userId = userId(r);
        String classId = r.param("classId");
        for (JsonObject cls : db.where("studyClasses", "teacherUserId", userId)) {
            if (classId == null || classId.equals(Store.text(cls, "classId"))) return cls;
        }
        throw new Fail("2001", "您还没有加入班级！");
    }

    /** Rows of the class from daysAgo {@code from} back to {@code to} (inclusive). */
    private static List<JsonObject> days(Store db, JsonObject cls, int from, int to) {
        String classId = Store.text(cls, "classId");
        return db.where("classStudyDays", row -> classId.equals(Store.text(row, "classId"))
                && num(row, "daysAgo") >= Math.min(from, to) && num(row, "daysAgo") <= Math.max(from, to));
    }

    /** The seven days up to the given day (default yesterday), each with the class total. */
    private static Object comparison(Store db, JsonObject cls, String date, String field) {
        int last = date == null || date.isEmpty() ? 1 : daysAgo(date);
        List<Object> list = new ArrayList<>();
        for (int d = last + 6; d >= last; d--) {
            list.add(Json.obj("date", format(d), "duration", sum(days(db, cls, d, d), field)));
        }
        return Json.ok(Json.obj("exists", "1", "list", list));
    }

    /** Students ranked by the field over one day, a "from,to" range, or (no date) the past year. */
    private static Object rank(Store db, JsonObject cls, String date, String field) {
        int from = 365, to = 0;
        if (date != null && !date.isEmpty()) {
            String[] ends = date.split(",");
            from = daysAgo(ends[0]);
            to = daysAgo(ends[ends.length - 1]);
        }
        Map<String, JsonObject> perStudent = new LinkedHashMap<>();
        for (JsonObject row : days(db, cls, from, to)) {
            JsonObject total = perStudent.computeIfAbsent(Store.text(row, "userId"), k -> {
                JsonObject t = Json.pick(row, "userId", "name");
                t.addProperty("online", 0);
                t.addProperty("learn", 0);
                t.addProperty("num", 0);
                t.addProperty("exerciseNum", 0);
                return t;
            });
            for (String f : new String[]{"online", "learn", "num", "exerciseNum"}) {
                total.addProperty(f, num(total, f) + num(row, f));
            }
        }
        List<JsonObject> rows = new ArrayList<>(perStudent.values());
        rows.sort(Comparator.comparingInt((JsonObject t) -> num(t, field)).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject t : rows) {
            int minutes = "num".equals(field) ? num(t, "online") : num(t, field);
            out.add(Json.obj("userId", Store.text(t, "userId"), "name", Store.text(t, "name"), "duration", minutes,
                    "durationHours", minutes / 60 + "小时" + minutes % 60 + "分钟",
                    "exerciseNum", num(t, "exerciseNum"), "num", num(t, "num")));
        }
        return Json.ok(out);
    }

    private static int sum(List<JsonObject> rows, String field) {
        int total = 0;
        for (JsonObject row : rows) total += num(row, field);
        return total;
    }

    private static int num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int daysAgo(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.trim());
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(format(0));
            return (int) Math.round((today.getTime() - day.getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            throw new Fail("1010", "日期格式不正确");
        }
    }

    private static String format(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }
}
