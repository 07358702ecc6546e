/*
 * Creates an OssUploader that reports upload results to the given Handler. It then loads the
 * uploader with the credentials object from a token response, the same object
 * TokenRequestPresenter checks for non-null before calling onSuccess.
 */
package com.melnovik.cimd.ui.medicalproject.helper;

import android.os.Handler;

import com.melnovik.cimd.ui.medicalproject.beans.res.GetTokenResBean;
import com.melnovik.cimd.utils.oss.OssUploader;

/**
 * 按上传凭证创建图片上传器
 */
public class UploadManager {

    /**
     * @param credentials 上传凭证
     * @param handler     上传结果发到此handler：what 3 成功，what 4 失败
     */
    public static OssUploader createUploader(GetTokenResBean.ResultJsonBean.DataBean.CredentialsBean credentials,
            Handler handler) {
        OssUploader uploader = new OssUploader(handler);
        // The credentials are set before the uploader is returned, so callers receive an uploader
        // that is already configured.
        uploader.setCredentials(credentials);
        return uploader;
    }
}
