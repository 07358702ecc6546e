/*
 * Holds the result of saving a disease profile as nested plain objects.
 * CourseProfileModifyRespBean keeps a ResultJsonBean with a msgCode and a DataBean that carries
 * sex, disease name, stage and age. Setters assign values without checks, and each nested class is
 * Serializable with its own serialVersionUID.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * <p/>
 * Description：修改疾病档案返回实体类<br/>
 */
public class CourseProfileModifyRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so check it before reading msgCode or data.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 性别，1男2女 */
            private int sex;

            /** 病种名称 */
            private String sicknessName;

            /** 治疗阶段 */
            private String stage;

            /** 年龄，-1为未知 */
            private int age;

            /**
             * Primitive, so an unset value reads as 0, which is neither of the listed codes.
             */
            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getSicknessName() {
                return sicknessName;
            }

            public void setSicknessName(String sicknessName) {
                this.sicknessName = sicknessName;
            }

            public String getStage() {
                return stage;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }

            /**
             * -1 marks an unknown age, but a field that was never set returns 0, so a caller
             * checking only for -1 treats an unset age as age 0.
             */
            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        }
    }
}
