/*
 * Base for the app's Robolectric tests. Before each test it points RetrofitClient at an in-process
 * StubServer, which is created once and then shared through a static field. Subclasses open
 * screens with start or startNext, drive them with type, click and login, and wait for server
 * answers with await, which pumps the main looper. After each test, every screen still alive is
 * taken down and MainActivity.shareBean is cleared.
 */
package com.example.yld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.example.yld.bean.BaseObjectBean;
import com.example.yld.net.RetrofitClient;
import com.example.yld.server.StubServer;
import com.example.yld.ui.Main.MainActivity;
import com.example.yld.util.ApplicationUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;

/**
 * Runs the app under Robolectric against the server's stand-in, started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    /**
     * Every screen opened through start is kept here so that closeScreens can take it down after
     * the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
        }
        // Apiurl is set before every test because a test may point it elsewhere, as LoginTest does
        // when it needs a request to fail.
        RetrofitClient.Apiurl = server.url();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Only screens that are not yet destroyed go through pause, stop and destroy, so
            // screens the test or app already closed are left alone.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // shareBean is a static of MainActivity, so it outlives the activity and must be cleared
        // here for the next test.
        MainActivity.shareBean = null;
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // returned screen is ready for clicks.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Brings the activity back to the front, as after another screen closed.
     */
    protected void resume(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // Runs onPause and then onResume on the controller holding this activity, so its
                // onResume code runs again.
                controller.pause().resume();
            }
        }
    }

    /**
     * Waits for the app to ask for an activity, then starts it as Android would.
     */
    protected <A extends Activity> A startNext(Class<A> type) {
        // Peeking leaves the intent queued; nextStarted then removes it, so a later call does not
        // see the same intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        // The queued intent must name exactly the requested class; otherwise the error reports the
        // intent that did start.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds (server answers come on it).
     */
    protected static void await(BooleanSupplier condition) {
        // Waits up to 500 rounds of 10 ms, about five seconds. Each round runs the queued
        // main-looper tasks and then sleeps, so answers from other threads can arrive.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            // The message includes the latest toast, which is where the presenters show the msg of
            // a refused answer.
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a matching toast that another toast replaced
        // before the check is missed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Draws the activity's screen into target/screens/NAME.png.
     */
    protected static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screen must have gone through
        // layout first; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Fills in the login screen and presses login.
     */
    protected static void login(Activity activity, String phone, String password) {
        type(activity, R.id.login_etcall, phone);
        type(activity, R.id.login_etpwd, password);
        click(activity, R.id.login_btndl);
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static RequestBody json(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments pair up as key and value. For example, json("a", "1", "b", "2") gives
        // {"a":"1","b":"2"} in HashMap order. An odd count makes keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBody.create(ApplicationUtil.JSON, new Gson().toJson(map));
    }

    protected static <T> BaseObjectBean<T> call(Call<BaseObjectBean<T>> call) throws Exception {
        // execute runs the call on the test thread and blocks until it finishes; body() is null
        // for a non-2xx answer.
        return call.execute().body();
    }

    /**
     * Makes an account through the server's API, as the register screen does.
     */
    protected static void account(boolean merchant, String phone, String password) throws Exception {
        // Each branch first asks for a code, then registers with the code the server recorded for
        // that phone, read through lastCode. Merchants and consumers use different endpoints and
        // field names.
        if (merchant) {
            call(RetrofitClient.getApi().msendMsg(json("phone", phone)));
            call(RetrofitClient.getApi().sjRegister(json("phone", phone, "verificationCode", server.lastCode(phone),
                    "PWD", password, "inviter", "13800000000", "Name", "店主")));
        } else {
            call(RetrofitClient.getApi().sendMsg(json("UserPhoneNO", phone)));
            call(RetrofitClient.getApi().yhRegister(json("UserPhoneNO", phone, "ValidCode", server.lastCode(phone),
                    "User_PWD", password, "UserInviter", "13800000000")));
        }
    }
}
