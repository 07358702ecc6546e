/*
 * Lets the user fill in or edit three profile values (a disease kind, an area and a free-text
 * description) and submit them. On start it loads the stored UserInfo through UserInfoDao and
 * shows its current values. The kind and area are picked on separate screens opened for result
 * with request codes 1 and 2; each returns a display name and a list of ids. The confirm button
 * accepts clicks only while all three shown texts are non-empty. Submitting sends the description
 * and the two id lists through UserInfoRequester, and the ListPageView callbacks then dismiss the
 * progress dialog and either save the shown texts locally and leave, or show an alert.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 新手引导完善我擅长信息的activity
 *
 * @Package com.melnovik.cimd.ui.personalcenter.activitys
 * @ClassName: GuideCompleteMyGoodAtActivity
 */
public class GuideCompleteMyGoodAtActivity extends BaseActivity implements View.OnClickListener,ListPageView{

    /**
     * Profile loaded once in initView; its register state later decides in showLoading whether the
     * reminder dialog appears before leaving.
     */
    private UserInfo userInfo;

    @ViewInject(R.id.goodAtKindLayout)
    private LinearLayout kindLayout;

    @ViewInject(R.id.goodAtKindTxt)
    private TextView kindText;

    @ViewInject(R.id.goodAtAreaLayout)
    private LinearLayout areaLayout;

    @ViewInject(R.id.goodAtAreaTxt)
    private TextView areaText;

    @ViewInject(R.id.backBtn)
    private LinearLayout backLayout;

    @ViewInject(R.id.deschideEdt)
    private EditText descEdit;

    @ViewInject(R.id.goodAtConfirmBtn)
    private Button confirmBtn;

