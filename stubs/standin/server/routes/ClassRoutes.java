/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: classes and homework.
 * See StandInServer's top comment for how routes are added.
 *
 * Data (data/classes.json): classes, members (type 1 head teacher, 2 teacher, 3 student,
 * 4 teacher / 5 student waiting for approval), invites (token -> class and type), tasks (the
 * teachers' homework: taskStatus "0" draft, "1" published) and studentTasks (one per student of a
 * published task: taskStatus "0" not done, "1" saved, "2" submitted, "3" expired, "4" corrected;
 * "red" marks news the student has not opened yet).
 */
package standin.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.StandInServer.Fail;
import standin.server.Store;

public final class ClassRoutes implements StandInServer.Routes {

    /** The rating labels a teacher gives, with the score each stands for. */
    private static final List<String> RATINGS = Arrays.asList("完美作业", "优秀作业", "积极完成", "继续努力", "勉强完成", "有待提高");
    private static final int[] SCORES = {100, 90, 80, 70, 60, 50};

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        // ---- classes ----
        s.get("/app/v2/class/queryClassList", r -> {
            String me = uid(r.requireUser());
            List<Object> list = new ArrayList<>();
            for (JsonObject m : s.store().where("members", "userId", me)) {
                int type = m.get("type").getAsInt();
                JsonObject c = classOf(m.get("classId").getAsString());
                if (c != null && (type == 1 || type == 2)) {
                    list.add(classBean(c, type));
                }
            }
            return Json.ok(list.isEmpty() ? null : list);
        });
        s.post("/app/v2/class/addClass", r -> {
            JsonObject user = r.requireUser();
            JsonObject c = new JsonObject();
            fillClass(r, user, c);
            c.addProperty("id", s.store().nextId("classes", "id"));
            c.addProperty("schoolName", Store.text(user, "schoolName"));
            s.store().insert("classes", c);
            addMember(c.get("id").getAsInt(), uid(user), 1, r.param("subject"));
            return Json.obj("code", Json.OK, "message", "创建成功");
        });
        s.put("/app/v2/class/updateClassInfo", r -> {
            JsonObject user = r.requireUser();
            JsonObject c = headClass(user, r.required("classId"));
            fillClass(r, user, c);
            return Json.obj("code", Json.OK, "message", "修改成功");
        });
        s.get("/app/v2/class/getAddMemberUrl", r -> {
            JsonObject user = r.requireUser();
            JsonObject c = headClass(user, r.required("classId"));
            String type = r.required("type");
            if (!type.equals("4") && !type.equals("5")) {
                throw new Fail("1010", "邀请类型错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject invite = new JsonObject();
            invite.addProperty("token", token);
            invite.addProperty("classId", c.get("id").getAsInt());
            invite.addProperty("type", Integer.parseInt(type));
            invite.addProperty("inviterId", uid(user));
            s.store().insert("invites", invite);
            String url = "zhongkaopai://joinClass?token=" + token;
            return Json.ok(Json.obj("url", url, "png", ""));
        });
        s.get("/app/v2/class/insertMemberInfo", r -> {
            JsonObject user = r.requireUser();
            JsonObject invite = invite(r.required("token"));
            JsonObject c = classOf(invite.get("classId").getAsString());
            if (member(c.get("id").getAsString(), uid(user)) != null) {
                throw new Fail("4006", "你已经在" + Store.text(c, "className") + "中了");
            }
            JsonObject inviter = s.store().find("users", "userId", Store.text(invite, "inviterId"));
            return Json.ok(Json.obj("teacherName", inviter == null ? "" : Store.text(inviter, "name"),
                    "schoolName", Store.text(c, "schoolName"), "className", Store.text(c, "className"),
                    "type", invite.get("type").getAsInt(), "classId", c.get("id").getAsInt()));
        });
        s.post("/app/v2/class/insertMember", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            int type = r.intParam("type", 0);
            boolean invited = false;
            for (JsonObject i : s.store().where("invites", "classId", classId)) {
                invited |= i.get("type").getAsInt() == type;
            }
            if (classOf(classId) == null || !invited) {
                throw new Fail("4006", "邀请已失效");
            }
            if (member(classId, uid(user)) != null) {
                throw new Fail("4006", "你已经在班级中了");
            }
            addMember(Integer.parseInt(classId), uid(user), type, type == 4 ? r.param("subject") : null);
            return Json.obj("code", Json.OK, "message", "申请已提交，请等待班主任审核");
        });
        s.get("/app/v2/class/getMyClass", r -> {
            String me = uid(r.requireUser());
            for (JsonObject m : s.store().where("members", "userId", me)) {
                int type = m.get("type").getAsInt();
                JsonObject c = classOf(m.get("classId").getAsString());
                if (c != null && type <= 3) {
                    JsonObject result = memberList(c);
                    result.add("myClass", s_gson(Json.obj("className", Store.text(c, "className"),
                            "teacherName", Store.text(c, "teacherName"), "classId", c.get("id").getAsInt())));
                    return Json.ok(result);
                }
            }
            throw new Fail("2001", "您还没有加入班级！");
        });
        s.get("/app/v2/class/queryClassMemberList", r -> {
            JsonObject user = r.requireUser();
            JsonObject c = classOf(r.required("classId"));
            if (c == null || member(c.get("id").getAsString(), uid(user)) == null) {
                throw new Fail("4004", "班级不存在");
            }
            return Json.ok(memberList(c));
        });
        s.put("/app/v2/class/IntroduceClass", r -> {
            String me = uid(r.requireUser());
            String classId = r.required("classId");
            JsonObject m = member(classId, me);
            if (m == null) {
                throw new Fail("1010", "你不在该班级中");
            }
            if (m.get("type").getAsInt() == 1) {
                throw new Fail("1010", "班主任不能退出班级");
            }
            s.store().remove("members", row -> row == m);
            s.store().remove("studentTasks", row -> me.equals(Store.text(row, "studentId"))
                    && classId.equals(Store.text(task(Store.text(row, "teacherTaskId")), "classId")));
            return Json.obj("code", Json.OK, "message", "已退出班级");
        });
        s.put("/app/v2/class/updateMember", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            headClass(user, classId);
            for (String id : r.required("ids").split(",")) {
                JsonObject m = s.store().find("members", "id", id.trim());
                if (m != null && classId.equals(Store.text(m, "classId")) && m.get("type").getAsInt() >= 4) {
                    m.addProperty("type", m.get("type").getAsInt() - 2);
                }
            }
            return Json.obj("code", Json.OK, "message", "审核通过");
        });
        s.delete("/app/v2/class/deleteMember", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            headClass(user, classId);
            String id = r.required("id");
            JsonObject m = s.store().find("members", "id", id);
            if (m == null || !classId.equals(Store.text(m, "classId")) || m.get("type").getAsInt() == 1) {
                throw new Fail("1010", "不能删除该成员");
            }
            s.store().remove("members", row -> row == m);
            return Json.obj("code", Json.OK, "message", "删除成功");
        });

        // ---- homework, teacher side ----
        s.get("/app/v2/class/queryTeacherTaskList", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            teacherOf(user, classId);
            List<Object> list = new ArrayList<>();
            for (JsonObject t : s.store().where("tasks", "classId", classId)) {
                list.add(0, taskBean(t));
            }
            return Json.ok(list.isEmpty() ? null : list);
        });
        s.post("/app/v2/class/insertTask", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            teacherOf(user, classId);
            String id = r.param("id");
            JsonObject t;
            if (id != null && !id.isEmpty()) {
                t = task(id);
                if (t == null || !classId.equals(Store.text(t, "classId"))) {
                    throw new Fail("4004", "作业不存在");
                }
                if (!"0".equals(Store.text(t, "taskStatus"))) {
                    throw new Fail("1010", "作业已发布，不能修改");
                }
            } else {
                t = new JsonObject();
                t.addProperty("classId", Integer.parseInt(classId));
                t.addProperty("teacherId", uid(user));
                t.addProperty("createTime", now());
                t.addProperty("type", r.param("type", "1"));
                t.addProperty("questionCount", 0);
                s.store().insert("tasks", t);
            }
            String imgUrls = r.param("imgUrls");
            t.addProperty("taskName", r.required("taskName"));
            t.addProperty("content", r.required("content"));
            t.addProperty("imgUrl", imgUrls == null || imgUrls.equals("0") ? "" : imgUrls);
            t.addProperty("taskStatus", r.param("taskStatus", "0"));
            t.addProperty("lastSubmitTime", r.param("lastSubmitTime", ""));
            t.addProperty("subject", r.param("subject", ""));
            t.addProperty("updateTime", now());
            if ("1".equals(Store.text(t, "taskStatus"))) {
                for (JsonObject m : s.store().where("members", "classId", classId)) {
                    if (m.get("type").getAsInt() == 3) {
                        JsonObject st = new JsonObject();
                        st.addProperty("teacherTaskId", t.get("id").getAsInt());
                        st.addProperty("studentId", Store.text(m, "userId"));
                        st.addProperty("taskStatus", "0");
                        st.addProperty("warnStatus", "0");
                        st.addProperty("red", "1");
                        st.addProperty("createTime", now());
                        st.addProperty("updateTime", now());
                        s.store().insert("studentTasks", st);
                    }
                }
            }
            Object bean = taskBean(t);
            return Json.obj("code", Json.OK, "message", "1".equals(Store.text(t, "taskStatus")) ? "发布成功" : "保存成功", "result", bean);
        });
        s.get("/app/v2/class/queryTeacherTaskInfo", r -> {
            JsonObject user = r.requireUser();
            JsonObject t = taskOrFail(r.required("teacherTaskId"));
            teacherOf(user, Store.text(t, "classId"));
            return Json.ok(taskBean(t));
        });
        s.delete("/app/v2/class/deleteTeacherTask", r -> {
            JsonObject user = r.requireUser();
            JsonObject t = taskOrFail(r.required("id"));
            teacherOf(user, Store.text(t, "classId"));
            String id = Store.text(t, "id");
            s.store().remove("tasks", row -> row == t);
            s.store().remove("studentTasks", row -> id.equals(Store.text(row, "teacherTaskId")));
            return Json.obj("code", Json.OK, "message", "删除成功");
        });
        s.get("/app/v2/class/queryNoSubmitStudentCount", r -> {
            JsonObject t = taskOfTeacher(r);
            int submit = 0, noSubmit = 0;
            for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", Store.text(t, "id"))) {
                if (submitted(st)) submit++;
                else noSubmit++;
            }
            return Json.ok(Json.obj("submit", submit, "noSubmit", noSubmit));
        });
        s.get("/app/v2/class/queryNoSubmitStudent", r -> {
            JsonObject t = taskOfTeacher(r);
            List<Object> rows = new ArrayList<>();
            for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", Store.text(t, "id"))) {
                if (!submitted(st)) {
                    JsonObject u = s.store().find("users", "userId", Store.text(st, "studentId"));
                    rows.add(Json.obj("id", st.get("id").getAsInt(), "headIndex", u == null ? 0 : u.get("headIndex").getAsInt(),
                            "studentId", Store.text(st, "studentId"), "teacherTaskId", t.get("id").getAsInt(),
                            "checkStatus", "1".equals(Store.text(st, "red")) ? "0" : "1", "warnStatus", Store.text(st, "warnStatus"),
                            "name", u == null ? "" : Store.text(u, "name"), "classId", Store.text(t, "classId")));
                }
            }
            return Json.page(rows, r.intParam("pageNo", 1), r.intParam("pageSize", 100));
        });
        s.get("/app/v2/class/queryCorrectList", r -> {
            JsonObject t = taskOfTeacher(r);
            int type = r.intParam("type", 3);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", Store.text(t, "id"))) {
                boolean corrected = "4".equals(Store.text(st, "taskStatus"));
                if (submitted(st) && (type == 3 || (type == 1) != corrected)) {
                    rows.add(st);
                }
            }
            if (type == 3) {
                rows.sort((a, b) -> Integer.compare(score(b), score(a)));
            }
            JsonObject teacher = s.store().find("users", "userId", Store.text(t, "teacherId"));
            List<Object> list = new ArrayList<>();
            for (JsonObject st : rows) {
                JsonObject u = s.store().find("users", "userId", Store.text(st, "studentId"));
                list.add(Json.obj("id", st.get("id").getAsInt(), "studentTaskId", st.get("id").getAsInt(),
                        "name", u == null ? "" : Store.text(u, "name"), "teacherName", teacher == null ? "" : Store.text(teacher, "name"),
                        "headIndex", u == null ? 0 : u.get("headIndex").getAsInt(), "updateTime", Store.text(st, "updateTime"),
                        "studentContent", Store.text(st, "content"), "studentImgUrl", blankToNull(Store.text(st, "imgUrl")),
                        "correctContent", blankToNull(Store.text(st, "correctContent")), "correctImgUrl", null,
                        "score", st.has("score") ? st.get("score").getAsInt() : null,
                        "scoreDescription", blankToNull(Store.text(st, "scoreDescription")), "content", Store.text(st, "content")));
            }
            return Json.ok(Json.obj("count", list.size(), "list", list));
        });
        s.put("/app/v2/class/addCorrect", r -> {
            JsonObject user = r.requireUser();
            JsonObject st = s.store().find("studentTasks", "id", r.required("studentTaskId"));
            if (st == null || !submitted(st)) {
                throw new Fail("1010", "作业未提交");
            }
            teacherOf(user, Store.text(task(Store.text(st, "teacherTaskId")), "classId"));
            String rating = r.param("scoreDescription");
            if (rating != null && !rating.isEmpty()) {
                int i = RATINGS.indexOf(rating);
                if (i < 0) {
                    throw new Fail("1010", "评价等级错误");
                }
                st.addProperty("scoreDescription", rating);
                st.addProperty("score", SCORES[i]);
            }
            if (r.param("content") != null) {
                st.addProperty("correctContent", r.param("content"));
            }
            st.addProperty("taskStatus", "4");
            st.addProperty("correctTeacherId", uid(user));
            st.addProperty("correctTime", now());
            st.addProperty("red", "1");
            return Json.obj("code", Json.OK, "message", "批阅成功");
        });
        s.post("/app/v2/class/remindStudents", r -> {
            JsonObject t = taskOfTeacher(r);
            int reminded = 0;
            for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", Store.text(t, "id"))) {
                if (!submitted(st)) {
                    st.addProperty("warnStatus", "1");
                    reminded++;
                }
            }
            return Json.obj("code", Json.OK, "message", "已提醒" + reminded + "名学生");
        });
        s.get("/app/v2/class/queryStudentTaskRedMessage", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            teacherOf(user, classId);
            List<Object> list = new ArrayList<>();
            for (JsonObject t : s.store().where("tasks", "classId", classId)) {
                int n = uncorrected(t);
                if (n > 0) {
                    list.add(Json.obj("teacherTaskId", t.get("id").getAsInt(), "redCount", n));
                }
            }
            return Json.ok(list);
        });
        s.get("/app/v2/class/queryNoMessageStudents", r -> {
            JsonObject user = r.requireUser();
            String classId = r.required("classId");
            teacherOf(user, classId);
            List<Object> list = new ArrayList<>();
            for (JsonObject m : s.store().where("members", "classId", classId)) {
                JsonObject u = s.store().find("users", "userId", Store.text(m, "userId"));
                if (m.get("type").getAsInt() == 3 && u != null
                        && !("1".equals(Store.text(u, "weiXinBindStatus")) && "1".equals(Store.text(u, "accountBindStatus")))) {
                    list.add(Json.obj("userId", Store.text(u, "userId"), "name", Store.text(u, "name"),
                            "wxBindStatus", Store.text(u, "weiXinBindStatus"), "underlineStatus", "0",
                            "accountBindStatus", Store.text(u, "accountBindStatus")));
                }
            }
            return Json.ok(list);
        });
        s.get("/app/v2/class/queryRedMessage", r -> {
            String me = uid(r.requireUser());
            int total = 0;
            List<Object> mine = new ArrayList<>(), classes = new ArrayList<>();
            for (JsonObject st : s.store().where("studentTasks", "studentId", me)) {
                if ("1".equals(Store.text(st, "red"))) {
                    JsonObject t = task(Store.text(st, "teacherTaskId"));
                    mine.add(Json.obj("teacherTaskId", t.get("id").getAsInt(), "redCount", 1, "classId", t.get("classId").getAsInt()));
                    total++;
                }
            }
            for (JsonObject m : s.store().where("members", "userId", me)) {
                int type = m.get("type").getAsInt();
                if (type == 1 || type == 2) {
                    for (JsonObject t : s.store().where("tasks", "classId", Store.text(m, "classId"))) {
                        int n = uncorrected(t);
                        if (n > 0) {
                            classes.add(Json.obj("teacherTaskId", t.get("id").getAsInt(), "redCount", n, "classId", t.get("classId").getAsInt()));
                            total += n;
                        }
                    }
                }
            }
            return Json.ok(Json.obj("total", total, "redMessageResList", mine, "classRedCount", classes));
        });

        // ---- homework, student side ----
        s.get("/app/v2/class/queryMyTaskList", r -> {
            String me = uid(r.requireUser());
            List<Object> rows = new ArrayList<>();
            for (JsonObject st : s.store().where("studentTasks", "studentId", me)) {
                JsonObject t = task(Store.text(st, "teacherTaskId"));
                JsonObject teacher = s.store().find("users", "userId", Store.text(t, "teacherId"));
                rows.add(0, Json.obj("id", st.get("id").getAsInt(), "name", teacher == null ? "" : Store.text(teacher, "name"),
                        "teacherTaskId", t.get("id").getAsInt(), "taskName", Store.text(t, "taskName"),
                        "content", Store.text(t, "content"), "subject", Store.text(t, "subject"),
                        "lastSubmitTime", Store.text(t, "lastSubmitTime"), "taskStatus", studentStatus(st, t),
                        "createTime", Store.text(t, "updateTime"), "fromTime", Store.text(st, "updateTime"),
                        "type", Store.text(t, "type"), "questionCount", t.get("questionCount").getAsInt()));
            }
            return Json.page(rows, r.intParam("pageNo", 1), r.intParam("pageSize", 10));
        });
        s.get("/app/v2/class/queryStudentCheckTeacherInfo", r -> {
            JsonObject st = studentTask(r);
            return Json.ok(taskBean(task(Store.text(st, "teacherTaskId"))));
        });
        s.get("/app/v2/class/queryStudentTaskInfo", r -> {
            JsonObject st = studentTask(r);
            JsonObject u = s.store().find("users", "userId", Store.text(st, "studentId"));
            return Json.ok(Json.obj("id", st.get("id").getAsInt(), "name", Store.text(u, "name"),
                    "headIndex", u.get("headIndex").getAsInt(), "taskName", Store.text(task(Store.text(st, "teacherTaskId")), "taskName"),
                    "imgUrl", blankToNull(Store.text(st, "imgUrl")), "content", blankToNull(Store.text(st, "content")),
                    "taskStatus", Store.text(st, "taskStatus"), "lastSubmitTime", Store.text(st, "submitTime"),
                    "createTime", Store.text(st, "createTime"), "updateTime", Store.text(st, "updateTime")));
        });
        s.post("/app/v2/class/addStudentTask", r -> {
            JsonObject st = studentTask(r);
            JsonObject t = task(Store.text(st, "teacherTaskId"));
            String status = r.required("taskStatus");
            if (!status.equals("1") && !status.equals("2")) {
                throw new Fail("1010", "状态错误");
            }
            if (submitted(st)) {
                throw new Fail("1010", "作业已提交");
            }
            if ("3".equals(studentStatus(st, t))) {
                throw new Fail("1010", "作业已过期");
            }
            String img = r.param("imgUrl");
            st.addProperty("content", r.param("content", ""));
            st.addProperty("imgUrl", img == null ? "" : img);
            st.addProperty("taskStatus", status);
            st.addProperty("submitTime", now());
            st.addProperty("updateTime", now());
            return Json.obj("code", Json.OK, "message", status.equals("2") ? "提交成功" : "保存成功");
        });
        s.get("/app/v2/class/queryStudentCheckCorrect", r -> {
            String me = uid(r.requireUser());
            JsonObject st = s.store().find("studentTasks", "id", r.required("studentTaskId"));
            if (st == null || !me.equals(Store.text(st, "studentId"))) {
                throw new Fail("4004", "作业不存在");
            }
            st.addProperty("red", "0");
            JsonObject teacher = s.store().find("users", "userId", Store.text(st, "correctTeacherId"));
            boolean corrected = "4".equals(Store.text(st, "taskStatus"));
            // the student's screen reads the teacher's comment from "content"; the server keeps no
            // correction images (the app has no field to send them in)
            return Json.ok(Json.obj("teacherName", teacher == null ? null : Store.text(teacher, "name"),
                    "studentImgUrl", null, "correctContent", blankToNull(Store.text(st, "correctContent")),
                    "content", blankToNull(Store.text(st, "correctContent")), "score", st.has("score") ? st.get("score").getAsInt() : null,
                    "scoreDescription", blankToNull(Store.text(st, "scoreDescription")), "correctStatus", corrected ? "1" : "0",
                    "createTime", Store.text(st, "submitTime"), "updateTime", corrected ? Store.text(st, "correctTime") : null));
        });
    }

    // ---- helpers ----

    private static String uid(JsonObject user) {
        return Store.text(user, "userId");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static String blankToNull(String v) {
        return v == null || v.isEmpty() ? null : v;
    }

    private static JsonElement s_gson(Object o) {
        return new com.google.gson.Gson().toJsonTree(o);
    }

    private JsonObject classOf(String id) {
        return s.store().find("classes", "id", id);
    }

    private JsonObject member(String classId, String userId) {
        for (JsonObject m : s.store().where("members", "classId", classId)) {
            if (userId.equals(Store.text(m, "userId"))) {
                return m;
            }
        }
        return null;
    }

    private void addMember(int classId, String userId, int type, String subject) {
        JsonObject m = new JsonObject();
        m.addProperty("classId", classId);
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("subject", subject == null ? "" : subject);
        s.store().insert("members", m);
    }

    /** The class of which the user is the head teacher, else a Fail. */
    private JsonObject headClass(JsonObject user, String classId) {
        JsonObject m = member(classId, uid(user));
        if (classOf(classId) == null || m == null || m.get("type").getAsInt() != 1) {
            throw new Fail("1010", "只有班主任可以操作");
        }
        return classOf(classId);
    }

    /** The class in which the user teaches (head teacher or approved teacher), else a Fail. */
    private void teacherOf(JsonObject user, String classId) {
        JsonObject m = classId == null ? null : member(classId, uid(user));
        if (m == null || m.get("type").getAsInt() > 2) {
            throw new Fail("1010", "你不是该班级的老师");
        }
    }

    private void fillClass(Request r, JsonObject user, JsonObject c) {
        String name = r.param("className", "").trim();
        String phone = r.param("teacherPhone", "").trim();
        if (name.isEmpty()) {
            throw new Fail("1010", "班级名称不能为空");
        }
        if (r.param("teacherName", "").trim().isEmpty()) {
            throw new Fail("1010", "班主任姓名不能为空");
        }
        // a phone other than the account's or the class's own is taken only with its SMS code
        if (!phone.equals(Store.text(user, "phone")) && !phone.equals(Store.text(c, "teacherPhone"))
                && !s.checkSms(phone, r.param("authCode"))) {
            throw new Fail("1009", "验证码错误");
        }
        c.addProperty("className", name);
        c.addProperty("teacherName", r.param("teacherName").trim());
        c.addProperty("teacherPhone", phone);
        c.addProperty("subjectName", r.param("subject", ""));
    }

    private Object classBean(JsonObject c, int type) {
        int teachers = 0, students = 0;
        for (JsonObject m : s.store().where("members", "classId", Store.text(c, "id"))) {
            int t = m.get("type").getAsInt();
            if (t == 1 || t == 2) teachers++;
            if (t == 3) students++;
        }
        JsonObject head = null;
        for (JsonObject m : s.store().where("members", "classId", Store.text(c, "id"))) {
            if (m.get("type").getAsInt() == 1) head = s.store().find("users", "userId", Store.text(m, "userId"));
        }
        return Json.obj("id", c.get("id").getAsInt(), "className", Store.text(c, "className"),
                "teacherName", Store.text(c, "teacherName"), "headIndex", head == null ? 0 : head.get("headIndex").getAsInt(),
                "teacherCount", teachers, "studentCount", students, "subjectName", Store.text(c, "subjectName"),
                "type", type, "teacherPhone", Store.text(c, "teacherPhone"));
    }

    private JsonObject memberList(JsonObject c) {
        List<Object> list = new ArrayList<>();
        int teachers = 0, students = 0;
        for (JsonObject m : s.store().where("members", "classId", Store.text(c, "id"))) {
            JsonObject u = s.store().find("users", "userId", Store.text(m, "userId"));
            int type = m.get("type").getAsInt();
            if (type == 1 || type == 2) teachers++;
            if (type == 3) students++;
            list.add(Json.obj("id", m.get("id").getAsInt(), "type", type, "name", u == null ? "" : Store.text(u, "name"),
                    "headIndex", u == null ? 0 : u.get("headIndex").getAsInt(), "subject", Store.text(m, "subject")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("StudentCount", students);
        result.addProperty("teacherCount", teachers);
        result.add("classMemberList", s_gson(list));
        return result;
    }

    private JsonObject invite(String token) {
        JsonObject invite = s.store().find("invites", "token", token);
        if (invite == null || classOf(Store.text(invite, "classId")) == null) {
            throw new Fail("4006", "邀请链接已失效");
        }
        return invite;
    }

    private JsonObject task(String id) {
        return s.store().find("tasks", "id", id);
    }

    private JsonObject taskOrFail(String id) {
        JsonObject t = task(id);
        if (t == null) {
            throw new Fail("4004", "作业不存在");
        }
        return t;
    }

    private JsonObject taskOfTeacher(Request r) {
        JsonObject user = r.requireUser();
        JsonObject t = taskOrFail(r.required("teacherTaskId"));
        teacherOf(user, Store.text(t, "classId"));
        return t;
    }

    /** The signed-in student's copy of the teacher task named by teacherTaskId. */
    private JsonObject studentTask(Request r) {
        String me = uid(r.requireUser());
        for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", r.required("teacherTaskId"))) {
            if (me.equals(Store.text(st, "studentId"))) {
                return st;
            }
        }
        throw new Fail("4004", "作业不存在");
    }

    private Object taskBean(JsonObject t) {
        JsonObject teacher = s.store().find("users", "userId", Store.text(t, "teacherId"));
        return Json.obj("id", t.get("id").getAsInt(), "name", teacher == null ? "" : Store.text(teacher, "name"),
                "headIndex", teacher == null ? 0 : teacher.get("headIndex").getAsInt(), "taskName", Store.text(t, "taskName"),
                "classId", t.get("classId").getAsInt(), "teacherId", Store.text(t, "teacherId"),
                "imgUrl", blankToNull(Store.text(t, "imgUrl")), "content", Store.text(t, "content"),
                "taskStatus", Store.text(t, "taskStatus"), "lastSubmitTime", Store.text(t, "lastSubmitTime"),
                "createTime", Store.text(t, "createTime"), "updateTime", Store.text(t, "updateTime"),
                "type", Store.text(t, "type"), "questionCount", t.get("questionCount").getAsInt());
    }

    private static boolean submitted(JsonObject st) {
        String status = Store.text(st, "taskStatus");
        return "2".equals(status) || "4".equals(status);
    }

    private static int score(JsonObject st) {
        return st.has("score") && !(st.get("score") instanceof JsonNull) ? st.get("score").getAsInt() : -1;
    }

    private int uncorrected(JsonObject t) {
        int n = 0;
        for (JsonObject st : s.store().where("studentTasks", "teacherTaskId", Store.text(t, "id"))) {
            if ("2".equals(Store.text(st, "taskStatus"))) n++;
        }
        return n;
    }

    /** "3" (expired) once the deadline has passed without a submission. */
    private static String studentStatus(JsonObject st, JsonObject t) {
        String status = Store.text(st, "taskStatus");
        String deadline = Store.text(t, "lastSubmitTime");
        if (("0".equals(status) || "1".equals(status)) && deadline != null && !deadline.isEmpty() && deadline.compareTo(now()) < 0) {
            return "3";
        }
        return status;
    }
}
