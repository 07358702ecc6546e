/*
 * Expandable list adapter for choosing doctor contacts by group: each group row has a checkbox,
 * name, total and arrow, and each child row shows one contact with its own select state. Selection
 * lives in the contact and group objects and in selectedMap, which maps a group position to the
 * cids selected in it. A click on a group checkbox toggles the group and its selectable members,
 * expands the group and rebuilds selectedMap across all groups. It then reports the result to the
 * ContactsGroupedCallBack and redraws, and getGroupView derives each checkbox from the map, so the
 * map and the contact flags must stay in step.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsGroupedCallBack;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 创建聊天群搜索医生
 *
 */
public class DoctorGroupAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    ExpandableListView listView;
    Context context;
    ContactsGroupedCallBack listener;
    List<WorkContactsData> groups;
    /**
     * The map is keyed by group position, so after setGroups replaces the list, its entries point
     * at whichever group now sits at each position.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, List<String>> selectedMap = new HashMap<Integer, List<String>>();

    private DisplayImageOptions imageOptions;


    public DoctorGroupAdapter(ExpandableListView list, Context context, List<WorkContactsData> groups, ContactsGroupedCallBack listener) {
        this.listView = list;
        this.context = context;
        this.groups = groups;
        this.listener = listener;
        // The options are built once with the default avatar and reused for every child's image.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a contact list (an empty group id) has no children.
        return groups.get(groupPosition).getContacts() == null ? 0 : groups.get(groupPosition).getContacts().size();
    }

    /**
     * Returns null, and the ids below return 0; every view method reads groups directly by
     * position instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Ids are reported as not stable, to match the constant ids returned above.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creategroupchatdoctor_group_item, null);
            gvh = new GroupViewHolder(convertView);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }
        // The group position is stored on the checkbox so that onClick can tell which group was
        // tapped; it must be set on every bind because the view may be recycled from another
        // position.
        gvh.selectView.setTag(groupPosition);

        // With a map entry, the checkbox follows the count: all selectable contacts selected
        // checks it, and fewer unchecks it. Both cases also update the group's own flag. Without
        // an entry, the stored flag is shown.
        if (selectedMap.get(groupPosition) != null) {
            int childCount = selectedMap.get(groupPosition).size();
            // If the map holds more cids than there are selectable contacts, neither branch runs,
            // and the checkbox keeps whatever state the recycled view had.
            if (selectableCount(groups.get(groupPosition)) == childCount) {
                gvh.selectView.setSelected(true);
                groups.get(groupPosition).setSelect(true);
            } else if (selectableCount(groups.get(groupPosition)) > childCount) {
                gvh.selectView.setSelected(false);
                groups.get(groupPosition).setSelect(false);
            }
        } else {
            gvh.selectView.setSelected(groups.get(groupPosition).isSelect());
        }


        gvh.selectView.setOnClickListener(this);
        gvh.nameView.setText(groups.get(groupPosition).getGroupName());
        // Concatenating with an empty string turns the int into text, since setText with a bare
        // int would be treated as a string resource id.
        gvh.countView.setText(groups.get(groupPosition).getTotal() + "");
        // The arrow image follows the expanded state that the list passes in.
        if (isExpanded)
            gvh.arrowView.setImageResource(R.drawable.ico_xialajiantou_s);
        else
            gvh.arrowView.setImageResource(R.drawable.ico_xialajiantou);

        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creategroupchatdoctor_child_item, null);
            cvh = new ChildViewHolder(convertView);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }
        // The child checkbox mirrors the contact's select flag, while the background set below
        // shows whether the contact can be toggled at all.
        if (groups.get(groupPosition).getContacts().get(childPosition).isSelect())
            cvh.selectView.setSelected(true);
        else
            cvh.selectView.setSelected(false);
        cvh.nameView.setText(groups.get(groupPosition).getContacts().get(childPosition).getUserName());
        cvh.hospitalView.setText(groups.get(groupPosition).getContacts().get(childPosition).getHospital());
        cvh.levelView.setText(groups.get(groupPosition).getContacts().get(childPosition).getLevel());
        cvh.officeView.setText(groups.get(groupPosition).getContacts().get(childPosition).getOffice());
        ImageLoader.getInstance().displayImage(groups.get(groupPosition).getContacts().get(childPosition).getPhoto(), cvh.headerImg, imageOptions);
        if (groups.get(groupPosition).getContacts().get(childPosition).getIsFriend() == 1) {
            cvh.friendView.setVisibility(View.VISIBLE);
        } else {
            cvh.friendView.setVisibility(View.INVISIBLE);
        }
        // 根据isCanSelect来设置选择框的背景
        if (!groups.get(groupPosition).getContacts().get(childPosition).isCanSelect()) {
            cvh.selectView.setBackgroundResource(R.drawable.creategroup_cannotselect_drawable);
        } else {
            cvh.selectView.setBackgroundResource(R.drawable.creategroup_select_drawable);
        }
        // 最后一行底部是使用大线
        if (childPosition == groups.get(groupPosition).getContacts().size() - 1) {
            // Both lines are set on every bind because a recycled row may come from a different
            // position.
            cvh.longLine.setVisibility(View.VISIBLE);
            cvh.shortLine.setVisibility(View.GONE);
        } else {
            cvh.longLine.setVisibility(View.GONE);
            cvh.shortLine.setVisibility(View.VISIBLE);
        }

        // 判断如果是空的就设置文本隐藏
        if (StringUtil.isEmpty(groups.get(groupPosition).getContacts().get(childPosition).getLevel())) {
            cvh.levelView.setVisibility(View.GONE);
        } else {
            cvh.levelView.setVisibility(View.VISIBLE);
        }

        // Each hide is undone with VISIBLE in the else branch, as the level check above also does,
        // because a recycled row may arrive with the view hidden.
        if (StringUtil.isEmpty(groups.get(groupPosition).getContacts().get(childPosition).getOffice())) {
            cvh.officeView.setVisibility(View.GONE);
        } else {
            cvh.officeView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable, so child clicks reach the list's child click
        // handling.
        return true;
    }


    class GroupViewHolder {
        View rootView;
        TextView nameView;
        ImageView arrowView;
        View selectView;
        TextView countView;

        GroupViewHolder(View view) {
            rootView = view;
            arrowView = (ImageView) rootView.findViewById(R.id.icon_xiala);
            selectView = rootView.findViewById(R.id.icon_select);
            nameView = (TextView) rootView.findViewById(R.id.keshi);
            countView = (TextView) rootView.findViewById(R.id.creategroupchat_doctor_count_tv);
            rootView.setTag(this);
        }
    }


    class ChildViewHolder {
        View rootView;
        TextView nameView; //姓名
        View selectView; // 选择按钮
        TextView hospitalView; //医院
        TextView levelView; //等级
        TextView officeView; //科室
        ImageView headerImg; //头像
        View friendView;
        View shortLine;
        View longLine;

        /**
         * Stores itself as the row's tag before the lookups, then finds each child view once.
         */
        ChildViewHolder(View view) {
            rootView = view;
            rootView.setTag(this);
            selectView = rootView.findViewById(R.id.creategroup_select_v);
            nameView = (TextView) rootView.findViewById(R.id.creategroup_workContactsPatientName);
            hospitalView = (TextView) rootView.findViewById(R.id.creategroup_hosipital);
            levelView = (TextView) rootView.findViewById(R.id.creategroup_workContactsPatientStep);
            officeView = (TextView) rootView.findViewById(R.id.creategroup_workContactsPatientRole);
            headerImg = (ImageView) rootView.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
            friendView = rootView.findViewById(R.id.is_friend_tv);

            shortLine = rootView.findViewById(R.id.line_short);
            longLine = rootView.findViewById(R.id.line_long);


        }
    }

    @Override
    public void onClick(View v) {
        // Click tracing enter and exit calls bracket the body of the handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Reads the group position that getGroupView stored on the checkbox; the tag must be an
        // Integer or this cast fails.
        int grpPosition = (Integer) v.getTag();
        /** 按照以下顺序排布
         *  【1.】为分组设置选中和未选中
         **/
        //如果是已选中的换成未选中，如果是未选中换成已选中
        groups.get(grpPosition).setSelect(!groups.get(grpPosition).isSelect());
        boolean isSelect = groups.get(grpPosition).isSelect();
        // Toggling a group sets every selectable member; locked ones keep their flag.
        for (int i = 0; i < groups.get(grpPosition).getContacts().size(); i++) {
            if (groups.get(grpPosition).getContacts().get(i).isCanSelect()) {
                groups.get(grpPosition).getContacts().get(i).setSelect(isSelect);
            }
        }

        /**
         *  【2.】 展开组
         */
        listView.expandGroup(grpPosition);


        /**
         *   【3.】重新查找已经选中的人数
         */
        int totalSize = 0;  //选中的总人数
        // totalSize adds up getTotal of every group with a nonzero total, whatever is selected;
        // for totals 3, 0 and 5 it ends at 8.
        List<WorkContacts> tempList = new ArrayList<WorkContacts>();  //已经选的成员
        List<String> subtempList = null;  //已经选的成员cid

        // Rebuilds the map for every group with a nonzero total, not only the clicked one, so the
        // map matches the contact flags in all groups; a group with total 0 keeps any entry it
        // already had.
        for (int i = 0; i < groups.size(); i++) {
            WorkContactsData model = groups.get(i);
            if (model.getTotal() != 0) {
                //进到对应的组里面，获取组的成员人数
                totalSize += model.getTotal();
                // Each group gets a fresh cid list, and a cid is added only once even if two
                // selected contacts share it; an unselected or locked contact with the same cid
                // removes it again.
                subtempList = new ArrayList<String>();
                for (WorkContacts b : model.getContacts()) {
                    //查与选的成员
                    if (b.isSelect() && b.isCanSelect()) {
                        tempList.add(b);
                        if (!subtempList.contains(b.getCid())) {
                            subtempList.add(b.getCid());
                        }

                    } else {
                        subtempList.remove(b.getCid());
                    }
                }

                //添加选择map
                selectedMap.put(i, subtempList);
            }
        }

        /**
         *  【4.】为分组设置选中和未选中
         */
        WorkContactsData model = groups.get(grpPosition);
        // The group stays checked only if every selectable contact is selected. For example, 4
        // contacts with 3 selectable and selected leave 3 cids, which checks the group.
        List<String> list = selectedMap.get(grpPosition);
        // A group with an empty contact list keeps its toggled flag. Otherwise the clicked group
        // is checked against its selectable count: 5 selectable contacts with 2 selected cids
        // gives 5 > 2, which leaves the group unchecked.
        if (model == null) {
            groups.get(grpPosition).setSelect(false);
        } else if (model.getContacts().size() == 0) {
            groups.get(grpPosition).setSelect(groups.get(grpPosition).isSelect());
        } else if (selectableCount(model) > list.size()) {
            groups.get(grpPosition).setSelect(false);
        } else {
            groups.get(grpPosition).setSelect(true);
        }

        // The listener receives the selected contacts, the live selectedMap itself and the summed
        // totals, so any change it makes to the map shows up in the next redraw.
        listener.onContactsGrouped(tempList, selectedMap, totalSize);
       	// Redraws all rows so that getGroupView re-derives each group checkbox from the rebuilt
       	// map.
       	notifyDataSetChanged();

        NBSEventTraceEngine.onClickEventExit();
    }

    /** Members the user can toggle; locked ones are already in the group. */
    private int selectableCount(WorkContactsData group) {
        // Counts only contacts whose isCanSelect is true and expects a non-null contact list; for
        // 4 contacts with one locked it returns 3.
        int count = 0;
        for (WorkContacts contact : group.getContacts()) {
            if (contact.isCanSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces the list reference without notifying the list, so the caller must call
     * notifyDataSetChanged; selectedMap positions still refer to the old order.
     */
    public void setGroups(List<WorkContactsData> groups) {
        this.groups = groups;
    }

    /**
     * Lets the caller seed or restore selections; the map is used as given, and getGroupView
     * relies on its cid counts on the next redraw.
     */
    public void setSelectedMap(Map<Integer, List<String>> selectedMap) {
        this.selectedMap = selectedMap;
    }
}
