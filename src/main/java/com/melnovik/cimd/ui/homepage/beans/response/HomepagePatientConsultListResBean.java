/*
 * Response bean for a list of patient consultations, read through getResultJson(), then getData(),
 * then getConsultList(). Each Consults carries ids, patient display data, disease and stage data,
 * a time and a period. ResultJson, Data and Consults are inner, non-static classes nested three
 * deep: a Consults holds a reference to its Data, which holds its ResultJson, which holds the
 * outer bean. Unlike the other consultation beans in this package, it keeps the image links in one
 * String, and it has no sex, title, label or count field.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

/**
 * 描述：患者图文咨询列表
 */
public class HomepagePatientConsultListResBean extends BaseResponseBean {
    private static final long serialVersionUID = 1L;

    private  ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * An inner class, so its constructor takes the enclosing bean as a hidden parameter, and code
     * outside must write bean.new ResultJson().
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
         * Holds only consultList. This payload has no paging counts, unlike the free-consult list
         * bean.
         */
        public class  Data{

            private List<Consults> consultList;

            /**
             * Returns the stored list itself, or null if none was set, so check it before
             * iterating.
             */
            public List<Consults> getConsultList() {
                return consultList;
            }

            public void setConsultList(List<Consults> consultList) {
                this.consultList = consultList;
            }

            /**
             * 字段与服务端字段一致
             */
            public class Consults{
                /**
                 * 问题主键
                 */
                private String consultCid;

                /**
                 * 问题内容
                 */
                private String consultContent;

                /**
                 * 问题描述图片链接，多个用逗号隔开
                 */
                private String consultImgAccessUrls;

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
                 * The Cid strings are passed through untouched. Nothing here ties a
                 * sicknessKindCid to its sicknessKindName or a stageCid to its stageName, so each
                 * pair stays consistent only if both are set together.
                 */
                public String getConsultCid() {
                    return consultCid;
                }

                public void setConsultCid(String consultCid) {
                    this.consultCid = consultCid;
                }

                public String getConsultContent() {
                    return consultContent;
                }

                public void setConsultContent(String consultContent) {
                    this.consultContent = consultContent;
                }

                /**
                 * Returns the raw string with no splitting. Splitting it, and handling null or
                 * empty strings, is left to the caller.
                 */
                public String getConsultImgAccessUrls() {
                    return consultImgAccessUrls;
                }

                public void setConsultImgAccessUrls(String consultImgAccessUrls) {
                    this.consultImgAccessUrls = consultImgAccessUrls;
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

                /**
                 * nickname, like the other String fields, is null until set. Nothing here supplies
                 * a fallback for display.
                 */
                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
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
                 * A primitive long, so 0 stands for a time that was never set.
                 */
                public long getConsultTime() {
                    return consultTime;
                }

                public void setConsultTime(long consultTime) {
                    this.consultTime = consultTime;
                }

                /**
                 * period is a free-form String rather than a number or a duration, and it is
                 * returned exactly as stored.
                 */
                public String getPeriod() {
                    return period;
                }

                public void setPeriod(String period) {
                    this.period = period;
                }
            }
        }
    }
}
