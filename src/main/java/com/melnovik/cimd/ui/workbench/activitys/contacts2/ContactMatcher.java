/*
 * Decides whether another user counts as a verified doctor in the signed-in user's own hospital
 * and office, which lets the presenters skip group selection.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.text.TextUtils;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;

public class ContactMatcher {

    /**
     * 判断本人 与 他人是否为同医院同科室（本人须为已认证医生，且双方认证状态相同）
     * @param me {@link UserInfo} 本人
     * @param other {@link UserInfo} 他人
     * @return {@link Boolean}
     */
    public static boolean isSameDoctor(UserInfo me, UserInfo other) {
        // A null me gives false at once, but other is dereferenced without a check. Two null
        // office cids match by TextUtils.equals yet fail the isEmpty checks.
        return me != null && TextUtils.equals(other.getOfficeCid(), me.getOfficeCid())
                && TextUtils.equals(other.getHospitalCid(), me.getHospitalCid())
                && !TextUtils.isEmpty(me.getHospitalCid())
                && !TextUtils.isEmpty(me.getOfficeCid())
                && AppConstants.DOCTOR_USER_TYPE.equals(me.getAccountType())
                && me.getRegisterState() == 1
                && me.getRegisterState() == other.getRegisterState();
    }
}
