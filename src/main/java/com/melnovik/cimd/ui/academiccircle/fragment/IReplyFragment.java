/*
 * Lists the posts the user replied to and opens a post's details on tap. It asks
 * ImgTextConsultRequest for the first page of the user's answers and refills the shared answers
 * list from showMyAnswers. MyAnswerAdapter reads that same list, so each refill ends with
 * notifyDataSetChanged. The host can call reload or refreshByReplyType to fetch the page again.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.academiccircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.MyAnswerAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.MyAnswerReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyAnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部回复：我回复的帖子，点击一条进入帖子详情
 */
public class IReplyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Passed by reference to MyAnswerAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<MyAnswerBean> answers = new ArrayList<MyAnswerBean>();

    private MyAnswerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.post_listview);
        adapter = new MyAnswerAdapter(getActivity(), answers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadReplies();
        return rootView;
    }

    private void loadReplies() {
        MyAnswerReqBean reqBean = new MyAnswerReqBean(getActivity());
        MyAnswerReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setPageNum(1);
        // Requests only the first page of 10.
        jsonData.setPageSize(10);
        reqBean.setJsonData(jsonData);
        new ImgTextConsultRequest(getActivity(), new ConsultCallback() {
            @Override
            public void showMyAnswers(List<MyAnswerBean> result) {
                answers.clear();
                if (result != null) {
                    answers.addAll(result);
                }
                // A null result leaves the list empty rather than keeping the old answers.
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onSysFail(int code, String methodName) {
            }

            @Override
            public void onFail(String methodName) {
            }
        }).loadMyAnswers(getClass().getSimpleName(), reqBean);
    }

    /**
     * 按回复类型刷新（我的回复请求不分类型，重新加载第一页）
     */
    public void refreshByReplyType(int replyType) {
        reload(true);
    }

    /**
     * 重新加载；isRefresh为true时先清空已显示的回复
     */
    public void reload(boolean isRefresh) {
        if (isRefresh) {
            // Clearing first hides stale replies while the request runs; with false they stay
            // visible until the response replaces them.
            answers.clear();
            adapter.notifyDataSetChanged();
        }
        loadReplies();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PatientPostsdetailsActivity.class);
        intent.putExtra("cardBean", answers.get(position).getConsultCid());
        // Started through the activity with request code 101, so the result is delivered to the
        // host activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 101);
    }
}
