/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrivel.zhongkaopai.model.bean;

public class TestBean {}
