/*
 * Shows one patient's review-circle detail: a header with photo, name and disease taken from the
 * "circleBean" intent extra, and a list of review entries fetched through ReviewPresenter.
 * onCreate sets up the title and right button, then loadPatientDetail builds the presenter and
 * adapter, fills the header and sends the list request. The result arrives in onDetailListLoaded,
 * which appends to detailList, the same list instance the adapter displays. Results for request
 * code 256 either merge one edited entry (result 512) or replace the circle bean (result 768).
 * Going back returns detailList with result 512, and the right button opens
 * ReviewCircleSendActivity for this patient.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewDetailView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.adapters.ReviewDetailAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailListReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleSendBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckItem;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* 描述:复查圈详情
*/
public class ReviewCircleDetailActivity extends BaseActivity implements ReviewDetailView {
    @ViewInject(R.id.civ_patient_head)
    CircleImageView patientHeadIv;//病患头像
    @ViewInject(R.id.tv_patient_name)
    TextView patientNameTv;//病患名称
    @ViewInject(R.id.tv_patient_disease)
    TextView patientDiseaseTv;//病患病种
    @ViewInject(R.id.lv_review_patient_detail)
    ListView patientDetailLv;//病患信息计划

    private DisplayImageOptions headOptions = null;
    ReviewPresenter presenter = null;
    List<ReviewDetailListBean.Datum> detailList = null;
    ReviewMessageBean.Datum circleBean = null;
    ReviewDetailAdapter detailAdapter = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 512 carries an edited entry under "updateDetail"; it is matched to a list entry
        // by checkCid, and only the first match is updated before the loop breaks. When nothing
        // matches, the list is left as it was but still redrawn.
        if (256 == requestCode && 512 == resultCode) {
            ReviewCircleSendBean.Data updateDetail = (ReviewCircleSendBean.Data) data.getSerializableExtra("updateDetail");
            int listSize = detailAdapter.getCount();
            for (int i = 0; i < listSize; i++) {
                if (TextUtils.equals(detailAdapter.getDatum(i).getCheckCid(), updateDetail.getCheckCid())) {
                    detailAdapter.getDatum(i).setDocAdvise(updateDetail.getDocAdvise());
                    // checkItem stays null when the returned advice is empty, so no advice row is
                    // added in that case.
                    ReviewCheckItem checkItem = null;
                    if (    !TextUtils.isEmpty(updateDetail.getDocAdvise())){
                        checkItem = new ReviewCheckItem();
                        checkItem.setCheckOptionName(getResources().getString(R.string.review_doctor_asked_string));
                        checkItem.setCheckOptionCid("doctorProposal");
                        checkItem.setCheckEduCid("doctorProposalContent");
                        checkItem.setCheckEduName(updateDetail.getDocAdvise());
                        checkItem.setCheckOptionCid("doctorProposal");
                    }
                    // An entry may have no check list yet, so one is created before the clear and
                    // add calls below.
                    if(detailAdapter.getDatum(i).getCheckData()==null){
                        detailAdapter.getDatum(i).setCheckData(new ArrayList<ReviewCheckItem>());
                    }
                    // Old items are cleared so the returned items replace them instead of piling
                    // up on top of them.
                    detailAdapter.getDatum(i).getCheckData().clear();
                    if(checkItem!=null){
                        detailAdapter.getDatum(i).getCheckData().add(checkItem);
                    }
                    // Returned items go after the advice row, so the advice is always first; for
                    // example advice "rest" plus two returned items gives three rows, with the
                    // advice at index 0.
                    detailAdapter.getDatum(i).getCheckData().addAll(updateDetail.getCheckData());
                    detailAdapter.getDatum(i).setCheckReplyDatetime(updateDetail.getPlanCheckDate());
                    break;
                }
            }
            detailAdapter.notifyDataSetChanged();
        } else if (256 == requestCode && 768 == resultCode) {
            ReviewMessageBean.Datum messageDatum = (ReviewMessageBean.Datum) data.getSerializableExtra("backDetail");
            circleBean = messageDatum;
            detailAdapter.setMessageDatum(circleBean);
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        setTitle(R.string.review_patient_detail_title_string);
        setRightBtnVisibility(View.VISIBLE);
        setRightBtnText(R.string.singlechat_originate_review_string);
        loadPatientDetail();
    }

    /**
     * 数据加载
     *
     */
    private void loadPatientDetail() {
        // The activity serves as both the context and the ReviewDetailView callback that receives
        // the presenter's results.
        presenter = new ReviewPresenter(this, this);
        circleBean = (ReviewMessageBean.Datum) getIntent().getSerializableExtra("circleBean");
        // The adapter is built on this exact list, so appending to it and calling
        // notifyDataSetChanged is enough to show new entries.
        detailList = new ArrayList<>();
        detailAdapter = new ReviewDetailAdapter(this, detailList);
        patientDetailLv.setAdapter(detailAdapter);
        detailAdapter.setMessageDatum(circleBean);
        ImageLoader.getInstance().displayImage(circleBean.getPatientPhoto(), patientHeadIv, headOptions);
        patientNameTv.setText(circleBean.getPatientName());
        // An empty disease name hides the label instead of showing a blank line.
        if (TextUtils.isEmpty(circleBean.getSicknessKindName())) {
            patientDiseaseTv.setVisibility(View.GONE);
        } else {
            patientDiseaseTv.setVisibility(View.VISIBLE);
            patientDiseaseTv.setText(circleBean.getSicknessKindName());
        }
        // The request is keyed by the logged-in doctor's id from the session plus the patient and
        // sickness-kind ids of the circle bean.
        ReviewDetailListReqBean bean = new ReviewDetailListReqBean(this);
        ReviewDetailListReqBean.JsonData jsonBean = bean.new JsonData();
        jsonBean.setDocCid(CachedSession.getUserCid(ReviewCircleDetailActivity.this));
        jsonBean.setPatientCid(circleBean.getPatientCid());
        jsonBean.setSicknessKindCid(circleBean.getSicknessKindCid());
        bean.setJsonData(jsonBean);
        presenter.requestDetailList(this.getClass().getSimpleName(), bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_review_circle_detail;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onDetailListLoaded(List<ReviewDetailListBean.Datum> temp) {
        dismissProgressDialog();
        // Loaded entries are appended and never cleared, so each call adds to whatever is already
        // shown.
        detailList.addAll(temp);
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinish() {
        dismissProgressDialog();
        // This callback dismisses the dialog and shows the generic data-load failure alert.
        Alert.getInstance(context).showFailure(context.getResources().getString(R.string.getdata_failure_string));
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Result 512 hands the current entry list back under "backList"; the Serializable cast
        // holds because detailList is created as an ArrayList.
        Intent intent = new Intent(this, ReviewCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("backList", (Serializable) detailList);
        intent.putExtras(bundle);
        setResult(512, intent);
        super.onBackPressed();
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        Intent intent = new Intent(ReviewCircleDetailActivity.this, ReviewCircleSendActivity.class);
        // The send screen gets the patient, sickness-kind and stage ids wrapped in a WorkContacts
        // under "patientContact", and it is started without asking for a result.
        WorkContacts workContacts = new WorkContacts();
        workContacts.setCid(circleBean.getPatientCid());
        workContacts.setSickKindCid(circleBean.getSicknessKindCid());
        workContacts.setStageCid(circleBean.getStageCid());
        intent.putExtra("patientContact",workContacts);
        startActivity(intent);
    }

    @Override
    public void onSysFail(int errCode, String appMsg) {
        // System failures only close the progress dialog and show no message.
        dismissProgressDialog();
    }
}
