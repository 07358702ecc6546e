/*
 * Loads trend data for one patient and one check option, both read from the fragment arguments,
 * and draws one line-chart card per returned indicator, stacked in a vertical container. The call
 * order is onCreateView, then loadData, then MoretendencyCallback.onSuccess, which stores the list
 * in indicators before calling showCharts. Each card remembers its last idle horizontal scroll
 * offset in chartScrollPositions. A tap on a chart reaches clickHandler as a message. clickHandler
 * reads indicators and that stored offset, then opens the indicator detail activity with the
 * indicator's data, the selected point and a column-aligned offset.
 */
package com.melnovik.cimd.ui.course.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseIndicatorDetailActivity;
import com.melnovik.cimd.ui.course.activitys.loader.MoretendencyLoader;
import com.melnovik.cimd.ui.course.activitys.callback.PrescriptionSaveCallback;
import com.melnovik.cimd.ui.course.beans.Moretendency;
import com.melnovik.cimd.ui.course.beans.request.MoretendencyReqBean;
import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.common.util.linechatview.beans.SizeConvert;
import com.melnovik.common.util.linechatview.view.LineChartViewNew;
import com.melnovik.common.util.linechatview.view.LineChartViewx;
import com.melnovik.common.util.linechatview.view.ScrollListenerHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class LineChatViewFragment extends BaseFragment
{
    private Context context;
    View rootView;
    LinearLayout chartContainer;
    ScrollView scrollView;
    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataView;
    @ViewInject(R.id.commonNoDataTxt)
    private TextView noDataText;
    private String checkOptionCid;
    private String patientCid;
    private String tag;

    /**
     * Declared but not read anywhere in this class. Horizontal insets in showCharts and
     * getSnappedScrollX use a literal 40 dp instead.
     */
    private float chartPaddingDp = 20;
    /**
     * Height of the plotting area that showCharts uses to place the warn labels vertically over
     * the chart.
     */
    private float chartHeightDp = 180; // dp
    /**
     * Written by clickHandler just before it calls getSnappedScrollX. -1 means the tapped chart
     * has no recorded idle offset.
     */
    private int scrollPosition = -1;
    /**
     * Keyed by the chart's loop index in showCharts, which is also its position in indicators. A
     * chart that never went idle has no entry, and reading it with a default of -1 keeps that case
     * apart from a real offset.
     */
    private SparseIntArray chartScrollPositions = new SparseIntArray();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_linechartview, container, false);
        this.context = getActivity();
        // Fills the @ViewInject fields noDataView and noDataText from rootView. showCharts needs
        // them when it toggles the empty state.
        ViewUtils.inject(this, rootView);
        tag = LineChatViewFragment.class.getSimpleName();
        // getArguments() must be non-null and carry "checkCid" and "patientCid". Otherwise the
        // request in loadData is built with nulls, or this line throws.
        checkOptionCid = getArguments().getString("checkCid");
        chartContainer = (LinearLayout) rootView.findViewById(R.id.fragment_content);
        scrollView = (ScrollView) rootView.findViewById(R.id.fragment_content_scrollview);
        patientCid = getArguments().getString("patientCid");
        // Runs last because the request is built from patientCid and checkOptionCid, and the
        // success path adds cards to chartContainer. Both must be set by this point.
        loadData();
        return rootView;
    }

    void loadData()
    {
        // The result comes back asynchronously through MoretendencyCallback, so nothing after
        // load() can rely on indicators being set.
        MoretendencyLoader loader = new MoretendencyLoader(context, new MoretendencyCallback());
        MoretendencyReqBean reqBean = new MoretendencyReqBean();
        MoretendencyReqBean.JsonData jsonData = new MoretendencyReqBean.JsonData();
        jsonData.setPatientCid(patientCid);
        jsonData.setCheckOptionCid(checkOptionCid);
        reqBean.setJsonData(jsonData);
        loader.load(tag, reqBean);
    }

    /**
     * Stays null until a successful load. clickHandler checks for null before indexing into it.
     */
    List<Moretendency> indicators;

    /**
     * All three outcomes dismiss the loading dialog first. Only onSuccess draws anything. The two
     * failure paths show an alert and leave the layout as inflated.
     */
    public class MoretendencyCallback extends PrescriptionSaveCallback
    {
        @Override
        public void onSuccess(List<Moretendency> moretendencyResps)
        {
            dismissLoadingDialog();
            indicators = moretendencyResps;
            showCharts();
        }

        @Override
        public void onFail(String errMsg)
        {
            dismissLoadingDialog();
            // A plain failure gets a network-style warning. errMsg is not shown to the user.
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errCode, String errMsg)
        {
            dismissLoadingDialog();
            // A system failure gets a failure alert instead. errCode and errMsg are not displayed.
            Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
        }
    }

    /**
     * Builds every card in list order and then switches between the chart scroll view and the
     * no-data view. It appends to chartContainer without clearing it, so each call adds more
     * cards.
     */
    void showCharts(){
        for(int i=0;i<indicators.size();i++) {
            RelativeLayout view = null;
            TextView indicatorNameTv = null;
            TextView unitTv = null;
            LineChartViewx line_chart_view_item_2 = null;
            LineChartViewNew chartView = null;
            TextView highTxt1 = null;
            TextView highTxt2 = null;
            // This local shadows the fragment's ScrollView field only inside the loop. After the
            // loop, scrollView refers to the vertical ScrollView field again.
            ScrollListenerHorizontalScrollView scrollView = null;

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (RelativeLayout) li.inflate(R.layout.linechartviewlist_item, null);

            indicatorNameTv = (TextView) view.findViewById(R.id.indicatorNameTv);
            unitTv = (TextView) view.findViewById(R.id.unitTv);
            indicatorNameTv.setText(indicators.get(i).getIndicatorName());
            unitTv.setText(indicators.get(i).getUnit());
            RelativeLayout lineChartViewRelative = (RelativeLayout) view.findViewById(R.id.lineChartViewRelative);
            lineChartViewRelative.setVisibility(View.VISIBLE);

                line_chart_view_item_2 = (LineChartViewx) view.findViewById(R.id.line_chart_view_item_2);
                chartView = (LineChartViewNew) view.findViewById(R.id.line_chart_view_item);
                highTxt1 = (TextView) view.findViewById(R.id.highTxt1);
                highTxt2 = (TextView) view.findViewById(R.id.highTxt2);

                scrollView = (ScrollListenerHorizontalScrollView) view.findViewById(R.id.myHorsv);

                int width = (getResources().getDisplayMetrics().widthPixels - SizeConvert.dip2px(context, 40)) / 5;

                // Number of scale steps between the axis minimum and maximum, truncated by the
                // cast. Example: max 100, min 0, scale 10 gives 10, and a range of 105 with scale
                // 10 gives 10.5, which truncates to 10.
                int dataTotal = (int) ((indicators.get(i).getMaxCoNum() - indicators.get(i).getMinCoNum()) / indicators.get(i).getScale());

                line_chart_view_item_2.setDataTotal(dataTotal);
                 //设置画笔颜色
                line_chart_view_item_2.setPaints(Color.argb(0, 0, 0, 0),
                        Color.argb(0, 0, 0, 0),
                        Color.argb(255, 170, 178, 189),
                        Color.argb(255, 67, 74, 84));
            // Only entries with a check date above zero are plotted. A chart point's index can
            // therefore differ from its index in getIndicatorValueList(), which is why
            // getValueIndex exists.
            List<PageViewData> listPageViewData = new ArrayList<>();
            for (int m = 0; m < indicators.get(i).getIndicatorValueList().size() ; ++m) {
                // entries without a check date are not plotted
                if(indicators.get(i).getIndicatorValueList().get(m).getCheckDate()>0){
                    listPageViewData.add(new PageViewData(
                            DateFormatUtils.getPatientCourseTime(indicators.get(i).getIndicatorValueList().get(m).getCheckDate()),
                            indicators.get(i).getIndicatorValueList().get(m).getValue(),indicators.get(i).getIndicatorValueList().get(m).getCasehisCid()));

                }

            }
                chartView.setDataTotal(listPageViewData, dataTotal,false);

                //设置最高值
                chartView.setMaxValue(indicators.get(i).getMaxCoNum());

                //设置最低值
                chartView.setSmallValue(indicators.get(i).getMinCoNum());
                //设置纵刻度中的最高异常值
                chartView.setMaxWarnValue(indicators.get(i).getMaxWarn());
                //设置纵刻度中的最低异常值
                chartView.setMinWarnValue(indicators.get(i).getMinWarn());
                //设置最高
                chartView.setMaxShowNumValue(indicators.get(i).getMaxShowNum());
                //设置最低
                chartView.setMinShowNumValue(indicators.get(i).getMinShowNum());

                // Chart taps are delivered as messages to clickHandler, which opens the detail
                // screen.
                chartView.setHandler(clickHandler);

                // The tag is the loop index, so it matches this indicator's position in indicators
                // and its key in chartScrollPositions.
                chartView.setIndicatorTag(i);
                //是否显示最高异常值
                if (indicators.get(i).getIsMaxWarn() == 1) {
                    chartView.setIsMaxWarn(true);
                } else {
                    chartView.setIsMaxWarn(false);
                }
                //是否显示最低异常值
                if (indicators.get(i).getIsMinWarn() == 1) {
                    chartView.setIsMinWarn(true);
                } else {
                    chartView.setIsMinWarn(false);
                }
                //纵坐标异常线的颜色
                chartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(255, 203, 203, 203),
                        Color.argb(255, 204, 209, 217), Color.argb(255, 170, 178, 189),
                        Color.argb(255, 0, 175, 240), Color.argb(255, 161, 164, 169),
                        Color.argb(255, 67, 74, 84), Color.argb(255, 0, 175, 240),
                        Color.argb(255, 254, 47, 69), Color.argb(255, 100, 100, 100),
                        Color.argb(255, 254, 47, 69), Color.argb(255, 255, 255, 255)
                );

                // The label's top margin is 13 dp plus the part of the chart height that lies
                // above the warn value. Screen y grows downward, so the code uses 1 minus the
                // value's fraction of the min–max range. Example: min 0, max 10, warn 8 gives 13
                // dp + 0.2 × 180 dp = 49 dp, converted to px.
                if (indicators.get(i).getIsMaxWarn() == 1) {
                    highTxt1.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int left = SizeConvert.dip2px(context, 15);

                    float top= SizeConvert.dip2px(context,13)+
                            (1-((indicators.get(i).getMaxWarn()-indicators.get(i).getMinCoNum()))
                                    /((indicators.get(i).getMaxCoNum()-indicators.get(i).getMinCoNum())))*SizeConvert.dip2px(context,chartHeightDp);

                    // The float top is truncated to whole pixels here. left is a fixed 15 dp.
                    params1.setMargins(left, (int)(top), 0, 0);
                    params1.width = SizeConvert.dip2px(context, 40);
                    params1.height = SizeConvert.dip2px(context, 15);
                    highTxt1.setLayoutParams(params1);
                    highTxt1.setText(indicators.get(i).getMaxWarn() + "");
                } else {
                    highTxt1.setVisibility(View.GONE);
                }

                // Same placement as the upper label, but computed from getMinWarn(). A lower warn
                // value gives a larger fraction above it, so this label sits further down.
                if (indicators.get(i).getIsMinWarn() == 1) {
                    highTxt2.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int left = SizeConvert.dip2px(context, 15);

                    float top= SizeConvert.dip2px(context,13)+
                            (1-((indicators.get(i).getMinWarn()-indicators.get(i).getMinCoNum()))
                                    /((indicators.get(i).getMaxCoNum()-indicators.get(i).getMinCoNum())))
                                    *SizeConvert.dip2px(context,chartHeightDp);

                    params2.setMargins(left, (int)(top), 0, 0);
                    params2.width = SizeConvert.dip2px(context, 40);
                    params2.height = SizeConvert.dip2px(context, 15);
                    highTxt2.setLayoutParams(params2);
                    // Only the lower label is centred here. highTxt1 keeps its gravity from the
                    // layout.
                    highTxt2.setGravity(Gravity.CENTER);
                    highTxt2.setText(indicators.get(i).getMinWarn() + "");
                } else {
                    highTxt2.setVisibility(View.GONE);
                }

                // The anonymous listener can only capture effectively final variables. The loop
                // locals are assigned more than once, so they are copied into finals first.
                final ScrollListenerHorizontalScrollView finalScrollView = scrollView;
                final LineChartViewNew finalChartView = chartView;
                final int chartIndex = i;
                scrollView.setHandler(new Handler());
                scrollView.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.ScrollViewListener() {

                    @Override
                    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType, int currentX,
                                                float itemWidth, final float _width) {

                        // Only when scrolling comes to rest does the chart get the visible range,
                        // and is the offset stored for later use by clickHandler.
                        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
                            //空闲状态
                            finalChartView.changeCheck(currentX, currentX + itemWidth, _width, finalScrollView);

                            // The idle offset is kept per chart, so the detail screen opens at
                            // the tapped chart's own offset.
                            chartScrollPositions.put(chartIndex, currentX);
                        }
                        // This runs for every scroll event, including the idle one just handled.
                        // The chart is therefore always updated with the current offset.
                        finalChartView.changeCheck(currentX);
                    }
                });

                // Cards are appended in indicator order, so their order on screen matches the
                // index used by clickHandler.
                chartContainer.addView(view);

        }

        // This is checked after the loop. An empty list adds no cards, so the no-data view is
        // shown instead of the vertical scroll view.
        if (indicators.size() <=0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText("暂无数据");
            scrollView.setVisibility(View.GONE);

        }else {
            noDataView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Only
     * what == 1 does anything. arg2 is used as the indicator index, and arg1 as the index among
     * that indicator's plotted points.
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //指标折线图点击事件布局跳转到折线图的更多评估
                    if(indicators!=null&&indicators.size()>msg.arg2) {
                        Intent intent = new Intent(context, PatientCourseOfDiseaseIndicatorDetailActivity.class);
                        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorNameExtra,
                                indicators.get(msg.arg2).getIndicatorName());
                        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorUnitExtra,
                                indicators.get(msg.arg2).getUnit());
                        // The patient id is taken from the hosting activity's intent, not from the
                        // patientCid argument this fragment was given.
                        intent.putExtra("INTENT_PATIENT_CID", getActivity().getIntent().getStringExtra("INTENT_PATIENT_CID"));
                        // The selected point's record id and position are sent only when arg1
                        // matches a plotted entry of this indicator's value list. Otherwise the
                        // detail screen opens without a selected point.
                        int valueIndex = getValueIndex(indicators.get(msg.arg2), msg.arg1);
                        if(valueIndex >= 0) {
                            intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorCasehisCidExtra,
                                    indicators.get(msg.arg2).getIndicatorValueList().get(valueIndex).getCasehisCid());
                            intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorCheckExtra, valueIndex);
                        }
                        // The detail activity takes the indicator as a response-bean type, so the
                        // fields are copied over one by one. The value list is copied in full,
                        // including undated entries. As a result, valueIndex keeps pointing at the
                        // same entry on the other side.
                        CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicatorListBean = new CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean();
                        indicatorListBean.setIndicatorCid(indicators.get(msg.arg2).getIndicatorCid());
                        indicatorListBean.setIndicatorName(indicators.get(msg.arg2).getIndicatorName());
                        indicatorListBean.setMaxWarn(indicators.get(msg.arg2).getMaxWarn());
                        indicatorListBean.setIsMaxWarn(indicators.get(msg.arg2).getIsMaxWarn());
                        indicatorListBean.setMinWarn(indicators.get(msg.arg2).getMinWarn());
                        indicatorListBean.setIsMinWarn(indicators.get(msg.arg2).getIsMinWarn());
                        indicatorListBean.setMaxCoNum(indicators.get(msg.arg2).getMaxCoNum());
                        indicatorListBean.setMinCoNum(indicators.get(msg.arg2).getMinCoNum());
                        indicatorListBean.setScale(indicators.get(msg.arg2).getScale());
                        indicatorListBean.setMaxShowNum(indicators.get(msg.arg2).getMaxShowNum());
                        indicatorListBean.setMinShowNum(indicators.get(msg.arg2).getMinShowNum());
                        indicatorListBean.setUnit(indicators.get(msg.arg2).getUnit());
                        List<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean> indicatorValueListBeanList = new ArrayList<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean>();
                        for (int i = 0; i < indicators.get(msg.arg2).getIndicatorValueList().size(); i++) {
                            CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean indicatorValueListBean = new CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean();
                            indicatorValueListBean.setCasehisCid(indicators.get(msg.arg2).getIndicatorValueList().get(i).getCasehisCid());
                            indicatorValueListBean.setCheckDate(indicators.get(msg.arg2).getIndicatorValueList().get(i).getCheckDate());
                            indicatorValueListBean.setValue(indicators.get(msg.arg2).getIndicatorValueList().get(i).getValue());
                            indicatorValueListBeanList.add(indicatorValueListBean);
                        }
                        indicatorListBean.setIndicatorValueList(indicatorValueListBeanList);
                        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorChartExtra, indicatorListBean);
                        // Uses the tapped chart's own stored offset. If that chart never went
                        // idle, the -1 default makes getSnappedScrollX return -1.
                        scrollPosition = chartScrollPositions.get(msg.arg2, -1);
                        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorCurrentXExtra, getSnappedScrollX());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a plotted-point index back to its index in the full value list by counting only entries
     * with a positive check date. The && short-circuits, so undated entries never advance count.
     * Example: check dates [5, 0, 7] and pointIndex 1: m=0 sets count to 0, m=1 is skipped, and
     * m=2 sets count to 1 and returns 2. Returns -1 when pointIndex is negative or at least the
     * number of dated entries.
     */
    private int getValueIndex(Moretendency indicator, int pointIndex){
        int count = -1;
        for (int m = 0; m < indicator.getIndicatorValueList().size(); ++m) {
            if (indicator.getIndicatorValueList().get(m).getCheckDate() > 0 && ++count == pointIndex) {
                return m;
            }
        }
        return -1;
    }

    /**
     * Rounds the last idle scroll offset to the nearest whole column, so the detail screen opens
     * aligned to a point. Example: 1080 px wide with 40 dp = 120 px gives itemWidth (1080 - 120) /
     * 5 = 192; scrollPosition 500 gives i = 2, j = 116 > 96, so 3 * 192 = 576. A remainder of
     * exactly half rounds down. Returns -1 when the tapped chart has not stopped past offset 0.
     */
    private int getSnappedScrollX(){
        int scrollX = -1;
        if(scrollPosition>0) {
            // This is the column width used for the chart cards: the screen width minus a 40 dp
            // inset, divided into five columns.
            int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - SizeConvert.dip2px(context, 40)) / 5;
            int i = scrollPosition / itemWidth;
            int j = scrollPosition % itemWidth;
            i = j > itemWidth/2 ? i+1 : i;
            scrollX = i * itemWidth;
        }
        return scrollX;
    }
}
