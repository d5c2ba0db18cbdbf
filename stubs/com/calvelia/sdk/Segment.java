/*
 * STAND-IN (stubs/) for the calvelia download/media SDK's internals, which no registry serves:
 * one piece (file) of a downloaded video, as listed in the task's db file.
 */
package com.calvelia.sdk;

final class Segment {
	String name;// 切片文件名
	int size;// 切片大小
}
