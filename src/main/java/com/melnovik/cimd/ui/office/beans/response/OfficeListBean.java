package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.office.beans.CauseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线诊室列表
 */
public class OfficeListBean extends BaseResponseBean {

    private static final long serialVersionUID = -3942085096880635020L;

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

        private Data   data;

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
    }

    public static class Data {

        private long currentTime      = 0;

        /**
         * 关闭原因列表
         */
        private List<CauseList> causeList      = new ArrayList<CauseList>();

        /**
         * 预设金额列表
         */
        private List<Integer> clinicChargeList = new ArrayList<Integer>();

        /**
         * 诊室列表
         */
        private List<ClinicDateList> clinicDateList  = new ArrayList<ClinicDateList>();

        private int clinicPatCount;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public List<CauseList> getCauseList() {
            return causeList;
        }

        public void setCauseList(List<CauseList> causeList) {
            this.causeList = causeList;
        }

        public List<Integer> getClinicChargeList() {
            return clinicChargeList;
        }

        public void setClinicChargeList(List<Integer> clinicChargeList) {
            this.clinicChargeList = clinicChargeList;
        }

        public List<ClinicDateList> getClinicDateList() {
            return clinicDateList;
        }

        public void setClinicDateList(List<ClinicDateList> clinicDateList) {
            this.clinicDateList = clinicDateList;
        }

        public Integer getClinicPatCount() {
			return clinicPatCount;
		}

		public void setClinicPatCount(Integer clinicPatCount) {
			this.clinicPatCount = clinicPatCount;
		}
    }

    public static class ClinicDateList implements Serializable {

        private static final long serialVersionUID = -2251107260499258408L;

        private String            clinicCid;                                           // 诊室CID

        private long              startClinicTime;                                     // 开诊时间(用户点击在线上班的时间)

        private int               clinicCount      = 0;

        private int               clinicStatus;                                        // 诊室状态：0=在线诊室，1=准备结束状态

        /**
         * 患者列表
         */
        private List<PatList>     patList;

        /**
         * 已经服务过的患者数
         */
        private int               clinicPatCount;

        /**
         * 关闭原因列表
         */
        private List<CauseList>   causeList;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public long getStartClinicTime() {
            return startClinicTime;
        }

        public void setStartClinicTime(long startClinicTime) {
            this.startClinicTime = startClinicTime;
        }

        public int getClinicCount() {
            return clinicCount;
        }

        public void setClinicCount(int clinicCount) {
            this.clinicCount = clinicCount;
        }

        public int getClinicStatus() {
            return clinicStatus;
        }

        public void setClinicStatus(int clinicStatus) {
            this.clinicStatus = clinicStatus;
        }

        public Integer getClinicPatCount() {
            return clinicPatCount;
        }

        public void setClinicPatCount(Integer clinicPatCount) {
            this.clinicPatCount = clinicPatCount;
        }

        public List<PatList> getPatList() {
            return patList;
        }

        public void setPatList(List<PatList> patList) {
            this.patList = patList;
        }

        public List<CauseList> getCauseList() {
            return causeList;
        }

        public void setCauseList(List<CauseList> causeList) {
            this.causeList = causeList;
        }
    }

    public static class PatList implements Serializable {

        private static final long serialVersionUID = -4501829004492913286L;

        /**
         * 中间表的cid，开始就诊使用
         */
        private String            patClinicCid;

        private String            orderNo;                                  // 挂号单号

        private String            patCid;

        private String            patName;

        private String            headUrl;

        private String            patPhone;

        /***
         * 开出就诊的特殊字段。 开出在线诊室前，不赋值，其他情况必现赋值
         */
        private Integer           patServerStatus;

        private String            groupId;

        /***
         * 急诊开出就诊返回参数。 格式为：patCid+"\u0001"+OfficeCid+"\u0001" +timeline
         */
        private String            startClinicCid;

        /**
         * 性别(int):0=女1=男2=保密
         */
        private int               sex;

        /**
         * 年龄(int)
         */
        private int               age;

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getPatPhone() {
            return patPhone;
        }

        public void setPatPhone(String patPhone) {
            this.patPhone = patPhone;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getPatServerStatus() {
            return patServerStatus;
        }

        public void setPatServerStatus(Integer patServerStatus) {
            this.patServerStatus = patServerStatus;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getStartClinicCid() {
            return startClinicCid;
        }

        public void setStartClinicCid(String startClinicCid) {
            this.startClinicCid = startClinicCid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

}
