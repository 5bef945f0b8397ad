/*
 * Drives the account screens end to end under Robolectric against the server object inherited from
 * AppTestCase, whose state the tests both seed and inspect. Each test opens activities, types into
 * fields and taps views, then waits for a toast, a stored token or a started activity, and follows
 * that activity to check where the flow leads. signInAs puts a social identity in system
 * properties before a WeChat or QQ tap, so those properties, the static connection mode and the
 * Realm instance are reset after every test.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.activity.BindTelActivity1;
import com.calvolix.fresh.ui.activity.BindTelActivity2;
import com.calvolix.fresh.ui.activity.BindTelActivity3;
import com.calvolix.fresh.ui.activity.CompleteInfoActivity;
import com.calvolix.fresh.ui.activity.ForgetPwdActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.RegisterActivity;
import com.calvolix.fresh.ui.activity.SettingActivity;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.ui.dialog.RegisterCouponsDialog;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import freshserver.State;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration, log-in (phone, WeChat/QQ, phone binding), register, reset, log-out, server switch. */
public class AccountTest extends AppTestCase {
    /**
     * Phone of the seeded account; its password is 123456, as the log-in tests use.
     */
    private static final String SEED_MOBILE = "13800138000";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One Realm instance per test, closed in clearSettings; the address checks read through it.
     */
    private final Realm realm = Realm.getInstance(Constant.shopcartConfig);

    /** The splash screen's start-up: the built-in default area. */
    @Before
    public void startUp() {
        Constant.init(realm);
    }

    @After
    public void clearSettings() {
        // Cleared so a social identity set by one test does not reach the next; connectionMode is
        // static and is reset for the same reason.
        System.clearProperty("fresh.social.uid");
        System.clearProperty("fresh.social.nickname");
        System.clearProperty("fresh.social.avatar");
        App.connectionMode = 0;
        realm.close();
    }

    @Test
    public void pushRegistrationSendsTheDeviceTokenOfTheLoggedInUser() throws Exception {
        logIn();
        open(MainActivity.class);
        JSONObject user = seedUser();
        // Passes once the server's record of the seeded user holds this device's push token; its
        // device field must then read 0.
        waitFor(() -> XGPushConfig.getToken(context).equals(user.getString("pushId")));
        assertEquals(0, user.getIntValue("device"));
    }

