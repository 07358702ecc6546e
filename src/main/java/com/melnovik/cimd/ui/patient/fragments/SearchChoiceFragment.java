/*
 * Base fragment for searching a list of patients handed in through the host activity's intent. In
 * onViewCreated it binds the views, reads the "originalPatients" extra and attaches one of two
 * adapters, chosen by multiSelect, to the shared filteredPatients list. Each text change rebuilds
 * filteredPatients with the patients that match every space-separated key. It then switches among
 * the result list, the no-data view and the scroll view. Item clicks and the scroll callbacks go
 * through listener, which points at the fragment itself, to the abstract PatientListListener
 * methods, so subclasses decide what a tap does.
 */
package com.melnovik.cimd.ui.patient.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.patient.activitys.listeners.PatientListListener;
import com.melnovik.cimd.ui.patient.adapter.PatientInfoAdapter;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.adapters.SelectablePatientAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 搜索fragment
 */
public abstract class SearchChoiceFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,PatientListListener{

    /**
     * 搜索输入框
     */
    protected EditText searchInput;

    /**
     * 清除输入框内容按钮
     */
    protected ImageView clearButton;

    /**
     * 结果列表
     */
    protected ListView resultList;

    /**
     * 滚动控件
     */
    protected ScrollView scrollView;

    /**
     * 患者列表
     */
    protected List<PatientInfo> patients;

    /**
     * 过滤后的患者列表
     */
    protected List<PatientInfo> filteredPatients = new ArrayList<PatientInfo>();

    /**
     * 无数据布局
     */
    protected LinearLayout noDataLayout;

    /**
     * 适配器
     */
    protected PatientInfoAdapter patientAdapter;

    /**
     * Set to this in onViewCreated, so the forwarding callbacks below reach the subclass's own
     * PatientListListener methods. It is null before then.
     */
    PatientListListener listener = null;

    /**
     * Chooses which adapter onViewCreated creates, so it must be set before then. Every later
     * notifyDataSetChanged call goes to the adapter this flag names, and only that adapter exists.
     */
    protected boolean multiSelect = false;

    protected SelectablePatientAdapter workbenchAdapter;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * Extras of the host activity's intent. onViewCreated reads the source patient list from the
     * "originalPatients" key.
     */
    protected Bundle intentExtras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for building the adapters.
        context = getActivity();
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vg = inflater.inflate(R.layout.fragment_single_choice, container, false);
        return vg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInput = (EditText)view.findViewById(R.id.searchKeyEtv);
        searchInput.requestFocus();
        clearButton = (ImageView)view.findViewById(R.id.searchClearIv);
        clearButton.setOnClickListener(this);
        resultList = (ListView)view.findViewById(R.id.searchLv);
        scrollView = (ScrollView)view.findViewById(R.id.searchSv);
        noDataLayout = (LinearLayout)view.findViewById(R.id.commonNoDataView);

        intentExtras = getActivity().getIntent().getExtras();

        listener = this;
        // A missing list becomes an empty one, so filterPatients can iterate without a null check.
        // Every search then yields no results.
        patients = (List<PatientInfo>)intentExtras.getSerializable("originalPatients");
        if(patients == null){
            patients = new ArrayList<>();
        }
        // Both adapters are handed filteredPatients itself. That is why the filter later clears
        // and refills that same list object instead of assigning a new one.
        if (multiSelect) {
            workbenchAdapter = new SelectablePatientAdapter(context, filteredPatients);
            resultList.setAdapter(workbenchAdapter);
        } else {
            patientAdapter = new PatientInfoAdapter(context, filteredPatients);
            resultList.setAdapter(patientAdapter);

        }

        view.findViewById(R.id.searchCancelTv).setOnClickListener(this);

        resultList.setOnItemClickListener(this);

        // Registered last, after the adapters and views it touches are in place.
        searchInput.addTextChangedListener(searchWatcher);

        TextView prompt = (TextView)noDataLayout.findViewById(R.id.commonNoDataTxt);
        prompt.setText(getString(R.string.patient_search_no_data_string));
    }

    /**
     * 搜索监听
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only while there is text. INVISIBLE hides it but keeps its
            // layout space, so the input box does not shift.
            if (!TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces split the query into keys. For "Li lung" the keys are "Li" and "lung". A
            // trailing space adds no key, because split drops trailing empty strings.
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                filterPatients(text.split(" "));
            } else {
                // Empty input resets the screen: no results, no empty-state view, the scroll view
                // shown and the result list hidden.
                filteredPatients.clear();
                if (multiSelect) {
                    workbenchAdapter.notifyDataSetChanged();
                } else {
                    patientAdapter.notifyDataSetChanged();
                }
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    noDataLayout.setVisibility(View.GONE);
                }
                if (scrollView.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.VISIBLE);
                }
                if (resultList.getVisibility() == View.VISIBLE) {
                    resultList.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 按关键字过滤患者（匹配姓名、病种或分期）
     * @param keys
     */
    private void filterPatients(String[] keys) {
        // Builds a fresh list of clones. The removals below only shrink this list, so patients
        // stays whole for the next keystroke.
        List<PatientInfo> filtered = new ArrayList<PatientInfo>();

        for (PatientInfo item : patients) {
            filtered.add((PatientInfo) item.clone());
        }

        // A patient survives only if every key appears in its name, sickness name or stage, and an
        // empty field counts as no match. For keys "Li" and "lung", "Li Ming" with "lung cancer"
        // stays, while "Li Hua" with "liver" is dropped on the second key. A leading or doubled
        // space yields an empty key, and contains("") is true, so that key keeps any patient with
        // one non-empty field.
        for (String key : keys) {
            for (int i = 0; i < filtered.size(); i++) {
                if ((TextUtils.isEmpty(filtered.get(i).getPatientName()) || !filtered.get(i).getPatientName().contains(key))
                        && (TextUtils.isEmpty(filtered.get(i).getSicknessName()) || !filtered.get(i).getSicknessName().contains(key))
                        && (TextUtils.isEmpty(filtered.get(i).getStage()) ||!filtered.get(i).getStage().contains(key))
                        ) {
                    filtered.remove(i);
                    // Steps back because remove shifts the next element into index i. Without
                    // this, that element would be skipped.
                    i--;
                }
            }
        }

        // Updated in place so the list object the adapter was given sees the new contents.
        filteredPatients.clear();
        filteredPatients.addAll(filtered);
        // With results, the list is shown and both the empty-state view and the scroll view are
        // hidden.
        if (filteredPatients.size() > 0) {
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.setVisibility(View.GONE);
            }
            if (resultList.getVisibility() == View.GONE) {
                resultList.setVisibility(View.VISIBLE);
            }
            if (multiSelect) {
                workbenchAdapter.notifyDataSetChanged();
            } else {
                patientAdapter.notifyDataSetChanged();
            }
        } else {
            // With no match, only the empty-state view is forced visible. The result list and
            // scroll view keep whatever visibility they had.
            noDataLayout.setVisibility(View.VISIBLE);
            if (multiSelect) {
                workbenchAdapter.notifyDataSetChanged();
            } else {
                patientAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit tracing calls bracket the handler, so every branch must fall through to
        // the exit call rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.searchClearIv:
                // Setting empty text fires afterTextChanged with empty input, which runs the reset
                // branch of searchWatcher.
                searchInput.setText("");
                break;
            case R.id.searchCancelTv:
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onListMessage(String msg) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwards to the PatientListListener hook, which subclasses implement.
        listener.onListScrollState(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position is the tapped row of the list that was bound to filteredPatients, so subclasses
        // can index filteredPatients with it.
        listener.onListItemClick(parent,view,position,id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
