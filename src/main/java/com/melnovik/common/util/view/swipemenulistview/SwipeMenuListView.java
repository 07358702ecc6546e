package com.melnovik.common.util.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑的列表：每行右侧藏着 SwipeMenuCreator 生成的菜单，向左滑动该行露出菜单，
 * 点击菜单项回调 OnMenuItemClickListener（position 为数据行的位置，不含头部）。
 */
public class SwipeMenuListView extends ListView {

    /** 菜单项点击回调，返回false时收起菜单 */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;

    private OnMenuItemClickListener menuItemClickListener;

    private float downX;

    private float downY;

    private SwipeLayout touchedRow;

    private SwipeLayout openedRow;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** 收起已打开的菜单 */
    public void closeMenu() {
        if (openedRow != null) {
            openedRow.scrollTo(0, 0);
            openedRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeLayout ? (SwipeLayout) child : null;
            if (openedRow != null && openedRow != touchedRow) {
                closeMenu();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchedRow != null && touchedRow.menuWidth() > 0) {
            float dx = ev.getX() - downX;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        int base = touchedRow == openedRow ? touchedRow.menuWidth() : 0;
                        int x = Math.max(0, Math.min(touchedRow.menuWidth(), (int) (base - dx)));
                        touchedRow.scrollTo(x, 0);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                        touchedRow.scrollTo(touchedRow.menuWidth(), 0);
                        openedRow = touchedRow;
                        return true;
                    } else if (touchedRow.getScrollX() > 0) {
                        touchedRow.scrollTo(0, 0);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** 行布局：内容在左，菜单在内容右侧（初始滚动为0时看不到） */
    class SwipeLayout extends FrameLayout {

        final LinearLayout menuLayout;

        View content;

        int position;

        final SwipeMenu menu;

        SwipeLayout(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                title.setBackground(item.getBackground());
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keep = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, SwipeLayout.this.menu, index);
                        if (!keep) {
                            closeMenu();
                        }
                    }
                });
                menuLayout.addView(title, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        int menuWidth() {
            return menuLayout.getMeasuredWidth();
        }

        void setContent(View view) {
            removeAllViews();
            content = view;
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            content.layout(0, 0, width, content.getMeasuredHeight());
            menuLayout.layout(width, 0, width + menuLayout.getMeasuredWidth(), bottom - top);
        }
    }

    /** 把原适配器的每一行包进 SwipeLayout */
    class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeLayout layout;
            View recycled = null;
            if (convertView instanceof SwipeLayout) {
                layout = (SwipeLayout) convertView;
                recycled = layout.content;
                layout.scrollTo(0, 0);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeLayout(getContext(), menu);
            }
            View content = adapter.getView(position, recycled, layout);
            if (content != layout.content) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                layout.setContent(content);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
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
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
