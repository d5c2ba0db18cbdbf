package com.talrivel.zhongkaopai.model.bean;

/**
 * One choice of the course filters (grade, subject, kind).
 */
public class TypeBean {
    private int id;
    private String name;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
