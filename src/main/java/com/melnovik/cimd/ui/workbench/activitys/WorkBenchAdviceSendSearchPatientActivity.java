/*
 * Search screen for choosing patients as recipients. An AdviceSendSelectSearchFragment in the
 * layout supplies the search results and the selected-patient list, and the activity draws the
 * selected patients' photos in an overlapping strip along with a confirm button that shows the
 * count. initView fetches the fragment, wires both buttons, takes patientList from it and draws
 * the strip. Select-all marks the selectable results and their matching patientList entries, then
 * redraws. Confirm returns the selection built on the last refresh with result 200.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.fragments.AdviceSendSelectSearchFragment;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkBenchAdviceSendSearchPatientActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Looked up in initView from the layout id "fragment"; patientList, the search results and the
     * adapter all come from it.
     */
    AdviceSendSelectSearchFragment mdf;
    @ViewInject(R.id.groupchat_create_select_photos)
    private RelativeLayout photosLayout;
    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureBtn;
    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllBtn;
    
    /**
     * Holds the list the fragment returns; the isSelect flags on its entries decide what the strip
     * and the confirm result contain.
     */
    public List<PatientInfo> patientList;
    /**
     * Rebuilt on each refresh and sent back on confirm; it stays null until the first build with a
     * non-null patientList.
     */
    private List<WorkContacts> selectedContacts=null;
    private DisplayImageOptions headOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_advicesend_selectpatient_search_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mdf = (AdviceSendSelectSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        insureBtn.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);
        patientList = mdf.getSelectedPatients();
        refreshSelectedPhotos();
    }

    /**
     * 获取已经选择的好友
     */
    private void buildSelectedContacts() {
        // When patientList is null, selectedContacts keeps its previous value.
        if (patientList != null) {
            // A fresh list on each build means deselected patients drop out; only the cid and
            // photo are copied into each contact.
            selectedContacts = new ArrayList<>();
            for (int i = 0; i < patientList.size(); i++) {
                if (patientList.get(i).isSelect()) {
                    WorkContacts contact = new WorkContacts();
                    contact.setCid(patientList.get(i).getPatientCid());
                    contact.setPhoto(patientList.get(i).getPhoto());
                    selectedContacts.add(contact);
                }
            }
        }
    }
        /**
        * 方法描述：获取已经选择的好友并显示到界面顶部
        */
        @SuppressLint("InflateParams")
        public void refreshSelectedPhotos() {
            buildSelectedContacts();
            // Old avatars are removed first so the strip is redrawn from scratch each time.
            photosLayout.removeAllViews();
            float DP_20 = getResources().getDimension(R.dimen.dp20);
            for (int i = 0; i < selectedContacts.size(); i++) {
                View vi = getLayoutInflater().inflate(R.layout.common_cirlce_image_item, null);
                CircleImageView iv = (CircleImageView) vi.findViewById(R.id.circleimageview);
                ImageLoader.getInstance().displayImage(selectedContacts.get(i).getPhoto(), iv, headOptions);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each avatar is shifted 20dp further than the one before, so they overlap; the
                // third photo (i = 2) sits at 40dp, converted to pixels by getDimension.
                lp.leftMargin = (int) (DP_20 * i);
                photosLayout.addView(vi, lp);
            }
            // More than 99 selected shows "99+", 1 to 99 shows the exact count, and 0 makes the
            // button unclickable with the unselected background; for example 150 shows "99+" and 5
            // shows 5.
            if (selectedContacts.size() > 99) {
                insureBtn.setClickable(true);
                insureBtn.setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
                insureBtn.setText(getString(R.string.sure_with_count, "99+"));
            } else
                if (selectedContacts.size() > 0) {
                    insureBtn.setClickable(true);
                    insureBtn.setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
                    insureBtn.setText(getString(R.string.sure_with_count, selectedContacts.size()));
                } else {
                    insureBtn.setText(R.string.confirm);
                    insureBtn.setClickable(false);
                    insureBtn.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
                }
        }
    
    public void selectAllPatients(){
        // Nothing happens when the fragment has no search results.
        List<PatientInfo> list=mdf.getSearchResults();
        if(list!=null){
            for(PatientInfo info:list){
                // Only selectable results are marked, and matching by patientCid carries the mark
                // into patientList, which is what refreshSelectedPhotos reads.
                if(info.isCanSelect()){
                    info.setSelect(true);
                    for (int i = 0; i < patientList.size(); i++) {
                        if (info.getPatientCid().equals(patientList.get(i).getPatientCid())) {
                            patientList.get(i).setSelect(true);
                        }
                    }
                }
            }
            // The fragment's list is redrawn first to show the new check marks, then the strip and
            // the count.
            mdf.getAdapter().notifyDataSetChanged();
            refreshSelectedPhotos();
        }
        
    }

    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.groupchat_create_select_insure:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the selection as of the last refresh; the Serializable cast holds
                // because buildSelectedContacts creates an ArrayList.
                bundle.putSerializable("selected", (Serializable)selectedContacts);
                intent.putExtras(bundle);
                setResult(200, intent);
                finish();
                break;
            case R.id.groupchat_create_select_all:
                selectAllPatients();
                break;
            default:
                break;
        }
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onClickEventExit();
    }
}
