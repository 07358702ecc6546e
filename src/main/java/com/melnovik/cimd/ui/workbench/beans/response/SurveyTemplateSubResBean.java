/*
 * Holds the reply of the template library subscription query. resultJson carries a message code
 * and a SubscriptionData, which splits sickness kinds into a subscribed list and a not-subscribed
 * list of Subscription entries. Each type only stores what its setters are given. Every nested
 * level implements Serializable, so serializing the bean also covers its nested values.
 * Subscription orders itself by seqVal, so either list can be put in display order with
 * Collections.sort.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 模板库病种（订阅情况）返回
 */
public class SurveyTemplateSubResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Inner reply body; msgCode and data are set independently and both stay null until set.
     */
    public static class ResJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 病种订阅情况 */
        private SubscriptionData data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public SubscriptionData getData() {
            return data;
        }

        public void setData(SubscriptionData data) {
            this.data = data;
        }

        /**
         * Keeps the two lists apart; nothing here checks that an entry's own hasSub value matches
         * the list it sits in.
         */
        public static class SubscriptionData implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 已订阅的病种 */
            private List<Subscription> hasSub;

            /** 未订阅的病种 */
            private List<Subscription> notSub;

            public List<Subscription> getHasSub() {
                return hasSub;
            }

            public void setHasSub(List<Subscription> hasSub) {
                this.hasSub = hasSub;
            }

            public List<Subscription> getNotSub() {
                return notSub;
            }

            public void setNotSub(List<Subscription> notSub) {
                this.notSub = notSub;
            }

            /**
             * 一个可订阅的病种；按seqVal正序排序
             */
            public static class Subscription implements Serializable, Comparable<Subscription> {

                private static final long serialVersionUID = 1L;

                /** 病种cid */
                private String sicknessKindCid;

                /** 病种名称 */
                private String sicknessKindName;

                /** 1已订阅 2未订阅 */
                private int hasSub;

                /** 排序号 */
                private int seqVal;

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

                public int getHasSub() {
                    return hasSub;
                }

                public void setHasSub(int hasSub) {
                    this.hasSub = hasSub;
                }

                public int getSeqVal() {
                    return seqVal;
                }

                public void setSeqVal(int seqVal) {
                    this.seqVal = seqVal;
                }

                @Override
                public int compareTo(Subscription another) {
                    // Compares rather than subtracts, so extreme values such as Integer.MIN_VALUE
                    // against 1 cannot overflow into a wrong sign. For example seqVal 3 against 5
                    // gives -1, 5 against 5 gives 0, and 7 against 5 gives 1, which sorts
                    // ascending. Equal seqVal values compare as 0 even when the cids differ.
                    return seqVal < another.seqVal ? -1 : (seqVal == another.seqVal ? 0 : 1);
                }
            }
        }
    }
}
