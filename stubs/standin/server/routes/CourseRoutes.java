/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: courses, chapters, notes, collecting, play auth and study time.
 * See StandInServer's top comment for how routes are added.
 * Data: data/courses.json (courseChapters, courseLessons and the filter tables). What users add is
 * kept in the tables courseNotes, courseCollections and studyRecords (rows carry userId), which the
 * Mine screens' routes read too. A play auth is issued per request and kept in playAuths; it names
 * no real VOD service (the player and download stand-ins accept any non-empty one).
 */
package standin.server.routes;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.Store;

public final class CourseRoutes implements StandInServer.Routes {

    private StandInServer s;

    @Override
    public void register(StandInServer server) {
        s = server;
        s.get("/app/v2/course/query/course/info/v2", this::courseInfo);
        s.get("/app/v2/course/courseChapterList", this::chapterList);
        s.get("/app/v2/course/getCoursePlayAuth", this::playAuth);
        s.get("/app/v2/course/getCoursePlay", this::play);
        s.get("/app/v2/course/queryCourseNote", this::notesOfCourse);
        s.post("/app/v2/user/addUserCourseNote", this::addNote);
        s.delete("/app/v2/user/deleteUserNote", this::deleteNote);
        s.post("/app/v2/user/addUserCourseCollection", this::addCollection);
        s.delete("/app/v2/user/deleteUserCourseCollection", this::deleteCollection);
        s.delete("/app/v2/user/deleteUserCourseCollectionAll", r -> {
            String uid = userId(r.requireUser());
            store().remove("courseCollections", row -> uid.equals(Store.text(row, "userId")));
            return Json.ok();
        });
        s.post("/statistics/v2/duration/view", this::view);
        s.post("/statistics/v2/duration/viewLast", this::viewLast);
    }

    private Store store() {
        return s.store();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String userId(JsonObject user) {
        return user == null ? null : Store.text(user, "userId");
    }

    /** The sections of a chapter (by chapter id, or the chapter of a lesson id), with the user's marks. */
    private Object courseInfo(Request r) {
        String id = r.required("id");
        JsonObject chapter = store().find("courseChapters", "id", id);
        if (chapter == null) {
            JsonObject lesson = store().find("courseLessons", "courseId", id);
            chapter = lesson == null ? null : store().find("courseChapters", "id", Store.text(lesson, "courseChapterId"));
        }
        if (chapter == null) {
            return Json.fail("2001", "课程不存在");
        }
        String chapterId = Store.text(chapter, "id");
        String uid = userId(r.user());
        Map<String, List<Object>> sections = new LinkedHashMap<>();
        for (JsonObject lesson : store().where("courseLessons", "courseChapterId", chapterId)) {
            String courseId = Store.text(lesson, "courseId");
            JsonObject info = Json.pick(lesson, "courseChapterId", "courseId", "courseName", "videoCode", "videoDuration", "knobName");
            info.addProperty("courseChapterName", Store.text(chapter, "courseChapterName"));
            info.addProperty("teacherName", Store.text(chapter, "teacherName"));
            info.addProperty("isCollection", findMine("courseCollections", uid, courseId) == null ? 0 : 1);
            JsonObject record = findMine("studyRecords", uid, courseId);
            info.addProperty("lastView", record == null ? 0 : record.get("lastView").getAsInt());
            sections.computeIfAbsent(Store.text(lesson, "knobName"), k -> new ArrayList<>()).add(info);
        }
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : sections.entrySet()) {
            result.add(Json.obj("knobName", e.getKey(), "child", e.getValue()));
        }
        return Json.ok(result);
    }

