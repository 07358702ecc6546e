/*
 * Shows one tab for each checked indicator option passed in the intent, and each tab has its own
 * LineChatViewFragment that receives the option cid and the patient cid. initLabels builds the tab
 * row and checkCids in the same order, so index i of labelViews, lineViews and checkCids all refer
 * to one option; it then opens the first tab. Switching tabs runs showCheck, which highlights the
 * label and then calls switchFragment, which hides every other fragment, shows, attaches or adds
 * the chosen one, and commits. All these steps share the transaction field: ensureTransaction
 * begins it if needed, and commitTransaction commits it and sets it back to null.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.cimd.ui.course.fragments.LineChatViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LineViewCheckedActivity extends BaseActivity {

    LinearLayout labelLayout;

    List<TextView> labelViews;//标签View集合
    List<View> lineViews;//标签下面的横线集合
    List<CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean> checkedOptions;//标签数据集合
    private FragmentManager fragmentManager;//Fragment 管理
    private FragmentTransaction transaction;//事务控制

    private Context context; // 当前上下文

    /**
     * Option cids in tab order; fragments are tagged with these same strings, so findFragmentByTag
     * with a cid finds that tab's fragment.
     */
    private List<String> checkCids = new ArrayList<>();

    private String currentCid; // 记录当前展示指标曲线的cid

    private String patientCid; // 患者cid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this; // 当前上下文

        labelLayout = (LinearLayout) findViewById(R.id.labelLinear);
        fragmentManager = getSupportFragmentManager();

        setTitleText("指标趋势");
        // If the extra is missing, checkedOptions is null, and initLabels builds no tabs and opens
        // no fragment.
        checkedOptions = (List<CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean>) getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
        patientCid = getIntent().getStringExtra("INTENT_PATIENT_CID");
        checkCids.clear();
        initLabels();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lineviewchecked;
    }


    /**
     * 初始化默认
     */
    private void initDefault() {
        // Only called when at least one option exists, since get(0) on an empty list would throw.
        // ensureTransaction later reuses the transaction begun here instead of starting another.
        currentCid = checkCids.get(0);
        transaction = fragmentManager.beginTransaction();
        showCheck(checkCids.get(0));
    }

    /**
     * 显示指定检查项
     *
     * @param btnTag
     */
    public void showCheck(String btnTag) {
        // For each position whose cid matches, all labels are reset and that one is highlighted,
        // so with duplicate cids the last match ends up highlighted.
        for (int i = 0; i < checkCids.size(); i++) {
            if (TextUtils.equals(btnTag,checkCids.get(i))) {
                highlightLabel(i);

                LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(btnTag);
                if (null == fragment) {
                    fragment = new LineChatViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("checkCid",btnTag);
                    bundle.putString("patientCid",patientCid); // 传入病患CID，用于网络请求查询数据
                    fragment.setArguments(bundle);
                }
            }
        }
        switchFragment(btnTag);
    }

    /**
     * 定位或者构建Fragment
     *
     * @param checkCid
     * @return
     */
    private LineChatViewFragment findOrCreateFragment(String checkCid) {
        // An existing fragment is reused by its tag. A new one is built only when checkCid is one
        // of the known cids; otherwise null is returned and addFragment does nothing.
        LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(checkCid);
        if (fragment == null) {
            for (int i = 0;i < checkCids.size();i++) {
                if (TextUtils.equals(checkCid,checkCids.get(i))) {
                    fragment = new LineChatViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("checkCid",checkCid);
                    bundle.putString("patientCid",patientCid); // 传入病患CID，用于网络请求查询数据
                    fragment.setArguments(bundle);
                }
            }
        }
        return fragment;
    }

    /**
     * 高亮标签
     * @param index
     */
    private void highlightLabel(int index){
        //重置标签
        resetLabels();
        labelViews.get(index).setTextColor(getResources().getColor(R.color.blue));
        lineViews.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * fragment的切换
     *
     * @param checkCid
     */
    private void switchFragment(String checkCid) {
        hideOtherFragments(checkCid);
        // Running pending transactions first lets findOrCreateFragment and the state checks in
        // addFragment see fragments added by earlier commits.
        getSupportFragmentManager().executePendingTransactions();
        addFragment(R.id.labelfragment, findOrCreateFragment(checkCid), checkCid);
        currentCid = checkCid;
        commitTransaction();
    }

    /**
     * 提交事务
     */
    private void commitTransaction() {
        // An empty transaction is not committed. Clearing the field after a commit makes the next
        // switch start a new transaction, since a committed one cannot be committed again.
        if (transaction == null || transaction.isEmpty()) {
            return;
        }
        transaction.commit();
        transaction = null;
    }

    /**
     * 添加fragment的方法
     *
     * @param id
     * @param fragment
     * @param tag
     */
    private void addFragment(int id, LineChatViewFragment fragment, String tag) {

        if (fragment == null) {
            return;
        }
        // The checks run in order: hidden, then detached, then not yet added, so a fragment that
        // is already showing gets no operation.
        if (fragment.isHidden()){
            transaction.show(fragment);
        } else if (fragment.isDetached()){
            transaction.attach(fragment);
        } else if (!fragment.isAdded()){  //此判断防止fragment多次进行添加控件
            transaction.add(id, fragment, tag);
        }
    }

    /**
     * 除去指定fragment,其余隐藏
     *
     * @param checkCid
     */
    private void hideOtherFragments(String checkCid) {
        ensureTransaction();
        for (int i = 0; i < checkCids.size(); i++) {
            LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(checkCids.get(i));
            // Fragments not yet created, or detached, are skipped, and only the chosen cid is left
            // visible.
            if (null != fragment && !fragment.isDetached()) {
                if (!TextUtils.equals(checkCid,checkCids.get(i))) { // 判断传入的是否是当前需要设置隐藏的fragment
                    transaction.hide(fragment);
                }
            }
        }
    }

    /**
     * 保证事务不会为空步骤
     *
     * @return
     */
    private FragmentTransaction ensureTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.setTransition(4099);
        }
        return transaction;
    }

    /**
     * 初始化标签
     */
    void initLabels() {
        labelLayout.removeAllViews();
        labelViews = new ArrayList<TextView>();
        lineViews = new ArrayList<View>();
        labelViews.clear();
        lineViews.clear();
        if (checkedOptions != null) {
            for (int i = 0; i < checkedOptions.size(); i++) {
                checkCids.add(checkedOptions.get(i).getCheckOptionCid());
                LinearLayout inLinearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checked_label_item, null);
                TextView labelView = (TextView) inLinearlayout.findViewById(R.id.labelName);
                View lineView = inLinearlayout.findViewById(R.id.labelLine);
                labelView.setText(checkedOptions.get(i).getCheckOptionName());
                labelView.setTag(i);
                labelView.setOnClickListener(new LabelClickListener(i));
                labelLayout.addView(inLinearlayout);
                labelViews.add(labelView);
                lineViews.add(lineView);
                if (i == 0) {
                    // The first tab is highlighted here as it is built; initDefault then
                    // highlights it again through showCheck.
                    labelViews.get(i).setTextColor(getResources().getColor(R.color.blue));
                    lineViews.get(i).setVisibility(View.VISIBLE);
                }
            }
            if (checkedOptions.size() > 0) {
                initDefault();
            }
        }
    }


    /**
     * 标签点击事件
     */
    @NBSInstrumented
    class LabelClickListener implements View.OnClickListener {
        /**
         * Position captured when the label is created; it indexes checkCids, which was filled in
         * the same pass of the loop.
         */
        private int position = 0;

        LabelClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            showCheck(checkCids.get(position));
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * 横线重置
     */
    void resetLabels() {
        for (int i = 0; i < labelViews.size(); i++) {
            labelViews.get(i).setTextColor(getResources().getColor(R.color.black));
            // INVISIBLE rather than GONE keeps each underline's space, so the labels do not shift
            // when the highlight moves.
            lineViews.get(i).setVisibility(View.INVISIBLE);
        }
    }
}
