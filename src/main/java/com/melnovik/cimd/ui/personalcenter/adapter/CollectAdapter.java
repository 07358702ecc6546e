/*
 * Binds collected articles to a swipe-menu list. Each row shows the title, the formatted collect
 * time, the column name and an optional logo. Tapping a row opens the article detail screen with
 * the article's fields passed as intent extras. Rows are recycled through a holder kept in the
 * view tag, and every bind sets a fresh click listener tied to the current entry. Logos load
 * through the image loader singleton, with display options built once in the constructor from a
 * default drawable.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectListResBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.view.swipemenulistview.BaseSwipListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectAdapter extends BaseSwipListAdapter {
    Context context;

    List<NewsCollectListResBean.ResultJson.Data> collects;

    /**
     * Built once and shared by every row's logo load.
     */
    private DisplayImageOptions logoOptions;

    public CollectAdapter(Context context, List<NewsCollectListResBean.ResultJson.Data> collects) {
        this.context = context;
        this.collects = collects;
        logoOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before data arrives.
        // getItem and getView still index into the list.
        return collects != null ? collects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return collects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectHolder holder = null;

        if (convertView == null) {
            holder = new CollectHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_collect_listitem,
                    null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item);
            holder.titleView = (TextView) convertView.findViewById(R.id.collectName);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
            holder.columnView = (TextView) convertView.findViewById(R.id.acticletype_tv);
            holder.logoView = (ImageView) convertView.findViewById(R.id.articleImageView);
            convertView.setTag(holder);
        } else {
            holder = (CollectHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps the texts, logo and click
        // listener from its earlier binding.
        NewsCollectListResBean.ResultJson.Data collect = collects.get(position);
        if (collect != null) {
            holder.titleView.setText(collect.getArticleTitle());
            // The collect time goes through DateFormatUtils.getHXMsgTime to produce the display
            // text.
            holder.dateView.setText(DateFormatUtils.getHXMsgTime(collect.getCollectTime()));
            String articleLogo = collect.getArticleLogo();
            // A null or empty logo URL removes the image from the layout. The VISIBLE branch is
            // needed because a recycled row may have been hidden for an earlier entry.
            if (TextUtils.isEmpty(articleLogo)) {
                holder.logoView.setVisibility(View.GONE);
            } else {
                holder.logoView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(articleLogo, holder.logoView, logoOptions);
            }
            holder.columnView.setText(collect.getColumnName());

            // A new listener on each bind ties the click to this position's entry. Reusing the old
            // listener on a recycled row would open the article that row showed before.
            holder.itemLayout.setOnClickListener(new CollectClickListener(holder.itemLayout,
                    collect));
        }

        return convertView;
    }

    /**
     * Click handler that carries the entry it was created for, so it does not depend on the row's
     * current position.
     */
    class CollectClickListener implements View.OnClickListener {
        View itemView;

        NewsCollectListResBean.ResultJson.Data collect;

        public CollectClickListener(View itemView,
                NewsCollectListResBean.ResultJson.Data collect) {
            this.itemView = itemView;
            this.collect = collect;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler so the tracing library records each
            // click as one event. The exit call runs even when the id matches no case.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {

                // This matches because the listener is only set on the row layout whose id is
                // item.
                case R.id.item:
                    // Each article field goes into the intent under a fixed key. The keys must
                    // match the ones NewsDetailActivity reads.
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("webUrl", collect.getArticleUrl());
                    intent.putExtra("articleCid", collect.getArticleCid());
                    intent.putExtra("articleTitle", collect.getArticleTitle());
                    intent.putExtra("articleForeword", collect.getArticleForeword());
                    intent.putExtra("articleAuthor", collect.getArticleAuthor());
                    intent.putExtra("articleLogo", collect.getArticleLogo());
                    intent.putExtra("columnName", collect.getColumnName());
                    context.startActivity(intent);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Public holder that caches the row's views so each bind skips findViewById.
     */
    public class CollectHolder {
        public LinearLayout itemLayout;

        // 标题
        public TextView titleView;
        // 日期
        public TextView dateView;
        // 栏目名称
        public TextView columnView;
        // 文章logo
        public ImageView logoView;
    }
}
