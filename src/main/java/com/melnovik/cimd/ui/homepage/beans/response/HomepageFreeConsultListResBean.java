/*
 * Response bean for a paged list of consultations that is also an ORMLite table row. The response
 * data sits in the tree of ResultJson, Data and Consults, while only the generated id and the
 * jsonStr string map to columns of the HomepageFreeConsult table. A stored copy therefore lives
 * entirely in jsonStr. ResultJson, Data and Consults are inner, non-static classes, so each
 * instance holds a reference to its enclosing object and cannot be created without one. No
 * accessor validates or copies anything; getters hand back the stored references.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：热门咨询列表
 */
@DatabaseTable(tableName ="HomepageFreeConsult")
public class HomepageFreeConsultListResBean extends BaseResponseBean implements Serializable{
    /**
     * getSerialversionuid() also returns this value. Changing it stops instances serialized with
     * the old value from deserializing.
     */
    private static final long serialVersionUID = 1L;

    private  ResultJson resultJson;

    /**
     * ORMLite assigns this key when the row is created and writes it back into the object.
     * canBeNull = false makes the column not-null.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = false)
    private int id;

    /**
     * The only data column, and its content is opaque to this class. Whatever a caller wants kept
     * in the table must be put here before the row is created or updated.
     */
    @DatabaseField(columnName = "jsonStr")
    private String jsonStr;


    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    /**
     * Static accessor for the serialization constant. It returns 1L and touches no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * An inner class, so code outside the bean must write bean.new ResultJson(), because each
     * instance captures its enclosing bean.
     */
    public class  ResultJson{

        private String msgCode;

        private String message;

        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Paging envelope. totalNum, pageSize and pageNum are plain ints that default to 0. They
         * are not checked against each other or against the size of consultList.
         */
        public class  Data{

            private int totalNum;

            private int pageSize;

            private int pageNum;

            private List<Consults> consultList;


            /**
             * Returns the stored list itself, which may be null, so changes made through it show
             * up in this Data object.
             */
            public List<Consults> getConsultList() {
                return consultList;
            }

            public void setConsultList(List<Consults> consultList) {
                this.consultList = consultList;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }
        }
    }

    /**
     * 字段与服务端字段一致
     */
    public class Consults implements Serializable{

        /**
         * 问题主键
         */
        private String consultCid;

        /**
         * 问题标签主键
         */
        private String consultLabelCid;

        /**
         * 问题标签名称
         */
        private String consultLabelName;

        /**
         * 问题内容
         */
        private String consultContent;

        /**
         * 问题描述图片链接
         */
        private String[] consultImgAccessUrls;

        /**
         * 问题标题
         */
        private String consultTitle;

        /**
         * 关注度
         */
        private int attentionNum;

        /**
         * 患者
         */
        private String patientCid;

        /**
         * 患者头像
         */
        private String headImg;

        /**
         * 患者昵称/姓名
         */
        private String nickname;

        /**
         * 性别   1：男  0：女
         */
        private int sex;

        /**
         * 疾病主键
         */
        private String sicknessKindCid;

        /**
         * 疾病名称
         */
        private String sicknessKindName;

        /**
         * 疾病分期主键
         */
        private String stageCid;

        /**
         * 疾病分期名称
         */
        private String stageName;

        /**
         * 问题发布时间
         */
        private long consultTime;

        /**
         * 患者病程
         */
        private String period;

        /**
         * 互动量
         */
        private int sessionNum;

        /**
         * Consults is also an inner class. Each instance keeps a reference to its enclosing
         * HomepageFreeConsultListResBean and is built as bean.new Consults().
         */
        public String getConsultCid() {
            return consultCid;
        }

        public void setConsultCid(String consultCid) {
            this.consultCid = consultCid;
        }

        public String getConsultLabelCid() {
            return consultLabelCid;
        }

        public void setConsultLabelCid(String consultLabelCid) {
            this.consultLabelCid = consultLabelCid;
        }

        public String getConsultLabelName() {
            return consultLabelName;
        }

        public void setConsultLabelName(String consultLabelName) {
            this.consultLabelName = consultLabelName;
        }

        public String getConsultContent() {
            return consultContent;
        }

        public void setConsultContent(String consultContent) {
            this.consultContent = consultContent;
        }

        /**
         * Returns the array reference itself, so writing an element changes this object's state.
         * An absent value is null rather than an empty array.
         */
        public String[] getConsultImgAccessUrls() {
            return consultImgAccessUrls;
        }

        public void setConsultImgAccessUrls(String[] consultImgAccessUrls) {
            this.consultImgAccessUrls = consultImgAccessUrls;
        }

        /**
         * attentionNum and sessionNum are primitive ints, so a missing value reads 0 and cannot be
         * told apart from a real zero.
         */
        public int getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * An unset sex reads 0, which matches one of the coded values, so an object that never
         * received sex looks the same as one explicitly set to 0.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getSicknessKindName() {
            return sicknessKindName;
        }

        public void setSicknessKindName(String sicknessKindName) {
            this.sicknessKindName = sicknessKindName;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        /**
         * A primitive long that is 0 when no time was set. No unit conversion happens here.
         */
        public long getConsultTime() {
            return consultTime;
        }

        public void setConsultTime(long consultTime) {
            this.consultTime = consultTime;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public int getSessionNum() {
            return sessionNum;
        }

        public void setSessionNum(int sessionNum) {
            this.sessionNum = sessionNum;
        }

        public String getConsultTitle() {
            return consultTitle;
        }

        public void setConsultTitle(String consultTitle) {
            this.consultTitle = consultTitle;
        }
    }
}
