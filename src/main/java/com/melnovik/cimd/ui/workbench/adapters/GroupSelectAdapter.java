/*
 * Shows a list of WorkContactsData as single text rows holding each group's name, with rows reused
 * through a holder kept in the view tag. Each name view also carries the group's id as its tag, so
 * a click handler can read the id straight from the row's TextView instead of looking it up by
 * list position.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;

import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    private List<WorkContactsData> groups = null;

    public GroupSelectAdapter(Context context, List<WorkContactsData> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_group_item, null);
            holder = new GroupViewHolder(convertView);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.nameView.setText(groups.get(position).getGroupName());
        // Set on every bind, not only when the row is inflated, so a recycled row never keeps the
        // id of the group it showed earlier.
        holder.nameView.setTag(groups.get(position).getGroupId());
        return convertView;
    }

    class GroupViewHolder {
        TextView nameView = null;

        GroupViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.group_name_tv);
            // The holder stores itself on the root view; getView reads it back with getTag when
            // convertView is reused.
            view.setTag(this);
        }
    }
}
