/*
 * Builds one tracking event for an Android app as a chained builder. The constructor keeps the app
 * context and launching intent, records a URL taken from the intent, and adds base parameters
 * through TrackingData. Chained methods set the event type (ev), its parameter (ep), product,
 * industry, user and source fields on one AdvAppParams bean. commit() checks Tools.isCanCommit,
 * passes the intent to PYDeepLink, preprocesses the bean, turns it into JSON, picks an endpoint
 * and hands a PYSendRecord to SendData. commit(String) also sets gl and moves event fields out of
 * et.ep before committing.
 */
package com.bridenia.sdk.ad.bean.external;

import android.content.Context;
import android.content.Intent;

import com.bridenia.sdk.ad.bean.internal.AdvAppParams;
import com.bridenia.sdk.ad.bean.internal.PYSendRecord;
import com.bridenia.sdk.ad.open.PYDeepLink;
import com.bridenia.sdk.ad.util.JSON;
import com.bridenia.sdk.ad.util.LogUtils;
import com.bridenia.sdk.ad.util.SendData;
import com.bridenia.sdk.ad.util.StringUtils;
import com.bridenia.sdk.ad.util.Tools;
import com.bridenia.sdk.ad.util.TrackingData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行为事件类
 */
public class PYEvent{
	/**
	 * This is the single bean that every builder method writes into and commit serializes. The
	 * constructor creates it through setAdvAppParams, so it stays non-null for the object's
	 * lifetime.
	 */
	private AdvAppParams advAppParams;
	private AdvAppParams getAdvAppParams() { return advAppParams; }
	/**
	 * Works as a lazy getter despite its name: it returns the existing bean and creates one only
	 * on first use, so all chained calls change the same instance.
	 */
	private AdvAppParams setAdvAppParams() {
        if(advAppParams == null) {
        	advAppParams = new AdvAppParams();
        }
        return advAppParams;
    }

	private Context context;
	private Intent intent;

	
	/**
	 * 构建Event对象
	 * @param context
	 */
	public PYEvent(Context context,Intent intent) {
		LogUtils.d("PY_SDK", "PYEvent()");
		// The application context is kept rather than the caller's context; it is used later for
		// the commit checks and for sending.
		this.context = context.getApplicationContext();
		this.intent = intent;

		LogUtils.d("PY_SDK", "null != intent : "+ (intent != null));
		if(null != intent){
			// A launch intent without a scheme, such as one from the launcher icon, records the
			// target component's class name as the URL. An intent with a scheme records its full
			// data string.
			setAdvAppParams().setU(intent.getScheme()==null?intent.getComponent().getClassName():intent.getDataString());// URL
		}
		
		// Base parameters are added after the URL, so both are in the bean before any event method
		// runs.
		TrackingData.addBaseParameters(context, setAdvAppParams());
	}

	// ====== 行为数据几乎通用参数 ======
	/**
	 * 自定义参数(可选)
	 * @param dataMap
	 * @return
	 */
	public PYEvent setData(Map<String, String> dataMap) {
		LogUtils.d("PY_SDK", "setData()");
		// This free-form map sits on et itself, separate from the ep data that register, leads and
		// custom set.
		setAdvAppParams().setEt().setE(dataMap);
		return this;
	}

	// ====== 事件行为种类（et.ev） ======
	// 页面浏览(必选)
	/**
	 * 页面浏览（可扩展）
	 */
	public PYEvent viewPage(){
		LogUtils.d("PY_SDK", "viewPage()");
		// Every event method sets ev, so the event method called last decides the ev value that
		// commit sends.
		setAdvAppParams().setEt().setEv("viewPage");
		return this;
	}
	
	// 首页浏览
	/**
	 * 首页浏览
	 */
	public PYEvent viewHome(){
		LogUtils.d("PY_SDK", "viewHome()");
		setAdvAppParams().setEt().setEv("viewHome");
		return this;
	}
	
	// 列表页浏览
	/**
	 * 列表页浏览
	 * @param ep 
	 * @return
	 */
	public PYEvent viewList(String ep){
		LogUtils.d("PY_SDK", "viewList("+ ep +")");
		setAdvAppParams().setEt().setEv("viewList");
		// A null or empty ep leaves any previously set ep untouched.
		if(StringUtils.isNotEmpty(ep)){
			setAdvAppParams().setEt().setEp(ep);
		}
		return this;
	}
	
