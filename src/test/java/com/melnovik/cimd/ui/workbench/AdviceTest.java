/*
 * Robolectric tests for patient education articles and surveys, reached from the workbench, a chat
 * and a patient's course, driving screens through AppDriver against the shared BackendStandIn.
 * Each test logs in through UserPrefs and clears the static CachedSession fields, then opens
 * screens with open(), which packs key/value extras into the Intent. select() picks list rows by
 * title, and lastToast() collects toast text by walking the toast's view tree. Results are checked
 * on screen, in toasts or in the store's adviceSendLogs, and the link test runs a local HttpServer
 * to serve the page it imports.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduAddTemplateFromLinkActivity;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduEssayDetail;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduTemplateLibraryActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyChoosePatientSendActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyStartNewSurveyEditActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyTemplateLibraryActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsActivity;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.standin.BackendStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Patient education and surveys, from the entries the workbench, the chats and the patient course use. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    /**
     * Writes the whole login into UserPrefs and nulls every CachedSession field; those fields are
     * static and outlive a test, so after this the prefs are the only source of the login.
     */
    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = new UserPrefs(context);
        prefs.setLogin(true);
        prefs.setUserAccount("13800000004");
        prefs.setUserName("王医生");
        prefs.setCid("d1000");
        prefs.setHxUserName("doc13800000004");
        prefs.setHxPasswd("im-d1000");
        CachedSession.account = null;
        CachedSession.nickname = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
    }

    /**
     * Only the endpoints are reset here, so store changes persist across tests; the chat test
     * resets the store itself before it counts send logs.
     */
    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    /**
     * extras come as alternating keys and values: a Boolean value goes in as a boolean extra and
     * any other as a String. For example "from", true puts a boolean from; an odd count throws at
     * extras[i + 1], and a non-String key or value fails the cast.
     */
    private void open(Class<?> screen, Object... extras) throws Exception {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        driver.start(intent);
        driver.settle(1.5);
    }

    /** Clicks the select mark of the list row that shows this title. */
    private void select(int listId, String title) {
        ListView list = (ListView) driver.front().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.pEduName)).getText().toString())) {
                row.findViewById(R.id.selectImage).performClick();
                return;
            }
        }
        throw new IllegalStateException("no row " + title);
    }

    /**
     * With no toast, collect gets null, which is neither a TextView nor a ViewGroup, so the result
     * is [] rather than an exception.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        List<String> texts = new ArrayList<String>();
        collect(toast == null ? null : toast.getView(), texts);
        return texts.toString();
    }

    /**
     * Depth-first: every TextView adds its text in child order, a ViewGroup recurses into its
     * children, and any other view adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void articleSentToAPatientShowsInTheSendLog() throws Exception {
        // Opened from a patient's course with fromPatientEdu true and one patient cid; the send
        // button does nothing until an article is picked, and one pick turns its label into 发送(1).
        open(WorkBenchPatientEduActivity.class, "from", "patientCourse", "patientCid", "p2001", "fromPatientEdu", true);
        driver.perform("click:sendPatientEduBtn");
        driver.settle(0.5);
        assertTrue("nothing is sent with nothing selected", ShadowToast.getLatestToast() == null);

        driver.perform("click:patientMyTemplate");
        driver.settle(1);
        select(R.id.patientEduMyTemplateListView, "肝硬化患者日常注意事项");
        assertTrue(driver.texts().contains("发送(1)"));
        driver.perform("click:sendPatientEduBtn");
        driver.settle(1);
        assertTrue(lastToast(), lastToast().contains(context.getString(R.string.send_success_string)));

        // Reopening with no extras shows the send log, where the sent title now appears.
        open(WorkBenchPatientEduActivity.class);
        assertTrue(driver.texts().toString(), driver.texts().contains("肝硬化患者日常注意事项"));
    }

    @Test
    public void articleSentFromAChatReachesThePatientOfTheChat() throws Exception {
        // A fresh store means adviceSendLogs holds only the two sends made in this test, which the
        // size check below relies on.
        standIn.resetStore();
        // Logs into the chat service as well; the finally block logs out so the session does not
        // carry into other tests.
        WorkbenchSession.logInAs(context, "13800000004");
        try {
            open(WorkContactsActivity.class);
            driver.perform("tap:张三");
            driver.settle(1.5);
            driver.perform("tap:发消息");
            driver.settle(1);
            // Opens the chat's extra menu and picks the education entry by its string resource, so
            // the test does not depend on the label's wording.
            driver.perform("tap:+");
            driver.perform("tap:" + context.getString(R.string.patitent_groupchat_send));
            driver.settle(1.5);
            driver.perform("click:patientMyTemplate");
            driver.settle(1);
            select(R.id.patientEduMyTemplateListView, "肝硬化患者日常注意事项");
            driver.perform("click:sendPatientEduBtn");
            driver.settle(1);
            // 文章详情里的发送同样发给聊天的患者
            driver.perform("tap:肝硬化患者日常注意事项");
            driver.settle(1);
            driver.perform("click:sendPatientBtn");
            driver.settle(1);
            // Both sends, one from the list and one from the article detail, must carry article e2
            // and a recipient array holding only the chat's patient p2001.
            JsonArray logs = standIn.stored("adviceSendLogs").getAsJsonArray();
            assertEquals(2, logs.size());
            for (int i = 0; i < logs.size(); i++) {
                JsonObject log = logs.get(i).getAsJsonObject();
                assertEquals("e2", log.get("patientEduCid").getAsString());
                assertEquals("[\"p2001\"]", log.get("patientCids").toString());
            }
        } finally {
            EMChatManager.getInstance().logout();
        }
    }

    @Test
    public void subscribingADiseaseKindAddsItsTag() throws Exception {
        // Here "from" is a boolean, unlike the String "from" of the patient-course test, so open()
        // puts it with the other putExtra overload.
        open(WorkBenchPatientEduTemplateLibraryActivity.class, "from", true);
        assertTrue(driver.texts().contains("乙肝"));
        assertFalse(driver.texts().contains("肝硬化"));
        // right_btn opens the subscription picker; once confirmed, the chosen kind shows as a new
        // tag in the library.
        driver.perform("click:right_btn");
        driver.settle(0.5);
        driver.perform("tap:肝硬化");
        driver.perform("click:confirmSubscription");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("肝硬化"));

        // Tapping the new tag filters the library to that kind, so an article of another kind
        // disappears.
        driver.perform("tap:肝硬化");
        driver.settle(1);
        assertTrue(driver.texts().contains("肝硬化患者日常注意事项"));
        assertFalse(driver.texts().contains("乙肝患者的饮食指导"));
    }

    @Test
    public void collectedArticleShowsInMyTemplates() throws Exception {
        open(WorkBenchPatientEduTemplateLibraryActivity.class, "from", true);
        driver.perform("tap:脂肪肝的运动建议");
        driver.settle(1);
        assertEquals(PatientEduEssayDetail.class, driver.front().getClass());
        // btn1 on the article detail collects the article; it then shows under My templates of the
        // education screen.
        driver.perform("click:btn1");
        driver.settle(1);

        open(WorkBenchPatientEduActivity.class);
        driver.perform("click:patientMyTemplate");
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("脂肪肝的运动建议"));
    }

    @Test
    public void surveyCreatedFromTheLibraryIsSentAndShowsInTheSendLog() throws Exception {
        open(WorkBenchSurveyTemplateLibraryActivity.class, "from", true);
        driver.perform("tap:乙肝患者生活质量调查");
        driver.settle(1);
        driver.perform("click:startSurveyBtn");
        driver.settle(1);
        assertEquals(WorkBenchSurveyStartNewSurveyEditActivity.class, driver.front().getClass());

        // An empty name is refused with a toast before anything is saved.
        driver.perform("type:surveyTemplateNameEt=");
        driver.perform("click:saveBtn");
        driver.settle(0.5);
        assertTrue(lastToast(), lastToast().contains("请填写调查名称"));

        driver.perform("type:surveyTemplateNameEt=三月乙肝随访调查");
        driver.perform("click:saveBtn");
        driver.settle(1);
        // After saving, 现在就去 goes straight to choosing patients for the new survey.
        driver.perform("tap:现在就去");
        driver.settle(1.5);
        assertEquals(WorkBenchSurveyChoosePatientSendActivity.class, driver.front().getClass());
        driver.perform("click:groupchat_create_select_insure");
        driver.settle(0.5);
        // Confirming with no patient chosen keeps the picker in front; settle(3) after the real
        // send leaves time for the request and its toast.
        assertTrue("nothing is sent with no patient", driver.front() instanceof WorkBenchSurveyChoosePatientSendActivity);
        driver.perform("tap:张三");
        driver.perform("click:groupchat_create_select_insure");
        driver.settle(3);
        assertTrue(lastToast(), lastToast().contains(context.getString(R.string.send_success_string)));

        // The survey screen then lists the sent survey under the name typed in.
        open(WorkBenchSurveyActivity.class);
        assertTrue(driver.texts().toString(), driver.texts().contains("三月乙肝随访调查"));
    }

    @Test
    public void deletedTemplateIsNeitherSavedNorSent() throws Exception {
        open(WorkBenchSurveyActivity.class);
        driver.perform("click:myTemplate");
        driver.settle(1);
        // The template marked 已停用 in the store is refused on save with the deleted-survey toast,
        // and the edit screen stays in front.
        driver.perform("tap:脂肪肝饮食调查（已停用）");
        driver.settle(1);
        driver.perform("click:startSurveyBtn");
        driver.settle(1);
        driver.perform("click:saveBtn");
        driver.settle(1);
        assertTrue(lastToast(), lastToast().contains(context.getString(R.string.advice_survey_deleted_toast)));
        assertEquals(WorkBenchSurveyStartNewSurveyEditActivity.class, driver.front().getClass());
    }

    @Test
    public void articleAddedFromALinkBecomesMyTemplate() throws Exception {
        // Binding to port 0 lets the system pick a free port, read back through getAddress; every
        // path gets the same page body.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] page = "<html><head><title>乙肝疫苗接种须知</title></head><body></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
                // The status is 200 only for /a.html and 404 for any other path, so the status
                // alone sets the missing page apart.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/a.html") ? 200 : 404, page.length);
                OutputStream out = exchange.getResponseBody();
                out.write(page);
                out.close();
            }
        });
        site.start();
        // base carries the chosen port, so each link copied below points at this server.
        String base = "http://127.0.0.1:" + site.getAddress().getPort();
        try {
            // 模板库的新增模板
            open(WorkBenchPatientEduTemplateLibraryActivity.class, "from", true);
            driver.perform("click:addBtn");
            driver.settle(1);
            assertEquals(PatientEduAddTemplateFromLinkActivity.class, driver.front().getClass());
            // With nothing on the clipboard, the add screen says there is nothing to paste.
            assertTrue(driver.texts().toString(), driver.texts().contains("没有检测到粘贴板上有内容\n请先复制链接"));

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", base + "/missing.html"));
            // A fresh screen is opened after each clip is set, and stickupLinkBtn then takes the
            // link from the clipboard.
            open(PatientEduAddTemplateFromLinkActivity.class);
            driver.perform("click:stickupLinkBtn");
            driver.settle(1.5);
            assertTrue(lastToast(), lastToast().contains("解析失败，请检查链接是否正确"));

            clipboard.setPrimaryClip(ClipData.newPlainText("link", base + "/a.html"));
            open(PatientEduAddTemplateFromLinkActivity.class);
            driver.perform("click:stickupLinkBtn");
            driver.settle(1.5);
            // The title is taken from the page's title element.
            assertTrue(driver.texts().toString(), driver.texts().contains("乙肝疫苗接种须知"));
            // Clearing titleET and saving is refused with a toast.
            driver.perform("type:titleET=");
            driver.perform("click:right_btn");
            assertTrue(lastToast(), lastToast().contains("患教模板文章标题不能为空，请添加!"));

            driver.perform("type:titleET=乙肝疫苗接种须知（转载）");
            driver.perform("click:right_btn");
            driver.settle(1);
            // 暂不 declines the follow-up prompt; the article is already saved and then shows under
            // My templates.
            driver.perform("tap:暂不");
            driver.settle(0.5);
            open(WorkBenchPatientEduActivity.class);
            driver.perform("click:patientMyTemplate");
            driver.settle(1);
            assertTrue(driver.texts().toString(), driver.texts().contains("乙肝疫苗接种须知（转载）"));
        } finally {
            // stop(0) shuts the server down at once, whether the test passed or not.
            site.stop(0);
        }
    }
}
