/*
 * STAND-IN SERVER (stubs/): the data of the stand-in for the app's two servers. It loads every
 * data/*.json (each a JSON object whose keys are tables: arrays of rows, or single objects) from
 * stubs/standin/server/data under the project root (the working directory or one of its parents;
 * the system property standin.data names another folder) and keeps the changes in memory.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private final File dir;
    private JsonObject root = new JsonObject();

    private Store(File dir) {
        this.dir = dir;
    }

    static Store load() {
        Store store = new Store(dataDir());
        store.reload();
        return store;
    }

    private static File dataDir() {
        String named = System.getProperty("standin.data");
        if (named != null) {
            return new File(named);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File data = new File(d, "stubs/standin/server/data");
            if (data.isDirectory()) {
                return data;
            }
        }
        throw new IllegalStateException("stubs/standin/server/data not found from " + System.getProperty("user.dir"));
    }

    /** Drops every change: the shipped data files again. */
    public synchronized void reload() {
        JsonObject fresh = new JsonObject();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                try {
                    JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement had = fresh.get(e.getKey());
                        if (had != null && had.isJsonArray() && e.getValue().isJsonArray()) {
                            had.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                        } else {
                            fresh.add(e.getKey(), e.getValue());
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("bad data file " + f, e);
                }
            }
        }
        root = fresh;
    }

    /** The rows of a table (created empty when missing); changes to it are kept. */
    public synchronized JsonArray table(String name) {
        JsonElement t = root.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            root.add(name, t);
        }
        return t.getAsJsonArray();
    }

    /** A single object of the data (e.g. a setting), or null. */
    public synchronized JsonObject object(String name) {
        JsonElement o = root.get(name);
        return o != null && o.isJsonObject() ? o.getAsJsonObject() : null;
    }

    /** The rows that match, in table order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The rows whose field, as text, equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        return where(table, row -> value != null && value.equals(text(row, field)));
    }

    /** The first row whose field, as text, equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row; a row without "id" gets the next free number. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table, "id"));
        }
        table(table).add(row);
        return row;
    }

    /** One more than the largest number in the field. */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(text(e.getAsJsonObject(), field)));
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return max + 1;
    }

    /** Removes the rows that match; returns how many. */
    public synchronized int remove(String table, Predicate<JsonObject> test) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonElement e = rows.get(i);
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A field as text ("" for JSON null), or null when missing. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null) {
            return null;
        }
        return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
