/*
 * List adapter for patient contacts in a search list, showing a photo, name, disease kind, stage,
 * role label, selection icon and friend badge. It holds the caller's list by reference and
 * recycles rows through a holder kept in each view's tag. It uses the context to read the string
 * resources for the role label.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description 创建聊天患者便利
 */
public class PatientContactsAdapter extends BaseAdapter {

    private Context context = null;
    private List<WorkContacts> contacts = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions imageOptions;

    public PatientContactsAdapter(Context context, List<WorkContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
        // Built once with the default avatar drawable and reused for every image load.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids shift when the list changes.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        PatientViewHolder refreshViewHolder = null;
        // A new row is inflated without a parent root, and its holder stores itself in the tag;
        // recycled rows read that holder back.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.create_chat_search_patient_item, null);
            refreshViewHolder = new PatientViewHolder(convertView);
        } else {
            refreshViewHolder = (PatientViewHolder) convertView.getTag();
        }
        WorkContacts contactsScrollData = contacts.get(position);
        // Null entries are returned without any binding, so a recycled row keeps its earlier
        // content.
        if (null != contactsScrollData) {
            //设置界面显示的内容
            ImageLoader.getInstance().displayImage(contactsScrollData.getPhoto(), refreshViewHolder.headerImg, imageOptions);
            refreshViewHolder.nameView.setText(contactsScrollData.getUserName());
            refreshViewHolder.kindView.setText(contactsScrollData.getSickKindName());
            refreshViewHolder.stageView.setText(contactsScrollData.getStage());
            // The office text set here is always replaced by the pubState and registerState checks
            // below.
            refreshViewHolder.roleView.setText(contactsScrollData.getOffice());
            if(contactsScrollData.getIsFriend() == 1) {
                refreshViewHolder.friendView.setVisibility(View.VISIBLE);
            }else {
                refreshViewHolder.friendView.setVisibility(View.INVISIBLE);
            }
            // Selectable contacts show ico_xuanze_s or ico_xuanze according to their select flag,
            // while non-selectable ones always show ico_yixuanze.
            if (contactsScrollData.isCanSelect()) {
                if (contactsScrollData.isSelect()) {
                    refreshViewHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze_s);
                } else {
                    refreshViewHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze);
                }
            } else {
                refreshViewHolder.selectView.setBackgroundResource(R.drawable.ico_yixuanze);
            }
            // A pubState of 1 shows the public string, 2 shows the private string and anything
            // else shows other_string; the last branch passes a resource id to setText, which
            // TextView resolves itself.
            if (contactsScrollData.getPubState() == 1) {
                refreshViewHolder.roleView.setText(context.getResources().getString(R.string.contactspatient_public));
            } else if (contactsScrollData.getPubState() == 2) {
                refreshViewHolder.roleView.setText(context.getResources().getString(R.string.contactspatient_private));
            }else{
                refreshViewHolder.roleView.setText(R.string.other_string);
            }
            // Any registerState other than 1 forces the private string and overrides pubState, so
            // a contact with pubState 1 and registerState 0 ends up labelled private.
            if(!(contactsScrollData.getRegisterState() == 1)) {
                refreshViewHolder.roleView.setText(context.getResources().getString(R.string.contactspatient_private));
            }

            //判断如果是空的就设置文本隐藏
            if(StringUtil.isEmpty(contactsScrollData.getSickKindName())) {
                refreshViewHolder.kindView.setVisibility(View.GONE);
            } else {
                refreshViewHolder.kindView.setVisibility(View.VISIBLE);
            }
            // Empty kind and stage text, as judged by StringUtil.isEmpty, is hidden with GONE and
            // set to VISIBLE otherwise, so a recycled row shows it again.
            if(StringUtil.isEmpty(contactsScrollData.getStage())) {
                refreshViewHolder.stageView.setVisibility(View.GONE);
            } else {
                refreshViewHolder.stageView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    class PatientViewHolder {
        View selectView = null; //选择按钮
        CircleImageView headerImg = null; //头像
        TextView nameView = null; //姓名
        TextView kindView = null; //病种
        TextView stageView = null; //阶段
        TextView roleView = null; //角色
        LinearLayout friendView = null; //是否是通讯录好友

        /**
         * Finds each child view once and saves the holder as the row's tag.
         */
        PatientViewHolder(View v) {
            selectView = v.findViewById(R.id.select_view);
            headerImg = (CircleImageView) v.findViewById(R.id.contactsDoctorHeaderImg);
            nameView = (TextView) v.findViewById(R.id.contactsPatientName);
            kindView = (TextView) v.findViewById(R.id.contactsPatientKind);
            stageView = (TextView) v.findViewById(R.id.contactsPatientStep);
            roleView = (TextView) v.findViewById(R.id.contactsPatientRole);
            friendView = (LinearLayout) v.findViewById(R.id.contactsMyFriend);
            v.setTag(this);
        }
    }

}
