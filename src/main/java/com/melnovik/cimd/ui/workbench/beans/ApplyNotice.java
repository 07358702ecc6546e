/*
 * ORMLite entity for the applynotice table, where each row holds one application to form a
 * relationship. A row carries the applicant's profile (identifiers, hospital, office, level,
 * illness details, account names) together with the processing state of the request. Apart from
 * the no-argument constructor, which sets pubState to 1, the class is plain state exposed through
 * getters and setters with no checks. Most numeric columns are nullable Integer, so a value absent
 * from a row stays null and callers must handle null before unboxing. It is Serializable, so whole
 * notices can be passed wherever Java serialization is used.
 */
package com.melnovik.cimd.ui.workbench.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类描述：申请关系的消息通知类
 */
@DatabaseTable(tableName = "applynotice")
public class ApplyNotice implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized ApplyNotice
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2202339563425920189L;

    // 数据库自增id
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    // 申请人的cid
    @DatabaseField(columnName = "applyCid")
    private String applyCid;

    // 申请人的cid
    @DatabaseField(columnName = "cid")
    private String cid;

    // 申请人的用户名
    @DatabaseField(columnName = "userName")
    private String userName;

    // 申请人的医院cid
    @DatabaseField(columnName = "hospitalCid")
    private String hospitalCid;

    // 申请人的医院
    @DatabaseField(columnName = "hospital")
    private String hospital;

    // 申请人的科室cid
    @DatabaseField(columnName = "officeCid")
    private String officeCid;

    // 申请人的科室
    @DatabaseField(columnName = "office")
    private String office;

    // 申请人的等级cid
    @DatabaseField(columnName = "levelCid")
    private String levelCid;

    // 申请人的等级
    @DatabaseField(columnName = "level")
    private String level;

    //申请人(好友) 的医馆版注册状态   ( 0未完善资料  1待审核  2已通过   3已拒绝)
    @DatabaseField(columnName = "registerState")
    private Integer registerState;

    // 申请时的描述
    @DatabaseField(columnName = "desc")
    private String desc;

    // 填写的认证照片Path
    @DatabaseField(columnName = "registerPhoto")
    private String registerPhoto;

    // 申请人的邮箱帐号
    @DatabaseField(columnName = "eUserName")
    private String eUserName;

    // 申请人的IM帐号
    @DatabaseField(columnName = "imUserName")
    private String imUserName;

    // 年龄
    @DatabaseField(columnName = "age")
    private Integer age;

    // 性别
    @DatabaseField(columnName = "sex")
    private Integer sex;

    // 是否是好友关系 0表示非好友关系   1表示好友状态两天后医生没再操作同意或者忽略强制是好友0未建立 1已建立'
    @DatabaseField(columnName = "isFriend")
    private Integer isFriend;

    // 二维码
    @DatabaseField(columnName = "qrcode")
    private String qrcode;

    // 申请人简称
    @DatabaseField(columnName = "shortName")
    private String shortName;

    // 申请人头像
    @DatabaseField(columnName = "photo")
    private String photo;

    // 申请人状态
    @DatabaseField(columnName = "pubState")
    private int pubState;

    // 病种编号
    @DatabaseField(columnName = "sickCid")
    private String sickCid;

    // 病种大类编号
    @DatabaseField(columnName = "sickKindCid")
    private String sickKindCid;

    // 病种大类名称
    @DatabaseField(columnName = "sickKindName")
    private String sickKindName;

    // 病程
    @DatabaseField(columnName = "period")
    private String period;

    // 病情阶段
    @DatabaseField(columnName = "stage")
    private String stage;

    // 地域
    @DatabaseField(columnName = "area")
    private String area;

    // 医生的听众0已否，1是
    @DatabaseField(columnName = "listenerState")
    private Integer listenerState;

    // 医生的管理级别  10主任   20 管理员  30普通医生
    @DatabaseField(columnName = "accountType")
    private Integer accountType;

    // 申请状态  0默认 1已同意  2 已拒绝
    @DatabaseField(columnName = "isProcess", defaultValue = "0")
    private Integer isProcess = 0;

    // 是否已读
    @DatabaseField(columnName = "isReader", defaultValue = "0")
    private Integer isReader = 0;

    // 当前医生用于区分医生信息
    @DatabaseField(columnName = "currentCid")
    private String currentCid;

    // 消息推送事件
    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    /**
     * Plain string column with no format imposed here; whatever string a caller sets is stored and
     * read back as given.
     */
    @DatabaseField(columnName = "updatetime")
    private String updatetime;

    /**
     * ORMLite creates instances through a no-argument constructor before filling fields from a
     * row. A new notice therefore starts with pubState 1, and a notice read from the table then
     * has the stored value written over it. Without this call a new notice would carry pubState 0,
     * the int default.
     */
    public ApplyNotice() {
        // Set pubState to 1 by default
        setPubState(1);
    }

    /**
     * id is generated by the database when the notice is created through an ORMLite Dao. Before
     * that it is 0, and ORMLite's update and delete by id locate the row with this value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplyCid() {
        return applyCid;
    }

    public void setApplyCid(String applyCid) {
        this.applyCid = applyCid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHospitalCid() {
        return hospitalCid;
    }

    public void setHospitalCid(String hospitalCid) {
        this.hospitalCid = hospitalCid;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getOfficeCid() {
        return officeCid;
    }

    public void setOfficeCid(String officeCid) {
        this.officeCid = officeCid;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getLevelCid() {
        return levelCid;
    }

    public void setLevelCid(String levelCid) {
        this.levelCid = levelCid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the raw Integer, which is null when the column was empty. The states noted on the
     * field run from 0 to 3, but neither the getter nor the setter checks the range.
     */
    public Integer getRegisterState() {
        return registerState;
    }

    public void setRegisterState(Integer registerState) {
        this.registerState = registerState;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRegisterPhoto() {
        return registerPhoto;
    }

    public void setRegisterPhoto(String registerPhoto) {
        this.registerPhoto = registerPhoto;
    }

    public String geteUserName() {
        return eUserName;
    }

    public void seteUserName(String eUserName) {
        this.eUserName = eUserName;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * isFriend may be null as well as 0 or 1; using it where an int is expected auto-unboxes it
     * and throws NullPointerException when it is null.
     */
    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * pubState is a primitive int, unlike most numeric fields here, so it is never null: it is
     * either 1 from the constructor or the value stored in the row.
     */
    public int getPubState() {
        return pubState;
    }

    public void setPubState(int pubState) {
        this.pubState = pubState;
    }

    public String getSickCid() {
        return sickCid;
    }

    public void setSickCid(String sickCid) {
        this.sickCid = sickCid;
    }

    public String getSickKindCid() {
        return sickKindCid;
    }

    public void setSickKindCid(String sickKindCid) {
        this.sickKindCid = sickKindCid;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getListenerState() {
        return listenerState;
    }

    public void setListenerState(Integer listenerState) {
        this.listenerState = listenerState;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * isReader starts at 0 from both the field initializer and the column default; being an
     * Integer, it can also be set to null, and the getter then returns null.
     */
    public Integer getIsReader() {
        return isReader;
    }

    public void setIsReader(Integer isReader) {
        this.isReader = isReader;
    }

    /**
     * Holds 0 for a newly built notice and later 1 or 2 as listed on the field. Being an Integer,
     * it can also be set to null, in which case the getter returns null.
     */
    public Integer getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(Integer isProcess) {
        this.isProcess = isProcess;
    }

    /**
     * timestamp is kept as a String, so any comparison a caller makes on it is a text comparison
     * unless the caller parses it first.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Nothing in this class fills currentCid automatically; the code that saves a notice has to
     * set it, otherwise the row carries null in that column.
     */
    public String getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(String currentCid) {
        this.currentCid = currentCid;
    }
}
