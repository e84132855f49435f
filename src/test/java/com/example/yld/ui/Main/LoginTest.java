/*
 * Drives the login screen and the third-party login screen against the server. A test that needs
 * an account creates it first through account, then submits the form and waits until the screen is
 * finishing. It then checks the stored login state and which tabs the main screen shows. Refusals
 * are checked through the toast they leave.
 */
package com.example.yld.ui.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.example.yld.AppTestCase;
import com.example.yld.R;
import com.example.yld.net.RetrofitClient;
import com.example.yld.util.SpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {
    private MainActivity main;

    /**
     * main is kept because some tests later check its tabs; pressing my while logged out asks for
     * LoginActivity, which startNext then opens.
     */
    private LoginActivity openLogin() {
        main = start(MainActivity.class, new Intent());
        click(main, R.id.my_layout);
        return startNext(LoginActivity.class);
    }

    private static boolean allTabs(MainActivity main) {
        // Idling first lets work posted to the main looper run before visibility is read.
        ShadowLooper.idleMainLooper();
        return shown(main, R.id.home_layout) && shown(main, R.id.online_layout) && shown(main, R.id.entity_layout);
    }

    @Test
    public void consumerLogsIn() throws Exception {
        account(false, "13900000001", "abc123");
        LoginActivity login = openLogin();
        login(login, "13900000001", "abc123");
        // isFinishing turns true once the login screen closes itself after the server accepts the
        // login.
        await(login::isFinishing);
        assertTrue(SpManager.getIsLogin());
        assertEquals(0, SpManager.getUserType());
        assertFalse(SpManager.getToken().isEmpty());
        assertTrue(allTabs(main));
    }

    @Test
    public void storeUserLogsInToSchoolAndMy() throws Exception {
        // account(true, ...) registers through the merchant endpoints, so this phone logs in with
        // user type 1.
        account(true, "13900000002", "abc123");
        LoginActivity login = openLogin();
        login(login, "13900000002", "abc123");
        await(login::isFinishing);
        assertEquals(1, SpManager.getUserType());
        assertTrue(SpManager.getIsLogin());
        assertFalse(shown(main, R.id.home_layout) || shown(main, R.id.online_layout) || shown(main, R.id.entity_layout));
    }

    @Test
    public void emptyFieldsAndUnknownAccount() {
        LoginActivity login = openLogin();
        login(login, "", "abc");
        // The empty-field checks are read right away without waiting, because the click shows
        // these toasts synchronously, before any request.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login(login, "13900000009", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(login, "13900000009", "abc");
        // Only the unknown phone reaches the server; its refusal arrives later, hence awaitToast.
        awaitToast("该账号未注册");
        assertFalse(SpManager.getIsLogin());
    }

    @Test
    public void wrongPasswordThenLoginWithCode() throws Exception {
        account(false, "13900000003", "right");
        LoginActivity login = openLogin();
        login(login, "13900000003", "wrong");
        awaitToast("密码错误");
        assertFalse(shown(login, R.id.login_rlyzm));

        // After the wrong password, the right one is answered with a code error and the code row
        // becomes visible, so from here on the login needs a code.
        login(login, "13900000003", "right");
        awaitToast("验证码错误");
        assertTrue(shown(login, R.id.login_rlyzm));
        click(login, R.id.login_btndl);
        // Pressing login with the code row shown and the code field empty is refused locally.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        Button send = login.findViewById(R.id.login_btnhq);
        send.performClick();
        assertFalse(send.isEnabled());
        awaitToast("发送成功");
        // lastCode reads back the code the server issued for this phone, so the test can type it
        // as a user would.
        type(login, R.id.login_etyzm, server.lastCode("13900000003"));
        click(login, R.id.login_btndl);
        await(login::isFinishing);
        assertTrue(SpManager.getIsLogin());
    }

    @Test
    public void refusedOrFailedCodeRequestFreesTheButton() {
        LoginActivity login = openLogin();
        Button send = login.findViewById(R.id.login_btnhq);
        type(login, R.id.login_etcall, "13900000009");
        send.performClick();
        awaitToast("该账号未注册");
        // A refused send frees the button and restores its label at once, instead of running the
        // countdown.
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        // Apiurl now points where the test expects the connection to fail; the button must still
        // come back enabled, and startServer restores the url for the next test.
        RetrofitClient.Apiurl = "http://localhost:1/";
        send.performClick();
        assertFalse(send.isEnabled());
        await(send::isEnabled);
    }

    @Test
    public void eyeAndLinks() {
        LoginActivity login = openLogin();
        EditText pwd = login.findViewById(R.id.login_etpwd);
        click(login, R.id.login_ivpwdy);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.login_ivpwdy);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.login_tvwjpwd);
        // nextStarted takes each intent off the queue, so every check sees only the screen its own
        // click asked for.
        assertEquals(ForgetPwdOneActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.login_tvzc);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.login_ivsf);
        assertEquals(SfLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.title_ivcancel);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // onKeyDown returns true because the screen handles back itself; like the cancel button,
        // it asks for MainActivity.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void thirdPartyConsumerLogsIn() throws Exception {
        account(false, "13900000004", "abc123");
        SfLoginActivity sf = start(SfLoginActivity.class, new Intent());
        type(sf, R.id.sflogin_etcall, "13900000004");
        type(sf, R.id.sflogin_etpwd, "abc123");
        click(sf, R.id.sflogin_btndl);
        await(sf::isFinishing);
        assertTrue(SpManager.getIsLogin());
        assertEquals(0, SpManager.getUserType());
        assertFalse(SpManager.getToken().isEmpty());
    }

    @Test
    public void thirdPartyStoreUserAndRefusal() throws Exception {
        account(true, "13900000005", "abc123");
        main = start(MainActivity.class, new Intent());
        // main is started first so that its tabs can be checked after the store user logs in.
        SfLoginActivity sf = start(SfLoginActivity.class, new Intent());
        type(sf, R.id.sflogin_etcall, "13900000005");
        type(sf, R.id.sflogin_etpwd, "wrong");
        click(sf, R.id.sflogin_btndl);
        awaitToast("密码错误");
        assertFalse(sf.isFinishing());

        type(sf, R.id.sflogin_etpwd, "abc123");
        click(sf, R.id.sflogin_btndl);
        await(sf::isFinishing);
        assertEquals(1, SpManager.getUserType());
        assertFalse(allTabs(main));
    }

    @Test
    public void thirdPartyEmptyFieldsEyeAndBack() {
        SfLoginActivity sf = start(SfLoginActivity.class, new Intent());
        click(sf, R.id.sflogin_btndl);
        assertEquals("第三方账号不能为空", ShadowToast.getTextOfLatestToast());
        type(sf, R.id.sflogin_etcall, "13900000006");
        click(sf, R.id.sflogin_btndl);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        click(sf, R.id.sflogin_ivpwdy);
        assertTrue(((EditText) sf.findViewById(R.id.sflogin_etpwd)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        // login_ivyld and the title's cancel both close the screen; a second instance is used
        // because the first is already finishing.
        click(sf, R.id.login_ivyld);
        assertTrue(sf.isFinishing());
        SfLoginActivity other = start(SfLoginActivity.class, new Intent());
        click(other, R.id.title_ivcancel);
        assertTrue(other.isFinishing());
    }
}
