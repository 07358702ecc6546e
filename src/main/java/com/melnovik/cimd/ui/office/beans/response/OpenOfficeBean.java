/*
 * Response bean for opening a consultation: the outer object wraps a ResultJson whose payload is
 * an Office holding a group id, a start id, a group name and an array of patient strings. Members
 * are unchecked getters and setters, so any level may be null.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 开出就诊
 */
public class OpenOfficeBean extends BaseResponseBean {

    private static final long serialVersionUID = 276243983308719954L;

    private ResultJson        resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public class ResultJson {

        private String msgCode;

        private String message;

        /**
         * The payload type is Office, but the field is still named data, and that name is the one
         * the accessors use.
         */
        private Office data;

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

        public Office getData() {
            return data;
        }

        public void setData(Office data) {
            this.data = data;
        }
    }

    /**
     * Static nested class, so it can be built without an OpenOfficeBean; it does not implement
     * Serializable.
     */
    public static class Office {

        private String   groupId;

        private String   startClinicCid;

        private String   clinicGroupName;

        private String[] patInfoArray;

        public String getStartClinicCid() {
            return startClinicCid;
        }

        public void setStartClinicCid(String startClinicCid) {
            this.startClinicCid = startClinicCid;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getClinicGroupName() {
            return clinicGroupName;
        }

        public void setClinicGroupName(String clinicGroupName) {
            this.clinicGroupName = clinicGroupName;
        }

        /**
         * Returns the stored array itself, not a copy, so writes by the caller change this bean's
         * contents.
         */
        public String[] getPatInfoArray() {
            return patInfoArray;
        }

        public void setPatInfoArray(String[] patInfoArray) {
            this.patInfoArray = patInfoArray;
        }
    }
}
