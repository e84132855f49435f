/*
 * Hosts the main tab screen, where five tab rows, each an icon, a label and a clickable layout,
 * switch among five fragments in R.id.content through setChioceItem. Each fragment is created the
 * first time its tab is chosen. OpenInstall install and wake-up callbacks feed their channel data
 * to toIntent, which parses it into the static shareBean and opens a detail screen or
 * LoginActivity. EventBus messages arrive on the main thread between registration in onCreate and
 * unregistration in onDestroy. They switch tabs, change which tabs are visible, and repeat SDK
 * setup. Pressing back twice within three seconds finishes the activity.
 */
package com.example.yld.ui.Main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.azhon.appupdate.utils.SharePreUtil;
import com.example.yld.R;
import com.example.yld.bean.EventBean;
import com.example.yld.bean.OpenInstallShareBean;
import com.example.yld.net.RetrofitClient;
import com.example.yld.ui.BusinessSchool.BusinessSchoolFragment;
import com.example.yld.ui.EntityConsumption.EntityConsumptionFragment;
import com.example.yld.ui.EntityConsumption.activity.BusinessDeActivity;
import com.example.yld.ui.EntityConsumption.activity.GroundGoodsDeActivity;
import com.example.yld.ui.EntityConsumption.activity.ShoopSpDeActivity;
import com.example.yld.ui.Main.agent.AgentWebActivity;
import com.example.yld.ui.My.MyFragment;
import com.example.yld.ui.OnlineConsumption.OnlineConsumptionFragment;
import com.example.yld.ui.home.HomeFragment;
import com.example.yld.util.ActivityUtils;
import com.example.yld.util.SpManager;
import com.example.yld.util.StatusBarUtil;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Each tab keeps an icon, label and layout trio; clearChioce resets all five trios, and
     * setChioceItem then highlights the chosen one.
     */
    private ImageView home_image;
    private ImageView online_image;
    private ImageView entity_image;
    private ImageView businessSchool_image;
    private ImageView my_image;
    private TextView my_text;
    private TextView online_text;
    private TextView home_text;
    private TextView entity_text;
    private TextView businessSchool_text;
    private FragmentManager fManager;
    private RelativeLayout my_layout;
    private RelativeLayout home_layout;
    private RelativeLayout online_layout;
    private RelativeLayout entity_layout;
    private RelativeLayout businessSchool_layout;
    /**
     * White is the background of every tab layout, gray the unselected label colour and orange the
     * selected label colour; no tab layout is given any other background here.
     */
    private int white = Color.WHITE;
    private int gray = 0xFF999999;
    private int orange = 0xFFF38A1D;
    private FrameLayout flayout;
    /**
     * Each fragment stays null until its tab is first chosen; non-null means it was already added
     * to fManager, so later selections show it instead of adding it again.
     */
    private HomeFragment homeFragment;
    private OnlineConsumptionFragment onlineFragment;
    private EntityConsumptionFragment entityFragment;
    private BusinessSchoolFragment businessSchoolFragment;
    private MyFragment myFragment;
    /**
     * Volatile because onBackPressed sets it on the main thread and a background thread clears it.
     */
    private volatile boolean isExit = false;
    /**
     * Only read when entityFragment is first created in setChioceItem(1), so changing it
     * afterwards does not reach an existing fragment through newInstance.
     */
    private String type = "";
    /**
     * Static and public, so it outlives this instance; toIntent sets it to null only when a
     * logged-in user is routed, and leaves it set when LoginActivity is opened instead.
     */
    public static OpenInstallShareBean shareBean;
    /**
     * Shared by the launch check in onCreate and the new-intent check in onNewIntent, then set to
     * null in onDestroy.
     */
    private AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道数据
            toIntent(appData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

        // Must be assigned before initViews, because setChioceItem begins its transaction from
        // fManager.
        fManager = getSupportFragmentManager();
        // 七鱼客服初始化
        if (!SpManager.getFlag()) {
            Unicorn.initSdk();
        }
        // Registered before the OpenInstall callbacks and initViews so events posted from then on
        // reach onMessageEvent.
        EventBus.getDefault().register(this);

        new ActivityUtils().zcActivity(this);

        // Checks the intent that launched the activity for wake-up data; later intents go through
        // onNewIntent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        // The "openInstall" preference defaults to true and is set to false by the "yhdl" and
        // "sjdl" events, after which launches skip the install lookup.
        if (SharePreUtil.getBoolean(this, "openInstall", true)) {
            OpenInstall.getInstall(new AppInstallAdapter() {

                @Override
                public void onInstall(AppData appData) {
                    //获取渠道数据
                    toIntent(appData);
                }
            });
        }

        // Runs last, so the first tab is selected only after fManager and the event registration
        // are in place.
        initViews();
    }

    /**
     * Parses appData.data with Gson into shareBean; a null or empty string yields null and nothing
     * happens. For jump types "1" to "5", a logged-in user is sent to the matching screen and
     * shareBean is cleared, while a logged-out user gets LoginActivity and shareBean is kept. Any
     * other jump type does nothing and keeps shareBean. With no jump type, a non-empty invite code
     * follows the same login rule without opening a detail screen.
     */
    private void toIntent(AppData appData) {
        shareBean = new Gson().fromJson(appData.data, OpenInstallShareBean.class);
        if (shareBean != null && shareBean.getJumpType() != null) {
            switch (shareBean.getJumpType()) {
                case "1":
                    if (SpManager.getIsLogin()) {
                        // The query values are appended as-is, so goodsType 2 and goodsId 15 give
                        // Apiurl + "youleduiAPP/#/productDetail?goodsType=2&goodsId=15".
                        startActivity(new Intent(this, AgentWebActivity.class)
                                .putExtra("url", RetrofitClient.Apiurl + "youleduiAPP/#/productDetail?goodsType="
                                        + shareBean.getGoodsType() + "&goodsId=" + shareBean.getGoodsId())
                                .putExtra("name", "商品详情")
                                .putExtra("title", shareBean.getGoodsTitle())
                                .putExtra("imgurl", shareBean.getGoodsImgUrl()));
                        shareBean = null;
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case "2":
                    if (SpManager.getIsLogin()) {
                        // The shop-type flag becomes "ms" when true and "gw" when false, and the
                        // cart flag becomes "yes" or "no" for the receiving activity.
                        startActivity(new Intent(this, BusinessDeActivity.class)
                                .putExtra("id", shareBean.getId())
                                .putExtra("type", shareBean.getShopType() ? "ms" : "gw")
                                .putExtra("issm", shareBean.getShopCart() ? "yes" : "no"));
                        shareBean = null;
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case "3":
                    if (SpManager.getIsLogin()) {
                        startActivity(new Intent(this, GroundGoodsDeActivity.class)
                                .putExtra("id", shareBean.getProductId())
                                .putExtra("issm", shareBean.getShopCart() ? "yes" : "no"));
                        shareBean = null;
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case "4":
                    if (SpManager.getIsLogin()) {
                        startActivity(new Intent(this, ShoopSpDeActivity.class)
                                .putExtra("id", shareBean.getProductId()));
                        shareBean = null;
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case "5":
                    if (SpManager.getIsLogin()) {
                        // Jump type "5" opens no screen; for a logged-in user it only consumes the
                        // share data.
                        shareBean = null;
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
            }
        } else if (shareBean != null && shareBean.getInvitecode() != null && !shareBean.getInvitecode().isEmpty()) {
            if (SpManager.getIsLogin()) {
                shareBean = null;
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Must follow setContentView, because every view field is null until it is looked up here and
     * setChioceItem uses them all. Logged-out users and users of type 0 see all tabs and start on
     * home (index 0). Any other user type loses the home, online and entity tabs and starts on the
     * business-school tab (index 3).
     */
    public void initViews() {

        home_image = findViewById(R.id.home_image);
        online_image = findViewById(R.id.online_image);
        entity_image = findViewById(R.id.entity_image);
        businessSchool_image = findViewById(R.id.business_image);
        my_image = findViewById(R.id.my_image);

        my_text = findViewById(R.id.my_text);
        online_text = findViewById(R.id.online_text);
        home_text = findViewById(R.id.home_text);
        entity_text = findViewById(R.id.entity_text);
        businessSchool_text = findViewById(R.id.business_text);

        my_layout = findViewById(R.id.my_layout);
        home_layout = findViewById(R.id.home_layout);
        online_layout = findViewById(R.id.online_layout);
        entity_layout = findViewById(R.id.entity_layout);
        businessSchool_layout = findViewById(R.id.business_layout);

        home_layout.setOnClickListener(this);
        online_layout.setOnClickListener(this);
        entity_layout.setOnClickListener(this);
        businessSchool_layout.setOnClickListener(this);
        my_layout.setOnClickListener(this);

        if (SpManager.getIsLogin()) {
            if (SpManager.getUserType() == 0) {
                home_layout.setVisibility(View.VISIBLE);
                online_layout.setVisibility(View.VISIBLE);
                entity_layout.setVisibility(View.VISIBLE);
                setChioceItem(0);
            } else {
                home_layout.setVisibility(View.GONE);
                online_layout.setVisibility(View.GONE);
                entity_layout.setVisibility(View.GONE);

                setChioceItem(3);
            }
        } else {
            home_layout.setVisibility(View.VISIBLE);
            online_layout.setVisibility(View.VISIBLE);
            entity_layout.setVisibility(View.VISIBLE);
            setChioceItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab indices follow setChioceItem, so the online row maps to 2 and the entity row to 1;
        // the my tab needs a login and otherwise opens LoginActivity.
        switch (v.getId()) {
            case R.id.home_layout:
                setChioceItem(0);
                break;
            case R.id.online_layout:
                setChioceItem(2);
                break;
            case R.id.entity_layout:
                setChioceItem(1);
                break;
            case R.id.business_layout:
                setChioceItem(3);
                break;
            case R.id.my_layout:
                if (SpManager.getIsLogin()) {
                    setChioceItem(4);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one and not the launch
        // intent.
        setIntent(intent);

        OpenInstall.getWakeUp(intent, wakeUpAdapter);

        // Whatever the user type, a new intent shows all three hideable tabs again and selects
        // home.
        home_layout.setVisibility(View.VISIBLE);
        online_layout.setVisibility(View.VISIBLE);
        entity_layout.setVisibility(View.VISIBLE);
        setChioceItem(0);
    }

    /**
     * Resets every tab's look and hides every created fragment, then highlights index and adds or
     * shows its fragment, all in one transaction. Index 0 is home, 1 entity, 2 online, 3 business
     * school and 4 my. Any other index leaves every tab unselected and every fragment hidden.
     */
    public void setChioceItem(int index) {
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // 先把所有的Tab都初始化
        clearChioce();
        // 隐藏所有Fragment
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                home_image.setImageResource(R.mipmap.icon_home_y);
                home_text.setTextColor(orange);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fTransaction.add(R.id.content, homeFragment);
                } else {
                    fTransaction.show(homeFragment);
                }
                break;
            case 1:
                entity_image.setImageResource(R.mipmap.icon_entity_y);
                entity_text.setTextColor(orange);
                if (entityFragment == null) {
                    entityFragment = EntityConsumptionFragment.newInstance(type);
                    fTransaction.add(R.id.content, entityFragment);
                } else {
                    fTransaction.show(entityFragment);
                }
                break;
            case 2:
                online_image.setImageResource(R.mipmap.icon_online_y);
                online_text.setTextColor(orange);
                if (onlineFragment == null) {
                    onlineFragment = new OnlineConsumptionFragment();
                    fTransaction.add(R.id.content, onlineFragment);
                } else {
                    fTransaction.show(onlineFragment);
                }
                break;
            case 3:
                businessSchool_image.setImageResource(R.mipmap.icon_school_y);
                businessSchool_text.setTextColor(orange);
                if (businessSchoolFragment == null) {
                    businessSchoolFragment = new BusinessSchoolFragment();
                    fTransaction.add(R.id.content, businessSchoolFragment);
                } else {
                    fTransaction.show(businessSchoolFragment);
                }
                break;
            case 4:
                my_image.setImageResource(R.mipmap.icon_my_y);
                my_text.setTextColor(orange);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fTransaction.add(R.id.content, myFragment);
                } else {
                    fTransaction.show(myFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved, as
        // can happen for event or new-intent calls, but such a change may be lost if that state is
        // restored.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments already created are hidden, because hide needs a fragment that this manager
     * has added.
     */
    private void hideFragments(FragmentTransaction fTransaction) {
        if (homeFragment != null) {
            fTransaction.hide(homeFragment);
        }
        if (onlineFragment != null) {
            fTransaction.hide(onlineFragment);
        }
        if (entityFragment != null) {
            fTransaction.hide(entityFragment);
        }
        if (businessSchoolFragment != null) {
            fTransaction.hide(businessSchoolFragment);
        }
        if (myFragment != null) {
            fTransaction.hide(myFragment);
        }
    }

    /**
     * 先把所有的Tab都初始化
     */
    public void clearChioce() {
        // Backgrounds are reset to white as well as icons and label colours; setChioceItem never
        // changes a background afterwards.
        home_image.setImageResource(R.mipmap.icon_home_n);
        home_layout.setBackgroundColor(white);
        home_text.setTextColor(gray);
        online_image.setImageResource(R.mipmap.icon_online_n);
        online_layout.setBackgroundColor(white);
        online_text.setTextColor(gray);
        entity_image.setImageResource(R.mipmap.icon_entity_n);
        entity_layout.setBackgroundColor(white);
        entity_text.setTextColor(gray);
        businessSchool_image.setImageResource(R.mipmap.icon_school_n);
        businessSchool_layout.setBackgroundColor(white);
        businessSchool_text.setTextColor(gray);
        my_image.setImageResource(R.mipmap.icon_my_n);
        my_layout.setBackgroundColor(white);
        my_text.setTextColor(gray);
    }

    /**
     * The first press shows a toast, sets isExit and starts a thread that clears the flag after
     * 3000 ms, so a second press within that window finishes the activity. The flag is cleared
     * even if the sleep is interrupted, and every first press starts a new thread.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            Toast.makeText(MainActivity.this, "再点一次退出", Toast.LENGTH_SHORT).show();
            isExit = true;
            new Thread() {
                public void run() {
                    try {
                        sleep(3000);
                    } catch (Exception e) {

                    }
                    isExit = false;
                }
            }.start();
        } else {
            finish();
        }
    }

    /**
     * The first chain switches tabs: "gw" selects online, while "gj" and "gc" select entity and
     * then post a follow-up event. This method also receives those follow-up events, but "gjgw"
     * and "msgc" match no branch here. The later independent checks handle logins and SDK setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        if ("gw".equals(eventBean.getTitle())) {
            setChioceItem(2);
        } else if ("gj".equals(eventBean.getTitle())) {
            // Set before setChioceItem(1) so that, if the entity fragment does not exist yet,
            // newInstance receives "gjgw".
            type = "gjgw";
            setChioceItem(1);
            EventBean e = new EventBean();
            e.setTitle("gjgw");
            EventBus.getDefault().post(e);
        } else if ("gc".equals(eventBean.getTitle())) {
            setChioceItem(1);
            EventBean e = new EventBean();
            e.setTitle("msgc");
            EventBus.getDefault().post(e);
        }

        // "yhdl" shows the three hideable tabs again without changing the selected tab, and turns
        // off later install lookups.
        if ("yhdl".equals(eventBean.getTitle())) {
            home_layout.setVisibility(View.VISIBLE);
            online_layout.setVisibility(View.VISIBLE);
            entity_layout.setVisibility(View.VISIBLE);

            SharePreUtil.putBoolean(this, "openInstall", false);
        }

        // "sjdl" selects tab 3 before hiding the other three tabs, so the visible selection never
        // rests on a hidden tab.
        if ("sjdl".equals(eventBean.getTitle())) {
            setChioceItem(3);

            home_layout.setVisibility(View.GONE);
            online_layout.setVisibility(View.GONE);
            entity_layout.setVisibility(View.GONE);

            SharePreUtil.putBoolean(this, "openInstall", false);
        }

        // Repeats the SDK setup and the install lookup that onCreate may have skipped, under the
        // same "openInstall" preference check.
        if (TextUtils.equals("applicationInitSuccess", eventBean.getTitle())) {
            // 七鱼客服初始化
            Unicorn.initSdk();
            if (SharePreUtil.getBoolean(MainActivity.this, "openInstall", true)) {
                OpenInstall.getInstall(new AppInstallAdapter() {

                    @Override
                    public void onInstall(AppData appData) {
                        //获取渠道数据
                        toIntent(appData);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed; the
        // wake-up adapter is then released.
        EventBus.getDefault().unregister(this);
        wakeUpAdapter = null;
    }
}
