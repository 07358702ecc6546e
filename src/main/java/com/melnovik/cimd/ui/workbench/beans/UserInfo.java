/*
 * ORMLite entity for the userinfo table describing the doctor who registers or logs in. It holds
 * identity and account names, hospital and office, registration state, communication passwords,
 * illness-related fields, and counters such as integrate, regard and patientNum. UserInfoDao
 * writes it, and its addUserInfo empties the table first, so after each add the table holds just
 * that one record. Fields are primitives with Java or explicit defaults, while many accessors take
 * or return Integer, so values are boxed and unboxed on each call. isContact is the only
 * non-static field without a DatabaseField annotation and is not persisted.
 */
package com.melnovik.cimd.ui.workbench.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melnovik.cimd.constants.AppConstants;

import java.io.Serializable;

/**
 * 类描述：注册/登录时用户信息bean
 */
@DatabaseTable(tableName = "userinfo")
public class UserInfo implements Serializable {

    /**
     * Serialization version id; objects serialized under a different value cannot be read back, so
     * it must stay the same for stored or transferred instances to remain readable.
     */
    private static final long serialVersionUID = 629103340847259766L;

    //数据库自增id
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    // 医生的cid
    @DatabaseField(columnName = "cid")
    private String cid;
    // 医生的用户名
    @DatabaseField(columnName = "userName")
    private String userName;
    // 医生的医院cid
    @DatabaseField(columnName = "hospitalCid")
    private String hospitalCid;
    // 医生的医院
    @DatabaseField(columnName = "hospital")
    private String hospital;
    // 医生的科室cid
    @DatabaseField(columnName = "officeCid")
    private String officeCid;
    // 医生的科室
    @DatabaseField(columnName = "office")
    private String office;
    // 医生的等级cid
    @DatabaseField(columnName = "levelCid")
    private String levelCid;
    // 医生的等级
    @DatabaseField(columnName = "level")
    private String level;
    // 注册资料状态（0未激活，1待审核，2已激活, 3已拒绝）
    @DatabaseField(columnName = "registerState")
    private int registerState;
    // 审核信息
    @DatabaseField(columnName = "desc")
    private String desc;
    // 审核图片
    @DatabaseField(columnName = "registerPhoto")
    private String registerPhoto;
    // 医生的邮箱帐号
    @DatabaseField(columnName = "eUserName")
    private String eUserName;
    // 医生的IM帐号
    @DatabaseField(columnName = "imUserName")
    private String imUserName;
    // 医生的年龄
    @DatabaseField(columnName = "age")
    private int age;
    // 医生的性别
    @DatabaseField(columnName = "sex")
    private int sex = 1;
    // 医生增加好友标识
    @DatabaseField(columnName = "isFriend")
    private int isFriend;
    // 医生的二维码
    @DatabaseField(columnName = "qrcode")
    private String qrcode;
    // 医生的简称
    @DatabaseField(columnName = "shortName")
    private String shortName;
    // 医生的头像
    @DatabaseField(columnName = "photo")
    private String photo;
    // 医生的状态
    @DatabaseField(columnName = "pubState")
    private int pubState;
    // 病种
    @DatabaseField(columnName = "sickCid")
    private String sickCid;
    // 病种大类
    @DatabaseField(columnName = "sickKindCid")
    private String sickKindCid;
    // 病种大类名字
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
    // 第三方通信密码
    @DatabaseField(columnName = "passwd")
    private String passwd;

    // 第三方通信密码
    @DatabaseField(columnName = "imPasswd")
    private String imPasswd;

    // 绑定的微信unionid，未绑定为空
    @DatabaseField(columnName = "webchatOpenId")
    private String webchatOpenId;

    // 申请医馆版的时候，才有，，，判断当前状态更改提示语
    @DatabaseField(columnName = "registerApplyCid")
    private String registerApplyCid;

    // 医生的听众0已否，1是
    @DatabaseField(columnName = "listenerState")
    private int listenerState = 0;

    // 医生的管理级别  10主任   20 管理员  30普通医生
    @DatabaseField(columnName = "accountType")
    private int accountType = AppConstants.DEFAULT_ACCOUNT_TYPE;

    /**
     * Has no DatabaseField annotation, so ORMLite neither creates a column for it nor saves it. It
     * is 0 on every UserInfo read from the table and lives only in memory or through Java
     * serialization.
     */
    private int isContact;

    /**
     * birthday is free text; this bean enforces no date format.
     */
    @DatabaseField(columnName = "birthday")
    private String birthday;

