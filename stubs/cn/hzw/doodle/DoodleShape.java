/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, ARROW, HOLLOW_CIRCLE, FILL_CIRCLE, HOLLOW_RECT, FILL_RECT
}
