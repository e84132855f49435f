package com.example.yld.ui.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.yld.AppTestCase;
import com.example.yld.R;
import com.example.yld.bean.EventBean;
import com.example.yld.ui.EntityConsumption.activity.BusinessDeActivity;
import com.example.yld.ui.EntityConsumption.activity.GroundGoodsDeActivity;
import com.example.yld.ui.EntityConsumption.activity.ShoopSpDeActivity;
import com.example.yld.ui.Main.agent.AgentWebActivity;
import com.example.yld.util.SpManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareLinkTest extends AppTestCase {

    private static Intent link(String query) {
        // The query is appended as given, for example "jumpType=4&productId=10".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("com.example.yld://share?" + query));
    }

    @Test
    public void loggedInLinkOpensTheProductPage() {
        SpManager.setIsLogin(true);
        Intent link = link("jumpType=1&goodsType=2&goodsId=88&goodsTitle=运动鞋&goodsImgUrl=http://img/1.png");
        // Resolving through the package manager checks the manifest intent filter, not only the
        // activity's own handling.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        start(MainActivity.class, link);
        Intent page = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is built from server.url() plus only goodsType and goodsId. Title and image
        // travel as separate extras.
        assertEquals(server.url() + "youleduiAPP/#/productDetail?goodsType=2&goodsId=88", page.getStringExtra("url"));
        assertEquals("商品详情", page.getStringExtra("name"));
        assertEquals("运动鞋", page.getStringExtra("title"));
        assertEquals("http://img/1.png", page.getStringExtra("imgurl"));
        assertNull(MainActivity.shareBean);
    }

    @Test
    public void jumpTypesOpenTheirScreens() {
        SpManager.setIsLogin(true);
        MainActivity main = start(MainActivity.class, new Intent());
        // onNewIntent lets one running MainActivity receive several links in turn.
        main.onNewIntent(link("jumpType=2&id=7&shopType=true&shopCart=false"));
        BusinessDeActivity business = startNext(BusinessDeActivity.class);
        // With shopCart=false the issm line reads no, while the jumpType 3 link below, with
        // shopCart=true, gives yes.
        assertEquals("id：7\nissm：no\ntype：ms\n",
                ((TextView) business.findViewById(R.id.detail_tvcontent)).getText().toString());

        main.onNewIntent(link("jumpType=3&productId=9&shopCart=true"));
        Intent ground = nextStarted();
        assertEquals(GroundGoodsDeActivity.class.getName(), ground.getComponent().getClassName());
        assertEquals("9", ground.getStringExtra("id"));
        assertEquals("yes", ground.getStringExtra("issm"));

        main.onNewIntent(link("jumpType=4&productId=10"));
        Intent shop = nextStarted();
        assertEquals(ShoopSpDeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("10", shop.getStringExtra("id"));

        // jumpType 5 opens nothing, and the link is still not kept in shareBean.
        main.onNewIntent(link("jumpType=5"));
        assertNull(nextStarted());
        assertNull(MainActivity.shareBean);
    }

    @Test
    public void loggedOutLinkOpensOnceAfterLogin() throws Exception {
        account(false, "13600000001", "abc123");
        // Started logged out, the link goes to the login screen first and opens its target only
        // after a successful login.
        MainActivity main = start(MainActivity.class, link("jumpType=4&productId=10"));
        login(startNext(LoginActivity.class), "13600000001", "abc123");
        assertEquals("10", startNext(ShoopSpDeActivity.class).getIntent().getStringExtra("id"));
        assertNull(MainActivity.shareBean);

        SpManager.setIsLogin(false);
        main.onNewIntent(link("jumpType=3&productId=11"));
        startNext(LoginActivity.class);
        // SfLoginActivity is a second login screen, and it also has to deliver the pending link.
        SfLoginActivity sf = start(SfLoginActivity.class, new Intent());
        type(sf, R.id.sflogin_etcall, "13600000001");
        type(sf, R.id.sflogin_etpwd, "abc123");
        click(sf, R.id.sflogin_btndl);
        assertEquals("11", startNext(GroundGoodsDeActivity.class).getIntent().getStringExtra("id"));
        assertNull(MainActivity.shareBean);
    }

    @Test
    public void installLinkOnTheClipboardOpensAfterLogin() throws Exception {
        account(false, "13600000002", "abc123");
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, server.url()
                        + "youleduiAPP/#/shareDetail?goodsType=2&goodsId=88&jumpType=1&invitecode=1"));
        start(MainActivity.class, new Intent());
        // Posting this event makes MainActivity read the clipboard. The logged-out start sends it
        // to login before the link opens.
        EventBus.getDefault().post(new EventBean("gw"));
        login(startNext(LoginActivity.class), "13600000002", "abc123");
        // The shareDetail address from the clipboard is turned into the productDetail page URL,
        // keeping goodsType and goodsId.
        assertEquals(server.url() + "youleduiAPP/#/productDetail?goodsType=2&goodsId=88",
                startNext(AgentWebActivity.class).getIntent().getStringExtra("url"));
        EventBus.getDefault().post(new EventBean("gw"));
        // A second event starts nothing, so a clipboard link is used only once.
        assertNull(nextStarted());
    }

    @Test
    public void inviteOnlyLinkOpensLoginAndRegisterShowsTheCode() {
        // A link without jumpType still opens login. The register screen then shows the invite
        // code from the link.
        start(MainActivity.class, link("invitecode=13800000002"));
        LoginActivity login = startNext(LoginActivity.class);
        click(login, R.id.login_tvzc);
        RegisterActivity register = startNext(RegisterActivity.class);
        assertTrue(shown(register, R.id.tvInvite));
        assertEquals("13800000002", ((TextView) register.findViewById(R.id.tvInvite)).getText().toString());
    }
}
