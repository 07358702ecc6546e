/*
 * Lists cause entries, one row each, showing the entry's content text and mirroring its checked
 * flag on a box view. The list is held by reference, not copied. Callers can change entries
 * through getCauses or getCause and then notify the adapter to redraw the rows.
 */
package com.melnovik.cimd.ui.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.beans.CauseList;

import java.util.List;

/**
 * <p>
 * 描述：取消原因适配器
 * </p>
 */
public class CauseListAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * The caller's list itself. getCount and getView read it directly on every call.
     */
    private List<CauseList> causes;


    @Override
    public Object getItem(int position) {
        return getCause(position);
    }

    public CauseListAdapter(Context context, List<CauseList> causes) {
        this.context = context;
        this.causes = causes;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return causes.size();
    }

    public CauseList getCause(int position) {
        return causes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built once per inflated row and then recovered from the row's tag when Android recycles
        // it.
        CauseViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.popupwindow_office_cancel_item, null);
            holder = new CauseViewHolder(convertView);
        } else {

            holder = (CauseViewHolder) convertView.getTag();
        }

        holder.contentText.setText(causes.get(position).getCauseContent());

        // The checked flag drives the enabled state of a plain View, not a checked state. The
        // layout decides how enabled and disabled look.
        holder.checkBox.setEnabled(causes.get(position).isChecked());
        return convertView;
    }

    public List<CauseList> getCauses(){
        return causes;
    }

    class CauseViewHolder {


        TextView contentText;

        View checkBox;

        CauseViewHolder(View view) {

            contentText = (TextView) view.findViewById(R.id.tv_reason_message);
            checkBox = view.findViewById(R.id.view_box);
            // Lets the recycling branch in getView cast the tag back to this holder.
            view.setTag(this);
        }
    }
}
