/*
 * Checks the main screen's tab bar. It covers which tab is selected on launch, that each tab shows
 * only its own fragment, and that the my tab requires login. It also checks that store users see
 * only the school and my tabs, and that EventBus events from the home entries and logins switch
 * tabs and parts. Fragments are compared by visibility after idling the main looper, and icons by
 * the resource id each drawable was created from.
 */
package com.example.yld.ui.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.yld.AppTestCase;
import com.example.yld.R;
import com.example.yld.bean.EventBean;
import com.example.yld.ui.BusinessSchool.BusinessSchoolFragment;
import com.example.yld.ui.EntityConsumption.EntityConsumptionFragment;
import com.example.yld.ui.OnlineConsumption.OnlineConsumptionFragment;
import com.example.yld.ui.home.HomeFragment;
import com.example.yld.ui.My.MyFragment;
import com.example.yld.util.SpManager;
import com.azhon.appupdate.utils.SharePreUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {
    private static final int SELECTED = 0xFFF38A1D;

    private MainActivity launch() {
        // The package's launch intent starts the screen as the launcher would; it is null if no
        // activity of the package declares the launcher category.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.yld");
        return start(MainActivity.class, launch);
    }

    private static int icon(FragmentActivity activity, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which tells the selected icon from the unselected one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Every other tab's fragment is hidden. */
    private static void onlyVisible(FragmentActivity activity, Class<?> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // For each fragment, isVisible must equal whether the fragment is of the given type,
            // so a hidden fragment of that type also fails; the simple name labels the failure.
            assertEquals(f.getClass().getSimpleName(), type.isInstance(f), f.isVisible());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnHomeWithTabIcons() throws Exception {
        MainActivity main = launch();
        ShadowLooper.idleMainLooper();
        snap(main, "main");
        onlyVisible(main, HomeFragment.class);
        assertEquals(R.mipmap.icon_home_y, icon(main, R.id.home_image));
        assertEquals(SELECTED, ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
        assertEquals(R.mipmap.icon_online_n, icon(main, R.id.online_image));
        assertEquals(R.mipmap.icon_entity_n, icon(main, R.id.entity_image));
        assertEquals(R.mipmap.icon_school_n, icon(main, R.id.business_image));
        assertEquals(R.mipmap.icon_my_n, icon(main, R.id.my_image));
        assertTrue(shown(main, R.id.home_layout) && shown(main, R.id.online_layout) && shown(main, R.id.entity_layout));
    }

    @Test
    public void tabsShowTheirFragmentAddedOnce() {
        MainActivity main = launch();
        click(main, R.id.online_layout);
        onlyVisible(main, OnlineConsumptionFragment.class);
        assertEquals(R.mipmap.icon_online_y, icon(main, R.id.online_image));
        assertEquals(R.mipmap.icon_home_n, icon(main, R.id.home_image));
        click(main, R.id.business_layout);
        onlyVisible(main, BusinessSchoolFragment.class);
        click(main, R.id.entity_layout);
        onlyVisible(main, EntityConsumptionFragment.class);
        click(main, R.id.home_layout);
        onlyVisible(main, HomeFragment.class);
        // After four different tabs are visited and home is chosen again, exactly four fragments
        // exist, so revisiting a tab reuses its fragment instead of adding another.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void myTabNeedsLogin() {
        MainActivity main = launch();
        click(main, R.id.my_layout);
        // While logged out, pressing my asks for LoginActivity and leaves home shown.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        onlyVisible(main, HomeFragment.class);

        // With isLogin set, the same press now shows MyFragment.
        SpManager.setIsLogin(true);
        click(main, R.id.my_layout);
        onlyVisible(main, MyFragment.class);
        main.findViewById(R.id.my_tvysxy).performClick();
        assertEquals("隐私政策", startNext(YsXyActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void storeUserSeesOnlySchoolAndMy() {
        SpManager.setIsLogin(true);
        // The preferences are set before launch, since the tab bar is checked right after the
        // screen is created.
        SpManager.setUserType(1);
        MainActivity main = launch();
        assertFalse(shown(main, R.id.home_layout) || shown(main, R.id.online_layout) || shown(main, R.id.entity_layout));
        onlyVisible(main, BusinessSchoolFragment.class);

        // A second launch with user type 0 shows the consumer tabs again; the earlier screen stays
        // open until closeScreens.
        SpManager.setUserType(0);
        MainActivity consumer = launch();
        assertTrue(shown(consumer, R.id.home_layout) && shown(consumer, R.id.entity_layout));
        onlyVisible(consumer, HomeFragment.class);
    }

    @Test
    public void homeEntriesSwitchTabsAndParts() {
        MainActivity main = launch();
        main.findViewById(R.id.home_tvgw).performClick();
        onlyVisible(main, OnlineConsumptionFragment.class);

        // Home is chosen again before each entry, because the entries live in the home fragment.
        click(main, R.id.home_layout);
        main.findViewById(R.id.home_tvgj).performClick();
        onlyVisible(main, EntityConsumptionFragment.class);
        assertTrue(main.findViewById(R.id.entity_tvgw).isSelected());

        click(main, R.id.home_layout);
        main.findViewById(R.id.home_tvgc).performClick();
        onlyVisible(main, EntityConsumptionFragment.class);
        assertTrue(main.findViewById(R.id.entity_tvms).isSelected());
        // Food selected and shopping unselected after "gc" shows that the two parts exclude each
        // other.
        assertFalse(main.findViewById(R.id.entity_tvgw).isSelected());
    }

    @Test
    public void foodPartIsTheDefaultOfTheEntityTab() {
        MainActivity main = launch();
        click(main, R.id.entity_layout);
        onlyVisible(main, EntityConsumptionFragment.class);
        // Opening the entity tab directly selects the food part; a "gjgw" event then moves the
        // selection to shopping.
        assertTrue(main.findViewById(R.id.entity_tvms).isSelected());
        EventBus.getDefault().post(new EventBean("gjgw"));
        assertTrue(main.findViewById(R.id.entity_tvgw).isSelected());
    }

    @Test
    public void loginEventsSetTheTabs() {
        MainActivity main = launch();
        // "sjdl" sets the store-user tab bar and writes openInstall as false into the update
        // library's preferences; "yhdl" brings back the consumer tabs.
        EventBus.getDefault().post(new EventBean("sjdl"));
        assertFalse(shown(main, R.id.home_layout) || shown(main, R.id.online_layout) || shown(main, R.id.entity_layout));
        onlyVisible(main, BusinessSchoolFragment.class);
        // The read defaults to true, so the assertion passes only if the event stored false.
        assertFalse(SharePreUtil.getBoolean(main, "openInstall", true));

        EventBus.getDefault().post(new EventBean("yhdl"));
        assertTrue(shown(main, R.id.home_layout) && shown(main, R.id.online_layout) && shown(main, R.id.entity_layout));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = launch();
        main.onBackPressed();
        // The first back press only shows a toast and keeps the screen; the second one finishes
        // it, after which shareBean is null.
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(MainActivity.shareBean);
    }
}
