/*
 * Holds the three paging numbers of an older-server list reply through plain getters and setters;
 * each int reads 0 until it is set, so a value a reply leaves out looks the same as a real 0.
 */
package com.talrivel.zhongkaopai.model.bean;

/**
 * Paging of the older server's lists.
 */
public class PageBean {
    private int currentPage;
    private int totalPages;
    private int totalResultSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

    public void setTotalResultSize(int totalResultSize) {
        this.totalResultSize = totalResultSize;
    }
}
