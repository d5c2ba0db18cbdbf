/*
 * Holds the data of an information response as plain fields: a pagination object, a list of banner
 * images, a list of articles and a list of article types, each with one getter and setter.
 * Articles use the nested InfoListBean, which is Serializable on its own. Nothing is computed or
 * checked. Setters store the given reference and getters return it, so a null that was set or
 * never filled comes back as null.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getInfoType, getInfoData and searchInfo in HttpHelper all wrap this one type in BaseBean. Any of
 * its four fields that a response does not fill stays null, so callers should check before use.
 */
public class InfoBean {

    private PageBean pagination;
    private List<BannerBean> resWebsiteImagesList;
    private List<InfoListBean> articleList;
    private List<TypeBean> articleTypeList;

    public List<BannerBean> getResWebsiteImagesList() {
        return resWebsiteImagesList;
    }

    public void setResWebsiteImagesList(List<BannerBean> resWebsiteImagesList) {
        this.resWebsiteImagesList = resWebsiteImagesList;
    }

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this bean.
     */
    public List<InfoListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<InfoListBean> articleList) {
        this.articleList = articleList;
    }

    public List<TypeBean> getArticleTypeList() {
        return articleTypeList;
    }

    public void setArticleTypeList(List<TypeBean> articleTypeList) {
        this.articleTypeList = articleTypeList;
    }


    /**
     * Static nested, so an instance carries no reference to an enclosing InfoBean and can be
     * serialized alone; the outer InfoBean does not implement Serializable.
     */
    public static class InfoListBean implements Serializable{

        private int id;
        private int status;
        /**
         * createTime and updateTime are raw long values stored with no conversion; a bean never
         * set keeps 0 for both.
         */
        private long createTime;
        private long updateTime;
        /**
         * articleTypeId is a String while id is an int, so matching an article against a numeric
         * id, or an id held as text, needs an explicit conversion.
         */
        private String articleTypeId;
        private String caption;
        private String tag;
        private String author;
        private String keyword;
        private String sources;
        /**
         * showIndex and showArticleIndex are plain ints with no range check and default to 0 when
         * never set.
         */
        private int showIndex;
        private int showArticleIndex;
        private String imageUrl;
        /**
         * Stored exactly as given; nothing in this class increments the count.
         */
        private int browseCount;
        /**
         * Kept as one string with no parsing or length limit; it is null until set.
         */
        private String content;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setArticleTypeId(String articleTypeId) {
            this.articleTypeId = articleTypeId;
        }

        public String getArticleTypeId() {
            return articleTypeId;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getCaption() {
            return caption;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getSources() {
            return sources;
        }

        public void setShowIndex(int showIndex) {
            this.showIndex = showIndex;
        }

        public int getShowIndex() {
            return showIndex;
        }

        public void setShowArticleIndex(int showArticleIndex) {
            this.showArticleIndex = showArticleIndex;
        }

        public int getShowArticleIndex() {
            return showArticleIndex;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }


}
