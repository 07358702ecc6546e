/*
 * Carries the payload of a report request: a BaseRequestBean built from a Context, plus a JsonData
 * object that names the reported item and the label chosen for it. JsonData's constructor fills in
 * who is reporting. Callers then set only the data type, the data cid and the label fields before
 * handing the bean on.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

public class AddReportReqBean extends BaseRequestBean {

    /**
     * Passes the Context up to BaseRequestBean; jsonData stays null until setJsonData is called.
     */
    public AddReportReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Declared as an inner (non-static) class, so an instance needs an enclosing bean, as in
     * bean.new JsonData(context).
     */
    public class JsonData {
        private int    loginUserType;                // 发起请求的用户类型

        private String loginUserCid;                // 发起请求的用户cid

        private int    reportDataType;                // 举报数据类型

        private String reportDataCid;                // 举报数据cid

        private String reportLabelCid;                // 举报标签cid

        private String reportLabelContent;//举报标签内容

        public String getReportLabelContent() {
            return reportLabelContent;
        }

        public void setReportLabelContent(String reportLabelContent) {
            this.reportLabelContent = reportLabelContent;
        }

        /**
         * Presets the sender as a card user and copies its cid from CachedSession at construction.
         * A later change in the session is not reflected here unless setLoginUserCid is called
         * again; the report fields start as 0 or null.
         */
        public JsonData(Context context){
            setLoginUserType(AppConstants.CARD_USER_TYPE);
            setLoginUserCid(CachedSession.getUserCid(context));
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public int getReportDataType() {
            return reportDataType;
        }

        public void setReportDataType(int reportDataType) {
            this.reportDataType = reportDataType;
        }

        public String getReportDataCid() {
            return reportDataCid;
        }

        public void setReportDataCid(String reportDataCid) {
            this.reportDataCid = reportDataCid;
        }

        public String getReportLabelCid() {
            return reportLabelCid;
        }

        public void setReportLabelCid(String reportLabelCid) {
            this.reportLabelCid = reportLabelCid;
        }
    }
}
