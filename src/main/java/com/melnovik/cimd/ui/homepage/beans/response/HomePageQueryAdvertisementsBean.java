package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页banner广告返回
 */
public class HomePageQueryAdvertisementsBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {

        private String msgCode;

        private List<ADBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<ADBean> getData() {
            return data;
        }

        public void setData(List<ADBean> data) {
            this.data = data;
        }
    }

    /**
     * 广告
     */
    public static class ADBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 广告标题 */
        private String adTitle;

        /** 广告图片 */
        private String adImage;

        /** 广告页面地址 */
        private String adPageUrl;

        /** 0网页 1视频 */
        private int videoType;

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public String getAdPageUrl() {
            return adPageUrl;
        }

        public void setAdPageUrl(String adPageUrl) {
            this.adPageUrl = adPageUrl;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }
    }
}
