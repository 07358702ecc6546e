/*
 * Shows a bottom-anchored grid dialog of share targets, passes the chosen target to ShareSDK's
 * OnekeyShare, and then reports the share to a backend. getInstances stores the context in a
 * static field and rebuilds the item list on the one shared instance. For setCustomItem to drop
 * the built-in entries, it must be called before the setPlatform call that getInstances makes.
 * share tags the URL with a new record id and opens the dialog. onItemClick then either runs a
 * custom item's callback or fills OnekeyShare for platform id 0 to 3, and when a listener was
 * supplied, ShareListener forwards the result and posts an MD5-digested record carrying that same
 * id.
 */
package com.melnovik.common.util.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melnovik.cimd.R;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil implements AdapterView.OnItemClickListener {

	private static final String TAG = ShareUtil.class.getName();

	/**
	 * Static and overwritten on every getInstances call; the dialog, adapter, SDK init, client
	 * checks and the server request all use the latest context.
	 */
	static Context context;
	/**
	 * Created lazily on the first getInstances call and reused afterwards.
	 */
	static ShareUtil shareInstances = null;

	/**
	 * Each row is a map: built-in rows hold "icon", "name" and an Integer "id", and custom rows
	 * may also hold "callBack". The adapter reads icon and name, and onItemClick reads callBack or
	 * id.
	 */
	List<Map<String, Object>> sharePlatformList = new ArrayList<Map<String, Object>>();

	Dialog dialog = null;

	/**
	 * Parallel to shareName; index i becomes item id i, which onItemClick and
	 * showCallClientErrorMessage treat as WeChat friends, Moments, QQ and Weibo in that order.
	 */
	int[] shareIcon = new int[] { R.drawable.btn_s102_weixinhaoyou, R.drawable.btn_s102_pengyouquan, R.drawable.btn_s102_qq, R.drawable.btn_s102_weibo };
	String[] shareName = new String[] { "微信好友", "朋友圈", "QQ好友", "微博" };

	List<Map<String, Object>> customItem = null;

	/**
	 * shareParam, listener and UUID are set by share and read later by onItemClick and
	 * sendShareToServer, so share must run before the panel is clicked.
	 */
	ShareBean shareParam;

	PlatformActionListener listener;

	/**
	 * One record id per share call; it is appended to the URL and also sent as shareRecordCid, so
	 * the server record can be matched to the shared link.
	 */
	String UUID;

	/** 分享面板格子的水平间距（像素），0为布局默认 */
	public static int ITEMSPECING = 0;

	/** 为true时朋友圈以标题（而非内容）作标题，用后复位 */
	public static boolean WeChatIsTitle = false;

	/** setCustomItem设置：面板只显示调用方的item，每行numColumns个；用于下一次弹出的面板 */
	int numColumns;
	boolean customOnly;

	public static ShareUtil getInstances(Context context, List<Map<String, Object>> customItem) {
		ShareUtil.context = context;
		if (shareInstances == null) {
			shareInstances = new ShareUtil();
		}
		shareInstances.setPlatform(customItem);
		return shareInstances;
	}

	/**
	 * Clears and refills the shared list; when customOnly is true the loop runs zero times and
	 * only the caller's items remain, and a null customItem adds nothing.
	 */
	public void setPlatform(List<Map<String, Object>> customItem) {
		shareInstances.sharePlatformList.clear();
		for (int i = 0; !customOnly && i < shareIcon.length; i++) {
			Map<String, Object> shareItems = new HashMap<String, Object>();
			shareItems.put("icon", shareIcon[i]);
			shareItems.put("name", shareName[i]);
			shareItems.put("id", i);
			sharePlatformList.add(shareItems);
		}

		if (customItem != null) {
			sharePlatformList.addAll(customItem);
		}
	}

	/**
	 * 面板只显示调用方传入的item（不加内置的四个平台），每行numColumns个。调用方item中有"callBack"的为自定义项，
	 * 其余按"id"（0到3）分享到内置平台。只作用于下一次弹出的面板。
	 */
	public void setCustomItem(int numColumns, boolean customOnly) {
		this.numColumns = numColumns;
		this.customOnly = customOnly;
	}

	/**
	 * Builds a new Dialog on each call. customOnly is reset once its column count has been
	 * applied, so the next setPlatform adds the built-in platforms again.
	 */
	public void showShareDiaLog() {
		dialog = new Dialog(context, R.style.share_select_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setHorizontalSpacing(ITEMSPECING);
		if (customOnly) {
			gridView.setNumColumns(numColumns);
			customOnly = false;
		}
		gridView.setAdapter(new ShareUIAdapter(context, sharePlatformList));
		dialog.setContentView(view);

		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
		dialog.show();
	}

	/**
	 * Receives the whole map of the clicked custom item, including its own keys.
	 */
	public static interface CustomItemCallBack {
		public void click(Map<String, Object> map);
	}

	/**
	 * A null bean is logged and no dialog appears; otherwise the caller's bean is modified in
	 * place.
	 */
	public void share(ShareBean shareParam, PlatformActionListener listener) {
		if (shareParam == null) {
			CMLog.e(TAG, "shareParam is null.");
			return;
		}
		this.shareParam = shareParam;
		this.listener = listener;
		this.UUID = StringUtil.getUUID();

		if (StringUtil.getUrlParam(shareParam.url).keySet().size() > 0) {
			shareParam.url += "&shareRecordCid=" + UUID;
		} else {
			shareParam.url += "?shareRecordCid=" + UUID;
		}
		showShareDiaLog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Custom items skip ShareSDK entirely: the callback runs and the dialog closes.
		if (sharePlatformList.get(position).get("callBack") != null) { // 带callBack的为自定义item
			((CustomItemCallBack) sharePlatformList.get(position).get("callBack")).click(sharePlatformList.get(position));
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		} else {
			OnekeyShare oks = new OnekeyShare();

			CMLog.e(TAG, "ShareUrl: " + shareParam.url);

			// Items without a callBack must carry an Integer id; an id outside 0 to 3 sets no
			// content and no platform.
			switch ((Integer) sharePlatformList.get(position).get("id")) {
				case 0:
					oks.setTitle(shareParam.title);
					oks.setText(shareParam.text);
					oks.setImagePath(shareParam.imagePath);
					oks.setImageUrl(shareParam.imageUrl);
					oks.setUrl(shareParam.url);
					oks.setPlatform("Wechat");
					// The platform type (1 to 4) is written onto the bean here and later sent by
					// sendShareToServer.
					shareParam.sharePlatformType = 1;
					break;
				case 1:
					// Moments gets the text as its title, or the title when WeChatIsTitle is set.
					oks.setTitle(WeChatIsTitle ? shareParam.title : shareParam.text);
					oks.setImagePath(shareParam.imagePath);
					oks.setImageUrl(shareParam.imageUrl);
					oks.setUrl(shareParam.url);
					oks.setPlatform("WechatMoments");
					shareParam.sharePlatformType = 2;
					break;
				case 2:
					oks.setTitle(shareParam.title);
					oks.setText(shareParam.text);
					oks.setImagePath(shareParam.imagePath);
					oks.setImageUrl(shareParam.imageUrl);
					oks.setUrl(shareParam.url);
					oks.setTitleUrl(shareParam.url);
					oks.setPlatform("QQ");
					shareParam.sharePlatformType = 3;
					break;
				case 3:
					oks.setText(shareParam.title + ":" + shareParam.text + "\n" + shareParam.url);
					oks.setImagePath(shareParam.imagePath);
					oks.setImageUrl(shareParam.imageUrl);
					oks.setPlatform("SinaWeibo");
					shareParam.sharePlatformType = 4;
					break;
			}

			// Without a listener no callback is attached, so ShareListener never runs and the
			// share is never reported to the server.
			if (listener != null) {
				oks.setCallback(new ShareListener());
			}

			// Cleared after any built-in platform click, so a true value affects only one share.
			WeChatIsTitle = false;
			if (dialog != null) {
				dialog.dismiss();
			}

			// Initialises the SDK before showCallClientErrorMessage asks it for platform objects.
			ShareSDK.initSDK(context);

			boolean showShare = showCallClientErrorMessage((Integer) sharePlatformList.get(position).get("id"));
			if (showShare) {
				oks.show(context);//开始分享
			}
		}
	}

	/**
	 * 判断手机是否安装相应的app
	 */
	private boolean showCallClientErrorMessage(int index) {
		// For ids 0 to 2, a missing client shows the failure alert and returns false, which stops
		// the share. For id 3 the alert is shown and true is returned. Any other id returns true.
		switch (index) {
			case 0:
				if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
					Alert.getInstance(context).showFailure("抱歉，您未安装微信客户端，无法进行微信分享");
					return false;
				}

				break;
			case 1:
				if (!ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
					Alert.getInstance(context).showFailure("抱歉，您未安装微信客户端，无法进行微信分享");
					return false;
				}

				break;
			case 2:
				if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
					Alert.getInstance(context).showFailure("抱歉，您未安装QQ客户端，无法进行QQ分享");
					return false;
				}

				break;
			case 3:
				if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
					Alert.getInstance(context).showFailure("抱歉，您未安装微博客户端，无法进行微博分享");
					return true;
				}

				break;
		}
		return true;
	}

	/**
	 * Holds the list it is given rather than a copy, so rows added to sharePlatformList later
	 * appear when the grid refreshes.
	 */
	public class ShareUIAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> data;

		public ShareUIAdapter(Context cxt, List<Map<String, Object>> data) {
			this.context = cxt;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, android.view.ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Recycles row views and keeps their child views in the tag to avoid repeated lookups.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.share_layout_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.share_icon);
				holder.name = (TextView) view.findViewById(R.id.share_text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Every row, custom ones included, needs an Integer "icon" and a String "name"; a
			// missing icon fails when it is unboxed.
			holder.icon.setBackgroundResource((Integer) data.get(position).get("icon"));
			holder.name.setText((String) data.get(position).get("name"));
			return view;
		}

		public class ViewHolder {
			public ImageView icon;
			public TextView name;
		}
	}

	/**
	 * 获取应用程序里icon 的本地路径
	 */
	public String getDrawableLocalPath(int drawableId) {
		// The drawable must be a BitmapDrawable for this cast to work.
		Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(drawableId)).getBitmap();
		String file = com.mob.tools.utils.R.getCachePath(context, "screenshot");
		// The file is named by the current millisecond, so two calls in the same millisecond write
		// to the same file.
		File path = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");

		try {
			FileOutputStream fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path.getAbsolutePath();
	}

	/**
	 * Forwards every event to the caller's listener; completions and errors are both reported to
	 * the server, while a cancel is not.
	 */
	public class ShareListener implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
			listener.onCancel(platform, action);
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			listener.onComplete(platform, action, result);
			sendShareToServer();
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			CMLog.e(TAG, "onError : " + throwable.getMessage());
			listener.onError(platform, action, throwable);
			sendShareToServer();
		}
	}

	/**
	 * Endpoint path passed to connectService as the request target.
	 */
	public static final String SHARE_REQUEST = "/cim-common-gwy/user/shareDataRecord";

	/**
	 * Builds the record from the current shareParam and UUID, so it describes the most recent
	 * share call.
	 */
	private void sendShareToServer() {
		HttpRequestParams httpRequestParams = new HttpRequestParams();
		httpRequestParams.setTag(getClass().getName());

		ShareRequestBean shareRequestBean = new ShareRequestBean();

		ShareRequestBean.JsonData jsonData = new ShareRequestBean.JsonData();
		jsonData.setAccountCid(shareParam.accountCid);
		jsonData.setAccountType(shareParam.accountType);
		jsonData.setAppVersion(StringUtil.getVersion(context));
		jsonData.setShareDataType(shareParam.shareDataType);
		jsonData.setSharePlatformType(shareParam.sharePlatformType);
		jsonData.setShareDataUrl(shareParam.url);
		jsonData.setActionType(shareParam.actionType);
		jsonData.setShareRecordCid(UUID);

		shareRequestBean.setTs(StringUtil.getRandomNum());
		shareRequestBean.setImeiuuid(CommonConstants.getImei(context));
		shareRequestBean.setAccount(shareParam.account);
		shareRequestBean.setAccountType(shareParam.accountType);
		shareRequestBean.setAppCode(shareParam.appCode);
		shareRequestBean.setDigest(shareParam.DIGEST_ROLE);
		shareRequestBean.setSourceType("android");
		shareRequestBean.setJsonData(jsonData);

		// getDigest still returns DIGEST_ROLE at this point, so the order matters. For example,
		// account "a", ts "12", imei "i", appCode "c" and role "r" give the MD5 of "a12icr", which
		// then replaces the role. A null account contributes "null".
		String digestStr = String.valueOf(shareRequestBean.getAccount()) + shareRequestBean.getTs() + shareRequestBean.getImeiuuid()
				+ shareRequestBean.getAppCode() + shareRequestBean.getDigest();
		shareRequestBean.setDigest(new MD5Util()
				.getMD5ofStr(digestStr));
		try {
			httpRequestParams.setJsonObj(new JSONObject(GsonHelp.objectToJsonString(shareRequestBean)));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response is ignored; success and failure callbacks do nothing.
		ConnectSersvice.instance().connectService(httpRequestParams, new UICallBack()
		{

			@Override
			public void onComplete(Object response) {

			}

			@Override
			public void onSysFail(int errorNo, String errorMsg) {
			}

			@Override
			public void onFail(String message) {
			}
		}, null, context, "", ShareUtil.SHARE_REQUEST);
	}

	/**
	 * Caller-supplied content plus account fields used only for the server record; actionType
	 * defaults to 1.
	 */
	public static class ShareBean {
		public String title;
		public String text;
		/** 本地图片路径 */
		public String imagePath;
		/** 网络图片路径 */
		public String imageUrl;
		public String url;

		public String account;
		public String accountCid;
		public int accountType;
		public String appCode;
		public int actionType = 1;
		public int shareDataType;
		public int sharePlatformType;

		/**
		 * Appended last to the digest input and then replaced by the MD5 in the request.
		 */
		public String DIGEST_ROLE;

	}
}
