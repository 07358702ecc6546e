/*
 * Walks the home-page services as one seeded doctor (DOCTOR_CID) against the shared
 * BackendStandIn. The tests cover accepting a check-in, posting and deleting a card comment,
 * reporting a card, listing my answers, answering an image-text consult, pausing and repricing
 * paid services, and the message board's web bridge. Setup resets the store, marks the app version
 * in NewsUserPrefs, writes the login, and saves a UserInfo with registration and specialties. The
 * serviceItems, cardReplies and other store keys are read back directly to prove that a screen
 * sent its change.
 */
package com.melnovik.cimd.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.homepage.activitys.MyAnswerActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientCheckDetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientCheckListActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientFreeConsultDetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientImgTextConsultListActivity;
import com.melnovik.cimd.ui.homepage.activitys.ServiceUpdateActivity;
import com.melnovik.cimd.ui.homepage.activitys.SingleServiceUpdateActivity;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.message.activitys.LeaveMessageActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.BackendStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home page's services for the seeded doctor: check-ins, free-consult cards, my answers, image-text consults, paid services, a web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    /**
     * The same cid is used for the login, the saved UserInfo, the expected replyerCid, and the key
     * of the doctor's service list inside serviceItems.
     */
    private static final String DOCTOR_CID = "doc-0001";

    private final AppDriver driver = new AppDriver();
    /**
     * The application context is taken when the field is initialized, since Robolectric has
     * already set it up for the test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStandIn standIn;
    private UserInfo userInfo;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        // The current version code is stored as seen. With it in place, the check-in test finds
        // HomeFragmentActivity in front after the welcome screen.
        new NewsUserPrefs(app).setIsNewsUser(StringUtil.getVersionCode(app));
        LoginState.write(app, "13800000001", DOCTOR_CID, "张明");
        userInfo = new UserInfo();
        userInfo.setCid(DOCTOR_CID);
        userInfo.setUserName("张明");
        // A registered user with both specialties filled reaches the normal service-opening path.
        // openingAServiceNeedsTheAgreementAndTheSpecialties clears the field to take the other
        // branch.
        userInfo.setRegisterState(1);
        userInfo.setSpecializesSike("肺癌");
        userInfo.setSpecializesField("靶向治疗");
        // The UserInfo object is kept in a field, so a test can change it and add it again to
        // update what the screens read.
        new UserInfoDao(app).addUserInfo(userInfo);
        // 登录后首页已读过的登录cid
        CachedSession.getUserCid(app);
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    private void open(Intent intent) throws Exception {
        driver.start(intent);
        driver.settle(1.5);
    }

    private JsonObject storedIn(String key, String idKey, String id) {
        // This is a linear search that returns the first match, or null if nothing matches. An
        // element without idKey would fail at getAsString instead of being skipped.
        for (JsonElement e : standIn.stored(key).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get(idKey).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static HomepageFreeConsultListResBean.Consults card(String cid, String title) {
        // Consults is an inner class, so it needs an outer instance. Only its cid and title are
        // set, so the detail screen is opened with nothing else in the bean.
        HomepageFreeConsultListResBean.Consults consult = new HomepageFreeConsultListResBean().new Consults();
        consult.setConsultCid(cid);
        consult.setConsultTitle(title);
        return consult;
    }

    @Test
    public void acceptingACheckInFromTheHomePageMarksItAccepted() throws Exception {
        open(new Intent(app, WelcomeActivity.class));
        driver.settle(3);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
        driver.perform("click:homepage_report_layout");
        driver.settle(1.5);
        assertEquals(PatientCheckListActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("赵海燕"));
        // The count of 1 + 2 is the header row plus p's two seeded check-ins.
        assertEquals(1 + 2, ((ListView) driver.front().findViewById(R.id.checkListView)).getCount());
        // 头部占第0行
        driver.perform("item:checkListView=1");
        driver.settle(1.5);
        assertEquals(PatientCheckDetailsActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("术后半年，复查前想请医生看看近期的血常规。"));
        driver.perform("click:checklistAcceptedTxt");
        driver.settle(1.5);
        assertEquals(PatientCheckListActivity.class, driver.front().getClass());
        // The store must mark ci-1 accepted with 1 after the detail screen returns to the list.
        assertEquals(1, storedIn("patientCheckins", "checkinApplyCid", "ci-1").get("isAccept").getAsInt());
        ListView list = (ListView) driver.front().findViewById(R.id.checkListView);
        // The adapter builds a fresh row for position 1, so the check sees the reloaded data and
        // not a stale laid-out view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.checklistAcceptedTxt).getVisibility());
    }

    private int repliesOn(String cardCid) {
        int count = 0;
        for (com.google.gson.JsonElement reply : standIn.stored("cardReplies").getAsJsonArray()) {
            // Each reply with a matching cardCid adds one. An empty store gives 0.
            count += cardCid.equals(reply.getAsJsonObject().get("cardCid").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void commentOnACardThenDeleteIt() throws Exception {
        Intent intent = new Intent(app, PatientFreeConsultDetailsActivity.class)
                .putExtra("consultBean", card("fc-1", "术后化疗期间饮食要注意什么？"));
        open(intent);
        // 空评论不发
        driver.perform("click:postCommentSendMsg");
        driver.settle(1);
        // An empty comment must not be sent, so the store holds no reply for fc-1.
        assertEquals(0, repliesOn("fc-1"));
        driver.perform("type:commentPostContentEdt=化疗期间少量多餐，清淡为主。");
        driver.perform("click:postCommentSendMsg");
        driver.settle(1.5);
        assertTrue(driver.texts().contains("化疗期间少量多餐，清淡为主。"));
        assertEquals(1, repliesOn("fc-1"));

        // 再次打开卡片，长按自己的评论删除
        driver.perform("click:back");
        driver.settle(0.5);
        open(intent);
        ListView comments = (ListView) driver.front().findViewById(R.id.commentListView);
        assertEquals(1, comments.getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        // The long-click listener is called directly with position 0 because no touch events are
        // simulated.
        comments.getOnItemLongClickListener().onItemLongClick(comments, row, 0, 0);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For the doctor's own comment, the popup's reportBtn deletes it. The same ListView must
        // then count 0, and the store must hold no reply either.
        popup.getContentView().findViewById(R.id.reportBtn).performClick();
        driver.settle(1.5);
        assertEquals(0, comments.getCount());
        assertEquals(0, repliesOn("fc-1"));
    }

    @Test
    public void thePatientsCardIsReportedAndTheDoctorsOwnReplyDeleted() throws Exception {
        // 启动时取得举报理由（kfb标签）
        open(new Intent(app, WelcomeActivity.class));
        driver.settle(3);
        open(new Intent(app, PatientFreeConsultDetailsActivity.class).putExtra("consultBean", card("fc-2", "靶向药皮疹怎么处理？")));
        driver.perform("click:moreBtn");
        // The report entry is tapped by its resource string, so the match holds whatever the
        // string's text is.
        driver.perform("tap:" + app.getString(R.string.postsdetails_report_string));
        driver.settle(1);
        assertTrue(driver.texts().contains("不实信息"));
        driver.perform("tap:广告");
        driver.perform("click:reportConfirmBtn");
        driver.settle(1.5);
        assertEquals(PatientFreeConsultDetailsActivity.class, driver.front().getClass());
        // The chosen label is stored as the report's text, found by the card cid fc-2.
        assertEquals("广告", storedIn("cardReports", "reportDataCid", "fc-2").get("reportLabelContent").getAsString());
        ListView comments = (ListView) driver.front().findViewById(R.id.commentListView);
        View row = comments.getAdapter().getView(0, null, comments);
        comments.getOnItemLongClickListener().onItemLongClick(comments, row, 0, 0);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 0 of fc-2 is the doctor's own reply, so the popup must offer delete rather than
        // report.
        assertEquals(app.getString(R.string.postsdetails_delect_string),
                ((android.widget.TextView) popup.getContentView().findViewById(R.id.reportBtn)).getText().toString());
    }

    @Test
    public void myAnswersListTheCardsTheDoctorRepliedTo() throws Exception {
        open(new Intent(app, MyAnswerActivity.class));
        ListView answers = (ListView) driver.front().findViewById(R.id.myAnswerListView);
        // 一张免费咨询卡片，一条康复圈帖子
        assertEquals(2, answers.getCount());
        assertTrue(driver.texts().contains("服用靶向药两周后出现皮疹，需要停药吗？"));
        // Opening the first answer must lead to the free-consult detail screen, which shows the
        // doctor's stored reply.
        driver.perform("item:myAnswerListView=0");
        driver.settle(1.5);
        assertEquals(PatientFreeConsultDetailsActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("轻度皮疹可以外用药膏，不必停药，加重请及时复诊。"));
    }

    @Test
    public void replyingToAnImageTextConsultShowsAndStoresTheReply() throws Exception {
        open(new Intent(app, PatientImgTextConsultListActivity.class));
        assertTrue(driver.texts().contains("母亲肺癌化疗后白细胞偏低，需要打升白针吗？"));
        driver.perform("tap:母亲肺癌化疗后白细胞偏低，需要打升白针吗？");
        driver.settle(1.5);
        assertEquals(PatientImgTextConsultDetailsActivity.class, driver.front().getClass());
        // 空答复被忽略
        driver.perform("click:problemCommentSendMsg");
        driver.settle(1);
        // The reset store starts with no consult answers, so any entry here would have come from
        // the empty send.
        assertEquals(0, standIn.stored("consultAnswers").getAsJsonArray().size());
        driver.perform("type:problemPostContentEdt=白细胞低于3.0时需要升白治疗，请先复查血常规。");
        driver.perform("click:problemCommentSendMsg");
        driver.settle(1.5);
        assertTrue(driver.texts().contains("白细胞低于3.0时需要升白治疗，请先复查血常规。"));
        // Only one answer exists, so entry 0 is the one just sent. It must name consult itc-1 and
        // this doctor as replier.
        JsonObject answer = standIn.stored("consultAnswers").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("itc-1", answer.get("consultCid").getAsString());
        assertEquals(DOCTOR_CID, answer.get("replyerCid").getAsString());
    }

    @Test
    public void pausingAServiceAndChangingItsPrice() throws Exception {
        open(new Intent(app, ServiceUpdateActivity.class));
        assertTrue(driver.texts().contains("图文咨询"));
        driver.perform("click:service_update_status_tv");
        driver.perform("tap:确定");
        driver.settle(1.5);
        // Pausing must store enableStatus 2 for svc-1, the first service shown.
        assertEquals(2, serviceItem("svc-1").get("enableStatus").getAsInt());

        driver.perform("click:service_update_price_tv");
        // 自定价不能超过2000
        driver.perform("type:service_update_edit=2001");
        driver.perform("click:confirm");
        driver.settle(1);
        // The rejected price leaves the stored salePrice at its seeded "30". Prices are compared
        // as strings.
        assertEquals("30", serviceItem("svc-1").get("salePrice").getAsString());
        driver.perform("type:service_update_edit=80");
        driver.perform("click:confirm");
        driver.settle(1.5);
        assertEquals("80", serviceItem("svc-1").get("salePrice").getAsString());
        assertTrue(driver.texts().contains("80"));
    }

    @Test
    public void oneServiceShownByItsCodeChangesPriceThenPauses() throws Exception {
        // serviceItemCode 1 selects the image-text consult service, svc-1, so both edits below
        // land on the same stored item.
        open(new Intent(app, SingleServiceUpdateActivity.class).putExtra("serviceItemCode", 1));
        assertTrue(driver.texts().contains("图文咨询"));
        assertTrue(driver.texts().contains("已开通"));
        driver.perform("click:service_update_price_tv");
        driver.perform("type:service_update_edit=80");
        driver.perform("click:confirm");
        driver.settle(1.5);
        assertEquals("80", serviceItem("svc-1").get("salePrice").getAsString());
        assertTrue(driver.texts().contains("80"));

        driver.perform("click:service_update_status_tv");
        driver.perform("tap:确定");
        driver.settle(1.5);
        assertEquals(2, serviceItem("svc-1").get("enableStatus").getAsInt());
        // The status text must switch to "未开通" once the store holds enableStatus 2.
        assertTrue(driver.texts().contains("未开通"));
    }

    @Test
    public void openingAServiceNeedsTheAgreementAndTheSpecialties() throws Exception {
        open(new Intent(app, ServiceUpdateActivity.class));
        // 第二项“在线诊室”未开通
        driver.perform("tap:在线诊室");
        driver.settle(0.5);
        // The agreement icon toggles. After this click, opening must not raise the price dialog,
        // and the second click re-enables the path.
        driver.perform("click:serviceupdate_agress_iv");
        driver.perform("click:service_update_open_service_tv");
        assertFalse("no price dialog without the agreement", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        driver.perform("click:serviceupdate_agress_iv");
        userInfo.setSpecializesField("");
        // The emptied specialty field is saved back, so opening the service now sends the doctor
        // to OfficeRegistActivity, which is matched by simple name.
        new UserInfoDao(app).addUserInfo(userInfo);
        driver.perform("click:service_update_open_service_tv");
        driver.settle(1);
        assertEquals("OfficeRegistActivity", driver.front().getClass().getSimpleName());
    }

    @Test
    public void theMessageBoardBridgeGivesTheLoginParamsAndCloses() throws Exception {
        open(new Intent(app, LeaveMessageActivity.class).putExtra("targetType", 1)
                .putExtra("lookAccountCid", "pat-1").putExtra("lookAccountName", "李女士"));
        LeaveMessageActivity board = (LeaveMessageActivity) driver.front();
        // getParam returns JSON holding the login phone as account and the lookAccountCid taken
        // from the intent.
        JSONObject params = new JSONObject(board.getParam());
        assertEquals("13800000001", params.getString("account"));
        assertEquals("pat-1", params.getString("lookAccountCid"));
        // Calling the bridge's back() must finish the board activity.
        board.back();
        assertTrue(board.isFinishing());
    }

    private JsonObject serviceItem(String cid) {
        // serviceItems is an object keyed by doctor cid, and each value is an array of items
        // searched by serviceCid. The result is null when the cid is absent.
        for (JsonElement e : standIn.stored("serviceItems").getAsJsonObject().getAsJsonArray(DOCTOR_CID)) {
            if (cid.equals(e.getAsJsonObject().get("serviceCid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
