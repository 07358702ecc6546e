package com.melnovik.cimd.ui.homepage.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页个人信息与服务项，整条返回以json缓存在本地表中
 */
@DatabaseTable(tableName = "HomePagePart")
public class HomePagePartRespBean extends BaseResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    /** 自增长ID */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = false)
    private int id;

    /** 整条返回的json */
    @DatabaseField(columnName = "jsonStr")
    private String jsonStr;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public static class ResultJson {

        private String msgCode;

        private JsonData data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public JsonData getData() {
            return data;
        }

        public void setData(JsonData data) {
            this.data = data;
        }

        public static class JsonData {

            /** 个人信息 */
            private PersonalInfo personalInfo;

            /** 服务项 */
            private List<ServiceList> serviceList;

            public PersonalInfo getPersonalInfo() {
                return personalInfo;
            }

            public void setPersonalInfo(PersonalInfo personalInfo) {
                this.personalInfo = personalInfo;
            }

            public List<ServiceList> getServiceList() {
                return serviceList;
            }

            public void setServiceList(List<ServiceList> serviceList) {
                this.serviceList = serviceList;
            }
        }

        /**
         * 个人信息
         */
        public static class PersonalInfo {

            /** 姓名 */
            private String userName;

            /** 头像 */
            private String photo;

            /** 级别 */
            private String level;

            /** 认证状态，1已认证 2认证中 */
            private int registerState;

            /** 荣誉成就 */
            private String scholarship;

            /** 服务患者数 */
            private int servicePatNum;

            /** 报到患者数 */
            private int checkInPatNum;

            /** 患者数 */
            private int patientNum;

            /** 二维码 */
            private String qrcode;

            /** 微信二维码 */
            private String webchatQrcode;

            /** 是否有药箱，0没有 */
            private int haveMedicine;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getRegisterState() {
                return registerState;
            }

            public void setRegisterState(int registerState) {
                this.registerState = registerState;
            }

            public String getScholarship() {
                return scholarship;
            }

            public void setScholarship(String scholarship) {
                this.scholarship = scholarship;
            }

            public int getServicePatNum() {
                return servicePatNum;
            }

            public void setServicePatNum(int servicePatNum) {
                this.servicePatNum = servicePatNum;
            }

            public int getCheckInPatNum() {
                return checkInPatNum;
            }

            public void setCheckInPatNum(int checkInPatNum) {
                this.checkInPatNum = checkInPatNum;
            }

            public int getPatientNum() {
                return patientNum;
            }

            public void setPatientNum(int patientNum) {
                this.patientNum = patientNum;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public String getWebchatQrcode() {
                return webchatQrcode;
            }

            public void setWebchatQrcode(String webchatQrcode) {
                this.webchatQrcode = webchatQrcode;
            }

            public int getHaveMedicine() {
                return haveMedicine;
            }

            public void setHaveMedicine(int haveMedicine) {
                this.haveMedicine = haveMedicine;
            }
        }

        /**
         * 服务项
         */
        public static class ServiceList {

            /** 服务项cid */
            private String serviceCid;

            /** 服务项编码 */
            private int serviceItemCode;

            /** 服务名称 */
            private String serviceName;

            /** 服务图标地址 */
            private String serviceIcon;

            /** 是否本地默认服务项 */
            private boolean localDefault;

            /** 开通状态 */
            private int enableStatus;

            /** 关联类型，2为网页 */
            private int associateType;

            /** 关联内容（网页地址等） */
            private String associateContent;

            public String getServiceCid() {
                return serviceCid;
            }

            public void setServiceCid(String serviceCid) {
                this.serviceCid = serviceCid;
            }

            public int getServiceItemCode() {
                return serviceItemCode;
            }

            public void setServiceItemCode(int serviceItemCode) {
                this.serviceItemCode = serviceItemCode;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public String getServiceIcon() {
                return serviceIcon;
            }

            public void setServiceIcon(String serviceIcon) {
                this.serviceIcon = serviceIcon;
            }

            public boolean isLocalDefault() {
                return localDefault;
            }

            public void setLocalDefault(boolean localDefault) {
                this.localDefault = localDefault;
            }

            public int getEnableStatus() {
                return enableStatus;
            }

            public void setEnableStatus(int enableStatus) {
                this.enableStatus = enableStatus;
            }

            public int getAssociateType() {
                return associateType;
            }

            public void setAssociateType(int associateType) {
                this.associateType = associateType;
            }

            public String getAssociateContent() {
                return associateContent;
            }

            public void setAssociateContent(String associateContent) {
                this.associateContent = associateContent;
            }
        }
    }
}
