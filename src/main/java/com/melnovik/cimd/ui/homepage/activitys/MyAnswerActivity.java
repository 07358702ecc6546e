/*
 * Shows a paged list of answers. initView creates the shared answers list and adapter,
 * requestAnswers asks ImgTextConsultRequest for a page of ten, and AnswerCallback merges each
 * reply into that list. LoadMoreLayout asks for further pages through onLoadMore, which stores the
 * page in pageNum before requesting it. The failure view's retry starts again from page 1. Tapping
 * a row copies the answer's fields into a Consults bean and opens the consult details screen with
 * it.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.MyAnswerAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.MyAnswerReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyAnswerBean;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LoadMoreLayout.OnLoadListener {
	@ViewInject(R.id.myAnswerListView)
	private ListView answerListView;
	@ViewInject(R.id.commonNoDataView)
	private LinearLayout noDataView;
	@ViewInject(R.id.commonNoDataTxt)
	private TextView noDataText;

	private MyAnswerAdapter adapter;
	private String pageTag;
	/**
	 * Page to request next; starts at 1, is set from LoadMoreLayout in onLoadMore and is reset to
	 * 1 by the retry click.
	 */
	private int pageNum = 1;
	/**
	 * The same list instance is handed to the adapter, so a ListView position indexes straight
	 * into it.
	 */
	private List<MyAnswerBean> answers = null;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	/**
	 * When true, requestAnswers asks for page 1 and tells LoadMoreLayout there is data again,
	 * whatever pageNum holds.
	 */
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myanswer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(MyAnswerActivity.this,
				getString(R.string.myanswer_title_string));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(MyAnswerActivity.this,
				getString(R.string.myanswer_title_string));
	}

	private void initView() {
		pageTag = MyAnswerActivity.class.getSimpleName();
		loadMoreLayout.setOnLoadListener(MyAnswerActivity.this);
		// Keeps the layout's page counter in step with pageNum; showMyAnswers reads that counter
		// to decide whether to clear the list.
		loadMoreLayout.setCurrentPage(pageNum);

		answers = new ArrayList<MyAnswerBean>();

		answerListView.setOnItemClickListener(this);
		adapter = new MyAnswerAdapter(context, answers);
		answerListView.setAdapter(adapter);

		setTitleText(getString(R.string.myanswer_title_string));
		setRightText("");
		requestAnswers();
	}

	/**
	 * 描述: 我的解答数据请求 请求参数: 当前页 每页个数
	 */
	void requestAnswers() {
		// The body is an inner JsonData with a fixed page size of 10; onLoadMore(3) sends pageNum
		// 3 with pageSize 10.
		MyAnswerReqBean reqBean = new MyAnswerReqBean(context);
		MyAnswerReqBean.JsonData jsonData = reqBean.new JsonData();
		if (isRefresh) {
			jsonData.setPageNum(1);
			loadMoreLayout.setHasData(true);
		} else {
			jsonData.setPageNum(pageNum);
		}
		jsonData.setPageSize(10);
		reqBean.setJsonData(jsonData);
		new ImgTextConsultRequest(context, new AnswerCallback())
				.loadMyAnswers(pageTag, reqBean);
	}
	/**
	 * 描述: ondestory
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 描述: item点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(context, PatientFreeConsultDetailsActivity.class);
		// Consults is an inner class, so it is created through a spare outer bean; the details
		// screen receives it under the consultBean key.
		HomepageFreeConsultListResBean.Consults consults = new HomepageFreeConsultListResBean().new Consults();
		consults.setConsultCid(answers.get(position).getConsultCid());
		consults.setConsultContent(answers.get(position).getConsultContent());
		consults.setConsultLabelName(answers.get(position).getLabelName());
		consults.setConsultTime(answers.get(position).getConsultTime());
		consults.setPeriod(answers.get(position).getPeriod());
		consults.setStageName(answers.get(position).getStageName());
		consults.setNickname(answers.get(position).getName());
		consults.setAttentionNum(answers.get(position).getAttentionNum());
		consults.setHeadImg(answers.get(position).getHeadImg());
		intent.putExtra("consultBean", consults);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 描述: onclick点击
	 */
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// Retry from the failure view shows the loader and starts over from page 1.
		case R.id.commonFailView://失败重试
			showLoading();
			pageNum = 1;
			requestAnswers();
			break;
		default:
			break;
		}
		// The base class's onClick also runs for every click, after the retry handling.
		super.onClick(view);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 描述: 自定义答案回调
	 */
	public class AnswerCallback extends ConsultCallback {

		@Override
		public void showMyAnswers(List<MyAnswerBean> result) {
			hideLoading();
			// A reply while the layout is on page 1 replaces the list instead of appending to it,
			// so a first load or retry does not duplicate rows.
			if(loadMoreLayout.getCurrentPage() == 1){
				answers.clear();
			}
			// LoadMoreLayout is told how many rows this page returned.
			loadMoreLayout.loadMoreComplete(result.size());
			answers.addAll(result);
			// On the first page, the empty view or the list is shown depending on whether any
			// answer is held, and the adapter is reattached; later pages only refresh the existing
			// adapter.
			if (pageNum == 1) {
				if (answers == null) {
					answers = new ArrayList<MyAnswerBean>();
				} 
				if (answers != null && answers.size() >= 1) {
					noDataView.setVisibility(View.GONE);
					loadMoreLayout.setVisibility(View.VISIBLE);
				} else {
					noDataView.setVisibility(View.VISIBLE);
					noDataText.setText(getString(R.string.answer_consult_remind_string));
					loadMoreLayout.setVisibility(View.GONE);
				}
				adapter.setAnswers(answers);
				answerListView.setAdapter(adapter);

			} else {
				adapter.setAnswers(answers);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFail(String errMsg) {
			hideLoading();
			if (pageNum == 1 && answers.size()<1) {
				noDataView.setVisibility(View.GONE);
			}
			// Sets the layout's page counter back to pageNum, the page that was just requested.
			loadMoreLayout.setCurrentPage(pageNum);
		}

		@Override
		public void onSysFail(int resultFlag, String message) {
			hideLoading();
		}

	}

	/**
	 * 描述: 加载更多
	 */
	@Override
	public void onLoadMore(int page) {
		// The page comes from LoadMoreLayout and becomes pageNum, so the callback and any failure
		// see the same page.
		pageNum = page;
		requestAnswers();
	}
}
