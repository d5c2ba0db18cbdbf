/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the common endpoints
 * of /app/v2/common (app version, notice, the VIP/practice switches, province, city, area and
 * school lists, file upload) and the online-time heartbeat.
 * Uploaded files are kept in memory and served back at GET /files/<name>.
 */
package standin.server.routes;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.Json;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.StandInServer.Fail;
import standin.server.Store;

public final class CoreRoutes implements StandInServer.Routes {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer s) {
        Store db = s.store();

        s.get("/app/v2/common/AppVersion/info", r -> Json.ok(db.object("appVersion")));
        s.get("/app/v2/common/notice/info", r -> Json.ok(db.object("notice")));
        s.get("/app/v2/common/isSupremeMembers", r -> Json.ok(db.object("switches")));

        s.get("/app/v2/common/province/list", r -> Json.ok(db.table("provinces")));
        s.get("/app/v2/common/city/list", r -> Json.ok(db.where("cities", "provinceCode", r.required("provinceCode"))));
        s.get("/app/v2/common/area/list", r -> Json.ok(db.where("areas", "cityCode", r.required("cityCode"))));
        s.get("/app/v2/common/school/list", r -> Json.ok(db.where("schools", "areaCode", r.required("areaCode"))));

        s.post("/app/v2/common/files", r -> {
            r.requireUser();
            List<Object> urls = new ArrayList<>();
            for (Request.Part part : r.parts().values()) {
                String name = files.size() + 1 + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, part.bytes);
                urls.add(Json.obj("url", s.baseUrl() + "/files/" + name));
            }
            if (urls.isEmpty()) {
                throw new Fail("1010", "请选择文件");
            }
            return Json.ok(urls);
        });
        s.prefix("GET", "/files/", r -> {
            byte[] bytes = files.get(r.path().substring("/files/".length()));
            if (bytes == null) {
                throw new Fail("404", "文件不存在");
            }
            return bytes;
        });

        // The heartbeat the app sends while it is open: one row per beat and user.
        s.post("/statistics/v2/duration/online", r -> {
            JsonObject user = r.requireUser();
            JsonObject row = new JsonObject();
            row.addProperty("userId", Store.text(user, "userId"));
            row.addProperty("origin", r.param("origin", ""));
            row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.insert("onlineBeats", row);
            return Json.done("成功");
        });
    }
}
