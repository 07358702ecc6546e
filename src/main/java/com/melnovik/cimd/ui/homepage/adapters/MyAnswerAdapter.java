/*
 * Binds MyAnswerBean entries to rows of my_answer_item, showing the avatar, name, time, an
 * optional title and content, an optional image grid, an optional vertical label and an attention
 * count. The answer list can be swapped with setAnswers, and every adapter method reads whatever
 * list is currently held, with null counting as empty. Each bind gives the row's MyGridView a new
 * ImageGridAdapter over the answer's image URLs and a new AnswerItemClickListener tied to that
 * answer. Tapping a thumbnail therefore opens ViewPagerActivity on that answer's full URL list at
 * the tapped index.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.response.MyAnswerBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回答列表适配器
 */
@SuppressLint("InflateParams")
public class MyAnswerAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;


    /**
     * 逻辑数据
     */
    private List<MyAnswerBean> answers;

    /**
     * 默认加载的图片
     */
    private DisplayImageOptions defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);

    /**
     * Replaces only the list reference and does not redraw anything. Call notifyDataSetChanged
     * afterwards for the rows to change.
     */
    public void setAnswers(List<MyAnswerBean> answers) {
        this.answers = answers;
    }

    public MyAnswerAdapter(Context context, List<MyAnswerBean> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers == null ? null : answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return answers == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder = null;
        // A new row is inflated and its AnswerViewHolder, whose constructor sets itself as the
        // tag, is created. A recycled row reads that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_answer_item, null);
            holder = new AnswerViewHolder(convertView);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(answers.get(position)
                .getHeadImg(), holder.headerImage, defaultAvatarOptions);
        holder.nameText.setText(answers.get(position).getName());
        holder.timeText.setText(DateFormatUtils.getHXMsgTime(answers.get(position).getConsultTime()));
        // The title and content each collapse to GONE when StringUtil.isEmpty reports them empty,
        // so the row shrinks instead of keeping a blank line. When present, they are made visible
        // again in case the recycled row had hidden them.
        if (!StringUtil.isEmpty(answers.get(position).getConsultTitle())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(answers.get(position).getConsultTitle());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(answers.get(position).getConsultContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(answers.get(position).getConsultContent());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // The grid shows only for a non-null, non-empty URL list. A fresh ImageGridAdapter is
        // built per bind, replacing whatever the recycled grid held. The third argument is the
        // pixel value DensityUtil gives for 100dp.
        if (answers.get(position).getConsultImgAccessUrls() != null && answers.get(position).getConsultImgAccessUrls().size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            //加载图片
            holder.imageGrid.setAdapter(new ImageGridAdapter(context, answers.get(position).getConsultImgAccessUrls(), DensityUtil.dip2px(context, 100)));
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }


        // A label longer than one character is split after its first character. For example, AB
        // shows A on one line and B below. A one-character label is shown as is, and an empty one
        // hides the whole label layout.
        if (!StringUtil.isEmpty(answers.get(position).getLabelName())) {
            holder.labelLayout.setVisibility(View.VISIBLE);
            if (answers.get(position).getLabelName().length() > 1) {
                holder.labelText.setText(answers.get(position).getLabelName().substring(0, 1) + "\n" + answers.get(position).getLabelName().substring(1));
            } else {
                holder.labelText.setText(answers.get(position).getLabelName());
            }
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        // Adding an empty string turns the count into a String, so the text is set from the value
        // itself.
        holder.attentionText.setText(answers.get(position).getAttentionNum() + "");

        // The listener is replaced on each bind with one bound to this position's bean, so a
        // recycled grid never opens a previous answer's pictures. It is set even while the grid is
        // hidden.
        holder.imageGrid.setOnItemClickListener(new AnswerItemClickListener(answers.get(position)));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Caches the nine child views of an answer row and attaches itself to the row as its tag.
     */
    class AnswerViewHolder {
        CircleImageView headerImage;
        TextView nameText;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView attentionText;
        TextView labelText;
        LinearLayout labelLayout;
        MyGridView imageGrid;

        AnswerViewHolder(View convertView) {
            headerImage = (CircleImageView) convertView.findViewById(R.id.posterPhoto);
            nameText = (TextView) convertView.findViewById(R.id.posterName);
            titleText = (TextView) convertView.findViewById(R.id.posterTitleName);
            timeText = (TextView) convertView.findViewById(R.id.postSendTime);
            contentText = (TextView) convertView.findViewById(R.id.postSendContent);
            labelText = (TextView) convertView.findViewById(R.id.postTypeTxt);
            attentionText = (TextView) convertView.findViewById(R.id.postAttentionCount);
            labelLayout = (LinearLayout) convertView.findViewById(R.id.postTypeLinear);
            imageGrid = (MyGridView) convertView.findViewById(R.id.postSendImgContentGridView);
            convertView.setTag(this);
        }
    }


    /**
     * Remembers the answer captured at bind time so clicks inside that row's grid refer to it and
     * not to whatever the row shows later.
     */
    class AnswerItemClickListener implements AdapterView.OnItemClickListener {

        private MyAnswerBean answer;

        AnswerItemClickListener(MyAnswerBean answer) {
            this.answer = answer;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The NBSEventTraceEngine enter and exit calls bracket the handler body, with the
            // activity start between them.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            Intent intent = new Intent(context, ViewPagerActivity.class);
            // The cast requires the bean's URL list to be an ArrayList, the only type
            // putStringArrayListExtra accepts. Any other List implementation throws
            // ClassCastException here.
            intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) answer.getConsultImgAccessUrls());
            // The grid position is the starting page. For example, tapping the third thumbnail
            // passes 2.
            intent.putExtra("currentItem", position);
            context.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    }

}
