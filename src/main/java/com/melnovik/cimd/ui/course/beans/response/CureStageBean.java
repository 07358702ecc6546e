package com.melnovik.cimd.ui.course.beans.response;

import java.io.Serializable;

/**
 * <p/>
 * Description：治疗阶段<br/>
 */
public class CureStageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 治疗阶段名称 */
    private String stage;

    /** 治疗阶段cid */
    private String stageCid;

    /** 列表中是否选中（本地状态） */
    private boolean imgSelected;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageCid() {
        return stageCid;
    }

    public void setStageCid(String stageCid) {
        this.stageCid = stageCid;
    }

    public boolean isImgSelected() {
        return imgSelected;
    }

    public void setImgSelected(boolean imgSelected) {
        this.imgSelected = imgSelected;
    }
}
