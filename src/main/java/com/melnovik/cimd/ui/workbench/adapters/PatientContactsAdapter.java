/*
 * Shows a doctor's patient contacts and lets the doctor switch a friend patient between public and
 * private from a button in each row. getView binds each WorkContacts and the current UserInfo to a
 * row and tags the button with its position and holder. PubStateClickListener shows a loading
 * dialog, sends the request through changePubState and records that position and holder in adapter
 * fields. onComplete then flips the entry's pubState, rewrites the recorded row's texts and saves
 * the state through ApplyNoticeDao, while onFail and onSysFail close the dialog and warn. One
 * position and holder serve the whole adapter, so they describe only the latest click.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsPatientPubprvReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsPatientPubprvResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>
 * Description:患者联系人列表
 * </p>
 */
public class PatientContactsAdapter extends BaseAdapter implements UICallBack {

	/**
	 * Held by reference; onComplete changes pubState on these entries in place.
	 */
	private List<WorkContacts> contacts;

	/**
	 * Created on the first click and set back to null by dismissLoading, so the click after a
	 * reply builds a new dialog.
	 */
	private LoadingDialogManager loadingDialog;

	private Context context;

	private DisplayImageOptions avatarOptions;

	/**
	 * Row index of the last clicked button, read by onComplete; inside getView the parameter of
	 * the same name hides this field.
	 */
	private int position;

	/**
	 * Holder of the last clicked row, used to update its texts directly without rebinding the
	 * list.
	 */
	private PatientContactsViewHolder holder;
	ApplyNoticeDao pubStateHelper;
	UserInfoDao userInfoCache;

