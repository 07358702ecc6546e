/*
 * Shows one page of posts in a list and opens a post's detail page on tap. onCreateView wires the
 * list to an adapter backed by the shared posts list and starts a load through PostListPresenter.
 * The presenter reports back through onPostListLoaded or onPostListFailed, which refill the list
 * and toggle the empty hint. Subclasses change only getCardListType, which picks the kind of list
 * the same request fetches.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.academiccircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.PostListCallback;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.PostListPresenter;
import com.melnovik.cimd.ui.academiccircle.beans.PostListDataBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.PostListReqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 康复圈：最新帖子列表，点击一条进入帖子详情
 */
public class AllPostsFragment extends BaseFragment implements PostListCallback, AdapterView.OnItemClickListener {

    private ListView listView;

    private TextView emptyView;

    /**
     * Single backing store for both the adapter and click lookups; it is final and only refilled
     * in place, so the adapter reads the current contents.
     */
    private final List<PostListDataBean.CardListInfoBean> posts = new ArrayList<PostListDataBean.CardListInfoBean>();

    private PostsAdapter adapter;

    /** 帖子列表类型：1最新，2推荐，3某人的帖子 */
    protected int getCardListType() {
        // Read on each load in loadPosts, so a subclass's value applies to every request it makes.
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.post_listview);
        emptyView = (TextView) rootView.findViewById(R.id.post_empty_tv);
        adapter = new PostsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading starts only after the adapter exists, because the result callbacks call
        // notifyDataSetChanged on it.
        loadPosts();
        return rootView;
    }

    private void loadPosts() {
        PostListReqBean reqBean = new PostListReqBean(getActivity());
        PostListReqBean.JsonData jsonData = reqBean.new JsonData(getActivity());
        jsonData.setCardListType(getCardListType());
        // Asks only for the first page of 10; nothing here requests later pages.
        jsonData.setPageNum(1);
        jsonData.setPageSize(10);
        reqBean.setJsonData(jsonData);
        // The simple class name serves as the request tag, so subclasses tag their requests with
        // their own names, such as HotPostsFragment.
        new PostListPresenter(getActivity(), this).loadPostList(getClass().getSimpleName(), reqBean);
    }

    @Override
    public void onPostListLoaded(PostListDataBean data) {
        // Replaces rather than appends, so a repeated load shows the latest page once; a null data
        // object or list leaves the list empty and shows the hint.
        posts.clear();
        if (data != null && data.getCardListInfo() != null) {
            posts.addAll(data.getCardListInfo());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostListFailed() {
        // Keeps whatever is already shown; the hint appears only when nothing has loaded yet.
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PatientPostsdetailsActivity.class);
        // The position indexes posts directly because no header views are added to this list; the
        // post's card cid travels under the extra key cardBean.
        intent.putExtra("cardBean", posts.get(position).getCardCid());
        startActivity(intent);
    }

    class PostsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids are declared.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when the ListView has no recycled row to offer. A recycled row is
                // refilled below, so both text views are set every time.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_post, parent, false);
            }
            PostListDataBean.CardListInfoBean post = posts.get(position);
            ((TextView) convertView.findViewById(R.id.post_author_tv)).setText(post.getDispatcherNickname());
            ((TextView) convertView.findViewById(R.id.post_content_tv)).setText(post.getCardContent());
            return convertView;
        }
    }
}
