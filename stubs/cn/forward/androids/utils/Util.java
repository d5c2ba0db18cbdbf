/* Stand-in for cn.forward.androids utils (used by the Doodle library), not served by any registry: only the members this app calls. */
package cn.forward.androids.utils;

import java.io.Closeable;

public class Util {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