	// 搜索结果页浏览
	/**
	 * 搜素结果页浏览（可扩展）
	 * @param ep 
	 * @return
	 */
	public PYEvent viewSearch(String ep){
		LogUtils.d("PY_SDK", "viewSearch("+ ep +")");
		setAdvAppParams().setEt().setEv("viewSearch");
		if(StringUtils.isNotEmpty(ep)){
			setAdvAppParams().setEt().setEp(ep);
		}
		return this;
	}
	
	// 详情页(商品）浏览（必填）ep为商品id
	/**
	 * 详情页(商品）浏览（必填）<br/>
	 * <p>商品编号，ep参数省略不可，不要用别的值替代</p>
	 * @param p 
	 * @return
	 */
	public PYEvent viewItem(String p){
		LogUtils.d("PY_SDK", "viewItem("+ p +")");
		setAdvAppParams().setEt().setEv("viewItem");
		// Unlike addCart and collect, the id is stored in p without a prefix. commit(String) later
		// moves it into et.ep.
		if(StringUtils.isNotEmpty(p)){
			setAdvAppParams().setP(p);
		}
		return this;
	}
	
	// 详情页（活动)浏览
	/**
	 * 详情页（活动)浏览（必填）
	 * @param ep 
	 * @return
	 */
		public PYEvent viewActivity(String ep){
		LogUtils.d("PY_SDK", "viewActivity("+ ep +")");
		setAdvAppParams().setEt().setEv("viewActivity");
		if(StringUtils.isNotEmpty(ep)){
			setAdvAppParams().setEt().setEp(ep);
		}
		return this;
	}
	
	// 频道页浏览
	/**
	 * 频道页活动
	 * @param ep 
	 * @return
	 */
	public PYEvent viewChannel(String ep){
		LogUtils.d("PY_SDK", "viewChannel("+ ep +")");
		setAdvAppParams().setEt().setEv("viewChannel");
		if(StringUtils.isNotEmpty(ep)){
			setAdvAppParams().setEt().setEp(ep);
		}
		return this;
	}
	
	// 用户参考页浏览
	/**
	 * 用户参考页浏览
	 * @param ep 
	 * @return
	 */
	public PYEvent viewUserIndex(String ep){
		LogUtils.d("PY_SDK", "viewUserIndex("+ ep +")");
		setAdvAppParams().setEt().setEv("viewUserIndex");
		if(StringUtils.isNotEmpty(ep)){
			setAdvAppParams().setEt().setEp(ep);
		}
		return this;
	}
	

	// 注册成功
	/**
	 * 注册成功（必填）
	 * @param sn 注册分类编号（可选） 
	 * @param data 携带信息（可选）
	 * @return
	 */
	public PYEvent register(String sn,Map<String,String> data){
		LogUtils.d("PY_SDK", "register("+ sn +")");
		setAdvAppParams().setEt().setEv("register");
		if(StringUtils.isNotEmpty(sn)){
			// sn and data go into the ep object; commit(String) lifts them to the top-level sn and
			// plist fields.
			setAdvAppParams().setEt().setEp().setSn(sn);
		}
		if(data!=null){
			setAdvAppParams().setEt().setEp().setData(data);
		}
		return this;
	}
	
	// 意向表单提交
	/** 
	 * 意向表单提交（可扩展）
	 * @param sn 意向表单分类编号（可选）
	 * @param data 携带信息（可选）
	 * @return
	 */
	public PYEvent leads(String sn,Map<String, String> data){
		LogUtils.d("PY_SDK", "leads("+ sn +")");
		setAdvAppParams().setEt().setEv("leads");
		if(StringUtils.isNotEmpty(sn)){
			setAdvAppParams().setEt().setEp().setSn(sn);
		}
		if(data!=null){
			setAdvAppParams().setEt().setEp().setData(data);
		}
		return this;
	}

	// 加入购物车(必填)
	/**
	 * 加入购物车(必填)<br/>
	 * <p>商品编号，p参数省略不可，不要用别的值替代</p>
	 * @param productId 
	 * @return
	 */
	public PYEvent addCart(String productId){
		LogUtils.d("PY_SDK", "addCart("+ productId +")");
		setAdvAppParams().setEt().setEv("addCart");
		if(StringUtils.isNotEmpty(productId)){
			// The "ad:" prefix keeps this value in p apart from collect's "cl:" value. For
			// example, addCart("42") stores "ad:42".
			setAdvAppParams().setP("ad:" + productId);
		}
		return this;
	}
	
	// 加入收藏(必填)
	/**
	 * 加入收藏(必填)<br/>
	 * <p>商品编号，p参数省略不可，不要用别的值替代</p>
	 * @param productId 
	 * @return
	 */
	public PYEvent collect(String productId){
		LogUtils.d("PY_SDK", "collect("+ productId +")");
		setAdvAppParams().setEt().setEv("collect");
		if(StringUtils.isNotEmpty(productId)){
			setAdvAppParams().setP("cl:" + productId);
		}
		return this;
	}