    private JsonObject findMine(String table, String uid, String courseId) {
        if (uid == null) {
            return null;
        }
        List<JsonObject> rows = store().where(table, row -> uid.equals(Store.text(row, "userId"))
                && courseId.equals(Store.text(row, "courseId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Chapters of a type, filtered (0 = all), paged, with the filter lists. */
    private Object chapterList(Request r) {
        int typeId = r.intParam("typeId", 0);
        int gradeId = r.intParam("gradeId", 0);
        int subjectId = r.intParam("subjectId", 0);
        int versionId = r.intParam("versionId", 0);
        List<JsonObject> rows = store().where("courseChapters", row ->
                matches(row, "typeId", typeId) && matches(row, "gradeId", gradeId)
                        && matches(row, "subjectId", subjectId) && matches(row, "versionId", versionId));
        List<Object> records = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject record = Json.pick(row, "id", "courseChapterName", "gradeId", "subjectId", "typeId", "versionId", "appCoverUrl", "viewCount");
            record.addProperty("pitchNumber", store().where("courseLessons", "courseChapterId", Store.text(row, "id")).size());
            records.add(record);
        }
        Map<String, Object> page = Json.page(records, r.intParam("pageNo", 1), r.intParam("pageSize", 10));
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) page.get("result");
        result.put("filter", Json.obj("gradeList", store().table("courseGrades"),
                "subjectList", store().table("courseSubjects"), "versionList", store().table("courseVersions")));
        page.put("msg", page.get("message"));
        return page;
    }

    private static boolean matches(JsonObject row, String field, int wanted) {
        return wanted == 0 || String.valueOf(wanted).equals(Store.text(row, field));
    }

    private JsonObject lesson(Request r) {
        String videoCode = r.required("videoCode");
        JsonObject lesson = store().find("courseLessons", "videoCode", videoCode);
        if (lesson == null) {
            throw new StandInServer.Fail("2003", "视频不存在");
        }
        return lesson;
    }

    /** A play auth for a lesson's video, for a signed-in user. */
    private Object playAuth(Request r) {
        JsonObject user = r.requireUser();
        JsonObject lesson = lesson(r);
        String auth = UUID.randomUUID().toString();
        JsonObject issued = new JsonObject();
        issued.addProperty("playAuth", auth);
        issued.addProperty("videoId", Store.text(lesson, "videoCode"));
        issued.addProperty("userId", userId(user));
        store().insert("playAuths", issued);
        return Json.ok(Json.obj("requestId", UUID.randomUUID().toString(), "playAuth", auth,
                "coverURL", "", "duration", Float.parseFloat(Store.text(lesson, "videoDuration")),
                "status", "Normal", "title", Store.text(lesson, "courseName"),
                "videoId", Store.text(lesson, "videoCode"), "size", Store.text(lesson, "size")));
    }

    /** The source file of a lesson's video (what is cast to a TV). */
    private Object play(Request r) {
        r.requireUser();
        JsonObject lesson = lesson(r);
        String vid = Store.text(lesson, "videoCode");
        return Json.ok(Json.obj("requestId", UUID.randomUUID().toString(), "mezzanine", Json.obj(
                "videoId", vid, "bitrate", "800", "duration", Store.text(lesson, "videoDuration"),
                "fileURL", s.baseUrl() + "/media/" + vid + ".mp4", "fileName", vid + ".mp4")));
    }

    /** The user's notes on one lesson; no result when there are none. */
    private Object notesOfCourse(Request r) {
        String uid = userId(r.requireUser());
        String courseId = r.required("id");
        List<JsonObject> notes = store().where("courseNotes", row -> uid.equals(Store.text(row, "userId"))
                && courseId.equals(Store.text(row, "courseId")));
        return notes.isEmpty() ? Json.ok() : Json.ok(notes);
    }

    private Object addNote(Request r) {
        String uid = userId(r.requireUser());
        String content = r.required("content");
        if (content.trim().isEmpty()) {
            return Json.fail("2004", "笔记内容不能为空");
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", store().nextId("courseNotes", "id"));
        note.addProperty("userId", uid);
        note.addProperty("courseChapterId", r.required("courseChapterId"));
        note.addProperty("courseId", Integer.parseInt(r.required("courseId")));
        note.addProperty("content", content);
        note.addProperty("createTime", now());
        note.addProperty("status", "1");
        store().insert("courseNotes", note);
        return Json.obj("code", Json.OK, "message", "添加成功");
    }

    private Object deleteNote(Request r) {
        String uid = userId(r.requireUser());
        String id = r.required("id");
        int removed = store().remove("courseNotes", row -> uid.equals(Store.text(row, "userId"))
                && id.equals(Store.text(row, "id")));
        return removed == 0 ? Json.fail("2005", "笔记不存在") : Json.obj("code", Json.OK, "message", "删除成功");
    }

    private Object addCollection(Request r) {
        String uid = userId(r.requireUser());
        String courseId = r.required("courseId");
        if (findMine("courseCollections", uid, courseId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store().nextId("courseCollections", "id"));
            row.addProperty("userId", uid);
            row.addProperty("courseId", Integer.parseInt(courseId));
            row.addProperty("courseChapterId", r.required("courseChapterId"));
            row.addProperty("createTime", now());
            store().insert("courseCollections", row);
        }
        return Json.obj("code", Json.OK, "message", "收藏成功");
    }

    private Object deleteCollection(Request r) {
        String uid = userId(r.requireUser());
        String courseId = r.required("courseId");
        store().remove("courseCollections", row -> uid.equals(Store.text(row, "userId"))
                && courseId.equals(Store.text(row, "courseId")));
        return Json.obj("code", Json.OK, "message", "已取消收藏");
    }

    /** Every ten seconds of playing: adds to the user's study time and keeps the position. */
    private Object view(Request r) {
        JsonObject record = record(r);
        record.addProperty("viewSeconds", record.get("viewSeconds").getAsInt() + 10);
        return Json.ok();
    }

    /** The last position (seconds) of a lesson, read back as lastView by course info. */
    private Object viewLast(Request r) {
        record(r);
        return Json.ok();
    }

    private JsonObject record(Request r) {
        String uid = userId(r.requireUser());
        String courseId = r.required("courseId");
        int lastView = (int) Float.parseFloat(r.param("lastView", "0"));
        JsonObject record = findMine("studyRecords", uid, courseId);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", store().nextId("studyRecords", "id"));
            record.addProperty("userId", uid);
            record.addProperty("courseId", Integer.parseInt(courseId));
            record.addProperty("courseChapterId", r.param("courseChapterId", ""));
            record.addProperty("viewSeconds", 0);
            store().insert("studyRecords", record);
        }
        record.addProperty("lastView", lastView);
        record.addProperty("createTime", now());
        return record;
    }
}
