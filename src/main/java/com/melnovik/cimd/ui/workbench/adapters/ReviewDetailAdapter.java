/*
 * Binds follow-up records to list rows. Each row shows a number counting down from the list size,
 * the reply date and weekday, and status icons chosen by the check status. It also shows a
 * horizontal photo strip, the text content, a grid of check items, and counts of comments and
 * likes. The adapter is the click listener for the edit button, the comment and like counts, and
 * the photos, and it finds the tapped record from the row position stored in each view's tag. Grid
 * adapters are cached by position and rebuilt only when a record's check-data list object changes.
 * setMessageDatum must be called before the edit button or comment count is tapped, because
 * onClick reads messageDatum.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduEssayDetail;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMessageActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.CountView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewApprovalReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckItem;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckPhoto;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DoctorDocDialog;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.JsonHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访的详情列表的adapter
 */
public class ReviewDetailAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context = null;

    /**
     * 随访详情数据
     */
    private List<ReviewDetailListBean.Datum> datumList = null;

    /**
     * 来自message的bean
     */
    private ReviewMessageBean.Datum messageDatum = null;

    /**
     * 设置图片显示的参数
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * 填充器
     */
    private LayoutInflater inflater = null;

    /**
     * 点赞的Presenter
     */
    private ReviewPresenter approvalPresenter = null;

    /**
     * 按位置缓存的随访项adapter
     */
    private Map<Integer, ReviewCheckItemAdapter> adapterCache = null;

    /**
     * 图片间的间距
     */
    float imageSpacing = 0f;

    /**
     * The list reference is kept as given, so later changes to it show up after
     * notifyDataSetChanged. imageSpacing reads the dp5 dimension once, already converted to
     * pixels, for the gap between photos.
     */
    public ReviewDetailAdapter(Context context, List<ReviewDetailListBean.Datum> datumList) {
        this.context = context;
        this.datumList = datumList;
        this.inflater = LayoutInflater.from(this.context);
        this.imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
        this.imageSpacing = context.getResources().getDimension(R.dimen.dp5);
        adapterCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        // Also used by getView to number rows downward from the total.
        return datumList.size();
    }

    @Override
    public Object getItem(int position) {
        return datumList.get(position);
    }

    /**
     * Same as getItem but typed, so callers need no cast.
     */
    public ReviewDetailListBean.Datum getDatum(int position) {
        return datumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewDetailViewHolder viewHolder = null;
        // Fresh rows are inflated with a null parent, and the holder constructor stores itself as
        // the tag, which recycled rows read back through getTag below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_detail_item, null);
            viewHolder = new ReviewDetailViewHolder(convertView);
        } else {
            viewHolder = (ReviewDetailViewHolder) convertView.getTag();
        }
        // Rows are numbered in reverse: with 5 records, position 0 shows "5" and position 4 shows
        // "1".
        viewHolder.numberView.setText(String.valueOf(getCount() - (position)));

        // Status "1" is the replied state: completed icon, rechecked stamp, and a visible,
        // clickable like count. Each branch builds the weekday and yyyy-MM-dd date from the same
        // millisecond reply timestamp.
        if (TextUtils.equals(datumList.get(position).getCheckStatus(), "1")) {
            viewHolder.weekView.setText(DateFormatUtils.getWeekOfDate(new Date(datumList.get(position).getCheckReplyDatetime())));
            viewHolder.timeView.setText(DateFormatUtils.dateToString(datumList.get(position).getCheckReplyDatetime(), "yyyy-MM-dd"));
            //已经回复
            viewHolder.stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_wancheng));
            viewHolder.stateImage.setVisibility(View.VISIBLE);
            viewHolder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_yifucha));
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.approvalCountView.setVisibility(View.VISIBLE);
            // The row position is stored as a tag so the shared onClick can find the record; the
            // like view, the edit button and the comment count all route to this adapter.
            viewHolder.approvalCountView.setTag(position);
            viewHolder.approvalCountView.setOnClickListener(this);
            viewHolder.approvalCountView.setText(String.valueOf(datumList.get(position).getAgreeTotal()));
            //isGuest等于0表示已经点过赞
            if (datumList.get(position).getIsGuest() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.btn_zan_s);
                // Bounds must be set by hand because setCompoundDrawables draws with whatever
                // bounds the drawable already has; without them the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.approvalCountView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.btn_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.approvalCountView.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (TextUtils.equals(datumList.get(position).getCheckStatus(), "2")) {
            /**
             * 未完成状态
             */
            viewHolder.weekView.setText(DateFormatUtils.getWeekOfDate(new Date(datumList.get(position).getCheckReplyDatetime())));
            // Status "2" is the unfinished state: not-rechecked stamp, no edit button and no like
            // count.
            viewHolder.timeView.setText(DateFormatUtils.dateToString(datumList.get(position).getCheckReplyDatetime(), "yyyy-MM-dd"));
            viewHolder.stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_weiwancheng));
            viewHolder.stateImage.setVisibility(View.VISIBLE);
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_weifucha));
            viewHolder.approvalCountView.setVisibility(View.GONE);
        } else if (TextUtils.equals(datumList.get(position).getCheckStatus(), "0") || TextUtils.equals(datumList.get(position).getCheckStatus(), "3")) {
            /**
             * 出现进行中以及禁用的状态
             */
            viewHolder.weekView.setText(DateFormatUtils.getWeekOfDate(new Date(datumList.get(position).getCheckReplyDatetime())));
            // The visibility of stateImage, editButton and approvalCountView is set in every
            // branch, so a recycled row never keeps controls from a record with another status.
            viewHolder.timeView.setText(DateFormatUtils.dateToString(datumList.get(position).getCheckReplyDatetime(), "yyyy-MM-dd"));
            viewHolder.stateImage.setVisibility(View.GONE);
            // Statuses "0" and "3" share the in-progress icon, but only "0" shows the edit button.
            if (TextUtils.equals(datumList.get(position).getCheckStatus(), "3")) {
                //状态为3时隐藏编辑按钮
                viewHolder.editButton.setVisibility(View.GONE);
            } else {
                //出现编辑按钮
                viewHolder.editButton.setVisibility(View.VISIBLE);
            }
            viewHolder.stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_jinxingshi));

            // The tag and listener are set for both statuses, but the button can only be tapped
            // while visible, which is status "0".
            viewHolder.editButton.setTag(position);
            viewHolder.editButton.setOnClickListener(this);
            viewHolder.approvalCountView.setVisibility(View.GONE);
        } else {
            // Any other status value, including null, shows no stamp, edit button or like count.
            viewHolder.weekView.setText(DateFormatUtils.getWeekOfDate(new Date(datumList.get(position).getCheckReplyDatetime())));
            viewHolder.timeView.setText(DateFormatUtils.dateToString(datumList.get(position).getCheckReplyDatetime(), "yyyy-MM-dd"));
            viewHolder.stateImage.setVisibility(View.GONE);
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_weifucha));
            viewHolder.approvalCountView.setVisibility(View.GONE);
        }
        // The strip is shown only for a non-null, non-empty photo list; loadPhotos rebuilds its
        // contents on every bind.
        if (datumList.get(position).getCheckPhotoList() != null && datumList.get(position).getCheckPhotoList().size() > 0) {
            //图片加载
            viewHolder.photoScroll.setVisibility(View.VISIBLE);
            loadPhotos(datumList.get(position).getCheckPhotoList(), viewHolder.photoScroll);
        } else {
            viewHolder.photoScroll.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(datumList.get(position).getCheckContent())) {
            viewHolder.contentView.setVisibility(View.GONE);
        } else {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(StringUtil.toDBC(datumList.get(position).getCheckContent()));
        }

        //随访项的展示
        if (datumList.get(position).getCheckData() != null && datumList.get(position).getCheckData().size() > 0) {
            viewHolder.itemGrid.setVisibility(View.VISIBLE);
            ReviewCheckItemAdapter reviewCheckItemAdapter = null;
            // The cache is checked by reference: rebinding the same record reuses its adapter,
            // while a reloaded record carrying a new list object gets a fresh adapter. Building an
            // adapter can insert the doctor-advice item into that list.
            if (adapterCache.get(position) == null || adapterCache.get(position).checkItems != datumList.get(position).getCheckData()) {
                reviewCheckItemAdapter = new ReviewCheckItemAdapter(datumList.get(position).getCheckData(), datumList.get(position).getDocAdvise());
                adapterCache.put(position, reviewCheckItemAdapter);
            } else {
                reviewCheckItemAdapter = adapterCache.get(position);
            }
            // The adapter is set again on every bind because the grid may belong to a recycled row
            // that last showed another record.
            viewHolder.itemGrid.setAdapter(reviewCheckItemAdapter);
            reviewCheckItemAdapter.notifyDataSetChanged();
        } else {
            viewHolder.itemGrid.setVisibility(View.GONE);
        }
        // The comment count is shown and clickable whatever the check status is.
        viewHolder.commentCountView.setTag(position);
        viewHolder.commentCountView.setText(String.valueOf(datumList.get(position).getCommentTotal()));
        viewHolder.commentCountView.setOnClickListener(this);
        return convertView;
    }

    /**
     * 添加图片
     */
    private void loadPhotos(List<ReviewCheckPhoto> photos, HorizontalScrollView photoScroll) {
        // The container is looked up inside the scroller by id and cleared first; otherwise a
        // recycled row would keep adding the previous record's photos.
        LinearLayout parentView = (LinearLayout) photoScroll.
                findViewById(R.id.layout_image_container);

        parentView.removeAllViews();

        for (int i = 0, size = photos.size(); i < size; i++) {
            FrameLayout frameLayout = (FrameLayout) inflater.inflate(
                    R.layout.review_result_image, null);
            ImageView imageView = (ImageView) frameLayout.findViewById(
                    R.id.iv_review_image);
            // The default tag holds the URL. image_index and image_list let onClick open the
            // viewer at the tapped photo with the whole set.
            imageView.setTag(photos.get(i).getCheckPhotoUrl());
            imageView.setTag(R.id.image_index, i);
            imageView.setTag(R.id.image_list, photos);

            // Only the displayed thumbnail uses the suffixed URL; the viewer opened from onClick
            // gets the plain URLs.
            ImageLoader.getInstance().displayImage(
                    String.format("%s%s", photos.get(i).getCheckPhotoUrl(), "@90w_90h_0e.png"), imageView, imageOptions);
            imageView.setOnClickListener(this);

            //加入间距
            int leftSpace = i == 0 ? 0 : (int) (imageSpacing * 1);
            // The cast holds because the ImageView is a child of the inflated FrameLayout root, so
            // its params come from that parent.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(leftSpace, 0, 0, 0);

            parentView.addView(frameLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch; no case returns early, so the
        // exit call is reached after any case that completes.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = null;
        int position = 0;
        switch (v.getId()) {
            //编辑状态
            case R.id.btn_review_edit:
                // The send screen gets the record, the isDetailJump flag and the patient cid from
                // messageDatum. Both this case and the comment case use request code 256, and they
                // cast context to Activity, so the adapter must be built with an Activity.
                intent = new Intent(context, ReviewCircleSendActivity.class);
                Bundle reviewDetailBuddle = new Bundle();
                reviewDetailBuddle.putSerializable("reviewDetail", datumList.get((int) (v.getTag())));
                reviewDetailBuddle.putBoolean("isDetailJump", true);
                reviewDetailBuddle.putString("patientCid", messageDatum.getPatientCid());
                intent.putExtras(reviewDetailBuddle);
                ((Activity) context).startActivityForResult(intent, 256);
                break;
            //留言被点击
            case R.id.tv_msg_count:
                ReviewDetailListBean.Datum datumBean = datumList.get((int) (v.getTag()));
                // The comment screen receives the message-level messageDatum, not the tapped
                // record.
                intent = new Intent(context, ReviewCircleMessageActivity.class);
                Bundle detailBuddle = new Bundle();
                detailBuddle.putSerializable("messageDetail", messageDatum);
                intent.putExtras(detailBuddle);
                ((Activity) context).startActivityForResult(intent, 256);
                break;
            //点赞
            case R.id.tv_buttress_count:
                approve((int) (v.getTag()), v);
                break;
            //点击图片的操作
            case R.id.iv_review_image:
                // The index and list come from the tags set in loadPhotos, and the plain URLs are
                // copied into an ArrayList for the intent extra.
                position = (Integer) v.getTag(R.id.image_index);
                List<ReviewCheckPhoto> photos = (List<ReviewCheckPhoto>) v
                        .getTag(R.id.image_list);

                intent = new Intent(context, ViewPagerActivity.class);
                ArrayList<String> photoUrls = new ArrayList<>();
                for (ReviewCheckPhoto photo : photos) {
                    photoUrls.add(photo.getCheckPhotoUrl());
                }
                intent.putStringArrayListExtra("photoUrls", photoUrls);
                intent.putExtra("currentItem", position);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点赞
     */
    private void approve(final int position, final View view) {
        // A record whose isGuest is 0 only shows a warning and sends no request. Otherwise the
        // request carries the signed-in doctor's cid and nickname plus the record's checkCid.
        ReviewDetailListBean.Datum datum = datumList.get(position);
        if (datum.getIsGuest() == 0) {
            Alert.getInstance(context).showWarning(context.getResources().getString(R.string.review_already_approval_string));
        } else {
            ReviewApprovalReqBean approvalReqBean = new ReviewApprovalReqBean(context);
            ReviewApprovalReqBean.JsonData jsonData = approvalReqBean.new JsonData();
            jsonData.setDocCid(CachedSession.getUserCid(context));
            jsonData.setDocName(CachedSession.getNickname(context));
            jsonData.setCheckCid(datum.getCheckCid());
            approvalReqBean.setJsonData(jsonData);
            // A new presenter is created on each tap, replacing the field. onSysFail does nothing
            // and onFail only logs, so on failure the view is left unchanged.
            approvalPresenter = new ReviewPresenter(context, new CountView() {
                @Override
                public void onSysFail(int errorCode, String msg) {
                }

                @Override
                public void onFail(String error) {
                    CMLog.e("onFail", error);
                }

                @Override
                public void onCountChanged(int count) {
                    // On success the tapped view is updated directly, and the record gets isGuest
                    // 0 and the new total, so later rebinds show the filled icon and the count. A
                    // second tap then only warns.
                    TextView textView = (TextView) view;
                    Drawable drawable = context.getResources().getDrawable(R.drawable.btn_zan_s);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);

                    textView.setText(String.valueOf(count));
                    datumList.get(position).setIsGuest(0);
                    datumList.get(position).setAgreeTotal(count);
                }

                @Override
                public void onStart() {
                    CMLog.e("approvalFial", "approvalFial");

                }
            });
            // The context's simple class name is passed as the first argument along with the
            // request.
            approvalPresenter.requestApproval(context.getClass().getSimpleName(), approvalReqBean);
        }
    }


    /**
     * Holds the row's child views, found once per inflated row, so rebinding a recycled row skips
     * the lookups.
     */
    class ReviewDetailViewHolder {

        /**
         * 序号TextView
         */
        TextView numberView = null;
        /**
         * 检查状态的icon
         */
        CircleImageView stateIcon = null;

        /**
         * 星期几
         */
        TextView weekView;

        /**
         * 编辑按钮
         */
        Button editButton = null;

        /**
         * 复查状态的图标
         */
        ImageView stateImage = null;

        /**
         * 检查时间
         */
        TextView timeView = null;

        /**
         * 检查内容
         */
        TextView contentView = null;

        /**
         * 随访的项目
         */
        MyGridView itemGrid = null;

        /**
         * 留言和点赞的容器
         */
        RelativeLayout messageContainer = null;

        /**
         * 滚动图片容器
         */
        HorizontalScrollView photoScroll = null;

        /**
         * 留言数量
         */
        TextView commentCountView = null;

        /**
         * 赞数量
         */
        TextView approvalCountView = null;

        ReviewDetailViewHolder(View convertView) {
            this.numberView = (TextView) convertView.findViewById(R.id.tv_review_number);
            this.stateIcon = (CircleImageView) convertView.findViewById(R.id.civ_review_check_state);
            this.weekView = (TextView) convertView.findViewById(R.id.tv_review_week);
            this.editButton = (Button) convertView.findViewById(R.id.btn_review_edit);
            this.stateImage = (ImageView) convertView.findViewById(R.id.iv_review_check_state);
            this.timeView = (TextView) convertView.findViewById(R.id.tv_review_check_time);
            this.contentView = (TextView) convertView.findViewById(R.id.tv_review_check_content);
            this.itemGrid = (MyGridView) convertView.findViewById(R.id.mgv_revlew_check_item);
            this.photoScroll = (HorizontalScrollView) convertView.findViewById(R.id.hsv_review_container);
            this.messageContainer = (RelativeLayout) convertView.findViewById(R.id.layout_message_content_container);
            this.commentCountView = (TextView) convertView.findViewById(R.id.tv_msg_count);
            this.approvalCountView = (TextView) convertView.findViewById(R.id.tv_buttress_count);
            convertView.setTag(this);
        }
    }

    /**
     * Must be set before the edit button or comment count is tapped; both onClick cases read this
     * value.
     */
    public void setMessageDatum(ReviewMessageBean.Datum messageDatum) {
        this.messageDatum = messageDatum;
    }

    /**
     * 随访项的Adapter
     */
    class ReviewCheckItemAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * 随访数据list
         */
        private List<ReviewCheckItem> checkItems = null;

        /**
         * The caller's check-data list is changed in place. When doctorAdvice is non-empty and
         * item 0 is not already "doctorProposal", a synthetic advice item is inserted at index 0.
         * For example, [A, B] with advice "rest" becomes [advice "rest", A, B]. Building a second
         * adapter on the same list leaves it unchanged, because item 0 is now the advice.
         */
        ReviewCheckItemAdapter(List<ReviewCheckItem> checkItems, String doctorAdvice) {
            this.checkItems = checkItems;
            if (!TextUtils.isEmpty(doctorAdvice) && (checkItems.isEmpty() || !TextUtils.equals("doctorProposal", checkItems.get(0).getCheckOptionCid()))) {
                ReviewCheckItem reviewCheckItem = new ReviewCheckItem();
                reviewCheckItem.setCheckOptionName(context.getResources().getString(R.string.review_doctor_asked_string));
                reviewCheckItem.setCheckOptionCid("doctorProposal");
                reviewCheckItem.setCheckEduCid("doctorProposalContent");
                reviewCheckItem.setCheckEduName(doctorAdvice);
                checkItems.add(0, reviewCheckItem);
            }
        }

        @Override
        public int getCount() {
            return checkItems.size();
        }

        @Override
        public Object getItem(int position) {
            return checkItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReviewCheckItemViewHolder itemViewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.review_circle_detail_gv_item, null);
                itemViewHolder = new ReviewCheckItemViewHolder(convertView);
            } else {
                itemViewHolder = (ReviewCheckItemViewHolder) convertView.getTag();
            }

            // These plain texts are written first; the branches below may replace the education
            // text and always reset its icon.
            itemViewHolder.titleView.setText(checkItems.get(position).getCheckOptionName());
            itemViewHolder.educationView.setText(checkItems.get(position).getCheckEduName());

            //随访项的样式根据checkOptionCid来判断
            if (TextUtils.equals("doctorProposal", checkItems.get(position).getCheckOptionCid())) {
                //医嘱的处理
                if (TextUtils.isEmpty(checkItems.get(position).getCheckEduName())) {
                    //若是为空，则只显示默认文字，不可点击
                    itemViewHolder.educationView.setCompoundDrawables(null, null, null, null);
                    itemViewHolder.educationView.setText(context.getResources().getString(R.string.review_none_string));
                    // The listener is cleared because convertView may be a recycled cell that held
                    // a clickable advice item.
                    convertView.setOnClickListener(null);
                } else {
                    //若存在数据则把样式设置回来
                    Drawable drawable = context.getResources().getDrawable(R.drawable.btn_zhufu);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemViewHolder.educationView.setCompoundDrawables(drawable, null, null, null);
                    itemViewHolder.educationView.setText(checkItems.get(position).getCheckEduName());
                    // Only advice items with text make the whole cell open the advice dialog.
                    convertView.setOnClickListener(new ProposalClickListener(checkItems.get(position).getCheckOptionCid(), checkItems.get(position).getCheckEduName()));
                }
            } else {
                //普通随访项的处理
                convertView.setOnClickListener(null);
                // Ordinary cells are never clickable as a whole. The education text is clickable
                // only when it has a name, and it carries its position tag so onClick can find the
                // item.
                if (TextUtils.isEmpty(checkItems.get(position).getCheckEduName())) {
                    itemViewHolder.educationView.setOnClickListener(null);
                    itemViewHolder.educationView.setCompoundDrawables(null, null, null, null);
                    itemViewHolder.educationView.setText(context.getResources().getString(R.string.review_no_exist_edu_string));
                } else {
                    //若存在数据则把样式设置回来
                    itemViewHolder.educationView.setOnClickListener(this);
                    itemViewHolder.educationView.setTag(position);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.btn_huanjiao);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemViewHolder.educationView.setCompoundDrawables(drawable, null, null, null);
                    itemViewHolder.educationView.setText(checkItems.get(position).getCheckEduName());
                }
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int position = 0;
            switch (v.getId()) {
                //病人教育   点击 病人教育 处理
                case R.id.tv_review_patient_education:
                    // Builds a patient-education bean from the item's name and URL and opens the
                    // essay screen with the isFromReView flag.
                    position = (int) v.getTag();
                    Intent intent = new Intent(context, PatientEduEssayDetail.class);
                    PatientEduSendRecordResBean.ResJson.PEduData bean = new PatientEduSendRecordResBean.ResJson.PEduData();
                    bean.setPatientEduTitle(checkItems.get(position).getCheckEduName());
                    bean.setPatientEduUrl(checkItems.get(position).getCheckEduUrl());
                    intent.putExtra("patientEduData", bean);
                    intent.putExtra("isFromReView", true);
                    context.startActivity(intent);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        class ProposalClickListener implements View.OnClickListener {

            private String optionCid = null;

            private String eduName = null;

            ProposalClickListener(String optionCid, String eduName) {
                this.optionCid = optionCid;
                this.eduName = eduName;
            }

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog shows the stored advice text only when the option cid is
                // "doctorProposal".
                if (TextUtils.equals("doctorProposal", optionCid)) {
                    DoctorDocDialog.getInstance().showDoctorDoc(context, eduName);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }

        class ReviewCheckItemViewHolder {

            TextView titleView = null;

            TextView educationView = null;

            /**
             * Stores itself as the cell's tag, which getView reads back for recycled cells.
             */
            ReviewCheckItemViewHolder(View convertView) {
                this.titleView = (TextView) convertView.findViewById(R.id.tv_review_doctor_told_title);
                this.educationView = (TextView) convertView.findViewById(R.id.tv_review_patient_education);
                convertView.setTag(this);
            }

        }
    }


}
