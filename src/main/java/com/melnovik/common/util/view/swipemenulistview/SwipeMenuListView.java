/*
 * Adds a swipe-to-reveal menu to a ListView by wrapping the caller's adapter in MenuAdapter.
 * dispatchTouchEvent watches each gesture, and a leftward move of more than SWIPE_DISTANCE between
 * down and up cancels the touch and opens the pressed row. openPosition, shared by the touch code,
 * the adapter and the item click handlers, names the single open row. Changing it and notifying
 * the adapter rebuilds the rows, so only that row gets the creator's items. Clicking an item or
 * any change in the caller's data closes the menu.
 */
package com.melnovik.common.util.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 侧滑菜单列表：一行向左滑动后在右侧露出菜单（由SwipeMenuCreator创建），点击菜单项回调OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    /** 判定为左滑的最小距离（像素） */
    private static final int SWIPE_DISTANCE = 30;

    private SwipeMenuCreator menuCreator;

    private OnMenuItemClickListener menuItemClickListener;
    private MenuAdapter menuAdapter;

    private float downX;

    private int downPosition = INVALID_POSITION;

    /** 菜单已露出的行，没有为-1 */
    private int openPosition = INVALID_POSITION;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter leaves menuAdapter null, so openMenu must not be called until a real
        // adapter is set.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    /** 露出第position行的菜单 */
    public void openMenu(int position) {
        // Opening a row just replaces openPosition, and the notify rebuilds every visible row, so
        // an earlier menu disappears.
        openPosition = position;
        menuAdapter.notifyDataSetChanged();
    }

    /** 行内的点击也要看到滑动，故在分发时判断：按下记下位置，抬起时左移够远则露出该行菜单并取消行内点击 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Only the horizontal distance between down and up counts: pressing at x = 300 and
                // lifting at x = 260 gives 40 > 30 and opens the row; a rightward swipe never
                // closes one.
                if (downPosition != INVALID_POSITION && downX - ev.getX() > SWIPE_DISTANCE) {
                    // Passing the gesture on as a cancel lets the list and row drop their pressed
                    // state without firing the row's click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    // pointToPosition counts header views while MenuAdapter positions do not,
                    // hence the subtraction.
                    openMenu(downPosition - getHeaderViewsCount());
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 在每一行右侧加上菜单 */
    class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Source data changes may move rows, so the open position is dropped before
                    // the list redraws.
                    openPosition = INVALID_POSITION;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and the source adapter also gets null, so every call builds a
            // fresh row and content view.
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            View content = adapter.getView(position, null, row);
            // Zero width with weight 1 lets the content take whatever width the fixed-width menu
            // items leave.
            row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (menuCreator != null && position == openPosition) {
                final SwipeMenu menu = new SwipeMenu();
                // The menu is created anew on each build of the open row, so the item views and
                // the menu handed to the listener belong to this build.
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    View itemView;
                    if (item.title != null) {
                        TextView titleView = new TextView(getContext());
                        titleView.setText(item.title);
                        titleView.setTextSize(item.titleSize);
                        titleView.setTextColor(item.titleColor);
                        titleView.setGravity(Gravity.CENTER);
                        itemView = titleView;
                    } else {
                        ImageView iconView = new ImageView(getContext());
                        if (item.icon != 0) {
                            iconView.setImageResource(item.icon);
                        }
                        iconView.setScaleType(ImageView.ScaleType.CENTER);
                        itemView = iconView;
                    }
                    itemView.setBackground(item.background);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row closes before the listener runs, so a listener that calls
                            // openMenu reopens a row rather than being undone.
                            openPosition = INVALID_POSITION;
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    row.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }
    }
}
