/*
 * Hosts an H5 medical-project page and exposes this activity to it as the JavaScript object
 * CTTQNative, through which the page reads session parameters, caches values per account, shows
 * dialogs and toasts, previews photos, scans an ID card and uploads images. For upload,
 * imagePicker opens the picker, onActivityResult re-saves the picks into a temp folder off the UI
 * thread, and a token request's onSuccess sends each path. Every path is pushed onto pendingPaths
 * before sending and removed by uiHandler on message 3 or 4. Once none remain, the page's uploaded
 * callback gets a status and the image list. loadError decides where the back key goes.
 */
package com.melnovik.cimd.ui.medicalproject.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseWebViewActivity;
import com.melnovik.cimd.ui.medicalproject.JsCallHelper;
import com.melnovik.cimd.ui.medicalproject.activitys.callback.TokenCallback;
import com.melnovik.cimd.ui.medicalproject.activitys.presenter.TokenRequestPresenter;
import com.melnovik.cimd.ui.medicalproject.helper.ParamEncoder;
import com.melnovik.cimd.ui.medicalproject.helper.UploadManager;
import com.melnovik.cimd.ui.medicalproject.beans.req.GetTokenReqBean;
import com.melnovik.cimd.ui.medicalproject.beans.req.ImgBeanJson;
import com.melnovik.cimd.ui.medicalproject.beans.res.GetTokenResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.PreViewImgActivity;
import com.melnovik.cimd.utils.ToastUtil;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.oss.OssUploader;
import com.melnovik.cimd.utils.baidutextrecognition.IdCardRecognizer;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.photo.activity.SelectImageV280Activity;
import com.melnovik.common.util.BitmapUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MedicalProjectWebViewActivity extends BaseWebViewActivity {

    private static final String TAG = "MedicalProjectWebViewActivity";

    /**
     * Shown instead of the WebView when a page load reported an error; tapping it reloads webUrl.
     */
    @ViewInject(R.id.commonFailView)
    LinearLayout failView;

    private String defaultUrl = "http://h5.example/medical/index.html?easy=true&Domain=DEV&AgentID=YOUR_AGENT_ID";

    /**
     * webUrl is filled by getWebUrl from the intent and reused when the fail view retries the
     * load.
     */
    private String articleTitle, webUrl;

    /**
     * Set by the WebView client on any load error and cleared on retry; while true, the back key
     * closes the activity instead of calling the page's androidBack().
     */
    private boolean loadError;

    /**
     * Read from the KEY_IS_SHANGHAI_H5 extra in getWebUrl; chooses which parameter set
     * injectionParams returns.
     */
    private boolean isShanghaiH5;
    /**
     * Launch intent, kept so getWebUrl can read its extras.
     */
    private Intent intent;

    /**
     * Created anew on each successful token response with its credentials and uiHandler, which
     * receives its result messages.
     */
    private OssUploader uploader;

    /**
     * Local paths sent to the uploader that have not yet produced a result message; an empty stack
     * after a result means the batch is done.
     */
    private Stack<String> pendingPaths;

    /**
     * Temp-folder copies of the images in the latest selection, in picker order; index i matches
     * imgBeans entry i.
     */
    ArrayList<String> selectedImagePaths = new ArrayList<>();

    /**
     * Paths reported through message 4 that have not since been reported by message 3;
     * imageReupload sends exactly these again, and a non-empty list at batch end yields status 0.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();

    /**
     * One entry per selected image, first empty, then replaced with the id, file URL and thumbnail
     * URL from message 3; serialized and sent to the page at batch end.
     */
    private ArrayList<ImgBeanJson> imgBeans = new ArrayList<>();

    /**
     * Name of the page function that receives the ID card result, taken from captureIDCard's
     * callBack field.
     */
    private String idCardCallback;

    String uploadingCallback;

    /**
     * Page function called when an upload batch finishes or the token request fails, from
     * imagePicker's uploadedIDCallBack field.
     */
    private String uploadedCallback;

    /**
     * Chooses which list the token callback uploads: selectedImagePaths when false, uploadedPaths
     * when true; reset once a batch finishes.
     */
    boolean isReupload = false;

    /**
     * Requests upload credentials; its callback starts the actual uploads.
     */
    TokenRequestPresenter tokenPresenter;

    /**
     * Created lazily in getOcrListener and reused for every scan.
     */
    private OnResultListener ocrListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate because getWebUrl dereferences this field, so any call to it
        // during base setup needs it set.
        intent = getIntent();

        super.onCreate(savedInstanceState);

        setTitleBarVisible(true);
        setLoadingBarVisible(false);

        //java与js交互的前期准备
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        pendingPaths = null;
        pendingPaths = new Stack<>();

        // Only methods marked @JavascriptInterface are reachable from the page as
        // CTTQNative.name(...); they run on a WebView background thread, which is why UI work in
        // them is posted to the main thread.
        webView.addJavascriptInterface(this, "CTTQNative");
        // 打开chrome调试
        if (isLogEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new MedicalProjectWebViewClient());

        articleTitle = intent.getStringExtra("articleTitle");

        setFailViewVisibility(View.GONE);
        setEmptyViewVisibility(View.GONE);

        // The click is handled in onClick, which retries the load.
        failView.setOnClickListener(this);

        // onSuccess runs once a token is granted, either after a fresh pick or from imageReupload.
        tokenPresenter = new TokenRequestPresenter(this, new TokenCallback() {
            @Override
            public void onSuccess(final GetTokenResBean res) {
                // A fresh uploader per token, so its credentials and the handler for result
                // messages belong to this batch.
                uploader = UploadManager.createUploader(res.getResultJson().getData().getCredentials(), uiHandler);

                if (!isReupload) {
                    // Fresh batch: each path is pushed onto pendingPaths and gets a placeholder
                    // ImgBeanJson before it is sent, so the handler finds it pending and index i
                    // in imgBeans lines up with selectedImagePaths.
                    for (int i = 0; i < selectedImagePaths.size(); i++) {

                        pendingPaths.add(selectedImagePaths.get(i));
                        imgBeans.add(new ImgBeanJson());

                        Map<String, Integer> sacles = BitmapUtil
                                .getImageScaleByPath(selectedImagePaths.get(i), MedicalProjectWebViewActivity.this);
                        int photoHeight = sacles.get("photoHeight");
                        int photoWidth = sacles.get("photoWidth");
                        String dir = res.getResultJson().getData().getCredentials().getDir();
                        // The remote name is a fresh random UUID with a .png suffix inside the
                        // credential's directory, independent of the local file name.
                        String filename = UUID.randomUUID() + ".png";

                        uploader.setCallback(res.getResultJson().getData().getCallback());
                        uploader.setCredentials(res.getResultJson().getData().getCredentials());
                        uploader.upload(selectedImagePaths.get(i), photoWidth, photoHeight, dir, filename);
                    }
                } else {
                    // Re-upload: only paths left in uploadedPaths are sent; imgBeans keeps its
                    // earlier entries so successes replace them by index.
                    for (int i = 0; i < uploadedPaths.size(); i++) {

                        pendingPaths.add(uploadedPaths.get(i));

                        Map<String, Integer> sacles = BitmapUtil
                                .getImageScaleByPath(uploadedPaths.get(i), MedicalProjectWebViewActivity.this);
                        int photoHeight = sacles.get("photoHeight");
                        int photoWidth = sacles.get("photoWidth");
                        String dir = res.getResultJson().getData().getCredentials().getDir();
                        String filename = UUID.randomUUID() + ".png";

                        uploader.setCallback(res.getResultJson().getData().getCallback());
                        uploader.setCredentials(res.getResultJson().getData().getCredentials());
                        uploader.upload(uploadedPaths.get(i), photoWidth, photoHeight, dir, filename);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // On token failure the page still receives a result, status 0, with the current
                // image list.
                String uploading = JsCallHelper
                        .buildCall(uploadedCallback, "0", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                webView.loadUrl("javascript:" + uploading);
            }

            @Override
            public void onSysFail(int code, String msg) {
                // System-level failure is reported the same way as onFail.
                String uploading = JsCallHelper
                        .buildCall(uploadedCallback, "0", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                webView.loadUrl("javascript:" + uploading);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.commonFailView:
                // Clearing the error flag before loading lets onPageFinished show the WebView
                // again if the retry succeeds.
                failView.setVisibility(View.GONE);
                loadError = false;
                webView.loadUrl(webUrl);
                break;
        }

    }

    @Override
    public String getWebUrl() {
        // Also caches webUrl for retries and reads the H5 flag that injectionParams depends on.
        webUrl = intent.getStringExtra("webUrl");
        isShanghaiH5 = intent.getBooleanExtra("KEY_IS_SHANGHAI_H5", false);
        return webUrl;
    }

    @Override
    protected void onDestroy() {
        // Removes the temp copies written in onActivityResult.
        FileUtil.deleteDirectory(FileSystemManager.getUpLoadImgPathTemp(context));
        super.onDestroy();
    }

    @JavascriptInterface
    @Override
    public void backBtnClick() {
        releaseResources();
        super.backBtnClick();
    }

    /**
     * Lets page script close the activity the same way as the title-bar back button.
     */
    @JavascriptInterface
    public void back() {
        releaseResources();
        super.backBtnClick();
    }

    @Override
    public void onBackPressed() {
        releaseResources();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; repeats from a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!loadError) {
                // With the page loaded, back is handed to the page's androidBack() function
                // instead of closing the activity.
                webView.loadUrl("javascript:androidBack()");
                CMLog.d(TAG, "onKeyDown androidBack");
            } else {
                CMLog.d(TAG, "onKeyDown finish");
                releaseResources();
                finish();
            }
            // Consuming the event keeps the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void releaseResources() {
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String s) {

        return true;
    }

    /**
     * 注入参数,用于 webView预加载请求
     */
    @JavascriptInterface
    public String injectionParams() {
        String account = CachedSession.getAccount(context);
        String imei = CommonConstants.getImei(context);
        // Built as a flat string map and returned as one JSON object string, which the page
        // receives synchronously from this call.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("accountCid", CachedSession.getAccountCid(context));
        params.put("sourceType", "android");
        // getNotNullString guards nickname against a null session value.
        params.put("nickname", StringUtil.getNotNullString(CachedSession.getNickname(context)));
        // With the H5 flag set, hospital, department and position names and ids come from the
        // stored UserInfo; if none is stored, only the four common keys are sent.
        if (isShanghaiH5) {
            UserInfoStore infoStore = new UserInfoStore(context);
            UserInfo userInfo = infoStore.getUserInfo();
            if (userInfo != null) {
                params.put("hosName", userInfo.getHospital());
                params.put("hosId", userInfo.getHospitalCid());
                params.put("depName", userInfo.getOffice());
                params.put("depId", userInfo.getOfficeCid());
                params.put("position", userInfo.getLevel());
                params.put("positionId", userInfo.getLevelCid());
            }
        } else {
            // Otherwise the account type, app code, device id, secret key and server address are
            // added; nickname is written again with the same value.
            params.put("accountType", String.valueOf(AppConstants.ACCOUNT_TYPE));
            params.put("appCode", "cim");
            params.put("imeiuuid", imei);
            params.put("secretKey", "YOUR_SECRET_KEY");
            params.put("serverUrl", CommonConstants.SERVER);
            params.put("nickname", StringUtil.getNotNullString(CachedSession.getNickname(context)));
        }

        JSONObject json = new JSONObject(params);

        return json.toString();
    }


    /**
     * 身份证识别
     */
    @JavascriptInterface
    public void captureIDCard(String jsonStr) {
        // The callback name is stored first because the scan result arrives later through
        // onActivityResult and getOcrListener.
        idCardCallback = (String) JsCallHelper.getJsonValue("callBack", jsonStr);
        IdCardRecognizer.getInstance().scanIdCard(this);
    }

    /**
     * 选择照片
     */
    @JavascriptInterface
    public void imagePicker(String jsonStr) {
        // Callback names are saved for the upload chain that starts when the picker returns with
        // request code 10.
        uploadingCallback = (String) JsCallHelper.getJsonValue("uploading", jsonStr);
        uploadedCallback = (String) JsCallHelper.getJsonValue("uploadedIDCallBack", jsonStr);
        Intent intent = new Intent(this, SelectImageV280Activity.class);
        CMLog.d(TAG, "MedicalProjectWebViewActivity imagePicker");
        startActivityForResult(intent, 10);
    }

    /**
     * 重新上传
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void imageReupload(String jsonStr) {
        // Switches the token callback to resend uploadedPaths instead of selectedImagePaths.
        isReupload = true;

        GetTokenReqBean getTokenReqBean = new GetTokenReqBean();
        GetTokenReqBean.JsonDataBean jsonData = new GetTokenReqBean.JsonDataBean();
        // This request carries the assistant cid from AccountCidProvider; the first-pick request
        // sends an empty bean.
        jsonData.setAssistantCid(new AccountCidProvider(MedicalProjectWebViewActivity.this).getAssistantCid());
        getTokenReqBean.setJsonData(jsonData);
        tokenPresenter.requestToken(MedicalProjectWebViewActivity.class.getSimpleName(), getTokenReqBean);

    }

    /**
     * {
     * "key": "",
     * "value": ""
     * }
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void saveCache(String jsonStr) {
        String key = (String) JsCallHelper.getJsonValue("key", jsonStr);
        String value = (String) JsCallHelper.getJsonValue("value", jsonStr);
        CMLog.d(TAG, "key:" + key +" value:" + value);
        // The account cid is appended to the key, so key "draft" for account cid 42 is stored as
        // "draft42" and each account keeps its own values.
        AccountCidProvider.getInstance(this).saveValue(key + CachedSession.getAccountCid(this), value);
    }

    @JavascriptInterface
    public void getCache(String jsonStr) {
        String key = (String) JsCallHelper.getJsonValue("key", jsonStr);
        // callBack is a format pattern whose placeholder receives the stored value: callBack
        // "show('%s')" with stored "abc" yields show('abc').
        final String script = String.format((String) JsCallHelper.getJsonValue("callBack", jsonStr),
                AccountCidProvider.getInstance(this).getValue(key + CachedSession.getAccountCid(this)));
        CMLog.d(TAG, "" + script);

        // Posted to the WebView's thread because bridge methods run off the UI thread and loadUrl
        // must be called on it.
        webView.post(new Runnable() {
            @Override public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == 102 && resultCode == RESULT_OK) {
            showProgressDialog();
            IdCardRecognizer.getInstance().recognize(data, "front", getOcrListener());
        } else if (requestCode == 10 && data != null && resultCode == SelectImageV280Activity.RESULT_SELECTED && data.getExtras() != null && data.getExtras()
                .getStringArrayList("mSelectedImage") != null) {

            // Request code 10 with the picker's RESULT_SELECTED and a non-null mSelectedImage list
            // starts a new batch.
            final ArrayList<String> compressedImages = data.getExtras().getStringArrayList("mSelectedImage");

            // All per-batch state and old temp copies are discarded, so a new pick replaces any
            // earlier batch and its results.
            selectedImagePaths.clear();
            uploadedPaths.clear();
            imgBeans.clear();
            pendingPaths = null;
            pendingPaths = new Stack<>();
            FileUtil.deleteDirectory(FileSystemManager.getUpLoadImgPathTemp(context));

            AsyncTask<Void, Void, Void> uploadTask = new AsyncTask<Void, Void, Void>() {

                // Runs off the UI thread: each image is decoded at the width and height BitmapUtil
                // computes for it, saved as a PNG named by the current millisecond in the temp
                // folder, and its path appended to selectedImagePaths; the bitmap is recycled
                // right after saving.
                @Override protected Void doInBackground(Void... params) {
                    for (int i = 0; i < compressedImages.size(); i++) {

                        String path = FileSystemManager.getUpLoadImgPathTemp(context) + "/"
                                + Calendar.getInstance().getTimeInMillis() + ".png";
                        Map<String, Integer> sacles = BitmapUtil
                                .getImageScaleByPath(compressedImages.get(i), MedicalProjectWebViewActivity.this);

                        Bitmap bitmap = BitmapUtil.getImage(compressedImages.get(i), sacles.get("photoWidth"), sacles.get("photoHeight"));

                        FileUtil.saveBitmap(FileSystemManager.getUpLoadImgPathTemp(context), path, bitmap);
                        selectedImagePaths.add(path);
                        bitmap.recycle();
                    }
                    return null;
                }

                @Override protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // onPostExecute runs on the UI thread after every copy is written, so the
                    // token callback sees the full list.
                    tokenPresenter
                            .requestToken(MedicalProjectWebViewActivity.class.getSimpleName(), new GetTokenReqBean());
                }
            };

            uploadTask.execute();
        }
    }

    private OnResultListener getOcrListener() {
        // Built once and reused; idCardCallback is read when a result arrives, so it always
        // targets the latest captureIDCard call.
        if (ocrListener == null) {
            ocrListener = new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    handleResult(result);
                }

                public void handleResult(IDCardResult result) {
                    dismissProgressDialog();
                    // A null result only closes the progress dialog; the page gets no call.
                    if (result != null) {
                        // The page's callback receives the recognized fields as the JSON value
                        // from resultToJson.
                        final String script = "javascript:" + JsCallHelper
                                .buildCall(idCardCallback, new Object[]{IdCardRecognizer.getInstance().resultToJson(result)});
                        webView.loadUrl(script);
                        CMLog.d(IdCardRecognizer.TAG, "onResult : " + script);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    dismissProgressDialog();
                    // On failure the callback still runs, with an empty string argument.
                    final String script = "javascript:" + JsCallHelper.buildCall(idCardCallback, new Object[]{""});
                    webView.loadUrl(script);
                    CMLog.d(IdCardRecognizer.TAG, "OCRError： " + error.getMessage());
                }
            };
        }

        return ocrListener;
    }

    @JavascriptInterface
    public void alert(final String jsonStr) {
        // One-button dialog whose title and message come from the JSON; confirming runs the
        // onSuccess script on the UI thread.
        DialogUtils.showOneButtonDialog(this, new AlertDialogCallback(MedicalProjectWebViewActivity.this) {
            @Override public String getTitle() {
                return (String) JsCallHelper.getJsonValue("title", jsonStr);
            }

            @Override public String getMessage() {
                return (String) JsCallHelper.getJsonValue("message", jsonStr);
            }

            @Override public void onConfirm() {
                final String script = (String) JsCallHelper.getJsonValue("onSuccess", jsonStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + script);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void confirm(final String jsonStr) {
        // Two-button variant: confirm runs the onSuccess script and cancel runs onFail, each as
        // javascript: on the UI thread.
        DialogUtils.showTwoButtonDialog(this, new AlertDialogCallback(MedicalProjectWebViewActivity.this) {
            @Override
            public String getTitle() {
                return (String) JsCallHelper.getJsonValue("title", jsonStr);
            }

            @Override
            public String getMessage() {
                return (String) JsCallHelper.getJsonValue("message", jsonStr);
            }

            @Override
            public void onConfirm() {
                final String script = (String) JsCallHelper.getJsonValue("onSuccess", jsonStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + script);
                    }
                });
            }

            @Override
            public void onCancel() {
                final String script = (String) JsCallHelper.getJsonValue("onFail", jsonStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + script);
                    }
                });
            }
        });
    }

    /**
     * 预览图片
     * @param jsonStr
     */
    @JavascriptInterface
    public void browsePhoto(String jsonStr) {
        Intent intent = new Intent(this, PreViewImgActivity.class);
        // The url field is passed to the preview screen as imgUrl.
        intent.putExtra("imgUrl", (String) JsCallHelper.getJsonValue("url", jsonStr));
        startActivity(intent);
    }

    @JavascriptInterface
    public void toast(String jsonStr) {
        Integer type = (Integer) JsCallHelper.getJsonValue("type", jsonStr);
        String message = (String) JsCallHelper.getJsonValue("message", jsonStr);

        // type selects the display: 0 a plain toast, 1 success, 2 failure, 3 warning, 4 a loading
        // dialog with the message replacing any open one, 5 closes the loading dialog; other
        // values do nothing.
        switch (type) {
            case 0:
                ToastUtil.showToast(this, message, false);
                break;
            case 1:
                Alert.getInstance(this).showSuccess(message);
                break;
            case 2:
                Alert.getInstance(this).showFailure(message);
                break;
            case 3:
                Alert.getInstance(this).showWarning(message);
                break;
            case 4:
                dismissLoadingDialog();
                showLoadingDialog(message);
                break;
            case 5:
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * Bound to the main looper, so uploader results arrive on the UI thread and may touch the
     * lists and WebView directly.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 carries a finished upload: the local path in imgUrl plus the remote
                // url, id and thumbnailUrl.
                case 3:
                    Bundle data = msg.getData();
                    String url = data.getString("url");
                    String id = data.getString("id");
                    String thumbnailUrl = data.getString("thumbnailUrl");
                    String imgUrl = data.getString("imgUrl");

                    if (!StringUtil.isEmpty(imgUrl)) {
                        pendingPaths.remove(imgUrl);

                        // The result is stored at the index its path holds in selectedImagePaths:
                        // with three picks and the second reported, imgBeans entry 1 is replaced
                        // and the other two stay as they were.
                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                            if (StringUtil.isEquals(selectedImagePaths.get(i), imgUrl)) {

                                ImgBeanJson json = new ImgBeanJson();
                                json.setId(id);
                                json.setFileUrl(url);
                                json.setThumbnailUrl(thumbnailUrl);

                                if (imgBeans != null && i < imgBeans.size()) {
                                    imgBeans.remove(i);
                                }
                                imgBeans.add(i, json);
                            }
                        }

                        // A path reported here is dropped from uploadedPaths, so a later re-upload
                        // skips it.
                        for (int i = 0; i < uploadedPaths.size(); i++) {
                            if (StringUtil.isEquals(uploadedPaths.get(i), imgUrl)) {
                                uploadedPaths.remove(i);
                            }
                        }

                        // Batch end: status 0 when any path is still in uploadedPaths, 1 when
                        // none; either way the page gets the encoded image list and isReupload
                        // resets.
                        if (pendingPaths.size() == 0) {

                            if(uploadedPaths.size() > 0){
                                String uploading = JsCallHelper
                                        .buildCall(uploadedCallback, "0", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                                webView.loadUrl("javascript:" + uploading);
                            }else {
                                String uploading = JsCallHelper
                                        .buildCall(uploadedCallback, "1", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                                webView.loadUrl("javascript:" + uploading, null);
                            }

                            isReupload = false;
                        }
                    }
                    break;
                case 4:
                    // Message 4 carries only the local path in obj; it is recorded in
                    // uploadedPaths for re-upload and removed from pendingPaths.
                    String imgUrl1 = (String) msg.obj;

                    if (!StringUtil.isEmpty(imgUrl1)) {
                        uploadedPaths.add(imgUrl1);
                        pendingPaths.remove(imgUrl1);
                    }

                    // Same batch-end check as message 3, so the batch ends on whichever message
                    // empties pendingPaths.
                    if (pendingPaths.size() == 0) {

                        if(uploadedPaths.size() > 0){
                            String uploading = JsCallHelper
                                    .buildCall(uploadedCallback, "0", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                            webView.loadUrl("javascript:" + uploading);
                        }else {
                            String uploading = JsCallHelper
                                    .buildCall(uploadedCallback, "1", ParamEncoder.encode(GsonHelp.objectToJsonString(imgBeans)));
                            webView.loadUrl("javascript:" + uploading);
                        }

                        isReupload = false;
                    }
                    break;


            }
        }
    };

    /**
     * Tracks load errors so the fail view replaces the page once loading ends.
     */
    class MedicalProjectWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set before the page finishes, so onPageFinished sees it.
            loadError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Visibility follows loadError at each page finish; a successful retry brings the
            // WebView back.
            if (loadError) {
                failView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isLogEnabled() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            // True only when the manifest meta-data IS_SHOW_LOG is the integer 1; false if the
            // package lookup fails.
            if (appInfo.metaData.getInt("IS_SHOW_LOG") == 1) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
