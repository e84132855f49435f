/*
 * Robolectric tests that drive the sign-up, agreement, result and password-reset screens against
 * the test server held in server. Each test starts an activity through AppTestCase helpers, types
 * into fields and clicks views by id, then checks the latest toast, the next activity started and,
 * for real sign-ups, the account type read back through the Retrofit API. The registration flow
 * has to run in order: fill the form, request and type the SMS code, tick the agreement box, then
 * submit. Two tests set statics before starting the activity: MainActivity.shareBean, read for the
 * invite code, and RetrofitClient.Apiurl, the server address.
 */
package com.example.yld.ui.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.example.yld.AppTestCase;
import com.example.yld.R;
import com.example.yld.bean.OpenInstallShareBean;
import com.example.yld.net.RetrofitClient;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestCase {

    /**
     * The cast also serves Buttons and EditTexts, since both extend TextView; an id whose view is
     * not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the four text fields are filled, so callers still have to request the SMS code and tick
     * the agreement box before submitting.
     */
    private static void fill(Activity activity, String phone, String password, String again, String invite) {
        type(activity, R.id.register_etcall, phone);
        type(activity, R.id.register_etpwd, password);
        type(activity, R.id.register_etqrpwd, again);
        type(activity, R.id.register_etyqr, invite);
    }

    /** Asks for the SMS code and types the one the server "sent". */
    private static void code(Activity activity, String phone) {
        Button send = activity.findViewById(R.id.forgettwo_btnyzm);
        send.performClick();
        // The button is already disabled right after the click, before any server reply, so a
        // second request cannot be sent while the first is pending.
        assertFalse(send.isEnabled());
        awaitToast("发送成功");
        // server.lastCode reads the code the test server issued for this phone, so it only has a
        // value after the request above has been answered.
        type(activity, R.id.forget_twoet_yzm, server.lastCode(phone));
    }

    /**
     * Asks the loginType endpoint with the JSON body {UserName: phone}; the tests expect "0" after
     * a consumer sign-up and "1" after a merchant sign-up.
     */
    private String accountType(String phone) throws Exception {
        return call(RetrofitClient.getApi().loginType(json("UserName", phone))).getData().getType();
    }

    @Test
    public void consumerRegisters() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_tvzc);
        RegisterActivity register = startNext(RegisterActivity.class);
        fill(register, "13700000001", "abc123", "abc123", "13800000000");
        code(register, "13700000001");
        click(register, R.id.register_cb);
        click(register, R.id.register_tvzc);
        ForgetPwdEndActivity end = startNext(ForgetPwdEndActivity.class);
        // Opening the result screen also finishes the registration form, so Back cannot return to
        // it.
        assertTrue(register.isFinishing());
        assertEquals("注册成功", text(end, R.id.title_tvname));
        assertEquals("0", accountType("13700000001"));
        // The result screen's button closes only itself, which leaves the login screen underneath
        // as the visible one.
        click(end, R.id.forgetent_btndl);
        assertTrue(end.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void merchantNeedsAName() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Picking the merchant role reveals the merchant name field that the consumer form hides.
        click(register, R.id.register_rbsj);
        assertTrue(shown(register, R.id.register_sj_etname));
        fill(register, "13700000002", "abc123", "abc123", "13800000000");
        code(register, "13700000002");
        click(register, R.id.register_cb);
        click(register, R.id.register_tvzc);
        assertEquals("商家姓名不能为空", ShadowToast.getTextOfLatestToast());
        // After the name is typed, the same form submits without a new code request, so the code
        // typed earlier is still accepted.
        type(register, R.id.register_sj_etname, "王五");
        click(register, R.id.register_tvzc);
        startNext(ForgetPwdEndActivity.class);
        assertEquals("1", accountType("13700000002"));
    }

    @Test
    public void checksRunInOrder() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        String[][] steps = {
                {null, "您还未同意《消费者服务协议》"},
                {"cb", "手机号码不能为空"},
                {"13700000003", "密码不能为空"},
                {"abc", "确认密码不能为空"},
                {"abd", "两次密码不一致"},
                {"abc", "邀请人手机号不能为空"},
                {"13800000000", "验证码不能为空"},
        };
        // Entry 0 is a placeholder that is never read: field index i - 1 is used only when i > 1.
        // Trace: i=2 types the phone, i=3 the password "abc", i=4 a mismatched confirmation "abd",
        // i=5 corrects it to "abc", and i=6 fills the invite field, each step clearing the
        // previous error. The agreement box is checked before the phone, so step 0 fails on it.
        int[] fields = {0, R.id.register_etcall, R.id.register_etpwd, R.id.register_etqrpwd, R.id.register_etqrpwd,
                R.id.register_etyqr};
        for (int i = 0; i < steps.length; i++) {
            if (i == 1) {
                click(register, R.id.register_cb);
            } else if (i > 1) {
                type(register, fields[i - 1], steps[i][0]);
            }
            // Each of these messages is read straight after the click, which shows the local
            // checks toast synchronously.
            click(register, R.id.register_tvzc);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        // Every local check passes now, so the rejection comes from the server's reply. That is
        // why this toast is awaited and not read straight away, and the form stays open.
        type(register, R.id.forget_twoet_yzm, "000000");
        click(register, R.id.register_tvzc);
        awaitToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void roleSwitchClearsFieldsAndPicksTheAgreement() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(register, R.id.register_tvxy);
        assertEquals("消费者服务协议", startNext(YsXyActivity.class).getIntent().getStringExtra("title"));

        fill(register, "13700000004", "abc", "abc", "13800000000");
        Button send = register.findViewById(R.id.forgettwo_btnyzm);
        send.performClick();
        // Switching role clears phone, password and invite, and it also releases the code button
        // that the request above had disabled.
        click(register, R.id.register_rbsj);
        // Joining the three texts lets one equality check that all three fields are empty.
        assertEquals("", text(register, R.id.register_etcall) + text(register, R.id.register_etpwd)
                + text(register, R.id.register_etyqr));
        assertTrue(send.isEnabled());
        assertEquals("《商家注册协议》", text(register, R.id.register_tvxy));
        click(register, R.id.register_tvxy);
        assertEquals("商家注册协议", startNext(YsXyActivity.class).getIntent().getStringExtra("title"));

        // Switching back hides the merchant name again and restores the consumer agreement text.
        click(register, R.id.register_rbxfz);
        assertFalse(shown(register, R.id.register_sj_etname));
        assertEquals("《消费者服务协议》", text(register, R.id.register_tvxy));
    }

    @Test
    public void sharedInviteIsShownKeptAndSent() throws Exception {
        // The shared bean must be set before the activity starts, because the invite code is read
        // when the form is set up.
        MainActivity.shareBean = new Gson().fromJson("{\"invitecode\":\"13800000001\"}", OpenInstallShareBean.class);
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        assertTrue(shown(register, R.id.tvInvite));
        assertFalse(shown(register, R.id.register_etyqr));
        assertEquals("13800000001", text(register, R.id.tvInvite));
        click(register, R.id.register_rbsj);
        click(register, R.id.register_rbxfz);
        // The role switches clear the other fields but put the shared invite code back into the
        // invite field.
        assertEquals("13800000001", text(register, R.id.register_etyqr));

        // The invite field is not typed here: the shared code fills it, so the invite check that
        // would otherwise fail (see checksRunInOrder) passes and the sign-up completes.
        type(register, R.id.register_etcall, "13700000005");
        type(register, R.id.register_etpwd, "abc");
        type(register, R.id.register_etqrpwd, "abc");
        code(register, "13700000005");
        click(register, R.id.register_cb);
        click(register, R.id.register_tvzc);
        startNext(ForgetPwdEndActivity.class);
    }

    @Test
    public void networkErrorFreesTheCodeButton() {
        // Port 1 on localhost refuses connections. The address is set before the activity starts
        // so its code request goes there and fails.
        RetrofitClient.Apiurl = "http://localhost:1/";
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.register_etcall, "13700000006");
        Button send = register.findViewById(R.id.forgettwo_btnyzm);
        send.performClick();
        assertFalse(send.isEnabled());
        // The failure arrives asynchronously, so the test waits until the button is enabled again,
        // then checks that its label is restored too.
        await(send::isEnabled);
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void agreementPolicyLinkIsBlueUnderlinedAndOpens() {
        YsXyActivity agreement = start(YsXyActivity.class, new Intent().putExtra("title", "商家注册协议"));
        TextView content = agreement.findViewById(R.id.ysxy_tvcontent);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().startsWith("商家注册协议"));
        // The first clickable span must cover exactly the policy URL text inside the agreement
        // content.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("https://www.umeng.com/page/policy",
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // 0xFF0050FF is an opaque ARGB colour with red 0x00, green 0x50 and blue 0xFF.
        assertEquals(0xFF0050FF, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        TextPaint paint = new TextPaint();
        // The span applies its underline through updateDrawState, so a fresh TextPaint is passed
        // in and inspected.
        link.updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
        // Clicking the span has to start an ACTION_VIEW intent for the same URL.
        link.onClick(content);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://www.umeng.com/page/policy"), open.getData());

        // A different title gives content that starts with that title.
        YsXyActivity privacy = start(YsXyActivity.class, new Intent().putExtra("title", "隐私政策"));
        assertTrue(text(privacy, R.id.ysxy_tvcontent).startsWith("隐私政策"));
    }

    @Test
    public void resultScreenTexts() {
        // Each pair maps a type extra to the expected title. "other" matches none of the named
        // types and shows the fallback title.
        String[][] cases = {{"forget", "重置成功"}, {"changepwd", "修改成功"}, {"sfcall", "绑定成功"}, {"other", "更换成功"}};
        for (String[] c : cases) {
            ForgetPwdEndActivity end = start(ForgetPwdEndActivity.class, new Intent().putExtra("type", c[0]));
            assertEquals(c[1], text(end, R.id.title_tvname));
        }
    }

    @Test
    public void forgetPasswordResetsAndTheNewOneLogsIn() throws Exception {
        // Creates an account with password "old". MainActivity is started first so the test can
        // show that the reset flow finishes the screens above it but not the main screen.
        account(false, "13700000007", "old");
        MainActivity main = start(MainActivity.class, new Intent());
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_tvwjpwd);
        ForgetPwdOneActivity forget = startNext(ForgetPwdOneActivity.class);
        type(forget, R.id.forget_etcall, "13700000007");
        click(forget, R.id.forget_btnyzm);
        awaitToast("发送成功");
        type(forget, R.id.forget_etyzm, server.lastCode("13700000007"));
        type(forget, R.id.forget_etpwd, "new");
        type(forget, R.id.forget_etqrpwd, "new2");
        click(forget, R.id.forget_btnok);
        // A mismatched confirmation is rejected locally, with a synchronous toast and no request
        // sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_etqrpwd, "new");
        click(forget, R.id.forget_btnok);
        ForgetPwdEndActivity end = startNext(ForgetPwdEndActivity.class);
        assertEquals("重置成功", text(end, R.id.title_tvname));
        click(end, R.id.forgetent_btndl);
        // A single button closes the whole chain of result, reset and login screens.
        assertTrue(end.isFinishing() && forget.isFinishing() && login.isFinishing());
        assertFalse(main.isFinishing());

        LoginActivity again = start(LoginActivity.class, new Intent());
        type(again, R.id.login_etcall, "13700000007");
        type(again, R.id.login_etpwd, "new");
        click(again, R.id.login_btndl);
        // Logging in is asynchronous, so the test waits for the screen to finish, which shows the
        // new password was accepted.
        await(again::isFinishing);
    }
}
