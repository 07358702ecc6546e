/*
 * Gathers app-wide constants: account and user type codes that all resolve to 1 or 2, with the
 * current side fixed to the doctor value, a request type array, and broadcast action strings in a
 * nested class. Two fields are mutable static state shared by the whole app: the error code map
 * that ErrorMessages.preload fills and a flag recording whether a dialog is showing. Because the
 * type constants are compile-time constants, code that uses them gets their values inlined, so a
 * changed value only takes effect once that code is rebuilt.
 */
package com.melnovik.cimd.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：应用常量
 */
public class AppConstants {

    /** 账号类型：1 医护端，2 患者端 */
    public static final int ACCOUNT_TYPE_DOCTOR = 1;
    /**
     * Equals 2; every alias below equals either this value or ACCOUNT_TYPE_DOCTOR (1).
     */
    public static final int ACCOUNT_TYPE_PATIENT = 2;

    /** 当前登录账号类型（医护端） */
    public static final int ACCOUNT_TYPE = ACCOUNT_TYPE_DOCTOR;
    /**
     * Each alias from here through ACCOUNT_USER_TYPE equals 1, except ACCOUNT_TYPE_C and
     * PATIENT_ACCOUNT_TYPE, which equal 2. Changing ACCOUNT_TYPE moves only the aliases built from
     * it (accountType, DEFAULT, SHARE and ACCOUNT_USER_TYPE), not ACCOUNT_TYPE_D or
     * DOCTOR_ACCOUNT_TYPE.
     */
    public static final int accountType = ACCOUNT_TYPE;
    public static final int ACCOUNT_TYPE_D = ACCOUNT_TYPE_DOCTOR;
    public static final int ACCOUNT_TYPE_C = ACCOUNT_TYPE_PATIENT;
    public static final int DOCTOR_ACCOUNT_TYPE = ACCOUNT_TYPE_DOCTOR;
    public static final int PATIENT_ACCOUNT_TYPE = ACCOUNT_TYPE_PATIENT;
    public static final int DEFAULT_ACCOUNT_TYPE = ACCOUNT_TYPE;
    public static final int SHARE_ACCOUNT_TYPE = ACCOUNT_TYPE;
    public static final int ACCOUNT_USER_TYPE = ACCOUNT_TYPE;

    /** 用户类型：1 医生，2 患者 */
    public static final int USER_TYPE_DOCTOR = ACCOUNT_TYPE_DOCTOR;
    /**
     * This alias and all the user-type aliases below resolve to USER_TYPE_DOCTOR, which is
     * ACCOUNT_TYPE_DOCTOR, so each of them equals 1.
     */
    public static final int USER_TYPE = USER_TYPE_DOCTOR;
    /**
     * A boxed Integer, unlike its int siblings, so it can go where an object is required; it
     * unboxes to 1.
     */
    public static final Integer DOCTOR_USER_TYPE = USER_TYPE_DOCTOR;
    public static final int LOGIN_USER_TYPE = USER_TYPE;
    public static final int CARD_USER_TYPE = USER_TYPE;
    public static final int CREATOR_TYPE = USER_TYPE;
    public static final int CURRENT_USER_TYPE = USER_TYPE;

    /** 服务列表类型（医护端） */
    public static final int SERVICE_LIST_TYPE = ACCOUNT_TYPE;

    /** 用户信息请求类型：0 按账号，1 按cid */
    public static final int[] USER_INFO_REQ_TYPES = {0, 1};

    /** 错误码与提示内容，由ErrorMessages.preload载入 */
    public static Map<String, String> errors = new HashMap<String, String>();

    /** 是否有对话框正在显示 */
    public static boolean dialogShowing = false;

    /**
     * 广播动作
     */
    public static class ActionConstants {
        /**
         * IntentFilter matching compares the whole action string, so the sender and the receiver
         * must use the same constant.
         */
        public static final String ACTION_POST_PUBLISHED = "com.melnovik.cimd.action.POST_PUBLISHED";
        public static final String ACTION_POST_DELETED = "com.melnovik.cimd.action.POST_DELETED";
        public static final String ACTION_POST_LIKED = "com.melnovik.cimd.action.POST_LIKED";
        public static final String ACTION_POST_UNLIKED = "com.melnovik.cimd.action.POST_UNLIKED";
        public static final String ACTION_POST_REPLIED = "com.melnovik.cimd.action.POST_REPLIED";
        public static final String ACTION_POST_COMMENTED = "com.melnovik.cimd.action.POST_COMMENTED";
        public static final String ACTION_COMMENT_DELETED = "com.melnovik.cimd.action.COMMENT_DELETED";
        public static final String ACTION_REFRESH_MY_POST = "com.melnovik.cimd.action.REFRESH_MY_POST";
        public static final String ACTION_REFRESH_LASER_MSG = "com.melnovik.cimd.action.REFRESH_LASER_MSG";
        public static final String ACTION_SHOW_COVER_VIEW = "com.melnovik.cimd.action.SHOW_COVER_VIEW";
        public static final String ACTION_HIDE_COVER_VIEW = "com.melnovik.cimd.action.HIDE_COVER_VIEW";
        public static final String ACTION_SURVEY_SENT = "com.melnovik.cimd.action.SURVEY_SENT";
        public static final String ACTION_TEMPLATE_CHANGED = "com.melnovik.cimd.action.TEMPLATE_CHANGED";
        /**
         * These three plan actions drop the ACTION_ name prefix, but their strings follow the same
         * package-prefixed format.
         */
        public static final String PLAN_TERMINATED = "com.melnovik.cimd.action.PLAN_TERMINATED";
        public static final String REFRESH_RUNNING_PLAN = "com.melnovik.cimd.action.REFRESH_RUNNING_PLAN";
        public static final String REFRESH_TERMINATED_PLAN = "com.melnovik.cimd.action.REFRESH_TERMINATED_PLAN";
        /** 患教模板有变动 */
        public static final String PATIENT_EDU_TEMPLATE_CHANGED = "com.melnovik.cimd.action.PATIENT_EDU_TEMPLATE_CHANGED";
        /** 新增患教模板（已收藏），我的模板列表收到后加到顶部 */
        public static final String PATIENT_EDU_TEMPLATE_ADDED = "workbench_patientedu_collect_update";
        /** 复查项选好了患教文章（患者教育页发出） */
        public static final String PATIENT_EDU_SELECTED_ACTION = "com.melnovik.cimd.UPDATEPATIENTEDUACTION";
    }
}