    /**
     * Id lists returned by the two pickers in onActivityResult. Each stays null until its picker
     * returns data and is sent as it is in submitInfo, while the texts shown beside them are what
     * gets stored locally.
     */
    private ArrayList<String> diseaseCids;
    private ArrayList<String> fieldCids;
    /**
     * Tag sent with each request, set to the simple class name in initView.
     */
    private String requestTag;
    UserInfoDao userInfoStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){

        kindLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Reads the locally stored profile; the three fields below start from its values, so
        // earlier saved text is shown and can be kept.
        userInfoStore = new UserInfoDao(activityContext);
        userInfo = userInfoStore.getUserInfo();

        kindText.setText(userInfo.getSpecializesSike());
        areaText.setText(userInfo.getSpecializesField());
        descEdit.setText(userInfo.getDesc());
        // Puts the cursor after the loaded description.
        descEdit.setSelection(descEdit.getText().length());

        // The watcher is added only after setText, so loading the stored text does not trigger it;
        // the explicit updateConfirmButton call below sets the starting button state instead.
        descEdit.addTextChangedListener(descWatcher);

        requestTag = GuideCompleteMyGoodAtActivity.class.getSimpleName();

        updateConfirmButton();
    }

    /**
     * Builds the update request from the account id in CachedSession and a property map: desc from
     * the edit box, specializesSike from diseaseCids and specializesField from fieldCids. HashMap
     * accepts null values, so a list whose picker never returned goes in as null. The request
     * carries requestTag, and this activity receives the outcome.
     */
    private void submitInfo(){

        UserInfoReqBean cancelOrderReqBean = new UserInfoReqBean(activityContext);
        UserInfoReqBean.JsonData jsonData = cancelOrderReqBean.new JsonData();

        jsonData.setAccountCid(CachedSession.getUserCid(activityContext));
        Map<String,Object> propertyMap = new HashMap<String,Object>();
        propertyMap.put("desc",descEdit.getText().toString());
        propertyMap.put("specializesSike",diseaseCids);
        propertyMap.put("specializesField",fieldCids);
        jsonData.setPropertyMap(propertyMap);

        cancelOrderReqBean.setJsonData(jsonData);
        new UserInfoRequester(activityContext, this).requestUserInfo(requestTag, cancelOrderReqBean);
    }

    /**
     * Keeps the confirm button in step with the three inputs; it runs after every description
     * edit, after each picker result and once at start. Example: kind "A", empty area and
     * description "B" make the condition true, so the button gets the unpressed drawable and stops
     * taking clicks; once the area is filled it gets the pressed drawable and is clickable again.
     */
    void updateConfirmButton(){

        if(StringUtil.isEmpty(kindText.getText().toString())||StringUtil.isEmpty(areaText.getText().toString())||
                StringUtil.isEmpty(descEdit.getText().toString())){

            confirmBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
            confirmBtn.setClickable(false);
        }else{

            confirmBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
            confirmBtn.setClickable(true);
        }
    }

    /**
     * Matches the two pickers by request code and ignores resultCode, so any non-null data counts.
     * Code 1 reads the diseasesCid list and diseasesName text, code 2 reads fieldCid and
     * fieldName, and each re-checks the button, since an empty returned name disables it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1) {
                Bundle bundle=data.getExtras();
                diseaseCids = bundle.getStringArrayList("diseasesCid");
                kindText.setText(bundle.getString("diseasesName"));
                updateConfirmButton();
            }
            if (requestCode == 2) {
                Bundle bundle=data.getExtras();
                fieldCids = bundle.getStringArrayList("fieldCid");
                areaText.setText(bundle.getString("fieldName"));
                updateConfirmButton();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only afterTextChanged acts, re-checking the button after each edit of the description.
     */
    TextWatcher descWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            updateConfirmButton();
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guidecomplete_mygoodat;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit wrap the whole handler, including the base class onClick that runs
        // after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.goodAtKindLayout:
                // Picker opened with isComplete set to true; its answer comes back to
                // onActivityResult under request code 1.
                Intent diseaseIntent = new Intent(activityContext, GoodAtDiseasesActivity.class);
                diseaseIntent.putExtra("isComplete",true);
                startActivityForResult(diseaseIntent, 1);
                break;
            case R.id.goodAtAreaLayout:
                // Same as the kind picker, but its answer comes back under request code 2.
                Intent fieldIntent = new Intent(activityContext, GoodAtFieldActivity.class);
                fieldIntent.putExtra("isComplete",true);
                startActivityForResult(fieldIntent, 2);
                break;
            case R.id.goodAtConfirmBtn:
                // The dialog shown here is dismissed in whichever of showLoading, hideLoading or
                // onEmpty runs next.
                showProgressDialog();
                submitInfo();
                break;
            default:
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does the work that follows a submitted update: dismisses the dialog, then writes the three
     * shown texts into the local store for the cached user id, one updateColumn call per column.
     * The id lists are not stored here.
     */
    @Override
    public void showLoading() {
        dismissProgressDialog();
        userInfoStore.updateColumn("specializesSike", kindText.getText().toString(), CachedSession.getUserCid(activityContext));
        userInfoStore.updateColumn("specializesField", areaText.getText().toString(), CachedSession.getUserCid(activityContext));
        userInfoStore.updateColumn("desc", descEdit.getText().toString(), CachedSession.getUserCid(activityContext));
        //未完成注册时弹出注册提醒
        if(userInfo.getRegisterState()!=1){
            showRegisterRemind();
        }else{
            // Asks the application to finish its top activity three times; getTopActivity is read
            // again before each call, so each call targets whatever is on top after the previous
            // one.
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        }
    }

    //显示注册提醒对话框
    private void showRegisterRemind(){
        // One-button dialog whose text comes from officeregister_registerremind_string.
        DialogUtils.showOneButtonDialog(activityContext, new DialogTemplate(activityContext) {

            @Override
            public String getContent() {
                return GuideCompleteMyGoodAtActivity.this.getString(R.string.officeregister_registerremind_string);
            }
            @Override
            public void onConfirm() {
                // The same three finish calls as in showLoading, run only once the user confirms
                // the reminder.
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            }
        });
    }

    /**
     * Dismisses the dialog and shows a network-error warning; nothing is written locally.
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
        Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * Dismisses the dialog and shows a failure message; nothing is written locally.
     */
    @Override
    public void onEmpty() {
        dismissProgressDialog();
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

}
