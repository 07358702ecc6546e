/*
 * Lets the user add one check item to a review. Typing filters a locally stored option dictionary
 * for a sickness kind, tapping a match fills the name field, and the right button returns the
 * chosen or newly created OptionModel with result code 512 under "checkItemModel". Check flags
 * from items the caller already has are first copied onto the dictionary, so an option already
 * checked is not returned again. A broadcast receiver picks up a patient education item chosen on
 * another screen and attaches it to the returned option.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.DiseaseCheckAdapter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.dao.OptionModelDao;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述  添加检验项
 *
 */
public class ReviewCircleAddItemActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	@ViewInject(R.id.row_add_item_review_container) TableRow containerRow;
	@ViewInject(R.id.et_review_item_name) EditText nameEdit;
	@ViewInject(R.id.tv_add_patients_teach) TextView eduTextView;
    
    EduSelectReceiver receiver;
    /**
     * Set either by the broadcast receiver or by tapping an option that carries education data.
     * When the right button is pressed, it is attached to the returned option.
     */
    PatientEduSendRecordResBean.ResJson.PEduData selectedEdu;
	@ViewInject(R.id.lv_review_search_check) ListView optionListView = null;
	
	ReviewPresenter presenter = null;
	
	List<OptionModel> allOptions = null;
	List<OptionModel> filteredOptions = null;
	DiseaseCheckAdapter adapter = null;
	OptionModel selectedOption = null;
	List<ReviewCircleCheckItemBean.OptionList> existingItems = null;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRightVisibility(View.VISIBLE);
		setTitle(R.string.review_item_add_title_string);
		setRightText(R.string.review_item_add_right_string);
		rightButton.setGravity(Gravity.RIGHT | Gravity.CENTER);
		
		initData();
		initListener();
	}
	
	private void initData()
	{
		existingItems = (List<ReviewCircleCheckItemBean.OptionList>)getIntent().getSerializableExtra("existCheckItem");
		receiver = new EduSelectReceiver();
        IntentFilter filter = new IntentFilter("com.melnovik.cimd.SELECTPATINETEDUACTION");
        registerReceiver(receiver, filter);
		
		OptionModelDao dao = new OptionModelDao(this);
		// A null result from the DAO becomes an empty list so the filter and lookup loops need no
		// null checks.
		allOptions = dao.listBySicknessKindCid(getIntent().getStringExtra("sicknesskindCid"));
		if(allOptions == null)
		{
			allOptions = new ArrayList<OptionModel>();
		}
		filteredOptions = new ArrayList<OptionModel>();
		// The adapter is bound to filteredOptions, which starts empty, so no options show until
		// the user types.
		adapter = new DiseaseCheckAdapter(this, filteredOptions);
		optionListView.setAdapter(adapter);
		optionListView.setOnItemClickListener(this);
		//同步已存在检查项的选中状态
		for(ReviewCircleCheckItemBean.OptionList o:existingItems)
		{
			for(OptionModel m:allOptions)
			{
				// Options are matched by checkOptionCid. If several existing items share a cid,
				// the last one's flag wins.
				if(TextUtils.equals(o.getCheckOptionCid(), m.getCheckOptionCid()))
				{
					m.setCheck(o.isCheck());
				}
			}
		}
	}
	
	private void initListener()
	{
		containerRow.setOnClickListener(this);
		nameEdit.addTextChangedListener(textWatcher);
	}
	
	TextWatcher textWatcher = new TextWatcher() 
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Runs on every change, including the setText in onItemClick. That is why onItemClick
			// clears the filtered list afterwards.
			filterOptions(s);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	};
	
	@Override
	protected int getLayoutId() 
	{
		return R.layout.activity_workbench_review_circle_add_item;
	}
	
	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) 
		{
			case R.id.row_add_item_review_container:
				Intent intent = new Intent(this, WorkBenchPatientEduActivity.class);
				// Opens the education picker in review mode. Its choice comes back through
				// EduSelectReceiver, not as an activity result.
				intent.putExtra("isFromReView", 1);
				startActivity(intent);
				break;

			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void goBack() 
	{
		hideKeyboard();
		super.goBack();
	}
	
	/**
	 * Empty input leaves the list empty. Otherwise an option is kept if its name, pinyin or py
	 * field contains the typed text, with case-sensitive String.contains. For example, "ab"
	 * matches a py of "xab" but not "XAB".
	 */
	private void filterOptions(CharSequence seq)
	{
		filteredOptions.clear();
		if(!TextUtils.isEmpty(seq))
		{
			for(OptionModel o:allOptions)
			{
				if((!TextUtils.isEmpty(o.getCheckOptionName()) && o.getCheckOptionName().contains(seq))
						|| (!TextUtils.isEmpty(o.getCheckOptionPinYin()) && o.getCheckOptionPinYin().contains(seq))
						|| (!TextUtils.isEmpty(o.getCheckOptionPy()) && o.getCheckOptionPy().contains(seq)))
				{
					filteredOptions.add(o);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onRightBtnClick() 
	{
		super.onRightBtnClick();
		// Blank input finishes without setting a result. Otherwise the first option whose name
		// equals the trimmed text exactly is chosen. If that option is already checked, the
		// activity finishes without a result, because the caller already has it.
		String itemName = nameEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(itemName))
		{
			selectedOption = null;
			for(OptionModel o:allOptions)
			{
				if(TextUtils.equals(o.getCheckOptionName(), itemName))
				{
					selectedOption = o;
					break;
				}
			}
			if(selectedOption == null || !selectedOption.isCheck())
			{
				//输入的内容没有匹配到指定的字典项，则新建选项
				if(selectedOption == null)
				{
					// Text matching no dictionary entry becomes a new option with empty cid,
					// pinyin, py and sickness kind.
					selectedOption = new OptionModel();
					selectedOption.setCheckOptionCid("");
					selectedOption.setCheckOptionName(itemName);
					selectedOption.setCheckOptionPinYin("");
					selectedOption.setCheckOptionPy("");
					selectedOption.setSicknessKindCid("");
				}
				// This changes the shared dictionary object in allOptions when the option came
				// from it.
				selectedOption.setCheck(true);
				if(selectedEdu != null)
				{
					selectedOption.setCheckEduUrl(selectedEdu.getPatientEduUrl());
					selectedOption.setCheckEduCid(selectedEdu.getPatientEduCid());
					selectedOption.setCheckEduName(selectedEdu.getPatientEduTitle());
				}
				// Only the extras matter here. The intent is handed back to the caller as a result
				// and is never started.
				Intent intent = new Intent(ReviewCircleAddItemActivity.this,ReviewCircleSendActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("checkItemModel", selectedOption);
				intent.putExtras(bundle);
				setResult(512, intent);
			}
		}
		hideKeyboard();
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Tapping an option that is already checked does nothing. Otherwise the check flag is
		// cleared on the visible option whose cid matches the previous selection, and the tapped
		// option becomes the selection.
		if (!filteredOptions.get(position).isCheck())
		{
			if (selectedOption != null)
			{
				for (OptionModel optionModel : filteredOptions)
				{
					if (TextUtils.equals(optionModel.getCheckOptionCid(), selectedOption.getCheckOptionCid()))
					{
						optionModel.setCheck(false);
						break;
					}
				}
			}
			selectedOption = filteredOptions.get(position);

			nameEdit.setText(selectedOption.getCheckOptionName());
			nameEdit.setSelection(nameEdit.getText().toString().length());
			
			// Education data is prefilled only when the option has both an education cid and name.
			// Otherwise any earlier selectedEdu stays.
			if(!TextUtils.isEmpty(selectedOption.getCheckEduCid()) && !TextUtils.isEmpty(selectedOption.getCheckEduName()))
			{
				eduTextView.setText(selectedOption.getCheckEduName());
				selectedEdu = new PatientEduSendRecordResBean.ResJson.PEduData();
				selectedEdu.setPatientEduCid(selectedOption.getCheckEduCid());
				selectedEdu.setPatientEduTitle(selectedOption.getCheckEduName());
				selectedEdu.setPatientEduUrl(selectedOption.getCheckEduUrl());
			}

			hideKeyboard();
			// Clearing must follow setText, because setText re-ran the filter and would otherwise
			// leave matches showing.
			filteredOptions.clear();
			adapter.notifyDataSetChanged();
		}
		NBSEventTraceEngine.onItemClickExit();
	}
	
	/**
	 * 隐藏输入键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onDestroy() 
	{
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
     * 选择宣教
     * <p>
     */
    class EduSelectReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("com.melnovik.cimd.SELECTPATINETEDUACTION".equals(intent.getAction())) 
	        {
				// A broadcast without the extra clears the selection but leaves the label
				// unchanged.
				selectedEdu = (PatientEduSendRecordResBean.ResJson.PEduData) intent.getSerializableExtra("patientEduData");
				if(selectedEdu != null)
				{
					eduTextView.setText(selectedEdu.getPatientEduTitle());
				}
			}
		}
		
	}
}
