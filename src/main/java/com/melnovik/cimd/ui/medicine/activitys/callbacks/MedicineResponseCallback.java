/*
 * Abstract listener used by DrugBoxRequestSender. Loaded drug-box lists arrive in onDrugBoxLoaded
 * and deletion results in onDrugDeleted, and both are empty by default. The two abstract failure
 * methods receive failures of either request alike.
 */
package com.melnovik.cimd.ui.medicine.activitys.callbacks;

import com.melnovik.cimd.ui.medicine.beans.response.DeleteDoctorDrugResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DoctrDrugBoxResBean;

/**
 * Description：我的药箱请求回调（列表、删除）
 */
public abstract class MedicineResponseCallback {

    /**
     * 药箱列表获取成功
     */
    public void onDrugBoxLoaded(DoctrDrugBoxResBean doctrDrugBoxResBean) {
    }

    /**
     * 药品删除成功
     */
    public void onDrugDeleted(DeleteDoctorDrugResBean deleteDoctorDrugResBean) {
    }

    public abstract void onFail(String errstr);

    public abstract void onSysFail(int err_code, String errstr);
}
