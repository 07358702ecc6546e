/*
 * Groups fixed values shared across the app: short animation durations, a display time in
 * milliseconds, the dotted message-code strings that tell notification kinds apart, and the
 * attribute keys stored on instant messages. The nested MsgSource enum gives each message origin
 * an explicit integer, which is read through getSource.
 */
package com.melnovik.common.util;

/**
 * 功能描述:常量<br>
 */
public class Constants {


    /**
     * 动画
     */
    public final static int ONE_SECOND = 1;
    /**
     * These are plain counts of seconds, unlike SHOWTIME, which is in milliseconds.
     */
    public final static int TWO_SECOND = 2;
    public final static int THREE_SECOND = 3;

    /**
     * 10 * 1000 evaluates to 10000, which means ten seconds only when read as milliseconds.
     */
    public final static long SHOWTIME = 10 * 1000; //10秒

    /**
     * Every code here is a dot-separated string starting with "cim.", so a lookup must match the
     * whole string exactly, case included.
     */
    public static class MessageCode {

        /**
         * 临床计划
         */
        public final static String CLINIC_PATIENT_15 = "cim.clinic.patient.15";
        public final static String CANCEL_NOREAD = "cim.clinic.cancel.noread";
        public final static String CLINIC_NO_BOOK = "cim.clinic.nobook";
        public final static String CLINIC_PATIENT_SUCCESS = "cim.clinic.patient.success";
        public final static String CLINIC_DOCTOR_15 = "cim.clinic.doctor.15";
        public final static String CLINIC_DOCTOR_OCLOCK = "cim.clinic.doctor.oclock";
        /**
         * 通勤通用系统消息
         */
        public final static String COMM_DOC_REG_SUCCESS = "cim.doctor.register.success";   //注册成功
        /**
         * The success and fail codes differ only in their last segment.
         */
        public final static String COMM_DOC_REG_FAIL = "cim.doctor.register.fail";   //注册失败
        /**
         * 临床
         */
        public final static String CLINIC_NEXT = "cim.clinic.next";             //下一个该你看病
        /**
         * 医患沟通系统消息
         */
        public final static String ADVICE_QUESTION_NAIRE_SEND = "cim.advice.questionnaire.send";  //发送调查问卷
        /**
         * The field name spells QUESTIONNAIRE differently from ADVICE_QUESTION_NAIRE_SEND, but
         * both values use the same "questionnaire" segment.
         */
        public final static String ADVICE_QUESTIONNAIRE_END = "cim.advice.questionnaire.end";     //问卷回收
        public final static String ADVICE_PATEDU_SEND = "cim.advice.patedu.send";                 //发送宣教
        public final static String ADVICE_RECHECK_SEND = "cim.advice.recheck.send";                 //复查指定
        public final static String ADVICE_RECHECK_UPLOAD = "cim.advice.recheck.upload";            //复查上传
        public final static String ADVICE_RECHECK_COM_ADD = "cim.advice.recheck.comadd";              //复查补充

        /**
         * 签约
         */
        public final static String PATIENT_PATIENTSIGN_SUCCESS = "cim.patient.patientSign.success";   //签约成功

        /**
         * 诊间通知-排名
         */
        public final static String CLINIC_RANK = "cim.clinic.rank";   //排名消息

        /**
         * 患者报道成功-预约
         */
        public final static String COMM_PAT_REP_SUCCESS = "cim.comm.pat.report.success";   //患者报道成功

        /**
         * 患者预约
         */
        public final static String PATIENT_BOOK_CANCEL = "cim.clinic.patient.book.cancel";   //预约取消


        /**
         * 微嘟
         */
        public final static String KFB_CONSULT = "cim.kfb.consult";   //问医生
        public final static String KFB_CARD = "cim.kfb.card";   //用药卡片

    }


    /**
     * The string value, not the field name, is the key actually stored on a message: for example,
     * CTTQMSGSOURCE stores under "CTTQMsgsource" and CTTQISSYSMSG under "isSysMsg". Renaming a
     * value breaks matching with messages already sent under the old key.
     */
    public static class ImAttribute {
        /*发送方类型*/
        public final static String CTTQUserType = "CTTQUserType";
        /*发送方头像*/
        public final static String CTTQUserAvatarUrl = "CTTQUserAvatarUrl";
        /*发送方昵称*/
        public final static String CTTQUserNickname = "CTTQUserNickname";
        /*消息来源*/
        public final static String CTTQMSGSOURCE = "CTTQMsgsource";
        /*是否为系统消息*/
        public final static String CTTQISSYSMSG = "isSysMsg";
        /*本地消息类型：1：患者问卷，2：患者宣教，3复查提醒*/
        public final static String CTTQCustomMsgType = "cttqCustomMsgType";
        /*是否忽略推送*/
        public final static String CTTQIGNORENOTIFICATION = "ignore_notification";
        /*患者信息*/
        public final static String CTTQPatientInfo = "patientInfo";
        /*宣教信息*/
        public final static String CTTQPatientEduObj = "patientEduObj";
        /*问卷信息*/
        public final static String CTTQSurveyObj = "surveyObj";
        /*问卷Cid*/
        public final static String CTTQQuestionnaireCid = "questionnaireCid";
        /*问卷标题*/
        public final static String CTTQSurveyTitle = "surveyTitle";
        /*问卷题目链接*/
        public final static String CTTQSurveyUrl = "surveyUrl";

        public final static String CTTQSurveySendLogCid = "surveySendLogCid";
        /*操作码*/
        public final static String OPERATECODE = "operateCode";
        /*医生签署*/
        public final static String CTTQSurveyDoctorCid = "surveyDoctorCid";
        /*问卷时间*/
        public final static String CTTQSurveyDate = "surveyDate";
        /**
         * Each origin carries an explicit int from 0 to 3 that currently equals its declaration
         * position. getSource returns the stored value, so reordering the constants changes
         * ordinal() but not getSource().
         */
        public enum MsgSource {
            /*单聊消息*/
            CHAT(0),
            /*我的群聊消息*/
            CHATGROUP(1),
            /*我的聊天室消息*/
            CHATROOM(2),
            /*网络消息*/
            CHATNET(3);

            /**
             * Set only by the constructor, so each constant's value never changes after the enum
             * loads.
             */
            private int source;

            MsgSource(int source) {
                this.source = source;
            }

            public int getSource() {
                return source;
            }
        }

    }
}
