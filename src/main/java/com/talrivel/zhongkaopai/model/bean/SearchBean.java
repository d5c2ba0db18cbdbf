/*
 * One class serves both levels of a search reply: the outer object fills searchVoList and
 * searchHotList, and each element of those lists is itself a SearchBean that carries an id and a
 * keyWord.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

/**
 * Search keywords of the older server: the user's history and the hot list.
 */
public class SearchBean {
    /**
     * List elements reuse this class, so on them the two list fields stay null unless set, while
     * id and keyWord hold the entry.
     */
    private List<SearchBean> searchVoList;
    private List<SearchBean> searchHotList;
    private int id;
    private String keyWord;

    public List<SearchBean> getSearchVoList() {
        return searchVoList;
    }

    public void setSearchVoList(List<SearchBean> searchVoList) {
        this.searchVoList = searchVoList;
    }

    public List<SearchBean> getSearchHotList() {
        return searchHotList;
    }

    public void setSearchHotList(List<SearchBean> searchHotList) {
        this.searchHotList = searchHotList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
