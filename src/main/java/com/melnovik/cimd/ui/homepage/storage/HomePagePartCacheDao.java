/*
 * Caches home-page section responses in an ORMLite table taken from the shared DatabaseHelper.
 * insert stores the bean's own JSON in jsonStr, and queryPage parses that JSON back into new
 * beans, newest id first. count, deleteFirst and deleteAll report the size or remove one row or
 * every row. SQL errors are printed and turned into -1, 0 or an empty list.
 */
package com.melnovik.cimd.ui.homepage.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的首页数据缓存Dao
 * 
 */
public class HomePagePartCacheDao {
    
    private DatabaseHelper dbHelper = null;
    private Dao<HomePagePartRespBean, Integer> dao = null;
    private Gson gson = new Gson();

    
    
    public HomePagePartCacheDao(Context context) {
        
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(HomePagePartRespBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /** 
     * 添加缓存
     *
     * @param homePageBean
     */
    public int insert(HomePagePartRespBean homePageBean){
        
        int ret;
        try {
            Gson gson = this.gson;
            // Serialization happens before the string is stored on the bean, so it reflects the
            // bean's fields on entry; since the field holds a Gson, the instrumented call is the
            // branch taken.
            homePageBean.setJsonStr(!(gson instanceof Gson) ? gson.toJson(homePageBean)
                    : NBSGsonInstrumentation.toJson(gson, homePageBean));
            ret = dao.create(homePageBean);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
    
    
    /**
     * 分页查询缓存
     */
    public List<HomePagePartRespBean> queryPage(long pageSize, long offset){

        List<HomePagePartRespBean> cacherespValueList = new ArrayList<HomePagePartRespBean>();
        
        try {
            // Sorted by id descending: pageSize 5 with offset 0 returns the five newest cached
            // responses.
            List<HomePagePartRespBean> freeListBeans = dao.queryBuilder().limit(pageSize).offset(offset)
                    .orderBy("id", false).query();
            for (HomePagePartRespBean freeListBean : freeListBeans) {
                Gson gson = this.gson;
                String jsonStr = freeListBean.getJsonStr();
                // Beans are rebuilt from the JSON column instead of being returned as the queried
                // rows.
                cacherespValueList.add((HomePagePartRespBean) (!(gson instanceof Gson)
                        ? gson.fromJson(jsonStr, HomePagePartRespBean.class)
                        : NBSGsonInstrumentation.fromJson(gson, jsonStr, HomePagePartRespBean.class)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cacherespValueList;
    }
    
    /**
     * 删除第一条记录
     */
    public int deleteFirst(){
        
        int rs;
        try {
            // No order is given, so the first row is whichever one the database returns first.
            HomePagePartRespBean firstRecord = dao.queryForFirst(dao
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
            // A failure leaves size at 0.
            size = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }
    

    
    public int deleteAll() {
        
        int ret;
        try {
            // A DeleteBuilder with no where clause removes every row and returns how many it
            // removed; -1 means an SQL error.
            ret = dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
}
