/*
 * Hosts two tabs of patient education items, the send records and my templates, each a fragment
 * whose tag is its tab title string, so that the doctor can resend them or pick one for a review
 * flow. Clicks on the tab buttons call switchTab, which hides every tab fragment and then shows or
 * adds the chosen one. After that, updateSendButton and refreshSendButtonStyle restyle the visible
 * tab's buttons from the items selected across both tabs. sendPatientEdu posts the same combined
 * selection through a PatientEduPresenter whose callback closes the loading dialog. In review
 * mode, broadcastSelectedAndFinish returns the last selected item by broadcast and closes the
 * screen.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.PatientEduCallbacks;
import com.melnovik.cimd.ui.workbench.activitys.contacts.PatientEduPresenter;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendResBean;
import com.melnovik.cimd.ui.workbench.fragments.PatientEduMyTemplateFragment;
import com.melnovik.cimd.ui.workbench.fragments.PatientEduSendRecordFragment;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchPatientEduActivity extends BaseActivity  implements  View.OnClickListener{

    public static final String TAG = WorkBenchPatientEduActivity.class.getName();
    /**
     * Forced to false in review mode; it is forwarded as the boolean "from" extra when the
     * template library is opened.
     */
    public boolean fromFlag = true;
    public boolean isFromReview = false;
    /**
     * Holds the "isFromReView" extra: 0 means not reviewing, 1 picks the select broadcast action
     * and 2 the update action in broadcastSelectedAndFinish.
     */
    public int reviewFromMode = 0;
    public String patientCid ;
    @ViewInject(R.id.templateLibrary)
    public TextView templateLibraryView;
    @ViewInject(R.id.backBtn)
    public ImageView backButton;
    /**
     * Both come from intent extras and are reused twice: as extras for the template library screen
     * and as the IM user name and group uuid of the send request.
     */
    public String groupId,singleChatId;
    private Context context;
    @ViewInject(R.id.patientMyTemplate)
    private Button myTemplateButton;
    @ViewInject(R.id.patientSendRecord)
    private Button sendRecordButton;
    private FragmentManager fragmentManager;
    private String[] tabTitles;
    /**
     * Title of the tab shown last; it stays null until the first switchTab, which makes that first
     * call always proceed.
     */
    private String currentTabTitle;
    LoadingDialogManager loadingHelper = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_patientedu_layout;
    }

    @Override
    protected int getMenuLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("from");
        groupId  = getIntent().getStringExtra("groupId");
        singleChatId  = getIntent().getStringExtra("singleChatId");
        patientCid = getIntent().getStringExtra("patientCid");
        // Set from StringUtil.isEmpty on the "from" extra, so a caller that names its origin turns
        // the flag off.
        fromFlag = StringUtil.isEmpty(className);

        reviewFromMode = getIntent().getIntExtra("isFromReView",0);
        // Any non-zero mode counts as review and overrides the flag derived from "from".
        isFromReview = reviewFromMode!=0;
        if(isFromReview){
            fromFlag = false;
        }

        context = this;
        loadingHelper = new LoadingDialogManager(context);
        //获取视图对象
        initViews();
        //调用切换Tab方法
        switchTab(getString(R.string.patitent_send_record));
        // Set after switchTab; from here getCurrentFragment resolves to the send-record fragment
        // by its tag.
        currentTitleResId = R.string.patitent_send_record;
    }
    /**
     * String resource id of the visible tab; getCurrentFragment turns it into a fragment tag
     * through getString.
     */
    int currentTitleResId = 0;


    /**
     * Must run before the first switchTab, because it assigns fragmentManager and tabTitles, which
     * hideAllFragments walks.
     */
    private void initViews() {
        //set listener
        sendRecordButton.setOnClickListener(this);
        myTemplateButton.setOnClickListener(this);
        templateLibraryView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // These two titles double as the fragment tags, so their order fixes the order in which
        // getSelectedItems collects: send records first, then templates.
        tabTitles = new String[] {
                getString(R.string.patitent_send_record),
                getString(R.string.my_template),
        };
    }

    /**
     * 切换tab
     *
     * @param tabTitle tab的标题
     */
    public void switchTab(String tabTitle) {
        // A click on the tab already shown changes nothing, because its title equals
        // currentTabTitle.
        if (!TextUtils.equals(tabTitle, currentTabTitle)) {
            // A fragment already registered under the tag is reused, which keeps its list and
            // selections; a new one is created only when the lookup returns null.
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitle);
            if (TextUtils.equals(tabTitle, getString(R.string.patitent_send_record))) {
                updateTabButtons(R.id.patientSendRecord);
                if (fragment == null) {
                    fragment = new PatientEduSendRecordFragment();
                }
            }
            if (TextUtils.equals(tabTitle, getString(R.string.my_template))) {
                updateTabButtons(R.id.patientMyTemplate);
                if (fragment == null) {
                    fragment = new PatientEduMyTemplateFragment();
                }
            }
            changeFragment(fragment, tabTitle);
        }
    }

    private void changeFragment(Fragment fargment, String tag) {
        // Hiding comes before showing, so only the requested fragment stays visible;
        // currentTabTitle is updated only after both steps.
        hideAllFragments();
        showOrAddFragment(fargment, tag);
        currentTabTitle = tag;
    }

    private void hideAllFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
            // Detached fragments are skipped, since there is nothing on screen to hide for them.
            if (fragment != null && !fragment.isDetached()) {
                FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
                fragTransaction.hide(fragment);
                fragTransaction.commit();
            }
        }
        // Runs the queued hide commits at once, so that the isHidden check in showOrAddFragment
        // sees the settled state.
        fragmentManager.executePendingTransactions();
    }

    private void showOrAddFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // A hidden fragment is shown, a detached one reattached, and an unadded one added into
        // group_content under its tag; a fragment that is already visible gets an empty commit.
        if (fragment.isHidden())
            transaction.show(fragment);
        else if (fragment.isDetached())
            transaction.attach(fragment);
        else if (!fragment.isAdded())
            transaction.add(R.id.group_content, fragment, tag);
        transaction.commit();
    }

    /**
     * Only the background marks the active tab, with its own drawable, while the other becomes
     * transparent; both texts are set white in either case.
     */
    private void updateTabButtons(int tabId) {
        switch (tabId) {
            case R.id.patientSendRecord:
                sendRecordButton.setTextColor(getResources().getColor(R.color.white));
                myTemplateButton.setTextColor(getResources().getColor(R.color.white));
                sendRecordButton.setBackgroundResource(R.drawable.btn_fasongjilu);
                myTemplateButton.setBackgroundResource(android.R.color.transparent);
                break;
            case R.id.patientMyTemplate:
                myTemplateButton.setTextColor(getResources().getColor(R.color.white));
                sendRecordButton.setTextColor(getResources().getColor(R.color.white));
                myTemplateButton.setBackgroundResource(R.drawable.btn_wodemuban);
                sendRecordButton.setBackgroundResource(android.R.color.transparent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.templateLibrary:
                Intent intent = new Intent(context,WorkBenchPatientEduTemplateLibraryActivity.class);
                // Sent as a boolean, although the incoming "from" extra was read as a string.
                intent.putExtra("from",fromFlag);
                intent.putExtra("groupId",groupId);
                intent.putExtra("singleChatId",singleChatId);
                context.startActivity(intent);
                break;
            // currentTitleResId is set before the two update calls, because both locate the
            // visible fragment through getCurrentFragment.
            case R.id.patientSendRecord:
                switchTab(getString(R.string.patitent_send_record));
                currentTitleResId =  R.string.patitent_send_record;
                updateSendButton();
                refreshSendButtonStyle();
                Fragment fragment = fragmentManager.findFragmentByTag(getString(currentTitleResId));
                // The lookup can return null while the add commit for a new fragment is still
                // pending; in that case the empty view is left unchanged.
                if(fragment!=null){
                    // The cast holds because switchTab only ever registers a
                    // PatientEduSendRecordFragment under this title.
                    updateEmptyView(((PatientEduSendRecordFragment) fragment).dataList,"您还没有发送过患教资料哦",((PatientEduSendRecordFragment) fragment).noDataView);
                }
                break;
            case R.id.patientMyTemplate:
                switchTab(getString(R.string.my_template));
                currentTitleResId =  R.string.my_template;
                updateSendButton();
                refreshSendButtonStyle();
                Fragment fragment1 = fragmentManager.findFragmentByTag(getString(currentTitleResId));
                if(fragment1!=null){
                    // Same as the send-record branch, with the template fragment's list, its own
                    // empty message and its own no-data layout.
                    updateEmptyView(((PatientEduMyTemplateFragment) fragment1).dataList,"您还没有收藏过患教资料哦",((PatientEduMyTemplateFragment) fragment1).noDataView);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     *
     * @description   更新发送按钮的状态
     *
     */
    public void updateSendButton(){

        // Counts selections in both tabs, not just the visible one: for example, 2 selected
        // records and 1 selected template give the label "发送(3)".
        List<PatientEduSendRecordResBean.ResJson.PEduData> selected =  getSelectedItems();
        int count = selected.size();

        Fragment fragment = getCurrentFragment();
        Button confirm = null;

        // Only the visible fragment's send button is relabelled; when no fragment is found,
        // confirm stays null and nothing changes.
        if(fragment instanceof PatientEduSendRecordFragment){
            confirm = ((PatientEduSendRecordFragment) fragment).sendButton;
        }else if(fragment instanceof  PatientEduMyTemplateFragment){
            confirm = ((PatientEduMyTemplateFragment) fragment).sendButton;
        }

        if(confirm!=null){
            if(count>0){
                confirm.setText("发送("+count+")");
                confirm.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);
            }else{
                confirm.setText("发送");
                confirm.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
            }
        }

    }
    /**
     * Limits the delayed retries of refreshSendButtonStyle; it is set only inside the posted
     * runnable.
     */
    boolean retryScheduled = false;

    /**
     *
     * @description   更新确定按钮的背景或者样式
     *
     */
    public void refreshSendButtonStyle(){
        List<PatientEduSendRecordResBean.ResJson.PEduData> selected =  getSelectedItems();
        int count = selected.size();

        Fragment fragment = getCurrentFragment();
        Button review = null;

        if(fragment instanceof PatientEduSendRecordFragment){
            review = ((PatientEduSendRecordFragment) fragment).reviewButton;
            // Refreshes the other tab's adapter so that its rows redraw after the selection
            // changed in this tab.
            Fragment sendFragment = getFragmentByTitleRes(R.string.my_template);
            if(sendFragment!=null){
                ((PatientEduMyTemplateFragment)sendFragment).adapter.notifyDataSetChanged();
            }
        }else if(fragment instanceof  PatientEduMyTemplateFragment){
            review = ((PatientEduMyTemplateFragment) fragment).reviewButton;
            // context is this activity, so this is a call on itself.
            Fragment sendFragment = ((WorkBenchPatientEduActivity)context).getFragmentByTitleRes(R.string.patitent_send_record);
            if(sendFragment!=null){
                ((PatientEduSendRecordFragment)sendFragment).adapter.notifyDataSetChanged();
            }
        }

        //未显示的界面导致发送按钮找不到对象，决定在handler中延迟
        if(review==null){
            // Trace with the button missing each time: the first call posts R1; at 200 ms, R1's
            // call posts R2 and then sets the flag; at 400 ms, R2's call returns here. The flag is
            // never reset, so no later call retries.
            if(retryScheduled){
                return;
            }else{
                if(!retryScheduled){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshSendButtonStyle();
                            retryScheduled = true;
                        }
                    },200);
                }
            }
        }

        // The review button uses the same combined count as the send label: the unselect drawable
        // when anything is chosen, the noselect drawable otherwise.
        if(review!=null){
            if(count>0){

                review.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);

            }else{
                review.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
            }
        }

    }
    public Fragment getCurrentFragment(){
        Fragment fragment = fragmentManager.findFragmentByTag(getString(currentTitleResId));
        return  fragment;
    }

    public Fragment getFragmentByTitleRes(int res){
        Fragment fragment = fragmentManager.findFragmentByTag(getString(res) );
        return  fragment;
    }

    /**
     * Walks the fragments in tabTitles order and keeps list order inside each, so template picks
     * come after record picks; an item selected in both lists appears twice.
     */
    public List<PatientEduSendRecordResBean.ResJson.PEduData>getSelectedItems(){
        List<PatientEduSendRecordResBean.ResJson.PEduData> selected = new ArrayList<PatientEduSendRecordResBean.ResJson.PEduData>();
        for(int i=0;i<tabTitles.length;i++){
            String titleString = tabTitles[i];
            Fragment fragment = fragmentManager.findFragmentByTag(titleString);
            if(fragment instanceof PatientEduSendRecordFragment){
                List<PatientEduSendRecordResBean.ResJson.PEduData> realList = ((PatientEduSendRecordFragment) fragment).dataList;
                // A fragment whose list is still null adds nothing to the result.
                if(realList!=null){
                    for(int j=0;j<realList.size();j++){
                        if(realList.get(j).isSelected()){
                            selected.add(realList.get(j));
                        }
                    }
                }

            }else if(fragment instanceof PatientEduMyTemplateFragment){
                List<PatientEduSendRecordResBean.ResJson.PEduData> realList = ((PatientEduMyTemplateFragment) fragment).dataList;
                if(realList!=null){
                    for(int j=0;j<realList.size();j++){
                        if(realList.get(j).isSelected()){
                            selected.add(realList.get(j));
                        }
                    }
                }
            }
        }
        // Logged at error level on every call, including from the button updates.
        CMLog.e(TAG,"select send patient edu size : "+selected.size());
        return selected;
    }


    /**
     *
     * @description  发送患教资料
     *
     */
    public void sendPatientEdu(){
        List<PatientEduSendRecordResBean.ResJson.PEduData> selected =  getSelectedItems();
        int count = selected.size();

        // With nothing selected, no request is built and no loading dialog is shown.
        if(count!=0){
            loadingHelper.showLoading("正在发送");

            PatientEduSendReqBean sendReqBean = new PatientEduSendReqBean();
            PatientEduSendReqBean.JsonData jsonData = new PatientEduSendReqBean.JsonData();
            jsonData.setDoctorCid(CachedSession.getDoctorCid(this));
            jsonData.setPatientEduList(selected);
            jsonData.setDoctorName(CachedSession.getDoctorName(this));
            jsonData.setExtAdvice("");
            // If the "patientCid" extra was absent, the list holds one null entry.
            List<String> cids = new ArrayList<>();
            // One patient is targeted, or the chat's patient or group. If the "patientCid" extra
            // was absent, the list holds a single null.
            cids.add(patientCid);
            jsonData.setPatientCids(cids);
            jsonData.setImUserName(singleChatId);
            jsonData.setImGroupUuid(groupId);
            jsonData.setSendType(1);
            sendReqBean.setJsonData(jsonData);


            // A new presenter and callback are built for each send; the activity class name goes
            // in as the first argument.
            PatientEduPresenter presenter = new PatientEduPresenter(this, new PatientEduSendCallback());
            presenter.launchPatientEdu(this.getClass().getName(),sendReqBean);
        }

    }

    /**
     * All four outcomes close the loading dialog, but only onSendSuccess broadcasts and shows an
     * alert; the failure paths show nothing more.
     */
    public class PatientEduSendCallback extends PatientEduCallbacks {

        @Override
        public void onSendError(int error, String msg) {
            loadingHelper.dismissLoading();
        }

        @Override
        public void onFail(String s) {
            loadingHelper.dismissLoading();

        }

        @Override
        public void onSysFail(int error, String s) {
            loadingHelper.dismissLoading();
        }

        @Override
        public void onSendSuccess(PatientEduSendResBean.ResultJson resultJson) {
            loadingHelper.dismissLoading();
            //发送成功后发送广播
            List<PatientEduSendRecordResBean.ResJson.PEduData> selected =  getSelectedItems();
            for(int i=0;i<selected.size();i++){
                // One "patientEduSend" broadcast is sent per item, each carrying one item under
                // "patientEdus".
                Intent intentpat = new Intent("patientEduSend");
                intentpat.putExtra("patientEdus", selected.get(i));
                sendBroadcast(intentpat);
            }
            Alert.getInstance(mContext).showSuccess(getResources().getString(R.string.send_success_string), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page that onResume starts; both use the same string label, so the
        // names must match.
        StatService.onPageEnd(this, getResources().getString(R.string.baidu_analyze_patientedu));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getResources().getString(R.string.baidu_analyze_patientedu));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only the last item of the combined selection is returned. For example, with records A and B
     * and template C selected, index 2 gives C. With no selection, nothing is broadcast and the
     * activity stays open.
     */
    public void broadcastSelectedAndFinish(){
        List<PatientEduSendRecordResBean.ResJson.PEduData> selected =  getSelectedItems();
        int count = selected.size();
        if (count != 0) {
            if(selected.size()>0){
                Intent intent = null;
                switch (reviewFromMode){
                    case 1:
                        intent = new Intent("com.melnovik.cimd.SELECTPATINETEDUACTION");
                        break;
                    case 2:
                        intent = new Intent("com.melnovik.cimd.UPDATEPATIENTEDUACTION");
                        break;
                    default:
                }
                PatientEduSendRecordResBean.ResJson.PEduData data = selected.get(selected.size()-1);
                intent.putExtra("patientEduData",data);
                // The caller's "position" extra is echoed back, or -1 when it was not given.
                intent.putExtra("position",getIntent().getIntExtra("position",-1));
                sendBroadcast(intent);
                CMLog.e(TAG,data.getPatientEduTitle());
            }
            finish();
        }

    }

    /**
     * The layout must contain a commonNoDataTxt TextView, which receives the message.
     */
    public void showEmptyView(String emptyText,LinearLayout layout){
        layout.setVisibility(View.VISIBLE);
        ((TextView)layout.findViewById(R.id.commonNoDataTxt)).setText(emptyText);
    }

    public void hideEmptyView(LinearLayout layout){
        layout.setVisibility(View.GONE);
    }

    /**
     * description: 传入相关的空的数据列表自动显示和隐藏相应的列表
     */
    public void updateEmptyView(List dataList, String emptyTxt,LinearLayout layout) {
        // An empty list shows the message in the layout, and any other list hides the layout.
        if (dataList.size() == 0) {
            showEmptyView(emptyTxt,layout);
        } else  {
            hideEmptyView(layout);
        }
    }
}
