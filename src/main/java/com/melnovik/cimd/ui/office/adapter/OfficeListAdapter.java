/*
 * Renders clinic-date rows: the date, a survey time, the start hour, a countdown or status label
 * for clinics that fall today, and a row of patient icons padded to at least three. The cancel
 * button in each row carries its position in a tag, and onClick passes that position to the
 * callback given through setCallback. startCountdown runs a one-second timer that redraws the
 * whole list on each tick and stops itself once no clinic today still lies in the future. Every
 * time value is compared with ElapsedTimer's current time.
 */
package com.melnovik.cimd.ui.office.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.activitys.DoctorOfficesActivity;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.ElapsedTimer;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * <p>
 * 描述：互联网门诊列表适配器
 * </p>
 */
public class OfficeListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context = null;

    /**
     * Null until setCallback is called, and onClick calls it without a check.
     */
    private DoctorOfficesActivity.CancelCallback callback;

    private LayoutInflater inflater = null;

    private List<OfficeListBean.ClinicDateList> clinicDates = null;

    /**
     * At most one timer is kept, and startCountdown cancels the previous one before replacing it.
     */
    OfficeCountDownTimer countDownTimer;

    /**
     * R.dimen.dp15 converted to pixels, used as the gap between patient icons.
     */
    float dimenMargin = 0f;


    public OfficeListAdapter(Context context, List<OfficeListBean.ClinicDateList> clinicDates) {
        this.context = context;
        this.clinicDates = clinicDates;
        inflater = LayoutInflater.from(context);

        this.dimenMargin = context.getResources().getDimension(R.dimen.dp15);


    }


    @Override
    public int getCount() {
        return clinicDates.size();
    }


    @Override
    public Object getItem(int position) {
        return clinicDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OfficeViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.offices_list_item, null);
            holder = new OfficeViewHolder(convertView);
        } else {

            holder = (OfficeViewHolder) convertView.getTag();
        }

        // Rewritten on every bind because a recycled row still holds the tag of its old position.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(this);
        holder.dateText.setText(DateFormatUtils.dateToString(clinicDates.get(position).getStartClinicTime(), "yyyy-MM-dd"));
        holder.timeText.setText(DateFormatUtils.getSurveyTime(clinicDates.get(position).getStartClinicTime()));
        holder.openDateText.setText(DateFormatUtils.dateToString(clinicDates.get(position).getStartClinicTime(), "HH:mm"));
        // Only rows whose start date string matches today's formatted date get a label. Other days
        // fall to the else branch and get empty text.
        if (TextUtils.equals(ElapsedTimer.getInstance().formatElapsedTime("yyyy-MM-dd"), DateFormatUtils.dateToString(clinicDates.get(position).getStartClinicTime(), "yyyy-MM-dd"))) {
            // Resets the drawable and color, because a recycled row may still carry the "去开诊"
            // styling.
            holder.countdownText.setCompoundDrawables(null, null, null, null);
            holder.countdownText.setTextColor(context.getResources().getColor(R.color.offices_tip_txt_color));
            // Status 2 shows its fixed label whatever the time.
            if (clinicDates.get(position).getClinicStatus() == 2) {

                holder.countdownText.setText(context.getResources().getString(R.string.offices_zouzhening_string));
            } else {

                // Remaining milliseconds are start minus now. For example, start 10:00:00 and now
                // 09:58:30 gives 90000, which is passed to Countdown. Zero or less switches to the
                // open-clinic styling.
                if (clinicDates.get(position).getStartClinicTime() - ElapsedTimer.getInstance().getElapsedTime() > 0) {

                    holder.countdownText.setText(DateFormatUtils.Countdown(clinicDates.get(position).getStartClinicTime() - ElapsedTimer.getInstance().getElapsedTime()));
                } else {

                    Drawable drawable = context.getResources().getDrawable(R.drawable.btn_s102_qukaizhen);
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
                    // minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.countdownText.setCompoundDrawables(null, null, drawable, null);
                    holder.countdownText.setText("去开诊");
                    holder.countdownText.setTextColor(context.getResources().getColor(R.color.review_time_color));
                }
            }
        } else {
            holder.countdownText.setCompoundDrawables(null, null, null, null);
            holder.countdownText.setTextColor(context.getResources().getColor(R.color.offices_tip_txt_color));
            holder.countdownText.setText("");
        }

        fillPatientIcons(position, holder.containerLayout);
        return convertView;
    }

    // 已有患者显示实心图标，不足3个的位置补空图标
    private void fillPatientIcons(int position, LinearLayout llName) {

        // Clears icons left over from the recycled row before rebuilding.
        llName.removeAllViews();
        // A null patient list counts as zero patients.
        int patientCount = clinicDates.get(position).getPatList() == null ? 0 : clinicDates.get(position).getPatList().size();
        for (int index = 0; index < patientCount; index++) {

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            // The first filled icon gets no left margin, and each later one gets dimenMargin.
            parms.leftMargin = (index == 0 ? 0 : 1) * (int) dimenMargin;
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
            llName.addView(imageView, parms);
        }
        // The number of empty placeholders needed to reach three. With more than three patients,
        // this is negative and no placeholders are added.
        int j = 3 - llName.getChildCount();

        for (int i = 0; i < j; i++) {

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margin multipliers for the placeholders. Only when there are no patients (j is 3)
            // does the first placeholder get 0. For example, 0 patients gives [0,1,1] and 1
            // patient gives [1,1], so a row never starts with a gap.
            int []temp_int = new int[j];

            for (int y = 0; y < j; y++) {

                if (j == 3 && y == 0) {

                    temp_int[y] = 0;
                    continue;
                }
                temp_int[y] = 1;
            }
            parms.leftMargin = temp_int[i] * (int) dimenMargin;
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_s102_weizhi));
            llName.addView(imageView, parms);
        }
    }


    class OfficeViewHolder {

        @ViewInject(R.id.timeTv)
        TextView timeText;

        @ViewInject(R.id.dateTv)
        TextView dateText;

        @ViewInject(R.id.openDateTv)
        TextView openDateText;

        @ViewInject(R.id.downTimeTv)
        TextView countdownText;

        @ViewInject(R.id.cancelBtn)
        Button cancelButton;

        @ViewInject(R.id.linearcontainer)
        LinearLayout containerLayout;

        OfficeViewHolder(View view) {

            // xUtils fills each @ViewInject field from the view id it names.
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        switch (view.getId()) {

            case R.id.cancelBtn:

                // Parses the position tag set in getView back to an int.
                callback.onCancelClick(Integer.parseInt(view.getTag().toString()));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * millisInPast is the timer's total length. Cancelling the previous timer first keeps two
     * timers from redrawing the list together.
     */
    public void startCountdown(final long millisInPast) {

        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new OfficeCountDownTimer(millisInPast, 1000);
        countDownTimer.start();
    }

    public class OfficeCountDownTimer extends CountDownTimer{

        OfficeCountDownTimer(long millisInPast, long countDownInterval) {
            super(millisInPast, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 今天还有未开始的门诊时继续倒计时，否则停止
            boolean isHasFinish = false;
            for (OfficeListBean.ClinicDateList clinicDateList : clinicDates) {
                // Becomes true as soon as one clinic is both today and still in the future, and
                // the loop breaks there.
                isHasFinish = ((clinicDateList.getStartClinicTime() - ElapsedTimer.getInstance().getElapsedTime() > 0)
                        && TextUtils.equals(ElapsedTimer.getInstance().formatElapsedTime("yyyy-MM-dd"), DateFormatUtils.dateToString(clinicDateList.getStartClinicTime(), "yyyy-MM-dd")));

                if (isHasFinish) {
                    break;
                }
            }

            // Redraws every tick so that getView recomputes each countdown from the current
            // elapsed time.
            notifyDataSetChanged();
            if (!isHasFinish) {
                // Stops once nothing is pending. The redraw just before has already switched those
                // rows to the open-clinic label.
                this.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    }



    public void setCallback(DoctorOfficesActivity.CancelCallback callback) {
        this.callback = callback;
    }
}