	public PatientContactsAdapter(Context context, List<WorkContacts> contacts) {
		this.context = context;
		this.contacts = contacts;
		avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
		pubStateHelper = new ApplyNoticeDao(context);
		userInfoCache = new UserInfoDao(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every bind, so a change in the user's registerState shows the next time a row is
		// drawn.
		UserInfo userInfo = userInfoCache.getUserInfo();

		PatientContactsViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.workbench_patient_contacts_item, null);

			viewHolder = new PatientContactsViewHolder();
			viewHolder.headerImg = (CircleImageView) convertView.findViewById(R.id.workPatientContactsHeaderImg);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.workContactsPatientName);
			viewHolder.setPatientBtn = (TextView) convertView.findViewById(R.id.workContactsSetPatientBtn);
			viewHolder.kindTv = (TextView) convertView.findViewById(R.id.workContactsPatientKind);
			viewHolder.stageTv = (TextView) convertView.findViewById(R.id.workContactsPatientStage);
			viewHolder.roleTv = (TextView) convertView.findViewById(R.id.workContactsPatientRole);
			viewHolder.friendLayout = (LinearLayout) convertView.findViewById(R.id.workContactsMyFriend);
			viewHolder.setPatientLayout = (LinearLayout) convertView.findViewById(R.id.workContactsSetPatientLinearlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PatientContactsViewHolder) convertView.getTag();
		}

		if (contacts.get(position).getIsFriend() == 1) {
			viewHolder.friendLayout.setVisibility(View.VISIBLE);
			// The set-public/private controls appear only for a friend patient and only when the
			// logged-in user's registerState is 1.
			if (userInfo!=null && userInfo.getRegisterState()==1)
				viewHolder.setPatientLayout.setVisibility(View.VISIBLE);
			else
				viewHolder.setPatientLayout.setVisibility(View.GONE);
		} else {
			viewHolder.friendLayout.setVisibility(View.INVISIBLE);
			viewHolder.setPatientLayout.setVisibility(View.GONE);
		}

		ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), viewHolder.headerImg, avatarOptions);
		viewHolder.nameTv.setText(contacts.get(position).getUserName());

		// The listener reads the position from the button's tag, set at the end of this method,
		// rather than capturing it, so a recycled row always acts on its latest position.
		viewHolder.setPatientBtn.setOnClickListener(new PubStateClickListener());

		viewHolder.kindTv.setText(contacts.get(position).getSickKindName());
		viewHolder.stageTv.setText(contacts.get(position).getStage());

		// pubState 1 shows the public label with a "set private" button and 2 the reverse; for any
		// other value these two texts are not set here.
		if (contacts.get(position).getPubState() == 1) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_public));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_private));
		} else if (contacts.get(position).getPubState() == 2) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_private));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_public));
		}
		
		// 未认证的医生:患者一律显示为私密
		if (userInfo == null || userInfo.getRegisterState()!=1) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_private));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_public));
		} 

		if (StringUtil.isEmpty(contacts.get(position).getSickKindName()))
			viewHolder.kindTv.setVisibility(View.GONE);
		else
			viewHolder.kindTv.setVisibility(View.VISIBLE);

		if (StringUtil.isEmpty(contacts.get(position).getStage()))
			viewHolder.stageTv.setVisibility(View.GONE);
		else
			viewHolder.stageTv.setVisibility(View.VISIBLE);

		// The keyed tag under R.id.contacts_holder is stored separately from the plain tag, so the
		// click listener can read both the position and the holder.
		viewHolder.setPatientBtn.setTag(position);
		viewHolder.setPatientBtn.setTag(R.id.contacts_holder, viewHolder);
		return convertView;
	}

	/**
	 * 
	 * <p>
	 * Description：设置患者的隐私选项
	 * </p>
	 */
	void changePubState(WorkContacts workContacts) {
		// The request asks for the opposite of the entry's current state: 1 becomes 2, and any
		// other value becomes 1. The entry itself is not changed here, only in onComplete.
		try {
			HttpRequestParams params = new HttpRequestParams();
			ContactsPatientPubprvReqBean contactsPatientPubprvReqBean = new ContactsPatientPubprvReqBean();
			contactsPatientPubprvReqBean.setTs(StringUtil.getRandomNum());
			contactsPatientPubprvReqBean.setImeiuuid(CommonConstants.getImei(context));
			ContactsPatientPubprvReqBean.JsonData jsonData = contactsPatientPubprvReqBean.new JsonData();
			if (workContacts.getPubState() == 1) {
				jsonData.setPubState(2);
			} else {
				jsonData.setPubState(1);
			}

			UserPrefs userPrefs = new UserPrefs(context);

			// The doctor is identified by the cid from UserPrefs, and the patient by the entry's
			// cid.
			jsonData.setDocUserCid(userPrefs.getCid());
			jsonData.setPatUserCid(workContacts.getCid());
			contactsPatientPubprvReqBean.setJsonData(jsonData);
			MD5Util md5 = new MD5Util();
			// The digest is computed only after ts, imeiuuid and jsonData are set, because
			// SignatureUtil builds the signature from the bean.
			String md5Str = md5.getMD5ofStr(SignatureUtil.buildSignature(contactsPatientPubprvReqBean));
			contactsPatientPubprvReqBean.setDigest(md5Str);
			params.setJsonObj(new RequestJsonObject(context, contactsPatientPubprvReqBean));
			// The reply arrives through this adapter's UICallBack methods, parsed as
			// ContactsPatientPubprvResBean.
			ConnectSersvice.instance().connectService(params, this, ContactsPatientPubprvResBean.class, context, "", "/cim-user-gwy/user/friend/doctor/changePatPubprv");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onComplete(Object responseBean) {
		// Only responses of this bean type are handled.
		if (responseBean instanceof ContactsPatientPubprvResBean) {
			dismissLoading();
			ContactsPatientPubprvResBean contactsPatientPubprvResBean = (ContactsPatientPubprvResBean) responseBean;
			String msgCode = contactsPatientPubprvResBean.getResultJson().getMsgCode();
			// Only msgCode BS152 applies the toggle locally; any other code takes the onFail path.
			// Example: pubState 1 at the recorded position becomes 2, the label turns private and
			// the button offers "set public".
			if (StringUtil.isEquals(msgCode, "BS152")) {
				if (contacts.get(position).getPubState() == 1) {
					contacts.get(position).setPubState(2);
					holder.roleTv.setText(context.getResources().getString(R.string.contactspatient_private));
					holder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_public));
				} else {
					contacts.get(position).setPubState(1);
					holder.roleTv.setText(context.getResources().getString(R.string.contactspatient_public));
					holder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_private));
				}
				// Saved after the toggle, so the stored value is the new state, keyed by the
				// patient's cid.
				pubStateHelper.updatePubState(contacts.get(position).getPubState(), contacts.get(position).getCid());
			} else {
				// The server's message is not passed on; the user sees the generic network
				// warning.
				onFail("");
			}
		}
	}

	@Override
	public void onFail(String msg) {
		dismissLoading();
		Alert.getInstance(context).showWarning(context.getResources().getString(R.string.network_error_operate_later));
	}

	@Override
	public void onSysFail(int httpstatus, String msg) {
		// The HTTP status and message are dropped and handled the same way as any other failure.
		onFail("");
	}

	/**
	 * Nulling the field after dismissing is what makes the next click create a fresh dialog.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Has no constructor; getView fills every field when it inflates a row.
	 */
	class PatientContactsViewHolder {
		private CircleImageView headerImg;
		private TextView nameTv;
		private TextView setPatientBtn;
		private TextView kindTv;
		private TextView stageTv;
		private TextView roleTv;
		private LinearLayout friendLayout;
		private LinearLayout setPatientLayout;
	}

	class PubStateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The dialog is shown before the request is sent, and the position and holder are
			// recorded after changePubState returns.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialogManager(context);
			}
			loadingDialog.show("");
			// The Integer tag comes from getView, which sets it on every bind.
			changePubState((WorkContacts) getItem((Integer) v.getTag()));
			position = (Integer) v.getTag();
			holder = (PatientContactsViewHolder) v.getTag(R.id.contacts_holder);
		}

	}
}