	// 查看购物车(必填)
	/**
	 * 查看购物车(必填)
	 * @param money 购物金额（可选）
	 * @param data 携带信息（可选）
	 * @return
	 */
	public PYEvent viewCart(Double money,List<PYProduct> data){
		LogUtils.d("PY_SDK", "viewCart("+ money +")");
		setAdvAppParams().setEt().setEv("viewCart");
		if(money!=null){
			// The amount is sent in Double's string form: 12.5 becomes "12.5" and 100 becomes
			// "100.0".
			setAdvAppParams().setEt().setEp().setMoney(money.toString());
		}
		if(data!=null){
			// The product list is stored as ep data, and commit(String) moves it to plist.
			setAdvAppParams().setEt().setEp().setData(data);
		}
		return this;
	}
	
	// 提交订单/结算(必填)
	/**
	 * 提交订单/结算(必填)
	 * @param sn 订单编号（可选）
	 * @param money 订单金额（可选）
	 * @param data 订单中商品详情列表（可选）
	 * @return
	 */
	public PYEvent order(String sn,Double money,List<PYProduct> data){
		LogUtils.d("PY_SDK", "order("+ sn +","+money+")");
		setAdvAppParams().setEt().setEv("order");
		if(StringUtils.isNotEmpty(sn)){
			setAdvAppParams().setEt().setEp().setSn(sn);
		}
		if(money!=null){
			setAdvAppParams().setEt().setEp().setMoney(money.toString());
		}
		if(data!=null){
			setAdvAppParams().setEt().setEp().setData(data);
		}
		return this;
	}
	
	// 自定义事件(可扩展)
	/**
	 * 自定义事件(可扩展)
	 * @param ce 自定义事件名（可选）
	 * @param sn 事件编号（可选）
	 * @param data 携带信息（可选）
	 * @return
	 */
	public PYEvent custom(String ce,String sn,Map<String,String> data){
		LogUtils.d("PY_SDK", "custom("+ ce +","+ sn +")");
		setAdvAppParams().setEt().setEv("custom");
		// 自定义事件名
		if(StringUtils.isNotEmpty(ce)){
			// ce is a separate et field, so a custom event carries its own name alongside ev
			// "custom".
			setAdvAppParams().setEt().setCe(ce);
		}
		if(StringUtils.isNotEmpty(sn)){
			setAdvAppParams().setEt().setEp().setSn(sn);
		}
		if(data!=null){
			setAdvAppParams().setEt().setEp().setData(data);
		}
		return this;
	}
	
	// 激活(APP专用事件)(icon图标打开app为安装，deeplink类型打开app为唤醒)
	/**
	 * 激活(APP专用事件)(icon图标打开app为安装，deeplink类型打开app为唤醒)
	 * @param sn 来源渠道编号
	 * @return
	 */
	public PYEvent install(String sn){
		LogUtils.d("PY_SDK", "install("+ sn +")");
		setAdvAppParams().setEt().setEv("install");
		if(StringUtils.isNotEmpty(sn)){
			setAdvAppParams().setEt().setEp().setSn(sn);
		}
		return this;
	}
	
	// ====== 事件类型行业（st.ind） ======
	/**
	 * 事件类型行业
	 * @param ind
	 * @return
	 */
	public PYEvent setIndustry(PYIndustry.Industry ind){
		LogUtils.d("PY_SDK", "setIndustry("+ ind +")");
		if(ind!=null){
			// The enum constant's name is sent as it is; Industry.hotel gives "hotel".
			setAdvAppParams().setEt().setSt().setInd(ind.toString());
		}
		return this;
	}
	
	// ====== 人群定向设置（pv & et.ur） ======
	/**
	 * 人群定向设置（pv & et.ur）
	 * @param user
	 * @return
	 */
	public PYEvent setUser(PYUser user){
		LogUtils.d("PY_SDK", "setUser()");
		// Each user field is copied only when it is non-empty, so a partly filled PYUser leaves
		// the other fields unset. The crowd category goes to pv and the rest go to et.ur.
		if (user != null) {
			// 人群类别
			if(StringUtils.isNotEmpty(user.getCrowdCategory())){
				setAdvAppParams().setPv(user.getCrowdCategory());
			}
			// 新老用户标识
			if(StringUtils.isNotEmpty(user.getNewOrOldUserSign())){
				setAdvAppParams().setEt().setUr().setTp(user.getNewOrOldUserSign());
			}
			// 用户标识
			if(StringUtils.isNotEmpty(user.getUserID())){
				setAdvAppParams().setEt().setUr().setId(user.getUserID());
			}
			// 邮箱
			if(StringUtils.isNotEmpty(user.getUserEmail())){
				setAdvAppParams().setEt().setUr().setEm(user.getUserEmail());
			}
			// 姓名
			if(StringUtils.isNotEmpty(user.getUserName())){
				setAdvAppParams().setEt().setUr().setUn(user.getUserName());
			}
		}
		return this;
	}
	