    //积分
    @DatabaseField(columnName = "integrate")
    private int integrate = 0;
    //人气
    @DatabaseField(columnName = "regard")
    private int regard = 0;
    //0,没有正在使用的邀请码；1，医生有正在使用的邀请码（要更新医患的关注列表）
    @DatabaseField(columnName = "inviteState")
    private int inviteState = 0;
    //是否藏有钱包 --1是 0否
    @DatabaseField(columnName = "hasWallet")
    private int hasWallet;
    //用户标识
    @DatabaseField(columnName = "account")
    private String account;
    // 专家 --擅长疾病
    @DatabaseField(columnName = "specializesSike")
    private String specializesSike;
    // 专家 --擅长领域名称
    @DatabaseField(columnName = "specializesField")
    private String specializesField;
    // 专家VIP提示标识 1Vip是用户，2--可以升级VIP，3--提示已经VIP
    @DatabaseField(columnName = "vipSource")
    private String vipSource;
    // 专家VIP CID
    @DatabaseField(columnName = "vipCid")
    private String vipCid;
    // 领域方向
    @DatabaseField(columnName = "discipline")
    private String discipline;
    ///是否推荐专家  0 !推荐专家, 1 推荐专家
    @DatabaseField(columnName = "isRecommend")
    private int isRecommend = 1;
    ///我的专家内是否有我的患者
    @DatabaseField(columnName = "patientNum")
    private int patientNum = 0;

    /**
     * cid is the key UserInfoDao uses in findUserInfoByCid and updateColumn, as opposed to the
     * generated id that a whole-object update relies on.
     */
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
     * The field is an int, so this getter never returns null, while the setter unboxes its Integer
     * argument and throws NullPointerException on null. The same holds for every Integer accessor
     * in this class, since each is backed by an int field.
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

    /**
     * sex starts at 1 instead of 0, so a UserInfo built without setting it already carries 1 into
     * the database.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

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
     * pubState has no initializer here, so a new UserInfo holds 0, unlike ApplyNotice, whose
     * constructor sets 1.
     */
    public Integer getPubState() {
        return pubState;
    }

    public void setPubState(Integer pubState) {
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

    /**
     * passwd and imPasswd are separate columns, each read and written as given; this bean does not
     * transform either value.
     */
    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getImPasswd() {
        return imPasswd;
    }

    public void setImPasswd(String imPasswd) {
        this.imPasswd = imPasswd;
    }

    public String getWebchatOpenId() {
        return webchatOpenId;
    }

    public void setWebchatOpenId(String webchatOpenId) {
        this.webchatOpenId = webchatOpenId;
    }

    public String getRegisterApplyCid() {
        return registerApplyCid;
    }

    public void setRegisterApplyCid(String registerApplyCid) {
        this.registerApplyCid = registerApplyCid;
    }

    public Integer getListenerState() {
        return listenerState;
    }

    public void setListenerState(Integer listenerState) {
        this.listenerState = listenerState;
    }

    /**
     * Defaults to AppConstants.DEFAULT_ACCOUNT_TYPE rather than 0, so a user saved without an
     * explicit type takes that constant, and changing the constant changes what new records store.
     */
    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * A value set here is lost once the record is saved and read back, because the field is not
     * mapped to a column.
     */
    public Integer getIsContact() {
        return isContact;
    }

    public void setIsContact(Integer isContact) {
        this.isContact = isContact;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * integrate and regard start at 0 and change only through these setters or by values loaded
     * from the table; this class does no arithmetic on them.
     */
    public Integer getIntegrate() {
        return integrate;
    }

    public void setIntegrate(Integer integrate) {
        this.integrate = integrate;
    }

    public Integer getRegard() {
        return regard;
    }

    public void setRegard(Integer regard) {
        this.regard = regard;
    }

    /**
     * id is generated by the database on create. UserInfoDao.updateUserInfo passes the whole
     * object to Dao.update, which finds the row by this id, so an object never saved to or read
     * from the table has id 0 and matches no generated row.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * inviteState uses int in both directions, so unlike the Integer accessors it cannot receive
     * null; the remaining numeric accessors below also use plain int.
     */
    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    /**
     * hasWallet has no initializer, so it reads 0 until it is set or loaded.
     */
    public int getHasWallet() {
        return hasWallet;
    }

    public void setHasWallet(int hasWallet) {
        this.hasWallet = hasWallet;
    }

    public String getSpecializesSike() {
        return specializesSike;
    }

    public void setSpecializesSike(String specializesSike) {
        this.specializesSike = specializesSike;
    }

    public String getSpecializesField() {
        return specializesField;
    }

    public void setSpecializesField(String specializesField) {
        this.specializesField = specializesField;
    }

    /**
     * vipSource holds its codes as a String, so a check for 1, 2 or 3 must compare text such as
     * "1"; it is null when never set.
     */
    public String getVipSource() {
        return vipSource;
    }

    public void setVipSource(String vipSource) {
        this.vipSource = vipSource;
    }

    public String getVipCid() {
        return vipCid;
    }

    public void setVipCid(String vipCid) {
        this.vipCid = vipCid;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    /**
     * isRecommend starts at 1, so a new UserInfo counts as a recommended expert until it is set to
     * 0.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * patientNum starts at 0 and is stored as a plain number; nothing in this class keeps it in
     * step with any patient list.
     */
    public int getPatientNum() {
        return patientNum;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }
}
