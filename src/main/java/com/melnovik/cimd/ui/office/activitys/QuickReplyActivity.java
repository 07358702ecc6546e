/*
 * Lists the stored quick-reply phrases and hands the chosen one back to the screen that opened
 * this activity. initViews loads every reply from ReplyListDao once, on create. A tap returns that
 * reply's cid and text as a result and closes the screen.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.office.adapter.ReplyListAdapter;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;
import com.melnovik.cimd.ui.office.dao.ReplyListDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 【功能】：快速回复词
 */
public class QuickReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_quick_reply)
    ListView replyListView;

    List<ReplyListBean> replies;
    ReplyListAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_quick_reply_string);
        initViews();
    }

    private void initViews() {
        replies = new ArrayList<>();
        replyListView.setOnItemClickListener(this);
        adapter = new ReplyListAdapter(replies, this);
        replyListView.setAdapter(adapter);
        // A null or empty query result leaves the list empty and skips the adapter refresh.
        List<ReplyListBean> _replies = new ReplyListDao(this).queryAll();
        if (_replies != null && _replies.size() > 0) {
            replies.addAll(_replies);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_reply;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The Intent only carries the result extras back through setResult. It is never started,
        // so its target class does not open a screen.
        Intent it = new Intent(this, InquiryingPatientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("contextCid", replies.get(i).getReplyCid());
        bundle.putString("context", replies.get(i).getReplyContent());
        it.putExtras(bundle);
        // A caller that checks the result code sees 512 rather than RESULT_OK, along with the
        // "contextCid" and "context" extras.
        setResult(512, it);
        finish();
    }
}
