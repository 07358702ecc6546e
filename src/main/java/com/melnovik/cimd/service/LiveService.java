/*
 * Background service that, on each start, asks the server whether the current user has a clinic
 * session and handles the answer through the QueryOfficeCallback methods the presenter calls back.
 * A returned clinic is copied into the office list bean form and stored as JSON in user
 * preferences. Status 2 tells the current activity the office is open; any other status shows a
 * dialog offering to start it. Confirming the dialog opens the inquiry screen with the stored
 * clinic info and the remembered patient's cause list, then stops the service. Failures and a null
 * result clear the office cache.
 */
package com.melnovik.cimd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimd.service.beans.response.QueryOfficeBean;
import com.melnovik.cimd.service.callback.QueryOfficeCallback;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.service.office.QueryOfficePresenter;
import com.melnovik.cimd.ui.office.activitys.InquiryingPatientActivity;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveService extends Service implements QueryOfficeCallback {

  private static final String TAG = LiveService.class.getSimpleName();

  /**
   * Created anew on each start command, with this service passed as both context and callback.
   */
  QueryOfficePresenter queryService;

  /**
   * Last result from onPatientLoaded; startInquiryActivity reads its cause list, so the dialog can
   * only be confirmed after a result was loaded.
   */
  QueryOfficeBean.Patient patient;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    queryService = new QueryOfficePresenter(this, this);
    // The request carries the cached user CID and the app's user type; the answer arrives later
    // through the callback methods below.
    QueryOfficeReqBean queryOfficeReqBean = new QueryOfficeReqBean(this);
    QueryOfficeReqBean.JsonData jsonData = queryOfficeReqBean.new JsonData();
    jsonData.setUserCid(CachedSession.getUserCid(this));
    jsonData.setUserType(AppConstants.USER_TYPE);
    queryOfficeReqBean.setJsonData(jsonData);
    queryService.queryOffice(getPackageName(), queryOfficeReqBean);

    // Returns the base Service value; at this point the query has only been sent.
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 失败回调
   * 
   * @param resultMessage
   */
  @Override
  public void onFail(String resultMessage) {
    CMLog.e(TAG, "查询是否存在开诊中的诊室");
    // Both failure paths clear cached office data, so no earlier open clinic is left behind.
    OfficeUtils.resetOfficeCache();
  }

  /**
   * 系统错误回调
   * 
   * @param SysCodeEnum
   * @param sysMessage
   */
  @Override
  public void onSysFail(int SysCodeEnum, String sysMessage) {
    CMLog.e(TAG, "查询是否存在开诊中的诊室");
    OfficeUtils.resetOfficeCache();
  }

  /**
   * 诊室查询结果回调
   * 
   * @param patient
   */
  @Override
  public void onPatientLoaded(QueryOfficeBean.Patient patient) {
    CMLog.e(TAG, "查询是否存在开诊中的诊室");
    if (patient != null) {
      this.patient = patient;
      // The cache is cleared before the fresh clinic info is saved, in both branches below.
      OfficeUtils.resetOfficeCache();
      // Status 2 skips the dialog and calls onOfficeOpened on the foreground activity; any other
      // status, such as 1, shows the start dialog instead.
      if (patient.getClinicStatus() == 2) {
        saveClinicInfo(patient);
        CttqApplication.getInstance().getCurrentActivity().onOfficeOpened();
      }else {
        saveClinicInfo(patient);
        showStartInquiryDialog();
      }
    } else {
      OfficeUtils.resetOfficeCache();
    }
  }

  @Override
  public void onEmptyResult() {
    // Only logs; the office cache is left as it was.
    CMLog.e(TAG, "诊室信息查询失败");
  }
  
  
  /**
   * 提示打开诊室Dialog
   */
  private void showStartInquiryDialog() {
    // The dialog is owned by the current activity and stored in LiveServiceController, so
    // startInquiryActivity can dismiss it later.
    LiveServiceController.getInstance().setDialog(DialogUtils.createDialog(CttqApplication.getInstance().getCurrentActivity(),
        new DialogTemplate(CttqApplication.getInstance().getCurrentActivity()) {
          @Override
          public void onConfirm() {
            LiveService.this.startInquiryActivity(); // 界面跳转
          }

          @Override
          public String getContent() {
            return LiveService.this.getString(R.string.office_open_content_string);
          }

          @Override
          public String getConfirmText() {
            return LiveService.this.getString(R.string.office_s102_start_string);
          }
     }));
  }
  
  /**
   * 跳转到问诊界面
   */
  private void startInquiryActivity() {
    LiveServiceController.getInstance().dismissDialog();
    // The service stops itself only when OfficeUtils returns clinic info, and otherwise it keeps
    // running.
    OfficeListBean.ClinicDateList officeBean = OfficeUtils.loadClinicDateList(this);
    if (officeBean != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("officeinfo", officeBean);
      // The cause list comes from the patient kept by onPatientLoaded.
      bundle.putSerializable("causeList", (Serializable) patient.getCauseList());
      Intent intent = new Intent(getApplicationContext(), InquiryingPatientActivity.class);
      intent.putExtras(bundle);
      // Needed because the activity is started from the application object, not from an activity
      // context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      CttqApplication.getInstance().startActivity(intent);

      stopSelf();
    }
  }
  
  
  /**
   * 保存诊室信息
   * 
   * @param patient
   */
  private void saveClinicInfo(QueryOfficeBean.Patient patient) {
    // Copies the server result into a ClinicDateList, renaming some fields on the way: imGroupUuid
    // becomes groupId, patHeadUrl becomes headUrl and communicationCid becomes startClinicCid.
    OfficeListBean.ClinicDateList clinicDateList = new OfficeListBean.ClinicDateList();
    clinicDateList.setClinicCid(patient.getClinicCid());
    clinicDateList.setClinicStatus(patient.getClinicStatus());
    clinicDateList.setStartClinicTime(patient.getStartClinic());
    clinicDateList.setCauseList(patient.getCauseList());
    List<OfficeListBean.PatList> patLists = new ArrayList<OfficeListBean.PatList>();
    // A null or empty patient list gives an empty list, so the stored JSON holds an empty list and
    // a count of 0.
    if (patient.getPatList() != null && patient.getPatList().size() > 0) {
      for(QueryOfficeBean.PatList patList:patient.getPatList()){
        OfficeListBean.PatList patList1 = new OfficeListBean.PatList();
        patList1.setGroupId(patList.getImGroupUuid());
        patList1.setHeadUrl(patList.getPatHeadUrl());
        patList1.setOrderNo(patList.getOrderNo());
        patList1.setPatCid(patList.getPatCid());
        patList1.setPatClinicCid(patList.getPatClinicCid());
        patList1.setPatName(patList.getPatName());
        patList1.setPatPhone(patList.getPatPhone());
        patList1.setAge(patList.getAge());
        patList1.setSex(patList.getSex());
        patList1.setPatServerStatus(patList.getPatServerStatus());
        patList1.setStartClinicCid(patList.getCommunicationCid());
        patLists.add(patList1);
      }
    }
    clinicDateList.setPatList(patLists);
    // The count matches the copied list; for example, three server patients give a count of 3.
    clinicDateList.setClinicPatCount(patLists.size());
    UserPrefs userPrefs = new UserPrefs(this);
    // Overwrites any clinic stored earlier under this preference.
    userPrefs.setOnlineoffice(GsonHelp.objectToJsonString(clinicDateList));
  }

}
