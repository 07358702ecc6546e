/*
 * Response bean for a doctor's helper list. resultJson holds a return code and a list of Data
 * entries, one per helper, each with a cid, name, phone, company, department, photo and two int
 * flags. isAgree and isCommission are plain ints that default to 0 when never set; nothing here
 * gives other values a meaning.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 我的助手列表返回 */
public class MyHelperListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 助手列表 */
        private List<Data> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this response.
         */
        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /** 助手 */
        public static class Data implements Serializable {

            /**
             * Data is Serializable with a fixed version id, because ResultJson's list holds it and
             * Java serialization writes every element.
             */
            private static final long serialVersionUID = 1L;

            /** 助手cid */
            private String cid;

            /** 姓名 */
            private String userName;

            /** 手机号 */
            private String phone;

            /** 公司 */
            private String company;

            /** 部门 */
            private String department;

            /** 是否已同意 */
            private int isAgree;

            /** 头像 */
            private String photo;

            /** 是否委托 */
            private int isCommission;

            /**
             * cid identifies the helper; userName and phone are only display and contact values.
             */
            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            /**
             * isAgree is an int, not a boolean, so the state is read by comparing numbers, and an
             * entry built without it reads as 0.
             */
            public int getIsAgree() {
                return isAgree;
            }

            public void setIsAgree(int isAgree) {
                this.isAgree = isAgree;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            /**
             * isCommission takes the same int form and also defaults to 0.
             */
            public int getIsCommission() {
                return isCommission;
            }

            public void setIsCommission(int isCommission) {
                this.isCommission = isCommission;
            }
        }
    }
}
