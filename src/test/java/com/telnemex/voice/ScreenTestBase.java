/*
 * Base class for the Robolectric screen tests. Before each test it grants Bluetooth, starts
 * Backend and clears the stored user. After each test it drains the main looper, waits until no
 * OkHttp call thread remains, then stops Backend. Its helpers store a signed-in user, click with
 * looper turns on both sides, and poll for a condition, a started activity or a toast. Polling
 * idles the main looper on every pass, because OkHttp replies reach the screens through posts that
 * only run when the looper is idled.
 */
package com.telnemex.voice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnemex.voice.model.UserInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** Runs each test with the backend stand-in up and no stored user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted at install, as normal permissions are on a device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        Backend.start();
        // Every test starts signed out; a test that needs a user calls storeUser.
        UserInfo.clearUser(app);
    }

    @After
    public void stopBackend() {
        // Lets ButterKnife re-enable clicks before Robolectric clears the looper for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // A reply that lands later would store its user into the next test; OkHttp names a
        // thread after the URL while it runs a call and its callback.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        // Stopped only after the wait above, so no call still in flight can reach it.
        Backend.stop();
    }

    /** Signs the phone in at the stand-in and stores the user as the app does. */
    protected JsonObject storeUser(String phone) {
        // Signs in to get an openId, then builds the stored UserInfo from Backend's full user
        // record for that id.
        JsonObject user = Backend.user(Backend.signIn(phone).get("openId").getAsString());
        UserInfo.setUserInfoBean(app, new Gson().fromJson(user, UserInfo.class));
        // Returned so tests can read fields such as openId or fcode.
        return user;
    }

    /** ButterKnife takes one click until the main looper runs again. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    protected static void await(BooleanSupplier done) {
        // The limit is measured in wall-clock time. Each pass idles the looper, checks the
        // condition, then sleeps 10 ms so worker threads can deliver their results.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which is what ends the loop on timeout.
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start the given activity and returns its intent. */
    protected Intent awaitStarted(Class<?> screen) {
        // A one-slot array lets the lambda keep a match across polls.
        Intent[] started = new Intent[1];
        await(() -> {
            // getNextStartedActivity consumes each intent it returns, so starts of other screens
            // seen while waiting are dropped and cannot be awaited later.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(screen.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    protected static String awaitToast() {
        // Returns as soon as any toast exists, so the text is that of the latest toast, which may
        // have been shown before the call.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
