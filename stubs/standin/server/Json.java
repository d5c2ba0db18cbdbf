/*
 * STAND-IN SERVER (stubs/): the envelopes of the stand-in for the app's two servers:
 * {"code": "0000" on success or an error code, "message", "result"}, and the page shape of the
 * list endpoints {"total", "size", "pages", "current", "records"}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

    public static final String OK = "0000";

    private Json() {
    }

    public static Map<String, Object> ok() {
        return ok(null);
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "成功");
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    /** Success with a message and no result (the MessageBean answers). */
    public static Map<String, Object> done(String message) {
        return fail(OK, message);
    }

    public static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** An object from key/value pairs: obj("a", 1, "b", "x"). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Page pageNo (from 1) of pageSize rows, in the list endpoints' shape. */
    public static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int current = Math.max(1, pageNo);
        int from = Math.min(rows.size(), (current - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return ok(obj("total", rows.size(), "size", size,
                "pages", (rows.size() + size - 1) / size, "current", current,
                "records", new ArrayList<>(rows.subList(from, to))));
    }

    public static Map<String, Object> page(JsonArray rows, int pageNo, int pageSize) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        return page(list, pageNo, pageSize);
    }

    /** A copy of the row with only the named fields. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                out.add(f, row.get(f).deepCopy());
            }
        }
        return out;
    }
}
