/*
 * Carries the choices for sending a plan: where the plan came from, which kind of reminder it is,
 * a template name and a schedule text. In ReviewPlanSender, only the reminder mode is read, and it
 * picks the success message.
 */
package com.melnovik.cimd.ui.reviewcalendar.plan;

/**
 * 随访计划发送参数：来源（新建、模板、记录）与提醒类型
 */
public class ReviewPlanParams {

    /** 新建、来自模板、来自复查记录 */
    public enum RemindTypeEnum {
        REVIEW_NEW, REVIEW_MODLE, REVIEW_RECODE
    }

    /** 复查提醒、其他提醒 */
    public enum ReviewModeEnum {
        REVIEW_REMIND, OTHER_REMIND
    }

    /**
     * Defaults to REVIEW_NEW when setRemindType is never called.
     */
    private RemindTypeEnum remindType = RemindTypeEnum.REVIEW_NEW;

    /**
     * Defaults to REVIEW_REMIND, so a caller that never sets it gets the review-reminder success
     * message.
     */
    private ReviewModeEnum reviewMode = ReviewModeEnum.REVIEW_REMIND;

    private String templateName;

    /** 复查记录的进度文案 */
    private String schedule;

    public RemindTypeEnum getRemindType() {
        return remindType;
    }

    public void setRemindType(RemindTypeEnum remindType) {
        this.remindType = remindType;
    }

    public ReviewModeEnum getReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(ReviewModeEnum reviewMode) {
        this.reviewMode = reviewMode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
}
