/*
 * Shows the user's personal center: profile header, certification state, regard and integrate
 * balances, a customer-service number and a strip of redeemable goods. Views are bound by xUtils
 * injection in onCreateView. Each onResume binds the profile cached in UserInfoDao, then asks
 * UserInfoPresenter for the goods list and fresh profile data. Results arrive on the
 * UserInfoCallBack methods: onUserInfo writes the profile back to the cache and rebinds it, and
 * onWmallData rebuilds the goods strip. Taps open other screens, with the wallet entry gated on
 * certification and the phone entry behind a confirm dialog.
 */
package com.melnovik.cimd.ui.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.accountmanage.activitys.account.UserInfoPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.UserInfoCallBack;
import com.melnovik.cimd.ui.message.activitys.MessageActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.MoreSurpriseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.SettingActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UserWalletAccountActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UserWalletActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.WmallDetailsActivity;
import com.melnovik.cimd.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.ConfirmDialogBase;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Serves as the click listener for every header entry and as the UserInfoCallBack for both
 * requests started in onResume.
 */
@SuppressLint("InflateParams")
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener, UserInfoCallBack{

    private View rootView;

    private Context context;

    @ViewInject(R.id.moreSurpriseTxt)
    private TextView moreSurpriseText;

    /**
     * 积分
     */
    @ViewInject(R.id.integralTxt)
    private TextView integralText;

    /**
     * 医豆
     */
    @ViewInject(R.id.cashGiftTxt)
    private TextView cashGiftText;

    /**
     * 客服电话
     */
    @ViewInject(R.id.personCustomerPhoneLayout)
    private LinearLayout customerPhoneLayout;

    /**
     * 客服电话号码
     */
    @ViewInject(R.id.personCustomerPhone)
    private TextView customerPhoneText;

    /**
     * 医院
     */
    @ViewInject(R.id.hospitalName)
    private TextView hospitalText;

    /**
     * 职级
     */
    @ViewInject(R.id.doctorLevel)
    private TextView levelText;
    /**
     * 科室
     */
    @ViewInject(R.id.officeName)
    private TextView officeText;

    @ViewInject(R.id.userName)
    private TextView userNameText;

    @ViewInject(R.id.toRegisterTxt)
    private TextView registerStateText;

    @ViewInject(R.id.personMsgBtn)
    private ImageView messageButton;

    @ViewInject(R.id.registerMarkImg)
    private ImageView registerMarkImage;

    @ViewInject(R.id.personBasicLinear)
    private LinearLayout basicInfoLayout;

    @ViewInject(R.id.userPhotoImg)
    private CircleImageView userPhotoImage;

    @ViewInject(R.id.settingLayout)
    private LinearLayout settingLayout;

    /**
     * 医豆
     */
    @ViewInject(R.id.cashGiftLayout)
    private LinearLayout cashGiftLayout;

    /**
     * 积分
     */
    @ViewInject(R.id.integralLayout)
    private LinearLayout integralLayout;

    /**
     * 礼品展示容器
     */
    @ViewInject(R.id.integralstoreContainer)
    private LinearLayout integralStoreContainer;

    /**
     * 去认证
     */
    @ViewInject(R.id.toRegisterStateLayout)
    private LinearLayout registerStateLayout;

    /**
     * Reads and writes the stored UserInfo. onResume shows the cached copy from it, and onUserInfo
     * saves fresh results back.
     */
    UserInfoDao presenter;

    /**
     * Null until a cached or loaded profile exists. The cash-gift tap does nothing while it is
     * null.
     */
    private UserInfo userInfo;

    /**
     * Goods behind the current strip. WmallItemClickListener looks items up here by index. This
     * list is replaced only together with a rebuild of the strip, so the indices stay aligned.
     */
    private List<WmallDataBean> goodsList;

    /**
     * The class's simple name, passed to both requests.
     */
    private String tag;

    /**
     * Avatar display options built around the default avatar drawable. The goods images use
     * defaultPhotoOptions instead.
     */
    private DisplayImageOptions userPhotoOptions;
    private DisplayImageOptions defaultPhotoOptions = null;

    public PersonCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root.
        rootView = inflater.inflate(R.layout.fragment_personcenter_main, null);
        // Fills every @ViewInject field from rootView. The field reads and initClickListeners
        // below depend on this running first.
        ViewUtils.inject(this, rootView);
        context = getActivity();
        tag = PersonCenterFragment.class.getSimpleName();
        presenter = new UserInfoDao(context);
        userPhotoOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        defaultPhotoOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
        // The number stored in UserPrefs. If it is empty, tapping the phone entry does nothing.
        customerPhoneText.setText(new UserPrefs(context).getServiceNum());
        initClickListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Ends the StatService page timing begun in onResume, under the same page-name string.
        StatService.onPageEnd(getActivity(), getString(R.string.home_menu_my_string));
        super.onPause();
    }

    @Override
    public void onResume() {
        StatService.onPageStart(getActivity(),getString(R.string.home_menu_my_string));

        // Requests the goods list for the strip. The answer comes back in onWmallData.
        cancelUserInfo();

        // The cached profile is bound at once, if there is one. The request below then refreshes
        // it through onUserInfo.
        userInfo = presenter.getUserInfo();
        if (userInfo != null) {
            bindUserInfo();
        }
        loadUserInfo();
        super.onResume();
    }


    /**
     * 填充个人信息
     */
    private void bindUserInfo() {

        /**
         * 加载用户头像
         */
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userPhotoImage, userPhotoOptions);
        /**
         * 判断认证状态
         */
        if (userInfo.getRegisterState() == 1) {
            // A register state of 1 and a state of 2 each pick their own text and icon. Any other
            // value, including 0, falls to the third pair.
            registerStateText.setText(R.string.already_certified);
            registerMarkImage.setImageResource(R.drawable.ico_s102_yirenzheng);
        } else if (userInfo.getRegisterState() == 2) {
            registerStateText.setText(R.string.certifiy_ing);
            registerMarkImage.setImageResource(R.drawable.ico_s102_renzhengzhong);
        } else {
            registerStateText.setText(R.string.nerver_certified);
            registerMarkImage.setImageResource(R.drawable.ico_s102_weirenzheng);
        }

        // Made visible here because the name appears only once a profile is bound.
        userNameText.setVisibility(View.VISIBLE);
        userNameText.setText(userInfo.getUserName());

        // Concatenation with an empty string turns the balance into a String before display.
        cashGiftText.setText(userInfo.getRegard() + "");

        integralText.setText(userInfo.getIntegrate() + "");

        /**
         * 绑定科室
         */
        officeText.setText(userInfo.getOffice());
        // An empty office hides the line instead of leaving a blank gap. The level below follows
        // the same rule.
        if (StringUtil.isEmpty(userInfo.getOffice())) {
            officeText.setVisibility(View.GONE);
        } else {
            officeText.setVisibility(View.VISIBLE);
        }

        /**
         * 绑定职级
         */
        if (StringUtil.isEmpty(userInfo.getLevel())) {
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
        }
        levelText.setText(userInfo.getLevel());

        /**
         * 绑定医院
         */
        hospitalText.setText(userInfo.getHospital());
    }

    /**
     * 加载用户个人信息
     */
    public void loadUserInfo() {
        // Each call builds a new UserInfoPresenter with this fragment as the callback. The profile
        // returns in onUserInfo.
        UserInfoPresenter presenter = new UserInfoPresenter(context, this);
        presenter.requestUserInfo(tag);
    }

    /**
     * 加载用户wmall信息
     */
    public void cancelUserInfo() {
        UserInfoPresenter presenter = new UserInfoPresenter(context, this);
        presenter.requestGoodsList(tag);
    }

    private void initClickListeners() {
        messageButton.setOnClickListener(this);
        basicInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        moreSurpriseText.setOnClickListener(this);
        cashGiftLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        registerStateLayout.setOnClickListener(this);
        customerPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.personMsgBtn://消息中心
                Intent intent = new Intent(context,MessageActivity.class);
				context.startActivity(intent);
                break;
            case R.id.personBasicLinear://跳转到个人基本信息
                startActivity(new Intent(context, PersonInfoActivity.class));
                break;
            case R.id.cashGiftLayout://跳转到医豆
                // No profile yet means there is no state to decide on, so the tap is ignored.
                if (userInfo == null) {
                    break;
                }
                // Certified users (state 1) go to the wallet when hasWallet is 1, and otherwise to
                // the wallet account page. Any other state gets the certification prompt.
                if (1 == userInfo.getRegisterState()) {
                    //判断是否开通了钱包，有 跳转钱包 没有跳转开启钱包页面
                    if (1 == userInfo.getHasWallet()) {
                        startActivity(new Intent(context,UserWalletActivity.class));
                    } else {
                        startActivity(new Intent(context,UserWalletAccountActivity.class));
                    }
                } else {
                    showWalletRegisterDialog(context);
                }
                break;
            case R.id.integralLayout://积分
                startActivity(new Intent(context,IntegralActivity.class));
                break;
            case R.id.toRegisterStateLayout://跳转认证
                startActivity( new Intent(context,OfficeRegistActivity.class));
                break;
            case R.id.moreSurpriseTxt://更多惊喜
                startActivity( new Intent(context,MoreSurpriseActivity.class));
                break;
            case R.id.personCustomerPhoneLayout://拨打客服电话
                // An empty service number skips the dialog entirely.
                if (!TextUtils.isEmpty(customerPhoneText.getText().toString())) {
                    callPhone(customerPhoneText.getText().toString());
                }
                break;
            case R.id.settingLayout:
                startActivity( new Intent(context,SettingActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 拨打电话实现方法
     */
    private void callPhone(final String phoneNumber) {
        // The call starts only after the user confirms in this dialog, which shows the number as
        // its content.
        DialogUtils.showCustomButtonDialog(context, new ConfirmDialogBase(context) {

            @Override
            public String getTitle() {
                return PersonCenterFragment.this.getResources().getString(R.string.call_customer_string);
            }

            @Override
            public String getContent() {
                return phoneNumber;
            }

            @Override
            public String getConfirmText() {
                return PersonCenterFragment.this.getResources().getString(R.string.call_string);
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                // ACTION_CALL dials directly. Android allows this only when the app holds the
                // CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                PersonCenterFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onUserInfo(UserInfo result) {
        // Assigned before the null check, so a null result clears userInfo while the old values
        // stay on screen.
        userInfo = result;
        if (userInfo != null) {
            presenter.updateUserInfo(userInfo);
            bindUserInfo();
        }
    }

    @Override
    public void onWmallData(List<WmallDataBean> list) {
        // A null or empty list leaves the current strip and goodsList as they are.
        if (list == null || list.size() <= 0) {
            return;
        }
        goodsList = list;

        // Cleared before rebuilding, because onResume requests the list again each time and items
        // would otherwise pile up.
        integralStoreContainer.removeAllViews();
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each goods item gets its own inflated view. The image, name, sale count and price
            // are filled from the item at the same index.
            LinearLayout goodsView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.person_integral_goods, null);
            ImageView shopImage = (ImageView) goodsView.findViewById(R.id.shopImage);
            TextView shopNameTxt = (TextView) goodsView.findViewById(R.id.shopNameTxt);
            TextView shopNumberTxt = (TextView) goodsView.findViewById(R.id.shopNumberTxt);
            TextView shopIntegralTxt = (TextView) goodsView.findViewById(R.id.shopIntegralTxt);
            goodsView.setTag(R.id.image_index, i);
            goodsView.setTag(R.id.image_list, goodsView);
            shopNameTxt.setText(list.get(i).getGoodsName());
            shopNumberTxt.setText("兑换量:" + list.get(i).getSale());
            shopIntegralTxt.setText("所需积分:" + list.get(i).getPrice());
            ImageLoader.getInstance().displayImage(list.get(i).getImage(), shopImage, defaultPhotoOptions);
            // Each view's listener captures its index i into goodsList.
            goodsView.setOnClickListener(new WmallItemClickListener(i));
            integralStoreContainer.addView(goodsView);

        }

    }
    /**
     * Holds an index, not the item, and reads goodsList when tapped. This is safe because the
     * strip and goodsList are always rebuilt from the same list.
     */
    class WmallItemClickListener implements View.OnClickListener {

        private int goodsIndex = 0;

        WmallItemClickListener(int index) {
            goodsIndex = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            openGoodsDetail();
            NBSEventTraceEngine.onClickEventExit();
        }

        void openGoodsDetail() {
            Intent intent = new Intent(context, WmallDetailsActivity.class);
            // WmallDetailsActivity receives only the goods id under "goodsId".
            intent.putExtra("goodsId", goodsList.get(goodsIndex).getGoodsId());
            startActivity(intent);
        }

    }
    /**
     * 认证提示框
     */
    private void showWalletRegisterDialog(Context context) {
        // A confirm dialog whose confirm button opens OfficeRegistActivity for certification. Its
        // onDismiss only defers to the base template.
        DialogUtils.showConfirmDialog(context, new DialogTemplate(context) {

            @Override
            public void onConfirm() {
                Intent intent = new Intent(PersonCenterFragment.this.context, OfficeRegistActivity.class);
                PersonCenterFragment.this.startActivity(intent);
            }

            @Override
            public String getContent() {
                return PersonCenterFragment.this.context.getString(R.string.use_wallet_before_registe);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
            }

            @Override
            public String getConfirmText() {
                return PersonCenterFragment.this.context.getString(R.string.goto_identify);
            }

            @Override
            public String getCancelText() {
                return PersonCenterFragment.this.context.getString(R.string.cancel);
            }
        });
    }
    /**
     * 获取用户信息失败
     */
    @Override
    public void onSysFail(int statusCode, String msg) {
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Callback from UserInfoCallBack that replaces the message button's icon. It relies on
        // injection having bound messageButton.
        messageButton.setImageDrawable(drawable);
    }

}
