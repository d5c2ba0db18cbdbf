/*
 * STAND-IN (stubs/) for ShareSDK's Platform (QQ, WeChat), a sign-in service that can't be had
 * here. No client app is installed on this host, so isClientValid() is false; authorize() answers
 * as if the user cancelled, unless a test has set the account to hand back (setAuthorizedAccount).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    /** What is shared: title, page address and picture. */
    public static class ShareParams {
        private final Map<String, String> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String get(String key) {
            return values.get(key);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean clientValid;
    private Map<String, String> account;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return clientValid;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** What a signed-in user would hand back (keys nickname, icon, userID, gender, unionid); null: cancel. */
    public void setAuthorizedAccount(boolean clientInstalled, Map<String, String> account) {
        this.clientValid = clientInstalled;
        this.account = account;
    }

    /** Without a client app nothing can be shared: answers as cancelled unless a test set an account. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (account == null) {
            listener.onCancel(this, ACTION_SHARE);
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public void authorize() {
        if (listener == null) {
            return;
        }
        if (account == null) {
            listener.onCancel(this, ACTION_AUTHORIZING);
            return;
        }
        for (Map.Entry<String, String> e : account.entrySet()) {
            db.put(e.getKey(), e.getValue());
        }
        listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(account));
    }
}
