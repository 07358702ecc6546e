/*
 * Runs the account screens end to end against BackendStandIn: login, registration, password reset
 * and WeChat binding. Each case is checked by the front activity, an error hint or toast text, or
 * what was saved in prefs and the user DAO. Setup empties CachedSession's static fields and stores
 * the current version code as the seen-guide marker. SMS codes are read back from the backend with
 * AccountEndpoints.sentCode, keyed by phone and purpose. Tests that model a later app start assign
 * a fresh AppDriver instead of reusing the old one.
 */
package com.melnovik.cimd.ui.accountmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.BindAccountActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.RegistActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.AccountEndpoints;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Account jobs: log in, register, reset the password, bind WeChat; each ends on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Not final because some tests replace it with a new AppDriver to model a second start with an
     * empty screen stack.
     */
    private AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = BackendStandIn.shared();
        // 新进程：缓存的登录信息为空，引导页已看过
        CachedSession.loggedIn = false;
        CachedSession.account = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
        new NewsUserPrefs(RuntimeEnvironment.getApplication())
                .setIsNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        // The bind test sets this property. Clearing it here keeps it from leaking into later
        // tests, even when that test fails.
        System.clearProperty("cimd.sms.codeLength");
        standIn.resetEndpoints();
    }

    private void start(Class<?> activity) throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), activity));
        driver.settle(1.5);
    }

    /**
     * Types both fields and submits. Empty strings are typed as given, which is how the refusal
     * test leaves a field blank.
     */
    private void logIn(String phone, String password) throws Exception {
        driver.perform("type:login_phoneaccount_edt=" + phone);
        driver.perform("type:login_pwd_edt=" + password);
        driver.perform("click:login_submit_btn");
        driver.settle(1.5);
    }

    /**
     * Reads the text of a view on the front screen. The id must belong to a TextView, or the cast
     * throws.
     */
    private String shown(int id) {
        return ((TextView) driver.front().findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of every TextView inside the latest toast's view, joined in order. It
     * returns an empty string when no toast exists. Callers use endsWith, because the joined text
     * can hold more than the message.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        StringBuilder out = new StringBuilder();
        if (toast != null) {
            collect(toast.getView(), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth first, appending each TextView's text in child order. Views of
     * other kinds add nothing but their children.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void logInWithASeededAccountLandsOnHomeAndStaysLoggedInOnTheNextStart() throws Exception {
        start(WelcomeActivity.class);
        assertEquals(LoginActivity.class, driver.front().getClass());
        logIn("13800000001", "123456");
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
        assertEquals("doc-0001", new UserPrefs(RuntimeEnvironment.getApplication()).getCid());

        // 下次启动：欢迎页读到已登录，直接进入首页
        CachedSession.loggedIn = false;
        driver = new AppDriver();
        start(WelcomeActivity.class);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        start(LoginActivity.class);
        // Refusals run in a fixed order: empty phone, empty password, wrong password, unregistered
        // phone. Each one rewrites the same hint view, and the screen stays on login throughout.
        logIn("", "123456");
        assertEquals("请输入正确的手机号", shown(R.id.login_error_hint_tv));
        logIn("13800000001", "");
        assertEquals("请输入密码", shown(R.id.login_error_hint_tv));
        logIn("13800000001", "1234567");
        assertEquals("账号或密码错误", shown(R.id.login_error_hint_tv));
        logIn("13999999999", "123456");
        assertEquals("该手机号未注册", shown(R.id.login_error_hint_tv));
        assertEquals(LoginActivity.class, driver.front().getClass());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInWithTheNewAccount() throws Exception {
        start(LoginActivity.class);
        driver.perform("type:login_phoneaccount_edt=13900000003");
        driver.perform("click:tv_register");
        driver.settle(0.5);
        assertEquals(RegistActivity.class, driver.front().getClass());
        // The phone typed on the login screen must be carried over into the register screen's
        // phone field.
        assertEquals("13900000003", shown(R.id.regist_phoneaccount_edt));
        driver.perform("click:regist_getsecurity_iv");
        driver.settle(1.5);
        // Reads the code the backend issued for this phone under the user_register purpose. A null
        // here would mean no code was sent.
        String code = AccountEndpoints.sentCode(standIn, "13900000003", "user_register");
        assertNotNull(code);
        driver.perform("type:regist_security_edt=" + code);
        driver.perform("type:regist_pwd_edt=abc123");
        driver.perform("click:regist_regist_tv");
        driver.settle(1.5);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());

        // Logging in again with a fresh driver shows the new account and password were stored, not
        // just kept in the session.
        driver = new AppDriver();
        start(LoginActivity.class);
        logIn("13900000003", "abc123");
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
    }

    @Test
    public void registerRefusesAnExistingPhoneAWrongCodeAndAShortPassword() throws Exception {
        start(RegistActivity.class);
        driver.perform("type:regist_phoneaccount_edt=13800000001");
        driver.perform("click:regist_getsecurity_iv");
        driver.settle(1.5);
        assertEquals("该手机号已注册", shown(R.id.regist_error_hint_tv));
        // A code request refused for an already registered phone must leave no code issued.
        assertEquals(null, AccountEndpoints.sentCode(standIn, "13800000001", "user_register"));

        driver.perform("type:regist_phoneaccount_edt=13900000004");
        driver.perform("click:regist_getsecurity_iv");
        driver.settle(1.5);
        driver.perform("type:regist_security_edt=0000");
        // abc12 has five characters, so it is refused as too short. The hint is read with no
        // settle in between.
        driver.perform("type:regist_pwd_edt=abc12");
        driver.perform("click:regist_regist_tv");
        assertEquals("密码至少6位", shown(R.id.regist_error_hint_tv));
        // Picks a code that cannot equal the issued one: 1111 if the issued code is 0000,
        // otherwise 0000.
        String wrong = AccountEndpoints.sentCode(standIn, "13900000004", "user_register").equals("0000") ? "1111" : "0000";
        driver.perform("type:regist_security_edt=" + wrong);
        driver.perform("type:regist_pwd_edt=abc123");
        driver.perform("click:regist_regist_tv");
        driver.settle(1.5);
        assertEquals("验证码错误", shown(R.id.regist_error_hint_tv));
        assertEquals(RegistActivity.class, driver.front().getClass());
    }

    @Test
    public void resetThePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        start(LoginActivity.class);
        driver.perform("type:login_phoneaccount_edt=13800000002");
        driver.perform("click:login_forgetpwd_tv");
        driver.settle(0.5);
        assertEquals(ForgetPwdActivity.class, driver.front().getClass());
        driver.perform("click:forgetpwd_getsms_iv");
        driver.settle(1.5);
        // The reset flow issues its code under the passwd_modify purpose, not user_register.
        String code = AccountEndpoints.sentCode(standIn, "13800000002", "passwd_modify");
        assertNotNull(code);
        driver.perform("type:forgetpwd_sms_verification_edt=" + code);
        driver.perform("type:forgetpwd_pwd_edt=654321");
        driver.perform("click:forgetpwd_confirm_btn");
        driver.settle(1.5);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());

        driver = new AppDriver();
        start(LoginActivity.class);
        // After the reset, the old password must be refused and only the new one accepted.
        logIn("13800000002", "123456");
        assertEquals("账号或密码错误", shown(R.id.login_error_hint_tv));
        logIn("13800000002", "654321");
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
    }

    @Test
    public void resetRefusesAnUnknownPhoneAndBadFields() throws Exception {
        start(ForgetPwdActivity.class);
        driver.perform("type:forgetpwd_phone_edt=13999999998");
        driver.perform("click:forgetpwd_getsms_iv");
        driver.settle(1.5);
        // The unknown phone is refused after a settle. The next phone has ten digits and is
        // refused by its length, checked without a settle.
        assertTrue(toast().endsWith("该手机号未注册"));
        driver.perform("type:forgetpwd_phone_edt=1380000000");
        driver.perform("click:forgetpwd_getsms_iv");
        assertTrue(toast().endsWith("手机号应为11位"));
        driver.perform("type:forgetpwd_phone_edt=13800000002");
        driver.perform("type:forgetpwd_sms_verification_edt=1234");
        // A five-character password is refused first. Then a three-character code with a valid
        // password reaches the code-format refusal.
        driver.perform("type:forgetpwd_pwd_edt=12345");
        driver.perform("click:forgetpwd_confirm_btn");
        assertTrue(toast().endsWith("请输入6-18位密码"));
        driver.perform("type:forgetpwd_sms_verification_edt=123");
        driver.perform("type:forgetpwd_pwd_edt=123456");
        driver.perform("click:forgetpwd_confirm_btn");
        assertTrue(toast().endsWith("验证码格式不正确"));
        assertEquals(ForgetPwdActivity.class, driver.front().getClass());
    }

    @Test
    public void bindWeChatToANewPhoneUploadsTheAvatarAndLandsOnHome() throws Exception {
        // Sets the SMS code length to 6 for this test only; tearDown clears the property.
        System.setProperty("cimd.sms.codeLength", "6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class);
        intent.putExtra("webchatUnionId", "wx-union-7");
        // The avatar is a file URL built from a path relative to the working directory, so the
        // image must exist there when the test runs.
        intent.putExtra("wechatHeadImg", "file://" + new File("src/main/res/drawable/login_delete.png").getAbsolutePath());
        driver.start(intent);
        driver.settle(0.5);
        driver.perform("type:bind_phone_edt=13900000007");
        driver.perform("click:bind_getsms_iv");
        driver.settle(1.5);
        String code = AccountEndpoints.sentCode(standIn, "13900000007", "user_register");
        // substring(1) drops the first character, making the code one short, so it is refused as
        // malformed. The full code is then entered.
        driver.perform("type:bind_sms_verification_edt=" + code.substring(1));
        driver.perform("click:bind_account_confirm_btn");
        assertEquals("验证码格式不正确", shown(R.id.login_error_hint_tv));
        driver.perform("type:bind_sms_verification_edt=" + code);
        driver.perform("click:bind_account_confirm_btn");
        driver.settle(3);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
        // The stored photo must contain wechatimghead, and a login flag and a chat user name must
        // be saved once binding completes.
        String photo = new UserInfoDao(RuntimeEnvironment.getApplication()).getUserInfo().getPhoto();
        assertTrue(photo, photo.contains("wechatimghead"));
        assertTrue(new UserPrefs(RuntimeEnvironment.getApplication()).isLogin());
        assertFalse(CachedSession.getImUserName(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
