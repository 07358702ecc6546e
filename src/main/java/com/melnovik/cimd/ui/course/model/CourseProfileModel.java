package com.melnovik.cimd.ui.course.model;

import android.content.Context;

import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.dao.CourseProfileDao;

import java.util.List;

/**
 * 病历资料数据：个人史选项（启动时由初始化数据存入本地）
 */
public class CourseProfileModel {

    private CourseProfileDao dao;

    public CourseProfileModel(Context context) {
        dao = new CourseProfileDao(context);
    }

    /**
     * 个人史选项
     */
    public List<CourseProfileDataBean> getPersonalHistoryList() {
        return dao.queryAll();
    }
}
