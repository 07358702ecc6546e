/*
 * Backs an alphabetical patient list in which each row shows avatar, name, sex, age, disease,
 * phase and status. A letter header appears above a row when it is the first patient whose pinyin
 * starts with that letter. Section numbers are upper-cased first-letter character codes: getView
 * asks getSectionForPosition for the row's code and getPositionForSection for the first row with
 * that code, and shows the header only when the two match. Headers land on group starts only if
 * the caller's list, stored as given and never sorted here, is ordered by pinyin.
 */
package com.melnovik.cimd.ui.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.sort.Letter;

import java.util.List;
import java.util.Locale;

public class IndexablePatientAdapter extends BaseAdapter implements SectionIndexer {
    private static final String TAG = IndexablePatientAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;

    private List<PatientInfo> patients;

    /**
     * Twenty-seven single-character section labels, A to Z then #, which getSections returns.
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    /**
     * Built once from ico_morentouxiang and reused for every row's photo load.
     */
    private DisplayImageOptions defaultAvatar = null;

    public IndexablePatientAdapter(Context context, List<PatientInfo> patients) {
        this.context = context;

        this.patients = patients;

        inflater = LayoutInflater.from(this.context);
        defaultAvatar = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return getPatient(position);
    }

    public PatientInfo getPatient(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IndexableViewHolder holder;
        // A new row inflates the layout, and its holder tags itself onto the view; a recycled row
        // reads that holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patient_indexable_item, null);
            holder = new IndexableViewHolder(convertView);
        }
        else {
            holder = (IndexableViewHolder) convertView.getTag();
        }

        // Show the letter header only on the first patient of each section
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(Letter.getFirstLetter(patients.get(position).getPinyin()).toUpperCase(Locale.CHINA));
        }
        else {
            holder.letter.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(patients.get(position).getPhoto(), holder.head, defaultAvatar);
        // The last row hides its divider; every other row must set it visible again, since
        // recycled views keep their earlier state.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Each optional text field is hidden when empty and shown again when present, for the same
        // recycling reason.
        if (TextUtils.isEmpty(patients.get(position).getPatientName())) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(patients.get(position).getPatientName());
        }
        if (TextUtils.isEmpty(patients.get(position).getSicknessName())) {
            holder.disease.setVisibility(View.GONE);
        } else {
            holder.disease.setVisibility(View.VISIBLE);
            holder.disease.setText(patients.get(position).getSicknessName());
        }
        if (TextUtils.isEmpty(patients.get(position).getPeriod())) {
            holder.phase.setVisibility(View.GONE);
        } else {
            holder.phase.setVisibility(View.VISIBLE);
            holder.phase.setText(patients.get(position).getPeriod());
        }
        if (TextUtils.isEmpty(patients.get(position).getStage())) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(patients.get(position).getStage());
        }
        // Age 0 still shows; only a negative age hides the field.
        if (patients.get(position).getAge() >= 0) {
            holder.age.setVisibility(View.VISIBLE);
            holder.age.setText(String.format(context.getString(R.string.review_patient_age_string), patients.get(position).getAge()));
        } else {
            holder.age.setVisibility(View.GONE);
        }
        // Sex code 2 shows the female label; any other value, including unknown codes, shows male.
        if (patients.get(position).getSex() == 2) {
            holder.sex.setText(context.getString(R.string.sex_female));
        } else {
            holder.sex.setText(context.getString(R.string.sex_male));
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            sections[i] = String.valueOf(letters.charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first patient whose upper-cased first letter has the given character
        // code. If Letter.getFirstLetter returns the leading letter, the pinyin list li, liu, wang
        // with section 76 ('L') yields 0, and a code with no patient yields -1.
        for (int i = 0; i < getCount(); i++) {
            int sectionPosition = Letter.getFirstLetter(patients.get(i).getPinyin()).toUpperCase(Locale.CHINA).charAt(0);

            if (sectionPosition == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty pinyin is logged and treated as section 'A' (65) instead of being passed to
        // Letter.getFirstLetter.
        if (TextUtils.isEmpty(patients.get(position).getPinyin())) {
            CMLog.e(TAG, "服务器返回的拼音为空");
            return "A".toUpperCase(Locale.CHINA).charAt(0);
        }

        // The result is a character code, such as 87 for 'W'.
        return Letter.getFirstLetter(patients.get(position).getPinyin()).toUpperCase(Locale.CHINA).charAt(0);
    }

    class IndexableViewHolder {
        @ViewInject(R.id.civPatientHead)
        CircleImageView head;
        @ViewInject(R.id.patientNameTv)
        TextView name;
        @ViewInject(R.id.patientSexTv)
        TextView sex;
        @ViewInject(R.id.patientAgeTv)
        TextView age;
        @ViewInject(R.id.diseaseTv)
        TextView disease;
        @ViewInject(R.id.phaseTv)
        TextView phase;
        @ViewInject(R.id.statusTv)
        TextView status;
        @ViewInject(R.id.letterTv)
        TextView letter;
        @ViewInject(R.id.itemLine)
        View divider;

        IndexableViewHolder(View convertView) {
            ViewUtils.inject(this, convertView);
            convertView.setTag(this);
        }
    }
}
