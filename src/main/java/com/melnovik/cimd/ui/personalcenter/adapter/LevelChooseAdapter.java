/*
 * Presents levels to choose from as rows with a level name and a mark. The mark shows when the
 * entry's boolean selected flag is true. Views are recycled through a holder kept in the tag, and
 * selection is read from the data objects on every bind. Changing a choice means updating the
 * flags in the list and refreshing the adapter.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.LevelChooseBean;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;

import java.util.List;

public class LevelChooseAdapter extends BaseAdapter {

    private Context context;

    private List<LevelChooseBean> levels;

    ApplyNoticeDao workbenchAdapter;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param levels
     */
    public LevelChooseAdapter(Context context, List<LevelChooseBean> levels) {
        super();
        this.context = context;
        this.levels = levels;
        workbenchAdapter = new ApplyNoticeDao(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because the count reads its size directly.
        return this.levels.size();
    }

    @Override
    public Object getItem(int i) {
        return levels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LevelChooseHolder cptHolder = null;
        // Inflate the row and look up its views only when no recycled row is passed in. Otherwise
        // reuse the holder stored in the tag.
        if (view == null) {
            cptHolder = new LevelChooseHolder();
            view = LayoutInflater.from(context).inflate(R.layout.level_choose_item, null);

            cptHolder.nameView = (TextView) view.findViewById(R.id.levelName);
            cptHolder.selectView = (ImageView) view.findViewById(R.id.selectImg);
            view.setTag(cptHolder);
        } else {
            cptHolder = (LevelChooseHolder) view.getTag();
        }

        cptHolder.nameView.setText(levels.get(i).getLevel());
        // GONE removes the mark from the layout. Setting both states on every bind keeps recycled
        // rows from showing a mark for an entry that is not selected.
        if (levels.get(i).isImgSelected()) {
            cptHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            cptHolder.selectView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the name and mark views of one row.
     */
    class LevelChooseHolder {

        /** 级别名称 */
        private TextView nameView;

        private ImageView selectView;

    }

}