    @Test
    public void logInWithPhoneAndPasswordFromTheMineTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The tab is chosen by the enum's ordinal, so the position of MINE in UIPager must match
        // the tab order.
        main.setCurrenttab(UIPager.MINE.ordinal());
        click(main, "注册/登录");
        LoginActivity login = follow(main, LoginActivity.class);
        logIn(login, SEED_MOBILE, "123456");
        assertEquals(seedUser().getString("token"), localUser().getToken());
        // The address is waited for rather than asserted at once, as it may arrive after the
        // token.
        waitFor(() -> BaseUtils.getUserAddress(realm) != null);
        assertEquals("3栋201", BaseUtils.getUserAddress(realm).getAddress());
        assertEquals("phone", SPUtils.getSharedStringData(context, "type"));
        MainActivity home = follow(login, MainActivity.class);
        home.setCurrenttab(UIPager.MINE.ordinal());
        idle();
        assertTrue(texts(home).contains("小鲜"));
    }

    @Test
    public void logInRefusesEmptyOrMalformedFieldsAWrongPasswordAndACancelledSocialSignIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Each row is phone, password and the expected toast: empty phone, a ten-digit phone,
        // empty password, wrong password.
        String[][] cases = {{"", "123456", "手机号不能为空"}, {"1380013800", "123456", "手机号格式不正确"},
                {SEED_MOBILE, "", "密码不能为空"}, {SEED_MOBILE, "654321", "手机号或密码错误"}};
        for (String[] c : cases) {
            // Reset per row so a toast from an earlier row cannot satisfy this row's wait.
            ShadowToast.reset();
            type(login, R.id.et_tel, c[0]);
            type(login, R.id.et_pwd, c[1]);
            press(login, R.id.btn_login);
            waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // With no social identity set, the WeChat tap must report a cancelled log-in and start
        // nothing.
        press(login, R.id.iv_weixin);
        waitFor(() -> "您已取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(localUser().getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithQqOfABoundAccount() throws Exception {
        // Binds the QQ uid to the seeded account on the server first, so the QQ log-in lands on
        // that account.
        seedUser().put("qqUid", "QQ10001");
        signInAs("QQ10001");
        LoginActivity login = open(LoginActivity.class);
        press(login, R.id.iv_qq);
        waitFor(() -> localUser().getToken() != null);
        assertEquals(SEED_MOBILE, localUser().getMobile());
        assertEquals("qq", SPUtils.getSharedStringData(context, "type"));
        assertEquals("QQ10001", SPUtils.getSharedStringData(context, "uid"));
        follow(login, MainActivity.class);
    }

    @Test
    public void anUnknownWeChatAccountIsBoundToTheExistingAccountOfThePhone() throws Exception {
        // The phone belongs to an existing account, so the flow goes to BindTelActivity2, which
        // receives the phone and asks only for the password.
        BindTelActivity1 bind1 = unknownWeChatLogIn(SEED_MOBILE);
        BindTelActivity2 bind2 = follow(bind1, BindTelActivity2.class);
        assertEquals(SEED_MOBILE, ((EditText) bind2.findViewById(R.id.et_tel)).getText().toString());
        type(bind2, R.id.et_pwd, "123456");
        click(bind2, "登录");
        waitFor(() -> localUser().getToken() != null);
        // Logging in on the bind screen must attach the WeChat openid to the existing account and
        // load its address, sign info and coin ratio like a normal log-in.
        assertEquals("wx-openid-77", seedUser().getString("wxUid"));
        assertEquals("3栋201", BaseUtils.getUserAddress(realm).getAddress());
        assertEquals(5, BaseUtils.readSignInfo(context).getSignValue());
        assertEquals("2", SPUtils.getSharedStringData(context, "orderCoinRatio"));
        follow(bind2, MainActivity.class);
    }

    @Test
    public void bindingAFreePhoneMakesANewAccountOnlyWithTheSmsCodeIssuedForIt() throws Exception {
        // A phone no account holds, so the flow goes to BindTelActivity3, which needs an SMS code.
        String mobile = "13700137000";
        BindTelActivity1 bind1 = unknownWeChatLogIn(mobile);
        BindTelActivity3 bind3 = follow(bind1, BindTelActivity3.class);
        String code = requestCode(bind3, R.id.et_tel, mobile);
        type(bind3, R.id.et_pwd, "pass77");
        // A wrong code must fail first, before the issued one succeeds.
        type(bind3, R.id.et_validate, "000000");
        click(bind3, "提交");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind3, R.id.et_validate, code);
        click(bind3, "提交");
        waitFor(() -> localUser().getToken() != null);
        JSONObject user = server.state().where(State.USERS, "mobile", mobile).get(0);
        assertEquals("wx-openid-77", user.getString("wxUid"));
        // The new account takes the social nickname set by signInAs and the password in MD5 form.
        assertEquals("鲜友", user.getString("nickname"));
        assertEquals(BaseUtils.Md5("pass77"), user.getString("password"));
        follow(bind3, MainActivity.class);
    }

    @Test
    public void registerReadTheAgreementCompleteTheNicknameAndSeeTheNewUserCoupons() throws Exception {
        RegisterActivity register = openRegister();
        click(register, "《注册协议》");
        WebActivity web = follow(register, WebActivity.class);
        // The agreement screen must load the register URL, and fetching that URL must return text
        // about the agreement.
        String page = loadedUrl(web);
        assertEquals(ApiConstants.REGISTER_H5, page);
        assertTrue(fetch(page).contains("注册协议"));

        String mobile = "13912345678";
        String code = requestCode(register, R.id.et_tel, mobile);
        type(register, R.id.et_validate, code);
        type(register, R.id.et_pwd, "fresh99");
        press(register, R.id.btn_register);
        waitFor(() -> localUser().getToken() != null);
        CompleteInfoActivity complete = follow(register, CompleteInfoActivity.class);
        type(complete, R.id.et_complete_nickname, "新鲜人");
        click(complete, "完成");
        waitFor(() -> "新鲜人".equals(localUser().getNickname()));
        JSONObject user = server.state().where(State.USERS, "mobile", mobile).get(0);
        assertEquals("新鲜人", user.getString("nickname"));
        assertEquals(BaseUtils.Md5("fresh99"), user.getString("password"));
        follow(complete, MainActivity.class);
        // The new-user coupons appear as a dialog once the main screen opens after completing the
        // info.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterCouponsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerRefusesAMissingOrWrongCodeAndATakenPhone() throws Exception {
        RegisterActivity register = openRegister();
        requestCode(register, R.id.et_tel, "13912345678");
        type(register, R.id.et_pwd, "fresh99");
        String[][] cases = {{"", "验证码不能为空"}, {"000000", "验证码错误"}};
        for (String[] c : cases) {
            type(register, R.id.et_validate, c[0]);
            press(register, R.id.btn_register);
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Switches to the seeded phone but reuses the code issued for the other number, so the
        // expected refusal is the taken phone.
        type(register, R.id.et_tel, SEED_MOBILE);
        type(register, R.id.et_validate, server.state().smsCodes.get("13912345678"));
        press(register, R.id.btn_register);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No account was added: only the seeded user exists.
        assertEquals(1, server.state().list(State.USERS).size());
        assertNull(localUser().getToken());
    }

    @Test
    public void resetAForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, "忘记密码？");
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        String code = requestCode(forget, R.id.et_tel, SEED_MOBILE);
        type(forget, R.id.et_validate, code);
        type(forget, R.id.et_pwd, "newpw8");
        click(forget, "提交");
        waitFor(() -> "密码修改成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Back on the log-in screen, the old password must now fail and the new one succeed.
        LoginActivity again = follow(forget, LoginActivity.class);
        type(again, R.id.et_tel, SEED_MOBILE);
        type(again, R.id.et_pwd, "123456");
        press(again, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(again, SEED_MOBILE, "newpw8");
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        logIn();
        splashStartUp();
        // An address and QQ log-in settings are stored first, so the log-out can be checked to
        // clear the token, the address and both settings.
        Address address = new Address();
        address.setName("小鲜");
        address.setAreaId(Constant.defaultAreaId);
        AddressRealm.getInstance().saveUserAddress(realm, address);
        SPUtils.setSharedStringData(context, "uid", "QQ10001");
        SPUtils.setSharedStringData(context, "type", "qq");
        MainActivity main = open(MainActivity.class);
        main.setCurrenttab(UIPager.MINE.ordinal());
        click(main, "设置");
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, "退出登录");
        // Log-out asks for confirmation; the dialog's 确定 button confirms it.
        click(latestDialog(), "确定");
        assertNull(localUser().getToken());
        assertNull(BaseUtils.getUserAddress(realm));
        assertEquals("", SPUtils.getSharedStringData(context, "uid"));
        assertEquals("", SPUtils.getSharedStringData(context, "type"));
        follow(setting, MainActivity.class);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogIn() throws Exception {
        String stale = logIn().getString("token");
        // Issuing a new token for the seeded user makes the locally stored one stale, so the main
        // screen's next request must end the session.
        server.state().issueToken(seedUser());
        MainActivity main = open(MainActivity.class);
        waitFor(() -> localUser().getToken() == null);
        assertEquals(context.getString(R.string.login_time_out), ShadowToast.getTextOfLatestToast());
        follow(main, LoginActivity.class);
        assertFalse(stale.equals(seedUser().getString("token")));
    }

    @Test
    public void threeTapsOnTheTitleSwitchTheServerOnlyWhileLoggedOut() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Three taps on the log-in title switch to the second server, whose URL the test reads
        // from the fresh.server2 property.
        for (int i = 0; i < 3; i++) {
            press(login, R.id.tv_title);
        }
        assertEquals(1, App.connectionMode);
        assertEquals(System.getProperty("fresh.server2"), ApiConstants.getUrl());
        logIn(login, SEED_MOBILE, "123456");
        assertEquals(seedUser().getString("token"), localUser().getToken());
        // Back to mode 0, so the settings part can show that the taps change nothing while logged
        // in.
        App.connectionMode = 0;

        SettingActivity setting = open(SettingActivity.class);
        for (int i = 0; i < 3; i++) {
            press(setting, R.id.tv_title);
        }
        // Logged in, the same three taps leave the mode and the URL unchanged.
        assertEquals(0, App.connectionMode);
        assertEquals(server.baseUrl(), ApiConstants.getUrl());
    }


    private static void press(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void signInAs(String uid) {
        System.setProperty("fresh.social.uid", uid);
        System.setProperty("fresh.social.nickname", "鲜友");
        System.setProperty("fresh.social.avatar", "http://127.0.0.1/img/friend.png");
    }

    /**
     * Returns once a token is stored locally, so callers can assert on the logged-in state right
     * after.
     */
    private void logIn(LoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.et_tel, mobile);
        type(login, R.id.et_pwd, password);
        press(login, R.id.btn_login);
        waitFor(() -> localUser().getToken() != null);
    }

    /** WeChat log-in of an account the server doesn't know (1003), then the phone entered on the bind screen. */
    private BindTelActivity1 unknownWeChatLogIn(String mobile) throws Exception {
        signInAs("wx-openid-77");
        LoginActivity login = open(LoginActivity.class);
        press(login, R.id.iv_weixin);
        // The WeChat result comes back later, so the wait is for a started activity before
        // following it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindTelActivity1 bind1 = follow(login, BindTelActivity1.class);
        type(bind1, R.id.et_tel, mobile);
        click(bind1, "下一步");
        // Returns with the next screen already started; which one depends on whether the phone has
        // an account.
        waitFor(() -> shadowOf(bind1).peekNextStartedActivity() != null);
        return bind1;
    }

    private RegisterActivity openRegister() {
        LoginActivity login = open(LoginActivity.class);
        click(login, "新用户注册");
        return follow(login, RegisterActivity.class);
    }
}