	// ====== 来源设置（et.source） ======
	public PYEvent setSource(String source) {
		LogUtils.d("PY_SDK", "setSource()");
		if (source != null) {
			// The value is stored under the key "source" in et's map rather than in a field of its
			// own.
			setAdvAppParams().setEt().setMap("source", source);
		}
		return this;
	}
	
	
	// ===== 点击ID（ck） ======
	public PYEvent setClickID(String clickID) {
		LogUtils.d("PY_SDK", "setClickID()");
		if (clickID != null) {
			setAdvAppParams().setCk(clickID);
		}
		return this;
	}
	
	/**
	 * 位置（经纬度）
	 * @param lon
	 * @param lat
	 */
	public PYEvent setLocation(float lon,float lat){
		LogUtils.d("PY_SDK", "setAppPackageName()");
		// String concatenation gives the float's decimal form, so 121.5f becomes "121.5".
		// advAppParams can be used directly because the constructor always creates it.
		advAppParams.setLon("" + lon);
		advAppParams.setLat("" + lat);
		
		return this;
	}
	
	// ===== app名称（an） ======
	public PYEvent setAppName(String id) {
		LogUtils.d("PY_SDK", "setAppName()");
		if (id != null) {
			setAdvAppParams().setAn(id);
		}
		return this;
	}
	
	// ===== app包名（st.id） ======
	public PYEvent setAppPackageName(String id) {
		LogUtils.d("PY_SDK", "setAppPackageName()");
		if (id != null) {
			advAppParams.setEt().setSt().setId(id);
		}
		return this;
	}

	// ===== url(u) ======
	public PYEvent setURL(String url) {
		LogUtils.d("PY_SDK", "setURL()");
		if (url != null) {
			advAppParams.setU(url);
		}
		return this;
	}

	// ===== 前次页面URL(r) ======
	public PYEvent setBeforeURL(String url) {
		LogUtils.d("PY_SDK", "setAppPackageName()");
		if (url != null) {
			advAppParams.setR(url);
		}
		return this;
	}

	/**
	 * 发送参数
	 * @return true 已提交 false 不可提交
	 */
	public boolean commit() {
		LogUtils.d("PY_SDK", "commit()");
		
		// 可提交数据判断
		if(!Tools.isCanCommit(context)){
			return false;
		}
		
		// 存储安装来源数据
		PYDeepLink.callPYDeepLink(intent);
		
		// Makes sure a bean exists before preprocessing and serialization.
		advAppParams = setAdvAppParams();
		
		// 数据预处理
		Tools.preProcessData(intent, context, advAppParams);
		// bean转为json
		String paramsS = JSON.mapToJsonStr(JSON.beanToMap(advAppParams));
		
		
		{
			// The endpoint depends on two checks. Tools.isDebug chooses the test host over
			// production, and a non-empty gl chooses the mcvt path over madv.
			String url = "";
			if(Tools.isDebug(context)){
				if(StringUtils.isEmpty(advAppParams.getGl())){// 普通数据
					// 测试
					url = "http://test.tracking.example/madv";
				}else{// 关键数据
					// 测试
					url = "http://test.tracking.example/mcvt";
				}
			}else{
				if(StringUtils.isEmpty(advAppParams.getGl())){// 普通数据
					// 正式
					url = "https://tracking.example/madv";
				}else{// 关键数据
					// 正式
					url = "https://tracking.example/mcvt";
				}
			}
			
			// 存储发送数据
			SendData.sendData(context, new PYSendRecord(Tools.createKey(), url, paramsS));
		}
		
		// true means the record was handed to SendData, not that it reached the server.
		return true;
	}
	
