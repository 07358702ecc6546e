/*
 * Shows a bottom-anchored, screen-wide dialog with a grid of course entries and hands the tapped
 * entry to a listener. The constructor fixes the grid type and listener and fills dataList once.
 * The first show call builds the Dialog, and later calls reuse it, so the context passed on later
 * calls is not used. Tapping an entry reports its bean and dismisses the dialog, while the close
 * text only dismisses it. isShowing and dismiss both handle a dialog that was never built.
 */
package com.melnovik.common.util.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melnovik.common.R;

import java.util.ArrayList;

/**
 * @Description: 添加病程的六个或三个模块的弹窗
 */
public class AddCourseOfSickDialog {

    public enum GridCountType {
        SIX_ITEMS, THREE_ITEMS
    }

    /**
     * Filled only by initData; the grid adapter and the click handler share this list, so a grid
     * position indexes straight into it.
     */
    private ArrayList<CourseGridItemBean> dataList = new ArrayList<CourseGridItemBean>();

    /**
     * Stays null until the first show call, which is why isShowing and dismiss check for null.
     */
    private Dialog dialog;

    private OnCourseItemClickListener onCourseItemClickListener;

    private GridCountType gridCountType;

    /**
     * 监听回调
     */
    public interface OnCourseItemClickListener {
        public void onClickCourseItem(CourseGridItemBean itemBean);
    }

    /**
     * 构造函数
     *
     * @param listener 监听
     */
    public AddCourseOfSickDialog(GridCountType gridCountType, OnCourseItemClickListener listener) {
        this.gridCountType = gridCountType;
        onCourseItemClickListener = listener;
        initData();
    }

    /**
     * show
     *
     * @param context
     */
    public void show(Context context) {

        // Building happens only once, so the listeners and the layout below belong to the first
        // context passed in.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.image_select_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_course_of_sick, null);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM; //设置Dialog在底部显示
            window.setWindowAnimations(R.style.dialog_two_style);

            TextView tvClose = (TextView) view.findViewById(R.id.closeTv);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            GridView gvCourseOptions = (GridView) view.findViewById(R.id.addCourseGrid);
              AddCourseGridAdapter addCourseGridAdapter = new AddCourseGridAdapter(context, dataList);
            gvCourseOptions.setAdapter(addCourseGridAdapter);
            gvCourseOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // With no listener, a tap does nothing and the dialog stays open.
                    if (null != onCourseItemClickListener) {
                        CourseGridItemBean itemBean = dataList.get(position);
                        onCourseItemClickListener.onClickCourseItem(itemBean);
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(view);

            // The context must be an Activity, or this cast throws a ClassCastException.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            // 获取对话框当前的参数值
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // Matching the display width, together with bottom gravity, makes the dialog a
            // full-width sheet at the foot of the screen.
            p.width = display.getWidth(); // 宽度设置为屏幕的宽
            dialog.getWindow().setAttributes(p); // 设置生效
        }

        dialog.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dataList.clear();
        // SIX_ITEMS has no break, so it falls through and also adds the three THREE_ITEMS entries,
        // giving six in all; THREE_ITEMS alone adds only the last three.
        switch (gridCountType) {
            case SIX_ITEMS:
                CourseGridItemBean itemBean1 = new CourseGridItemBean("发患教", R.drawable.v1231_icon_bc_huanjiao);
                dataList.add(itemBean1);
                CourseGridItemBean itemBean2 = new CourseGridItemBean("发调查", R.drawable.v1231_icon_bc_diaocha);
                dataList.add(itemBean2);
                CourseGridItemBean itemBean3 = new CourseGridItemBean("定随访", R.drawable.v271_ico_dingsuifang);
                dataList.add(itemBean3);

            case THREE_ITEMS:
                itemBean1 = new CourseGridItemBean("诊疗记录", R.drawable.v1231_icon_bc_zhengliaojilu);
                dataList.add(itemBean1);
                itemBean2 = new CourseGridItemBean("检查记录", R.drawable.v1231_icon_bc_jianchajilu);
                dataList.add(itemBean2);
                itemBean3 = new CourseGridItemBean("处方用药", R.drawable.v1231_icon_bc_chufangyao);
                dataList.add(itemBean3);
                break;
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
