/*
 * Shows one patient follow-up visit record. onCreate reads the record id from the "reviewId"
 * intent extra and asks ReviewRecordRequest for the record, and the reply comes back through
 * showReviewRecord. fillReviewRecord writes the visit date, hospital, department, doctor and
 * joined check names into the text views, then turns the reply's images into imageList, which
 * backs the grid adapter. A grid tap reads that same imageList, so the URL order passed to
 * ViewPagerActivity matches the grid positions.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.requests.ReviewRecordRequest;
import com.melnovik.cimd.ui.course.activitys.callback.ReviewRecordCallback;
import com.melnovik.cimd.ui.course.beans.request.ReviewRecordReqBean;
import com.melnovik.cimd.ui.course.beans.response.ReviewRecordRespBean;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFourAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the Context and the ReviewRecordCallback handed to its ReviewRecordRequest,
 * so replies and failures arrive on this object.
 */
public class PatientReviewRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, ReviewRecordCallback{

    /**
     * Set to this activity in onCreate. onItemClick uses it to build the viewer intent, so it is
     * null until onCreate has run.
     */
    private Context context;

    @ViewInject(R.id.reviewGridView)
    private MyGridView gridView;
    @ViewInject(R.id.tv_review_time)
    TextView timeView;
    @ViewInject(R.id.tv_review_hospital)
    TextView hospitalView;
    @ViewInject(R.id.tv_review_departments)
    TextView departmentView;
    @ViewInject(R.id.tv_review_doctor)
    TextView doctorView;
    @ViewInject(R.id.flow_pathologic_diagnosis_check_item)
    TextView checkItemView;

    private ReviewRecordRequest presenter;

    private String reviewId;


    ReviewImageFourAdapter imageAdapter =null;
    //默认图片
    DisplayImageOptions defaultImageOptions = null;


    /**
     * Backs the grid adapter and is read again in onItemClick, so index i here is grid position i.
     * It is refilled in place rather than replaced.
     */
    private List<ImageSelectBean> imageList = new ArrayList<ImageSelectBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.title_activity_review_record));
        // The activity is passed as both arguments, matching the constructor order of callback
        // first, then context.
        presenter = new ReviewRecordRequest(this,this);
        // Null when the extra is missing. It is sent unchanged as the recheck cid.
        reviewId = getIntent().getStringExtra("reviewId");
        gridView.setOnItemClickListener(this);
        defaultImageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);//默认图片
        context = this;
        // Runs after presenter and reviewId are assigned, because the request reads both.
        loadReviewRecord();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_review_record;
    }

    private void loadReviewRecord() {
        ReviewRecordReqBean reqBean = new ReviewRecordReqBean();
        ReviewRecordReqBean.JsonData data = new ReviewRecordReqBean.JsonData();
        UserPrefs account = new UserPrefs(this);
        String patientCid = account.getCid();
        data.setPatientCid(patientCid);
        data.setRecheckCid(reviewId);
        reqBean.setJsonData(data);
        // The simple class name is used as the request tag.
        presenter.requestReviewRecord(this, this.getClass().getSimpleName(),reqBean);
    }

    /**
     * Returns without touching any view if the reply, its result or its data is missing, so the
     * screen keeps what it showed before.
     */
    private void fillReviewRecord(ReviewRecordRespBean reviewRecord){
        if(reviewRecord == null){
            return;
        }
        ReviewRecordRespBean.ResultJson resultJson = reviewRecord.getResultJson();
        if(resultJson == null){
            return;
        }
        ReviewRecordRespBean.ResultJson.Data data = resultJson.getData();
        if(data == null){
            return;
        }
        // Only the day part of the visit time is shown: a four-digit year, then a two-digit month
        // and day.
        timeView.setText(DateFormatUtils.dateToString(data.getVisitdocTime(), "yyyy-MM-dd"));
        hospitalView.setText(data.getHosName());
        departmentView.setText(data.getOfficeName());
        doctorView.setText(data.getDocName());
        List<ReviewRecordRespBean.ResultJson.Data.SelectedOptions> selectedOptionses = data.getSelectedOptions();
        List<String> strList = new ArrayList<String>();
        for(ReviewRecordRespBean.ResultJson.Data.SelectedOptions BO : selectedOptionses){
            strList.add(BO.getCheckName());
        }
        // Joins the check names with the ideographic comma, so names A and B give "A、B". An empty
        // option list gives an empty string.
        checkItemView.setText(TextUtils.join("、",strList));
        List<ReviewRecordRespBean.ResultJson.Data.OptionImgs> imageInfos = data.getOptionImgs();
        // Clearing first means a second reply replaces the images instead of appending to them.
        if(imageList != null){
            imageList.clear();
        }
        // Each server image becomes a bean with no local image and zero percent, tagged
        // "serverurl". Only the server URL points to the picture.
        for(int i = 0; i < imageInfos.size(); i++) {
            ImageSelectBean bean = new ImageSelectBean();
            bean.setImg(null);
            bean.setPercent(0);
            bean.setState('2');
            bean.setTag("serverurl");
            bean.setServerUrl(imageInfos.get(i).getAccessUrl());
            imageList.add(bean);

        }
        // A new adapter is built on every fill, over the same imageList instance.
        imageAdapter = new ReviewImageFourAdapter(this,imageList,new Handler(),defaultImageOptions);
        gridView.setAdapter(imageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showReviewRecord(ReviewRecordRespBean reviewRecord) {
        fillReviewRecord(reviewRecord);
    }

    @Override
    public void onRequestFailed(int errorcode, String errmsg) {

    }

    /**
     * Sends every image URL, not just the tapped one, plus the tapped position as "currentItem".
     * For example, tapping the third of four cells sends four URLs and currentItem 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit trace calls bracket the whole handler body.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List<String> photoUrls = new ArrayList<String>();
        for (int i = 0; i < imageList.size(); i++) {
            photoUrls.add(imageList.get(i).getServerUrl());
        }
        Intent intent = new Intent(context,ViewPagerActivity.class);
        // The cast holds because photoUrls is created as an ArrayList just above.
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) photoUrls);
        intent.putExtra("currentItem",position);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
