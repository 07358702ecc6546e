/*
 * Fills rows of patient_imgtext_consult_item from a list of consult entries, showing the patient
 * avatar, consult time, name, sex, age, illness fields, the text of the consult and at most one
 * preview picture. As in the other list adapters here, a row is inflated only when there is
 * nothing to recycle, its views are cached in a ConsultViewHolder kept as the tag, and every field
 * is rewritten on each getView. The list is held by reference and must not be null.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.response.PatientImgTextConsultListResBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

/**
 * 患者图文咨询列表adapter
 */
public class ConsultListAdapter extends BaseAdapter {

    private Context context;
    private List<PatientImgTextConsultListResBean.ResultJson.Data.Consults> consults;
    /**
     * 默认加载头像
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Options built from the pic_moren drawable for the consult's preview picture. They are kept
     * apart from the avatar options so each image has its own placeholder.
     */
    private DisplayImageOptions picOptions;

    public ConsultListAdapter(Context context, List<PatientImgTextConsultListResBean.ResultJson.Data.Consults> consults) {
        this.context = context;
        this.consults = consults;
        this.picOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
        this.avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return consults.size();
    }

    @Override
    public Object getItem(int position) {
        return consults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConsultViewHolder viewHolder = null;
        // A new row gets a holder with all ten child views looked up. A recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ConsultViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_imgtext_consult_item, null);
            viewHolder.headerImage = (CircleImageView) convertView.findViewById(R.id.consultImgTextHeaderImg);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.consultImgTextName);
            viewHolder.sexText = (TextView) convertView.findViewById(R.id.consultImgTextSex);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.consultImgTextAge);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.consultImgTextTime);
            viewHolder.sickKindText = (TextView) convertView.findViewById(R.id.consultImgTextSickKind);
            viewHolder.periodText = (TextView) convertView.findViewById(R.id.consultImgTextPeriod);
            viewHolder.stageText = (TextView) convertView.findViewById(R.id.consultImgTextStage);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.consultImgTextContent);
            viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.consultImgTextImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConsultViewHolder) convertView.getTag();
        }
        // The avatar URL is re-applied on every bind so a reused image view does not keep a
        // previous patient's face.
        ImageLoader.getInstance().displayImage(consults.get(position).getHeadImg(), viewHolder.headerImage, avatarOptions);
        viewHolder.timeText.setText(DateFormatUtils.getHXMsgTime(consults.get(position).getConsultTime()));
        viewHolder.nameText.setText(consults.get(position).getNickname());
        // Sex code 2 shows 女, and any other value shows 男.
        if (consults.get(position).getSex() == 2) {
            viewHolder.sexText.setText("女");
        } else {
            viewHolder.sexText.setText("男");
        }
        // A non-negative age shows with the 岁 suffix, for example 7 becomes 7岁. A negative age
        // clears the text.
        if (consults.get(position).getAge() >= 0) {
            viewHolder.ageText.setText(consults.get(position).getAge() + "岁");
        } else {
            viewHolder.ageText.setText("");
        }
        viewHolder.sickKindText.setText(consults.get(position).getSicknessKindName());
        viewHolder.periodText.setText(consults.get(position).getPeriod());
        viewHolder.stageText.setText(consults.get(position).getStageName());
        viewHolder.contentText.setText(consults.get(position).getConsultContent());
        // The image URL list is read with size directly, so it must not be null. With URLs [a, b,
        // c], only a is loaded. An empty list hides the view so a recycled row drops its earlier
        // picture.
        if (consults.get(position).getConsultImgAccessUrls().size() > 0) {
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(consults.get(position).getConsultImgAccessUrls().get(0), viewHolder.contentImage, picOptions);
        } else {
            viewHolder.contentImage.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the cached child views of one consult row, stored as the row's tag.
     */
    public class ConsultViewHolder {
        private CircleImageView headerImage;
        private TextView nameText, sexText, ageText, timeText, sickKindText, periodText, stageText, contentText;
        private ImageView contentImage;
    }


}
