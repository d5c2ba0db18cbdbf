/* Stand-in for hacknife LoginSharePay (not served): what a QQ or WeChat share carries. */
package com.hacknife.loginsharepay.model;

public class MessageBody {

    public static class QQMessageBodyBuilder {
        public String imageUrl;
        public String targetUrl;
        public String title;
        public String summary;
        public int type;

        public QQMessageBodyBuilder imageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

        public QQMessageBodyBuilder targetUrl(String targetUrl) { this.targetUrl = targetUrl; return this; }

        public QQMessageBodyBuilder title(String title) { this.title = title; return this; }

        public QQMessageBodyBuilder summary(String summary) { this.summary = summary; return this; }

    }

    public static class WechatMessageBodyBuilder {
        public String imageUrl;
        public String webpageUrl;
        public String title;
        public String description;
        public int type;
        public int msgType;

        public WechatMessageBodyBuilder imageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

        public WechatMessageBodyBuilder webpageUrl(String webpageUrl) { this.webpageUrl = webpageUrl; return this; }

        public WechatMessageBodyBuilder title(String title) { this.title = title; return this; }

        public WechatMessageBodyBuilder description(String description) { this.description = description; return this; }


    }
}
