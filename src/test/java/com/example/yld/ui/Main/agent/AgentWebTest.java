/*
 * Tests AgentWebActivity, the in-app web page for product and other URLs. It covers the title bar
 * icons, collecting a product, the share sheet and its link, the JavaScript bridge registered as
 * "android" (token, finishing, opening shop links) and the pddopen deep link. Most tests log in
 * first, either through the API directly or through the login screen, because collecting, sharing
 * and the bridge depend on the stored token and phone. Pages are reached through Robolectric
 * shadows: the loaded URL, the registered JavaScript object and the started intents.
 */
package com.example.yld.ui.Main.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yld.AppTestCase;
import com.example.yld.R;
import com.example.yld.net.RetrofitClient;
import com.example.yld.ui.Main.LoginActivity;
import com.example.yld.util.SpManager;

import java.lang.reflect.Field;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AgentWebTest extends AppTestCase {

    /**
     * Logs in without the login screen: it creates the account, calls the login endpoint with an
     * empty VerifyCode, and stores the returned token and the login flag in SpManager, where the
     * page reads them.
     */
    private static void loginAs(String phone) throws Exception {
        account(false, phone, "abc123");
        SpManager.setToken(call(RetrofitClient.getApi().login(json("UserName", phone, "UserPassword", "abc123",
                "VerifyCode", ""))).getData());
        SpManager.setIsLogin(true);
    }

    /**
     * These four extras are what a product link from MainActivity passes, as ShareLinkTest shows.
     */
    private AgentWebActivity product() {
        return start(AgentWebActivity.class, new Intent()
                .putExtra("url", server.url() + "youleduiAPP/#/productDetail?goodsType=2&goodsId=88")
                .putExtra("name", "商品详情").putExtra("title", "运动鞋").putExtra("imgurl", "http://img/1.png"));
    }

    private static WebView web(AgentWebActivity activity) {
        // The WebView is found as the first child of the agentweb_li container, so this helper
        // relies on the page adding it at index 0.
        return (WebView) ((LinearLayout) activity.findViewById(R.id.agentweb_li)).getChildAt(0);
    }

    private static AgentWebActivity.AndroidInterface js(AgentWebActivity activity) {
        // Returns the object the page registered with addJavascriptInterface under the name
        // "android", so its methods can be called as page script would call them.
        return (AgentWebActivity.AndroidInterface) shadowOf(web(activity)).getJavascriptInterface("android");
    }

    private static int collectIcon(AgentWebActivity activity) {
        // Robolectric records the resource id a drawable was created from, which shows which
        // collect icon is showing.
        return shadowOf(((ImageView) activity.findViewById(R.id.title_ivcollect)).getDrawable()).getCreatedFromResId();
    }

    private Uri nextView() {
        // Some pages start activities asynchronously, so this waits until one is queued before
        // taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void productPageCollects() throws Exception {
        loginAs("13500000001");
        // The product is collected through the API first, so the page should open showing the
        // collected icon.
        call(RetrofitClient.getApi().collect("88", "2"));
        AgentWebActivity page = product();
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.title_tvbackname)).getText().toString());
        assertTrue(shown(page, R.id.title_ivshare) && shown(page, R.id.title_ivcollect));
        assertEquals(server.url() + "youleduiAPP/#/productDetail?goodsType=2&goodsId=88",
                shadowOf(web(page)).getLastLoadedUrl());
        // The state is fetched after the page loads, so the test waits for the icon. No toast may
        // appear during this initial fetch.
        await(() -> collectIcon(page) == R.mipmap.icon_collect);
        assertEquals(0, ShadowToast.shownToastCount());

        // Each click toggles the state on the server and swaps the icon after its toast.
        click(page, R.id.title_ivcollect);
        awaitToast("取消收藏成功");
        assertEquals(R.mipmap.icon_collect1, collectIcon(page));
        click(page, R.id.title_ivcollect);
        awaitToast("收藏成功");
        assertEquals(R.mipmap.icon_collect, collectIcon(page));
        click(page, R.id.title_ivback);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pddLinkBuildsTheProductUrlAndOtherPagesHideIcons() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("com.example.yld://pddopen?goodsId=5&goodsType=1&goodsTitle=t&goodsImgUrl=u"));
        assertEquals(AgentWebActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The pddopen query's goodsType and goodsId are rebuilt into the same productDetail URL
        // that share links use.
        AgentWebActivity page = start(AgentWebActivity.class, link);
        assertEquals(server.url() + "youleduiAPP/#/productDetail?goodsType=1&goodsId=5",
                shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(shown(page, R.id.title_ivcollect));

        AgentWebActivity help = start(AgentWebActivity.class, new Intent()
                .putExtra("url", server.url() + "help").putExtra("name", "帮助"));
        assertEquals("帮助", ((TextView) help.findViewById(R.id.title_tvbackname)).getText().toString());
        assertFalse(shown(help, R.id.title_ivshare) || shown(help, R.id.title_ivcollect));
    }

    @Test
    public void shareSheetSendsAndCopiesTheShareLink() throws Exception {
        account(false, "13500000004", "abc123");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Logs in through the screen this time, so the phone is stored and used as the invitecode
        // in the share link.
        login(login, "13500000004", "abc123");
        await(login::isFinishing);
        AgentWebActivity page = product();
        // The title and image URL are percent-encoded as UTF-8, and the invite code is the
        // logged-in phone.
        String shareUrl = server.url() + "youleduiAPP/#/shareDetail?goodsType=2&goodsId=88&jumpType=1"
                + "&goodsTitle=%E8%BF%90%E5%8A%A8%E9%9E%8B&goodsImgUrl=http%3A%2F%2Fimg%2F1.png&invitecode=13500000004";
        click(page, R.id.title_ivshare);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("微信好友", ((TextView) sheet.findViewById(R.id.share_tvwx)).getText().toString());
        sheet.findViewById(R.id.share_tvwx).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sent text only has to end with the link, so the page may put other text before it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(shareUrl));

        click(page, R.id.title_ivshare);
        // Copying has to put exactly the same link on the clipboard, with nothing added.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_tvcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tokenOnlyForOwnPagesAndFinishCalls() throws Exception {
        loginAs("13500000002");
        AgentWebActivity own = product();
        assertEquals(SpManager.getToken(), js(own).TokenFromJS());
        // Once the WebView starts loading a page on another host, the token is no longer handed
        // out.
        web(own).getWebViewClient().onPageStarted(web(own), "https://shop.example/page", null);
        assertEquals("", js(own).TokenFromJS());
        AgentWebActivity other = start(AgentWebActivity.class, new Intent()
                .putExtra("url", "https://shop.example/page").putExtra("name", "活动"));
        // A page that opens on a foreign host gets an empty token from the start.
        assertEquals("", js(other).TokenFromJS());

        js(own).finishFromJS();
        // finishFromJS starts the login screen, while finishWebJS closes the page.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        js(own).finishWebJS();
        assertTrue(own.isFinishing());
    }

    @Test
    public void shopLinksOpenInTheirApps() throws Exception {
        loginAs("13500000003");
        AgentWebActivity page = product();
        // A scheme-relative type 1 URL is opened with https prepended.
        js(page).intentFromJS("{\"type\":\"1\",\"url\":\"//pdd.example/goods?id=1\"}");
        assertEquals(Uri.parse("https://pdd.example/goods?id=1"), nextView());
        js(page).intentFromJS("{\"type\":\"3\",\"url\":\"https://jd.example/item\"}");
        // For type 3 only the host is checked, and it differs from the one in the given URL.
        assertEquals("m.jd.com", nextView().getHost());

        js(page).intentFromJS("{\"type\":\"2\",\"url\":\"https://tb.example/item?id=2\"}");
        Uri bind = nextView();
        // While the bind flag is false, a type 2 link opens the server's bind page with the token
        // instead of the shop URL.
        assertTrue(bind.toString().startsWith(server.url() + "tb/bind?token="));
        // Fetching the bind URL lets the test server record the binding, as the external app
        // would.
        new URL(bind.toString()).openStream().close();
        // Resuming the page makes it recheck the binding. The private bindTaobao field is read by
        // reflection to wait for that check.
        resume(page);
        Field bound = AgentWebActivity.class.getDeclaredField("bindTaobao");
        bound.setAccessible(true);
        await(() -> {
            try {
                return bound.getBoolean(page);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // After binding, the same type 2 link opens its own URL directly.
        js(page).intentFromJS("{\"type\":\"2\",\"url\":\"https://tb.example/item?id=2\"}");
        assertEquals(Uri.parse("https://tb.example/item?id=2"), nextView());
    }
}
