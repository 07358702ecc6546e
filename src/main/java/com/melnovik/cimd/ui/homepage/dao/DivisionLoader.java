package com.melnovik.cimd.ui.homepage.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.DivisionVoList;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 行政区划数据（省及其地级市），随安装包带的res/raw/division.json
 */
public class DivisionLoader {

    private Context context;

    public DivisionLoader(Context context) {
        this.context = context;
    }

    /** 读取行政区划 */
    public DivisionData loadDivisionData() {
        InputStream in = context.getResources().openRawResource(R.raw.division);
        try {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), DivisionData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new DivisionData();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /** 区划数据：省列表 */
    public static class DivisionData {

        private List<DivisionVoList> divisionVoList;

        public List<DivisionVoList> getDivisionVoList() {
            return divisionVoList;
        }
    }
}
