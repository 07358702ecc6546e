/*
 * Builds a list of replies that other people left on the user's posts. loadMyPosts fetches the
 * first page of the user's posts, then loadReplies fetches each post's details. Every detail
 * response merges that post's replies into one shared list, sorted newest first. A generation
 * counter ties each response to the load that started it, so a reload drops responses from earlier
 * loads, and the first response of a new load clears the previous load's replies.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.ComeOnListListener;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.ComeOnListPresenter;
import com.melnovik.cimd.ui.academiccircle.beans.request.MyPostListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.MyPostListResBean;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.ReplyListAdapter;
import com.melnovik.cimd.ui.homepage.beans.FreeConsultDetailsDataBean;
import com.melnovik.cimd.ui.homepage.beans.Replylist;
import com.melnovik.cimd.ui.homepage.beans.request.FreeConsultDetailsReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全部回复：我收到的回复，即别人在我的帖子下的回复，新的在前
 */
public class ReceivedReplyFragment extends BaseFragment {

    private final List<Replylist> replies = new ArrayList<Replylist>();

    private ReplyListAdapter adapter;

    private String userCid;

    /**
     * Incremented by each loadMyPosts call; responses carrying an older value are ignored.
     */
    private int loadGeneration;

    /**
     * Generation whose replies the list currently holds. Example: after a reload, loadGeneration
     * is 2 and any response tagged 1 returns early; the first tag-2 response sees shownGeneration
     * 1, clears the list and sets it to 2, so later tag-2 responses append.
     */
    private int shownGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.post_listview);
        adapter = new ReplyListAdapter(getActivity(), replies);
        listView.setAdapter(adapter);
        userCid = CachedSession.getUserCid(getActivity());
        loadMyPosts();
        return rootView;
    }

    /**
     * 先取我的帖子，再逐条取帖子详情中的回复
     */
    private void loadMyPosts() {
        MyPostListReqBean reqBean = new MyPostListReqBean();
        MyPostListReqBean.JsonDataBean jsonData = reqBean.new JsonDataBean();
        jsonData.setLoginUserCid(userCid);
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setPageNum(1);
        jsonData.setPageSize(10);
        reqBean.setJsonData(jsonData);
        // Captured per call so the callback can tell whether a later load has started since.
        final int generation = ++loadGeneration;
        new ComeOnListPresenter(getActivity(), new ComeOnListListener() {
            @Override
            public void onPostListLoaded(MyPostListResBean resBean) {
                if (generation != loadGeneration) {
                    return;
                }
                if (resBean.getResultJson() == null || resBean.getResultJson().getData() == null) {
                    return;
                }
                // One detail request per post. The list is re-sorted after each merge, so it stays
                // newest first whatever order the responses arrive in.
                for (MyPostListResBean.ResultJsonBean.DataBean post : resBean.getResultJson().getData()) {
                    loadReplies(post.getCardCid());
                }
            }

            @Override
            public void onSysFail(int code, String methodName) {
            }

            @Override
            public void onFail(String methodName) {
            }
        }).loadMyPostList(getClass().getSimpleName(), reqBean);
    }

    private void loadReplies(String cardCid) {
        FreeConsultDetailsReqBean reqBean = new FreeConsultDetailsReqBean(getActivity());
        FreeConsultDetailsReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setCardCid(cardCid);
        jsonData.setLoginUserCid(userCid);
        reqBean.setJsonData(jsonData);
        // Takes the current value without incrementing, so all detail requests from one post list
        // share its generation.
        final int generation = loadGeneration;
        new ImgTextConsultRequest(getActivity(), new ConsultCallback() {
            @Override
            public void showFreeConsultDetails(FreeConsultDetailsDataBean card) {
                // A post with no reply list adds nothing and does not clear the previous load's
                // replies.
                if (card == null || card.getReplyList() == null || generation != loadGeneration) {
                    return;
                }
                if (shownGeneration != generation) {
                    replies.clear();
                    shownGeneration = generation;
                }
                for (Replylist reply : card.getReplyList()) {
                    // Skips the user's own replies and keeps only those whose replyer cid differs
                    // from userCid.
                    if (!StringUtil.isEquals(reply.getReplyerCid(), userCid)) {
                        replies.add(reply);
                    }
                }
                Collections.sort(replies, new Comparator<Replylist>() {
                    @Override
                    public int compare(Replylist lhs, Replylist rhs) {
                        // The arguments are swapped (rhs before lhs) to sort by reply time
                        // descending; for example, times 200 and 100 put 200 first.
                        return Long.valueOf(rhs.getReplyDatetime()).compareTo(lhs.getReplyDatetime());
                    }
                });
                adapter.notifyDataSetChanged();
            }

            // A failed detail request just leaves that post's replies out.
            @Override
            public void onSysFail(int code, String methodName) {
            }

            @Override
            public void onFail(String methodName) {
            }
        }).loadCardDetails(getClass().getSimpleName(), reqBean);
    }

    /**
     * 重新加载；isRefresh为true时先清空已显示的回复
     */
    public void reload(boolean isRefresh) {
        if (isRefresh) {
            // Clearing here empties the screen at once; without it, old replies stay until the
            // first response of the new generation clears them.
            replies.clear();
            adapter.notifyDataSetChanged();
        }
        loadMyPosts();
    }
}
