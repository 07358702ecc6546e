/*
 * Takes an ID card photo with the system camera and then sends that photo to Baidu OCR for
 * recognition. scanIdCard must run before recognize, because it sets the context and image file
 * that recognize reads. The single shared instance keeps them between the two calls, across the
 * activity's onActivityResult. resultToJson turns an OCR result into a JSON string with Gson.
 */
package com.melnovik.cimd.utils.baidutextrecognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.Gson;
import com.melnovik.common.util.FileSystemManager;

import java.io.File;

/**
 * 身份证识别：拍照（请求码102），再以百度文字识别识别照片
 */
public class IdCardRecognizer {

    public static final String TAG = "IdCardRecognizer";

    /** 拍照请求码 */
    public static final int REQUEST_CODE_CAMERA = 102;

    private static IdCardRecognizer instance;

    private Context context;

    /** 身份证照片 */
    private File imageFile;

    public static synchronized IdCardRecognizer getInstance() {
        if (instance == null) {
            instance = new IdCardRecognizer();
        }
        return instance;
    }

    /**
     * 拍摄身份证，结果回到activity的onActivityResult（请求码102）
     */
    public void scanIdCard(Activity activity) {
        // The application context is kept rather than the activity, so the shared instance does
        // not hold on to the activity.
        context = activity.getApplicationContext();
        // Every scan uses the same file name, so a new photo overwrites the last one.
        imageFile = new File(FileSystemManager.getUpLoadImgPathTemp(activity), "idcard.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 识别拍到的身份证
     *
     * @param side front 正面，back 反面
     */
    public void recognize(Intent data, String side, OnResultListener<IDCardResult> listener) {
        IDCardParams params = new IDCardParams();
        params.setImageFile(imageFile);
        params.setIdCardSide(side);
        // Recognition runs inside the OCR SDK and the outcome is reported to listener.
        OCR.getInstance(context).recognizeIDCard(params, listener);
    }

    /** 识别结果转为json，回传给网页 */
    public String resultToJson(IDCardResult result) {
        return new Gson().toJson(result);
    }
}
