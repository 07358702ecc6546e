/*
 * Tests drive the drug box, drug details, recommendation and sales statistics screens through
 * AppDriver, against BackendStandIn's canned data, and assert on the text the screens show. Before
 * each test, login state is written and the user is marked as not a visitor. After each test, the
 * endpoint overrides made by `recordSms`, `failPath` or inline endpoints are reset. `texts` and
 * `toastTexts` collect visible strings from a view tree or from the latest toast. `failPath` makes
 * an endpoint answer with code 101 so the failure and retry paths can be checked.
 */
package com.melnovik.cimd.ui.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.medicine.activitys.DoctorDrugBoxActivity;
import com.melnovik.cimd.ui.medicine.activitys.DrugDetailsActivity;
import com.melnovik.cimd.ui.medicine.activitys.DrugExplainBookActivity;
import com.melnovik.cimd.ui.medicine.activitys.MedicineDetailRecordActivity;
import com.melnovik.cimd.ui.medicine.activitys.MedicineStatisticActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The drug box, a drug's details and recommending it, and the sales statistics, for a logged-in doctor. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    /**
     * Filled by the endpoint that `recordSms` installs, one `jsonData` object per send request, in
     * order; JUnit creates a new instance per test, so each test starts with an empty list.
     */
    private final List<JsonObject> smsSent = new ArrayList<JsonObject>();

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // The login state as the login path writes it
        UserPrefs prefs = LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc-0001", "张明");
        // `LoginState.write` returns the prefs it wrote, so the visitor flag is cleared on the
        // same object.
        prefs.setVisitor(false);
    }

    @After
    public void restoreStandIn() {
        // Without this reset, a failing or recording endpoint would still answer in later tests.
        standIn.resetEndpoints();
    }

    private void openDrugBox() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDrugBoxActivity.class);
        driver.start(intent);
        // Waits 1.5 s for the drug list to load from the backend.
        driver.settle(1.5);
    }

    private ListView drugList() {
        // Looks up the list in whichever activity is in front, so it is valid only while the drug
        // box is the front screen.
        return (ListView) driver.front().findViewById(R.id.lv_drug_box);
    }

    /**
     * Collects text depth-first, with a view's own text before its children's, and skips empty
     * TextViews; buttons subclass TextView, so their labels are included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> toastTexts() {
        // Reads the texts inside the latest toast's view; this throws if no toast has been shown.
        return texts(ShadowToast.getLatestToast().getView());
    }

    /** Records the SMS the stand-in is asked to send, then lets the stand-in send it. */
    private void recordSms() {
        standIn.on("/cim-medicine-gwy/medicine/sendSmsPatient", new BackendStandIn.Endpoint() {
            @Override
            public JsonObject answer(JsonObject request) {
                // Keeps only the request's `jsonData` object, which holds the phone number and the
                // QR link.
                smsSent.add(request.getAsJsonObject("jsonData"));
                // Code 100 with "BS100" is the success reply; the test expects a success toast
                // after it.
                return BackendStandIn.reply(100, "BS100", null);
            }
        });
    }

    @Test
    public void drugBoxListsTheDoctorsDrugs() throws Exception {
        openDrugBox();
        List<String> texts = driver.texts();
        assertTrue(texts.contains("我的药箱"));
        assertTrue(texts.contains("络活喜"));
        // no trade name: the general name stands
        assertTrue(texts.contains("二甲双胍缓释片"));
        assertTrue(texts.contains("规格:  5mg*7片"));
    }

    @Test
    public void longPressAsksThenDeletesTheDrug() throws Exception {
        openDrugBox();
        ListView list = drugList();
        int before = list.getAdapter().getCount();
        int last = before - 1;
        // Calls the long-click listener directly on the last row; `getChildAt(last)` is that row
        // only while every row is laid out on screen.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(last), last, last);
        driver.settle(0.2);
        // The confirmation dialog's message is the first text found in the front window.
        assertTrue(driver.texts().get(0), driver.texts().get(0).startsWith("您确认要删除助手"));
        driver.perform("tap:确定");
        driver.settle(1.5);
        // The open list drops the row as soon as the delete succeeds, without a reload.
        assertEquals(before - 1, list.getAdapter().getCount());

        // a fresh load from the stand-in no longer has it
        openDrugBox();
        // A new drug box activity reloads from the store, which shows the delete was saved on the
        // server side and not only in the adapter.
        assertEquals(before - 1, drugList().getAdapter().getCount());
    }

    private void failPath(String path) {
        standIn.on(path, new BackendStandIn.Endpoint() {
            @Override
            public JsonObject answer(JsonObject request) {
                // Code 101 with no message and no data is what these tests treat as a failed call.
                return BackendStandIn.reply(101, null, null);
            }
        });
    }

    @Test
    public void aFailedDrugBoxLoadKeepsTheCachedRowsOrOffersARetry() throws Exception {
        failPath("/cim-medicine-gwy/medicine/doctorDrugBox");
        openDrugBox();
        // The first load fails with nothing saved yet, so the fail view is shown in place of the
        // list.
        assertEquals(View.VISIBLE, driver.front().findViewById(R.id.commonFailView).getVisibility());
        standIn.resetEndpoints();
        // With the endpoint reset, tapping the fail view retries the load, and that load succeeds.
        driver.perform("click:commonFailView");
        driver.settle(1.5);
        assertEquals(View.GONE, driver.front().findViewById(R.id.commonFailView).getVisibility());
        assertTrue(driver.texts().contains("络活喜"));

        // offline again: the saved list still shows
        failPath("/cim-medicine-gwy/medicine/doctorDrugBox");
        // The load fails again, but the successful load earlier in this test left rows that still
        // show, so the fail view stays hidden.
        openDrugBox();
        assertEquals(View.GONE, driver.front().findViewById(R.id.commonFailView).getVisibility());
        assertTrue(driver.texts().contains("络活喜"));
    }

    @Test
    public void aFailedDetailLoadOffersARetry() throws Exception {
        openDrugBox();
        // Only the detail endpoint fails; the drug box itself already loaded.
        failPath("/cim-medicine-gwy/medicine/drugDetail");
        driver.perform("tap:络活喜");
        driver.settle(1.5);
        assertEquals(View.VISIBLE, driver.front().findViewById(R.id.ll_network_fail).getVisibility());
        standIn.resetEndpoints();
        driver.perform("click:ll_network_fail");
        driver.settle(1.5);
        assertEquals(View.GONE, driver.front().findViewById(R.id.ll_network_fail).getVisibility());
        // The shop count in this header comes from the detail response.
        assertTrue(driver.texts().contains("售药药店(3)"));
    }

    @Test
    public void drugDetailsShowTheServersDetailsAndTheExplainBook() throws Exception {
        openDrugBox();
        driver.perform("tap:络活喜");
        driver.settle(1.5);
        assertEquals(DrugDetailsActivity.class, driver.front().getClass());
        List<String> texts = driver.texts();
        assertTrue(texts.contains("络活喜 | 苯磺酸氨氯地平片"));
        assertTrue(texts.contains("厂家:  辉瑞制药有限公司"));
        assertTrue(texts.contains("售药药店(3)"));
        assertTrue(texts.contains("全国"));
        // The shop list has three rows, matching the count in the header.
        assertEquals(3, ((ListView) driver.front().findViewById(R.id.lv_drug_stor)).getAdapter().getCount());

        driver.perform("click:tv_drug_explain_book");
        driver.settle(0.5);
        assertEquals(DrugExplainBookActivity.class, driver.front().getClass());
        assertEquals("药品说明书", ((TextView) driver.front().findViewById(R.id.title)).getText().toString());
        WebView book = (WebView) driver.front().findViewById(R.id.wv_aide);
        // The explain book is loaded as HTML data, not as a URL, so the check uses the last
        // `loadData` content.
        assertTrue(Shadows.shadowOf(book).getLastLoadData().data.contains("【适应症】高血压、冠心病。"));
    }

    @Test
    public void recommendShowsTheQrCodeAndTextsItsLinkToAPhone() throws Exception {
        // Installed before the box opens, so every send request in this test is recorded.
        recordSms();
        openDrugBox();
        driver.perform("tap:络活喜");
        driver.settle(1.5);
        driver.perform("click:ll_drug_details_manage_drugstore");
        driver.settle(1.5);
        // This prompt shows the QR dialog with the phone-number field is open.
        assertTrue(driver.texts().contains("[输入患者手机号]"));

        // empty: ignored; fewer than 11 digits: refused
        driver.perform("click:bt_send");
        // An empty number makes no request and shows no refusal; the assertions below also cover
        // this.
        driver.settle(0.5);
        driver.perform("type:et_number=1380000");
        driver.perform("click:bt_send");
        driver.settle(0.5);
        assertTrue(toastTexts().contains("请输入11位手机号"));
        // Both invalid attempts stopped before any SMS request reached the backend.
        assertTrue(smsSent.isEmpty());

        driver.perform("type:et_number=13800000009");
        driver.perform("click:bt_send");
        driver.settle(1.5);
        assertEquals(1, smsSent.size());
        assertEquals("13800000009", smsSent.get(0).get("telePhoneNum").getAsString());
        // The sent link points at the QR code that the dialog shows.
        assertTrue(smsSent.get(0).get("twoCodeUrl").getAsString().contains("/qr/"));
        assertTrue(toastTexts().contains("发送成功"));
        // The dialog closes after a successful send.
        assertFalse(driver.texts().contains("[输入患者手机号]"));
    }

    @Test
    public void recommendForAPatientSendsTheLinkWithoutTheQrDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDrugBoxActivity.class);
        // With a patient id in the intent, recommending sends the link to that patient directly
        // instead of asking for a number.
        intent.putExtra("Patient_cid", "P9");
        driver.start(intent);
        driver.settle(1.5);
        driver.perform("tap:络活喜");
        driver.settle(1.5);
        driver.perform("click:ll_drug_details_manage_drugstore");
        driver.settle(1.5);
        assertTrue(toastTexts().contains("推荐成功:已向患者发送药品的短信链接。"));
        assertFalse(driver.texts().contains("[输入患者手机号]"));
    }

    @Test
    public void aSecondRecommendWhileOneRunsIsNotSent() throws Exception {
        // A one-element array lets the anonymous endpoint change the count from inside the class.
        final int[] qrRequests = {0};
        standIn.on("/cim-medicine-gwy/medicine/drugQRCode", new BackendStandIn.Endpoint() {
            @Override
            public JsonObject answer(JsonObject request) {
                qrRequests[0]++;
                // The QR-code request always fails, so every click that gets through is counted
                // and then freed.
                return BackendStandIn.reply(101, null, null);
            }
        });
        openDrugBox();
        driver.perform("tap:络活喜");
        driver.settle(1.5);
        driver.perform("click:ll_drug_details_manage_drugstore");
        // The second click comes before any settle, while the first request is still pending, and
        // must be dropped.
        driver.perform("click:ll_drug_details_manage_drugstore");
        driver.settle(1.5);
        assertEquals(1, qrRequests[0]);
        // a failure frees the button again
        driver.perform("click:ll_drug_details_manage_drugstore");
        driver.settle(1.5);
        // After the failure, one more click produces exactly one more request.
        assertEquals(2, qrRequests[0]);
    }

    @Test
    public void statisticsListTheMonthsWithSalesAndOpenTheDetailRecords() throws Exception {
        openDrugBox();
        driver.perform("click:drug_details_msg_btn_2");
        driver.settle(1.5);
        assertEquals(MedicineStatisticActivity.class, driver.front().getClass());
        driver.perform("click:selectMonthTextView");
        driver.settle(0.5);
        // The month chooser is a PopupWindow, taken as the latest one the application shadow has
        // seen.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView months = (ListView) popup.getContentView().findViewById(R.id.chooseMonthLv);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            // Rows are built through the adapter, so every month is read whether or not the list
            // has laid it out.
            shown.addAll(texts(months.getAdapter().getView(i, null, months)));
        }
        assertTrue(shown.toString(), shown.contains("2026年11月"));
        assertTrue(shown.toString(), shown.contains("2026年10月"));

        // pick November: the by-medicine tab counts its purchases
        int november = shown.indexOf("2026年11月");
        // Position and id are both the index of the month row found in `shown`.
        months.performItemClick(months.getAdapter().getView(november, null, months), november, november);
        driver.settle(1.5);
        List<String> texts = driver.texts();
        // Each drug row shows how many orders it has in the chosen month.
        assertTrue(texts.toString(), texts.contains("络活喜") && texts.contains("2单"));
        assertTrue(texts.contains("二甲双胍缓释片") && texts.contains("1单"));

        driver.perform("tap:查看明细");
        driver.settle(1.5);
        assertEquals(MedicineDetailRecordActivity.class, driver.front().getClass());
        texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("2026-11-05"));
        assertTrue(texts.contains("合计:2"));
        assertTrue(texts.contains("患者:钱患者  13800000002"));
        // The purchased tab also lists refunded orders, marked as refunded.
        assertTrue(texts.contains("已退款"));
        assertFalse(texts.contains("患者:李患者  13800000004"));

        // the not-purchased tab
        driver.perform("click:noBuyMedicineLayout");
        // Switching tabs swaps the list to the patients who did not buy, leaving out those who
        // did.
        driver.settle(1.5);
        texts = driver.texts();
        assertTrue(texts.contains("患者:李患者  13800000004"));
        assertFalse(texts.contains("患者:钱患者  13800000002"));
    }

    @Test
    public void detailRecordsOfAMonthWithoutSalesShowNoData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineDetailRecordActivity.class);
        // Opens the detail screen directly with a month in epoch milliseconds, without going
        // through the statistics screen.
        intent.putExtra("INTENT_SALE_MONTH", 1788000000000L); // 2026-08
        driver.start(intent);
        driver.settle(1.5);
        // A month with no sales shows the empty-month message instead of records.
        assertTrue(driver.texts().contains("本月无数据"));
    }
}
