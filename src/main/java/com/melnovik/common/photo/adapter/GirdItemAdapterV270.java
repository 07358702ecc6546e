/*
 * Backs a photo-picker grid where each cell shows one image path from the caller's list, loaded
 * asynchronously, with a select toggle and a tap target for a larger view. getView binds a cell
 * and attaches two click listeners that share the cell's holder and position. The toggle path adds
 * or removes the path in the static mSelectedImage list, enforcing a cap that depends on
 * SelectImageFloderActivity's flags, then reports the whole selection to the registered listener.
 * Because the selection list is static, every instance of this adapter shares it. A listener must
 * be registered before any cell is clicked.
 */
package com.melnovik.common.photo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnovik.cimd.R;
import com.melnovik.common.photo.activity.SelectImageFloderActivity;
import com.melnovik.common.photo.bean.ImageLoader;
import com.melnovik.common.util.dialog.DialogCallBack;
import com.melnovik.common.util.dialog.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GirdItemAdapterV270 extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list
     * object.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Filled once from mDatas in the constructor, so paths added to mDatas later do not appear
     * here; this is the list handed to the larger-view callback.
     */
    private List<String> mDataPhotos = new ArrayList<>();
    /**
     * Static, so the selected paths are shared by all adapter instances and outlive any one of
     * them.
     */
    public static List<String> mSelectedImage = new ArrayList<String>();     //选择的照片
    public OnPhotoSelectedListener onPhotoSelectedListener;
    private Context context;

    public GirdItemAdapterV270(Context mContext, List<String> mDatas) {
        this.context = mContext;
        this.mDatas = mDatas;
        initphoto();
    }

    /**
     * Copies each path into mDataPhotos in order; called from the constructor.
     */
    void initphoto() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDataPhotos.add(mDatas.get(i));
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled cell, so one is inflated and its child views cached
        // in a holder stored as the tag; recycled cells reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.id_item_image = (ImageView) convertView.findViewById(R.id.id_item_image);
            holder.id_item_select = (ImageButton) convertView.findViewById(R.id.id_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to the placeholder before the asynchronous load so a recycled cell does not keep
        // the previous position's picture.
        holder.id_item_select.setBackgroundResource(R.drawable.picture_unselected);
        holder.id_item_image.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.pictures_no));
        // 加载图片
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(mDatas.get(position), holder.id_item_image);
        holder.id_item_image.setColorFilter(null);

        //设置ImageView的点击事件
        holder.id_item_select.setOnClickListener(new MyOnClickListener(holder, position, 1));

        // Listeners are rebuilt on every bind so they capture the current position.
        holder.id_item_image.setOnClickListener(new MyOnClickListener(holder, position, 2));
        // Selected paths get the selected icon and a semi-transparent black overlay; others get a
        // fully transparent filter.
        if (mSelectedImage.contains(mDatas.get(position))) {
            holder.id_item_select.setImageResource(R.drawable.pictures_selected);
            holder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.id_item_select.setImageResource(R.drawable.picture_unselected);
            holder.id_item_image.setColorFilter(Color.parseColor("#00000000"));
        }

        return convertView;
    }

    /**
     * Caches a cell's two child views so findViewById runs only when the cell is inflated.
     */
    class ViewHolder {
        ImageView id_item_image;
        ImageButton id_item_select;
    }

    /**
     * Must be called before any click, because onClick calls the listener without a null check.
     */
    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }

    /**
     * photoClick receives the live shared selection after each toggle; gotoPhotoViewPageActivity
     * receives the full copied path list and the tapped position.
     */
    public interface OnPhotoSelectedListener {
        // select、cancel photo Interface
        void photoClick(List<String> mSelected);

        //Enter bigger image
        void gotoPhotoViewPageActivity(List<String> mSelected, int position);
    }

    @NBSInstrumented
    class MyOnClickListener implements View.OnClickListener {
        ViewHolder holder;
        int position;
        int symbol;

        MyOnClickListener(ViewHolder holder, int position, int symbol) {
            this.holder = holder;
            this.position = position;
            this.symbol = symbol;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Symbol 1 is the select button; any other value (2 from getView) opens the larger
            // view.
            if (symbol == 1) {
                // Deselecting needs no limit check.
                if (mSelectedImage.contains(mDatas.get(position))) {
                    mSelectedImage.remove(mDatas.get(position));
                    holder.id_item_select.setImageResource(R.drawable.picture_unselected);
                    holder.id_item_image.setColorFilter(null);
                } else {
                    if (SelectImageFloderActivity.threeImages) {
                        // Earlier picks count against the total: with threeImages set and
                        // oldSelectCount 1, two new picks are allowed and the third is refused,
                        // since 2 >= 3 - 1.
                        if (mSelectedImage.size() >= (3 - SelectImageFloderActivity.oldSelectCount)) {
                            Toast.makeText(context, "最多添加3张图片", Toast.LENGTH_SHORT).show();
                            // Early returns must close the trace event themselves, because the
                            // exit call at the end is skipped.
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    } else {
                        // Same rule against nine, shown as a dialog: with oldSelectCount 4, five
                        // new picks are allowed and the sixth is refused, since 5 >= 9 - 4.
                        if (mSelectedImage.size() >= (9 - SelectImageFloderActivity.oldSelectCount)) {
                            showNumberLimitDialog();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    mSelectedImage.add(mDatas.get(position));
                    holder.id_item_select.setImageResource(R.drawable.pictures_selected);
                    holder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
                }

                // Runs after both adding and removing, but not after a refused pick.
                onPhotoSelectedListener.photoClick(mSelectedImage);
            } else {
                onPhotoSelectedListener.gotoPhotoViewPageActivity(mDataPhotos, position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * 照片张数限制对话框
     */
    public void showNumberLimitDialog() {
        // Shows a one-button dialog with the nine-photo message; the button handler is empty, so
        // it takes no further action.
        DialogUtil.showOneButtonS102NoTitleDialog(context, new DialogCallBack(context) {

            /**
             * 设置中间显示文案
             *
             * @return
             */
            @Override
            public String dialogContextText() {
                return "最多可添加9张照片";
            }

            /**
             * 设置右侧按钮文案
             *
             * @return
             */
            @Override
            public String setRightText() {
                return "我知道了";
            }

            /**
             * 右侧按钮事件
             */
            @Override
            public void dialogRightBtnClick() {

            }
        });
    }


}
