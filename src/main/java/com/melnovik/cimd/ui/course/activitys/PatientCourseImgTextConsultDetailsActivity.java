/*
 * Displays one image-and-text consultation. onCreate reads consultCid from the intent, and
 * loadDetails sends it through ImgTextConsultRequest. ConsultDetailsCallback then either stores
 * the returned ProblemDetailsData in details and calls bindData, or shows a failure toast.
 * bindData fills the provider header, the question text and time, and installs adapters for the
 * reply list and image grid. Tapping a grid image opens ViewPagerActivity on that image, and the
 * back button hides the keyboard and finishes. Page start and end are reported to StatService in
 * onResume and onPause.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.workbench.adapters.ImageGridAdapter;
import com.melnovik.cimd.ui.workbench.adapters.ReplyListAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.PatientImgTextDetailsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsData;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsReplylist;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class PatientCourseImgTextConsultDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    
    /**
     * Request tag, set in initViews to the class's simple name and passed along with the detail
     * request.
     */
    private String        tag;
    
    /**
     * Consultation id from the intent extra "consultCid"; it is the only input to the detail
     * request.
     */
    private String        consultCid;
    
    /**
     * Assigned only by ConsultDetailsCallback on success, so it stays null until the request
     * returns.
     */
    private ProblemDetailsData    details;
    
    @ViewInject(R.id.patientCoursePeoplePhoto)
    private CircleImageView photo;
    
    @ViewInject(R.id.patientCoursePeopleName)
    private TextView           nameText;
    
    @ViewInject(R.id.patientCourseDetailsSexTxt)
    private TextView           sexText;
    
    @ViewInject(R.id.patientCourseDetailsLevelTxt)
    private TextView           levelText;
    
    @ViewInject(R.id.patientCourseDetailsOfficeTxt)
    private TextView           officeText;
    
    @ViewInject(R.id.patientCourseDetailsHospitalTxt)
    private TextView           hospitalText;
    
    @ViewInject(R.id.patientCourseContentTxt)
    private TextView           contentText;
    
    @ViewInject(R.id.patientCourseConsultTimeTxt)
    private TextView           consultTimeText;
    
    @ViewInject(R.id.patientCourseImgGridView)
    private MyGridView         imgGrid;
    
    @ViewInject(R.id.patientCourseReplyListView)
    private MyListView         replyListView;
    
    @ViewInject(R.id.back)
    private LinearLayout backButton;
    
    private List<ProblemDetailsReplylist> replies;
    
    private ImageGridAdapter              imgAdapter;
    
    private ReplyListAdapter              replyAdapter;
    
    private List<String>                  imgUrls;
    
    /**
     * Avatar display options, built once in initViews from the default avatar drawable and reused
     * by bindData.
     */
    private DisplayImageOptions   displayOptions;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        consultCid = getIntent().getStringExtra("consultCid");
        // This runs right after super.onCreate and relies on that call having already bound the
        // @ViewInject fields.
        replyListView.setFocusable(false);
        
        initViews();
    }
    
    private void initViews()
    {
        this.displayOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        tag = PatientCourseImgTextConsultDetailsActivity.class.getSimpleName();
        
        backButton.setOnClickListener(this);
        
        
        // The request is sent only after displayOptions is set, because bindData uses it when the
        // callback arrives.
        loadDetails();
        
    }
    
    /**
     * 数据展示
     */
    private void bindData()
    {
        ImageLoader.getInstance().displayImage(details.getServiceProvider().getPhoto(), photo, displayOptions);
        nameText.setText(details.getServiceProvider().getName());
        // Sex code 1 shows 男. Any other value, including unknown codes, shows 女.
        sexText.setText(details.getServiceProvider().getSex() == 1 ? "男" : "女");
        levelText.setText(details.getServiceProvider().getJobTitle());
        officeText.setText(details.getServiceProvider().getOfficeName());
        hospitalText.setText(details.getServiceProvider().getHospitalName());
        contentText.setText(details.getConsultContent());
        consultTimeText.setText(DateFormatUtils.getHXMsgTime(details.getConsultTime()));
        
        imgUrls = details.getConsultImgAccessUrls();
        replies = details.getReplyList();
        replyAdapter = new ReplyListAdapter(appContext, replies);
        replyListView.setAdapter(replyAdapter);
        
        // Grid cells are sized from 50dp converted to pixels for the screen density, for example
        // 100 px at density 2.0.
        imgAdapter = new ImageGridAdapter(appContext, imgUrls,DensityUtil.dip2px(appContext,50.0F));
        imgGrid.setAdapter(imgAdapter);
        
        // The item listener is attached only here, after details has been assigned, so onItemClick
        // can read details directly.
        imgGrid.setOnItemClickListener(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Start and end use the same label string so StatService can pair them. Start is reported
        // before super.onResume and end after super.onPause.
        StatService.onPageEnd(this, getString(R.string.problem_consult_string));
    }
    
    @Override
    protected void onResume()
    {
        StatService.onPageStart(this, getString(R.string.problem_consult_string));
        super.onResume();
    }
    
    void loadDetails()
    {
        // JsonData is an inner class of the bean, so it is created through the bean instance; it
        // carries only consultCid.
        PatientImgTextDetailsReqBean bean = new PatientImgTextDetailsReqBean(appContext);
        PatientImgTextDetailsReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setConsultCid(consultCid);
        bean.setJsonData(jsonData);
        ImgTextConsultRequest request = new ImgTextConsultRequest(appContext, new ConsultDetailsCallback());
        // The result does not come back from this call; it arrives later on
        // ConsultDetailsCallback.
        request.loadConsultDetails(tag, bean);
    }
    
    /**
     * Every callback path calls hideLoading first, so the loading state is cleared on success,
     * business failure and system failure alike.
     */
    public class ConsultDetailsCallback extends ConsultCallback
    {
        @Override
        public void showProblemDetails(ProblemDetailsData data)
        {
            hideLoading();
            details = data;
            bindData();
        }
        
        @Override
        public void onFail(String nameSpace)
        {
            hideLoading();
            // The toast appears only when the failing namespace is the free-consult detail
            // endpoint. Failures reported for any other namespace just hide the loading state.
            if (StringUtil.isEquals(nameSpace, "/cim-kfb-gwy/freeConsult/detail"))
            {
                Toast.makeText(appContext, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
        
        @Override
        public void onSysFail(int resultCode, String nameSpace)
        {
            hideLoading();
            if (StringUtil.isEquals(nameSpace, "/cim-kfb-gwy/freeConsult/detail"))
            {
                Toast.makeText(appContext, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // The enter and exit trace calls bracket the whole handler, so exit runs after the switch
        // for every view id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    private void hideKeyboard()
    {
        // Both the focused view and its window token must exist. Without a focused view the hide
        // call is skipped.
        if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
        	((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_patientcourse_imgtext_consult_details;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	NBSEventTraceEngine.onItemClickEnter(view, position, this);
    	hideKeyboard();
        Intent intent = new Intent(appContext, ViewPagerActivity.class);
        // The URL list is cast to ArrayList, so getConsultImgAccessUrls must return one. The
        // viewer also receives the tapped position to open at.
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)details.getConsultImgAccessUrls());
        intent.putExtra("currentItem", position);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
    
    @Override
    protected int getTitleResId()
    {
        return 0;
    }
    
}
