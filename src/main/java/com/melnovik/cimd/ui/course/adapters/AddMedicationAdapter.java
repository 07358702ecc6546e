/*
 * Backs an editable list of prescribed medicines, with one row for each bean in the caller's list,
 * and changes that list in place. Each row writes typed name and dosage text straight back into
 * its bean, lets the user pick an adverse reaction from the current disease's list, fills the
 * dosage by voice, and asks for deletion. Every change is reported to the page through the Handler
 * with the message codes described below. The adapter never removes a row itself, so a row is
 * deleted only if the page handles message 2 and refreshes.
 */
package com.melnovik.cimd.ui.course.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.customxunfeivoicelibrary.utils.CustomEditText;
import com.example.customxunfeivoicelibrary.utils.SpeechHelper;
import com.example.customxunfeivoicelibrary.voice.VoiceRecognizer;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.beans.SickReactionRelList;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean;
import com.melnovik.common.util.view.time.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方用药：每行一种药（药名、用法用量、不良反应），可删除。
 * 通知页面的消息：1 重查能否保存，2 删除第arg1行，50 内容已编辑
 */
public class AddMedicationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Same reference the caller passed; edits from the watchers and the picker land directly in
     * it.
     */
    private List<MedicinalListBean> medicinalList;
    /** 当前病种可选的不良反应，没有时为null */
    private List<SickReactionRelList.ReactionList> reactionList;
    private Handler handler;
    /**
     * Null until setSpeechHelper is called; voice errors raised before then are dropped.
     */
    private SpeechHelper speechHelper;

    public AddMedicationAdapter(Context context, List<MedicinalListBean> medicinalList,
                                List<SickReactionRelList.ReactionList> reactionList, Handler handler) {
        this.context = context;
        this.medicinalList = medicinalList;
        this.reactionList = reactionList;
        this.handler = handler;
    }

    public void setSpeechHelper(SpeechHelper speechHelper) {
        this.speechHelper = speechHelper;
    }

    /**
     * Does not refresh rows. The picker uses the new list the next time it opens, but row hints
     * change only after notifyDataSetChanged.
     */
    public void setReactionList(List<SickReactionRelList.ReactionList> reactionList) {
        this.reactionList = reactionList;
    }

    @Override
    public int getCount() {
        return medicinalList == null ? 0 : medicinalList.size();
    }

    @Override
    public Object getItem(int position) {
        return medicinalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_medication, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are attached once per inflated row, so they read this field. Updating it on
        // every bind sends a recycled row's edits to the bean it now shows, not the one it showed
        // before.
        holder.position = position;
        MedicinalListBean bean = medicinalList.get(position);
        // 填入已有内容时不算编辑
        holder.binding = true;
        // setText fires afterTextChanged. While binding is true the watcher skips its write-back
        // and its messages, so scrolling never sends 50 or 1.
        holder.medicineNameEdt.setText(bean.getMedicinalName());
        holder.medicineReguEdt.setText(bean.getMedicinalRegu());
        holder.binding = false;
        // The reaction text has no watcher, so it is set outside the binding window.
        holder.reactionTxt.setText(bean.getReactionContent());
        holder.reactionTxt.setHint(reactionList == null || reactionList.isEmpty() ? "无可选反应" : "请选择");
        return convertView;
    }

    /** 选择该行的不良反应 */
    private void showReactionPicker(final int position) {
        if (reactionList == null || reactionList.isEmpty()) {
            return;
        }
        // Options are added in reactionList order, so the picked index options1 maps straight
        // back. For example, choosing the second entry gives options1 = 1 and copies
        // reactionList.get(1)'s cid and content into the row.
        final ArrayList<String> options = new ArrayList<String>();
        for (SickReactionRelList.ReactionList reaction : reactionList) {
            options.add(reaction.getReactionContent());
        }
        OptionsPickerView<String> picker = new OptionsPickerView<String>(context);
        picker.setPicker(options);
        picker.setTitle("请选择不良反应");
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setSelectOptions(0);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                // position is the row captured when the picker opened, not the holder's current
                // one.
                medicinalList.get(position).setReactionCid(reactionList.get(options1).getReactionCid());
                medicinalList.get(position).setReactionContent(reactionList.get(options1).getReactionContent());
                notifyDataSetChanged();
                // Only message 50 is sent here, not 1.
                handler.sendEmptyMessage(50);
            }
        });
        picker.show();
    }

    class ViewHolder {
        EditText medicineNameEdt;
        CustomEditText medicineReguEdt;
        TextView reactionTxt;
        TextView voiceBtn;
        TextView deleteBtn;
        int position;
        /**
         * True only while getView fills the two edit fields.
         */
        boolean binding;
        /**
         * Created on the first tap of this row's voice button and reused for later taps.
         */
        VoiceRecognizer voiceRecognizer;

        ViewHolder(View view) {
            medicineNameEdt = (EditText) view.findViewById(R.id.medicineNameEdt);
            medicineReguEdt = (CustomEditText) view.findViewById(R.id.medicineReguEdt);
            reactionTxt = (TextView) view.findViewById(R.id.reactionTxt);
            voiceBtn = (TextView) view.findViewById(R.id.voiceBtn);
            deleteBtn = (TextView) view.findViewById(R.id.deleteBtn);
            medicineNameEdt.addTextChangedListener(new RowWatcher() {
                @Override
                void onEdited(String text) {
                    medicinalList.get(position).setMedicinalName(text);
                }
            });
            medicineReguEdt.addTextChangedListener(new RowWatcher() {
                @Override
                void onEdited(String text) {
                    medicinalList.get(position).setMedicinalRegu(text);
                }
            });
            reactionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReactionPicker(position);
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // what = 2, arg1 = row index, arg2 = 0; the page decides what to remove.
                    handler.obtainMessage(2, position, 0).sendToTarget();
                }
            });
            // 语音输入用法用量，识别出错由SpeechHelper提示
            voiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceRecognizer == null) {
                        voiceRecognizer = new VoiceRecognizer(new VoiceRecognizer.ResultListener() {
                            @Override
                            public void onResult(String text) {
                                medicineReguEdt.setTextInSeletedPosition(text);
                            }
                        }, VoiceRecognizer.AppType.APP_LIUYE_DOCTOR) {
                            @Override
                            public void onSpeechError(SpeechHelper.SpeechError error) {
                                if (speechHelper != null) {
                                    speechHelper.handleError(error);
                                }
                            }
                        };
                    }
                    voiceRecognizer.start(context);
                }
            });
        }

        /** 用户改动一行的文字：写回该行的药品，并通知页面 */
        abstract class RowWatcher implements TextWatcher {

            /**
             * Receives the whole current text of the field, not just the changed part.
             */
            abstract void onEdited(String text);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes made by getView's own setText calls.
                if (binding) {
                    return;
                }
                onEdited(s.toString());
                // The text is stored in the bean before either message goes out, so the page reads
                // the new value; 50 is queued before 1.
                handler.sendEmptyMessage(50);
                handler.sendEmptyMessage(1);
            }
        }
    }
}
