/*
 * Request bean carrying registration data in a JsonData. It holds an account Cid, user name,
 * register photo, two string lists, and hospital, level and office values, each beside a matching
 * Cid field. The bean stores what it is given and checks nothing, so nothing ties a name to its
 * Cid; a caller changing one must set the other too.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.ArrayList;

public class OfficeRegistReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public OfficeRegistReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class: build it with bean.new JsonData(); every field is null until its
     * setter runs.
     */
    public class JsonData {
        private String accountCid;
        private String hospital;
        /**
         * Paired with hospital; the bean never compares the two.
         */
        private String hospitalCid;
        private String level;
        private String levelCid;
        private String office;
        private String officeCid;
        private String registerPhoto;
        /**
         * Both lists are held by reference, not copied.
         */
        private ArrayList<String> specializesField;
        private ArrayList<String> specializesSike;
        private String userName;

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getOfficeCid() {
            return officeCid;
        }

        public void setOfficeCid(String officeCid) {
            this.officeCid = officeCid;
        }

        public String getOffice() {
            return office;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public String getLevelCid() {
            return levelCid;
        }

        public void setLevelCid(String levelCid) {
            this.levelCid = levelCid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRegisterPhoto() {
            return registerPhoto;
        }

        public void setRegisterPhoto(String registerPhoto) {
            this.registerPhoto = registerPhoto;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public ArrayList<String> getSpecializesSike() {
            return specializesSike;
        }

        /**
         * Stores the caller's list itself, so later adds or removes on that list show up in the
         * bean, and a null argument leaves the field null.
         */
        public void setSpecializesSike(ArrayList<String> specializesSike) {
            this.specializesSike = specializesSike;
        }

        public ArrayList<String> getSpecializesField() {
            return specializesField;
        }

        /**
         * Same reference rule as setSpecializesSike.
         */
        public void setSpecializesField(ArrayList<String> specializesField) {
            this.specializesField = specializesField;
        }
    }
}
