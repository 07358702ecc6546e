/*
 * Inserts user profile responses into their ORMLite table through the shared DatabaseHelper.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.PeopleInfoResponse;

import java.sql.SQLException;

/**
 * 用户资料dao
 * 
 * 
 */
public class PeopleInfoDao
{

    /**
     * 数据库帮助对象
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<PeopleInfoResponse, Integer> dao;

    public PeopleInfoDao(Context context)
    {

        try
        {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(PeopleInfoResponse.class);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public int insert(PeopleInfoResponse peopleInfoResponse)
    {

        int result = -1;
        try
        {
            // Returns the created row count from ORMLite, or -1 when create throws. A failed
            // getDao in the constructor leaves dao null.
            result = dao.create(peopleInfoResponse);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return result;
    }

}
