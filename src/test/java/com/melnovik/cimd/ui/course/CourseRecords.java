package com.melnovik.cimd.ui.course;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.standin.BackendStandIn;

/** The record tests' doctor and patients: doc001 logged in as the login path leaves him, and the stand-in's patients. */
final class CourseRecords {

    private CourseRecords() {
    }

    /** Starts the app: its start screen stores the boot data's dictionaries (the disease kinds and their reactions). */
    static void boot(AppDriver driver, Context context) throws Exception {
        driver.start(new Intent(context, WelcomeActivity.class));
        driver.settle(1);
    }

    /** Logs doc001 in, with the user info the login stores: new records take their hospital and doctor from it. */
    static void logIn(Context context) {
        LoginState.write(context, "13800000003", "doc001", "刘医生");
        UserInfo user = new UserInfo();
        user.setCid("doc001");
        user.setUserName("刘医生");
        user.setHospital("市第一人民医院");
        user.setHospitalCid("h001");
        new UserInfoStore(context).saveUserInfo(user);
    }

    /** The stored patient whose field holds this value, or null. */
    static JsonObject storedPatient(BackendStandIn standIn, String field, String value) {
        for (JsonElement e : standIn.stored("patients").getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored patient as the patient list parses it. */
    static PatientInfo patient(BackendStandIn standIn, String patientCid) {
        return new Gson().fromJson(storedPatient(standIn, "patientCid", patientCid), PatientInfo.class);
    }
}
