/*
 * Caches free-consult list responses in an ORMLite table taken from the shared DatabaseHelper.
 * Each bean's own JSON is stored in its jsonStr column so queryPage can rebuild whole beans from
 * it. count reports the row count and deleteFirst removes one row. SQL failures are printed and
 * reported as -1, 0 or an empty list instead of being thrown.
 */
package com.melnovik.cimd.ui.homepage.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FreeConsultCacheDao {

    private DatabaseHelper dbHelper = null;
    private Dao<HomepageFreeConsultListResBean, Integer> dao = null;
    private Gson gson = new Gson();
    
    public FreeConsultCacheDao(Context context) {
        
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(HomepageFreeConsultListResBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /** 
     * 添加缓存
     *
     * @param freeConsultListBean
     */
    public int insert(HomepageFreeConsultListResBean freeConsultListBean){
        
        int ret;
        try {
            Gson gson = this.gson;
            // The JSON is produced before setJsonStr runs, so it carries the bean's fields as they
            // were on entry. With a non-null Gson field the instanceof test holds, so the
            // NBSGsonInstrumentation call is the one used.
            freeConsultListBean.setJsonStr(!(gson instanceof Gson) ? gson.toJson(freeConsultListBean)
                    : NBSGsonInstrumentation.toJson(gson, freeConsultListBean));
            // Returns the row count ORMLite reports for the insert, or -1 when it throws.
            ret = dao.create(freeConsultListBean);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
    
    
    /**
     * 分页查询缓存
     */
    public List<HomepageFreeConsultListResBean> queryPage(long pageSize, long offset){

        List<HomepageFreeConsultListResBean> freeConsultList = new ArrayList<HomepageFreeConsultListResBean>();
        
        try {
            // Newest rows first by id: pageSize 10 with offset 20 skips the 20 most recent rows
            // and returns the next 10.
            List<HomepageFreeConsultListResBean> freeListBeans = dao.queryBuilder().limit(pageSize).offset(offset)
                    .orderBy("id", false).query();
            for (HomepageFreeConsultListResBean freeListBean : freeListBeans) {
                Gson gson = this.gson;
                String jsonStr = freeListBean.getJsonStr();
                // Each result is a new bean parsed from the stored JSON, not the row object the
                // query returned.
                freeConsultList.add((HomepageFreeConsultListResBean) (!(gson instanceof Gson)
                        ? gson.fromJson(jsonStr, HomepageFreeConsultListResBean.class)
                        : NBSGsonInstrumentation.fromJson(gson, jsonStr, HomepageFreeConsultListResBean.class)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return freeConsultList;
    }
    
    /**
     * 删除第一条记录
     */
    public int deleteFirst(){
        
        int rs;
        try {
            // The query has no ordering, so the row removed is whichever one the database yields
            // first.
            HomepageFreeConsultListResBean firstRecord = dao.queryForFirst(dao
                    .queryBuilder().prepare());
            rs = dao.delete(firstRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            rs = -1;
        }
        return rs;
    }

    /**
     * 查询总条数
     */
    public long count() {
        long size = 0;
        try {
            // A failed count returns 0, the same as an empty table.
            size = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }
}