	/**
	 * 发送参数
	 *  @param gl 关键数据标，数据存储用，不需要转化为JSON数据
	 * @return true 已提交 false 不可提交
	 */
	public boolean commit(String gl) {
		
		// 更新通用数据（每次重新设置值）
		commit();

		// The commit() above has already sent the bean as the event methods left it. The gl value
		// and the field moves below reach only the commit() at the end.
		LogUtils.d("PY_SDK", "commit("+ gl +")");
		// 更新关键数据（每次重新设置值）
		// 设置存储级别
		if(gl!=null && gl.length()>0){
			// A null or empty gl keeps whatever gl the bean already holds.
			setAdvAppParams().setGl(gl);
		}
		
		// 统计类型
		String et = setAdvAppParams().setEt().getEv();
		
		// 非空赋值到appsParams再toJSON部分
		if(StringUtils.isNotEmpty(et)){
			
			// 商品浏览--商品清单
			if(("viewItem".equals(et))){
				// 商品id
				setAdvAppParams().setEt().setEp(setAdvAppParams().getP());
				// For viewItem, addCart and collect, the product value moves from p to et.ep and p
				// is blanked. For example, addCart("42") ends with ep "ad:42" and p "".
				setAdvAppParams().setP("");
			}
			
			// 注册成功（必填）
			else if (("register".equals(et))) {
				// 注册分类编号（可选）
				setAdvAppParams().setSn(setAdvAppParams().setEt().setEp().getSn());
				setAdvAppParams().setEt().setEp().setSn("");
				// 携带信息（可选）
				setAdvAppParams().setPlist(setAdvAppParams().setEt().setEp().getData());
				// After sn is lifted to the top-level sn and data to plist, ep keeps an empty sn
				// and an empty map, so each value appears only once in the JSON.
				setAdvAppParams().setEt().setEp().setData(new HashMap<String, String>(0));
			}
			// 意向表单提交（可扩展）
			else if (("leads".equals(et))) {
				// 注册分类编号（可选）
				setAdvAppParams().setSn(setAdvAppParams().setEt().setEp().getSn());
				setAdvAppParams().setEt().setEp().setSn("");
				// 携带信息（可选）
				setAdvAppParams().setPlist(setAdvAppParams().setEt().setEp().getData());
				setAdvAppParams().setEt().setEp().setData(new HashMap<String, String>(0));
			}
			// 加入购物车(必填)
			else if (("addCart".equals(et))) {
				// 商品清单
				setAdvAppParams().setEt().setEp(setAdvAppParams().getP());
				setAdvAppParams().setP("");
			}
			// 加入收藏(必填)
			else if (("collect".equals(et))) {
				// 商品清单
				setAdvAppParams().setEt().setEp(setAdvAppParams().getP());
				setAdvAppParams().setP("");
			}
			// 查看购物车(必填)
			else if (("viewCart".equals(et))) {
				// 购物金额（可选）
				setAdvAppParams().setMoney(setAdvAppParams().setEt().setEp().getMoney());
				// Money is cleared to null here, whereas the sn fields are blanked to "".
				setAdvAppParams().setEt().setEp().setMoney(null);

				// 携带信息（可选）
				setAdvAppParams().setPlist(setAdvAppParams().setEt().setEp().getData());
				setAdvAppParams().setEt().setEp().setData(new HashMap<String, String>(0));
			}
			// 提交订单/结算(必填)
			else if (("order".equals(et))) {
				// 注册分类编号（可选）
				setAdvAppParams().setSn(setAdvAppParams().setEt().setEp().getSn());
				setAdvAppParams().setEt().setEp().setSn("");

				// 购物金额（可选）
				setAdvAppParams().setMoney(setAdvAppParams().setEt().setEp().getMoney());
				setAdvAppParams().setEt().setEp().setMoney(null);

				// 携带信息（可选）
				setAdvAppParams().setPlist(setAdvAppParams().setEt().setEp().getData());
				setAdvAppParams().setEt().setEp().setData(new HashMap<String, String>(0));
			}
			// 自定义事件(可扩展)
			else if (("custom".equals(et))) {
				// 注册分类编号（可选）
				setAdvAppParams().setSn(setAdvAppParams().setEt().setEp().getSn());
				setAdvAppParams().setEt().setEp().setSn("");

				// 携带信息（可选）
				setAdvAppParams().setPlist(setAdvAppParams().setEt().setEp().getData());
				setAdvAppParams().setEt().setEp().setData(new HashMap<String, String>(0));
			}
			// 激活(APP专用事件)(icon图标打开appt为安装)
			else if (("install".equals(et))) {
				// 注册分类编号（可选）
				setAdvAppParams().setSn(setAdvAppParams().setEt().setEp().getSn());
				// install lifts only sn; it carries no data or money.
				setAdvAppParams().setEt().setEp().setSn("");
			}

		}
		
		// The caller sees the result of this final commit; the result of the earlier commit is
		// discarded.
		return commit();
	}
}
