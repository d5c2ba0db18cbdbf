/*
 * Declares local storage for downloaded course records: list, save, look up by download id or
 * course id, delete one, or delete all.
 */
package com.talrivel.zhongkaopai.model.db;

import com.talrivel.zhongkaopai.model.bean.DownloadBean;

import java.util.List;

public interface DBHelper {
    //从本地数据库获取下载课程列表
    List<DownloadBean> getDownloadList();
    //存储下载课程信息
    void insertDownloadBean(DownloadBean downloadBean);
    //查询当前本地下载课程
    DownloadBean queryDownloadId(String downloadId);
    //查询课程id下所有课程
    List<DownloadBean> queryDownloadCourseId(int courseId);
    //根据id删除具体章节
    void deleteDownloadBean(String downloadId);
    //删除所有的本地存储信息
    void deleteAllDownloadBean();



}
