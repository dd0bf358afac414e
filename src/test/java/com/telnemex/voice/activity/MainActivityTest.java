/*
 * Drives MainActivity against Backend and Robolectric's Bluetooth, audio, dialog and toast
 * shadows. It covers the upgrade prompt, membership warnings, an expired session, and switching
 * between the Bluetooth, wired and default audio channels. It also covers headset connect and
 * disconnect broadcasts, releasing the headset proxy on destroy, blocking non-members, the
 * double-back exit, and the guide and settings buttons. Users, memberships and releases are set up
 * through storeUser and Backend before the activity is built.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.dialog.ImageChoiceDialog;
import com.telnemex.voice.dialog.ImageOptionDialog;
import com.telnemex.voice.dialog.MessageDialog;
import com.telnemex.voice.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

public class MainActivityTest extends ScreenTestBase {

    /**
     * A single remote device address for every fake headset, so the proxy's connected device and
     * the broadcast device are the same.
     */
    private static final String HEADSET = "00:11:22:33:44:55";

    /** A member with the given seconds left, or none when seconds is 0. */
    private MainActivity start(long memberSeconds) {
        // Stored first to obtain an openId to grant the membership to.
        JsonObject user = storeUser("13800000002");
        if (memberSeconds > 0) {
            // The grant changes only Backend's record, so the user is stored again to carry the
            // membership into the local UserInfo.
            Backend.grantMembership(user.get("openId").getAsString(), Backend.now(memberSeconds));
            storeUser("13800000002");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls because dialogs appear only after server replies have been posted to the main thread.
     */
    private static Dialog awaitDialog(Class<? extends Dialog> type) {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static int shownImage(MainActivity activity) {
        ImageView mode = activity.findViewById(R.id.mode_img);
        // The resource id the drawable was created from identifies which channel icon is showing.
        return shadowOf(mode.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the default adapter a headset profile proxy that already lists HEADSET as connected;
     * call it before building the screen.
     */
    private void connectHeadsetProxy() {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HEADSET));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
    }

    @Test
    public void newerReleaseShowsUpgradeDialogThatOpensTheUrl() {
        // A release newer than the installed 1.0 is published before the screen starts.
        Backend.release("1.1", "修复了若干问题", 1, "https://www.vendor.example/voice.apk");
        MainActivity activity = start(86400 * 30);
        Dialog dialog = awaitDialog(MessageDialog.class);
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // The close button is hidden, so confirming is the only way out of this dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.message_button_close).getVisibility());
        dialog.findViewById(R.id.message_button_confirm).performClick();
        // Confirming opens the release's download link with ACTION_VIEW.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.vendor.example/voice.apk", open.getDataString());
    }

    @Test
    public void membershipCheckWarnsExpiredAndEndingMembers() {
        // With no membership, ImageChoiceDialog appears; its left icon leads to MemberActivity.
        start(0);
        awaitDialog(ImageChoiceDialog.class).findViewById(R.id.choice_icon_left).performClick();
        awaitStarted(MemberActivity.class);

        // Clears the recorded dialogs, so the next awaitDialog cannot match the previous screen's
        // dialog.
        ShadowDialog.reset();
        // Ten hours left brings up ImageOptionDialog instead.
        start(3600 * 10);
        awaitDialog(ImageOptionDialog.class).findViewById(R.id.option_icon_left).performClick();
        awaitStarted(MemberActivity.class);

        ShadowDialog.reset();
        // A different phone gives a fresh user, whose 30 hours left are expected to raise no
        // dialog at all.
        JsonObject user = storeUser("13800000010");
        Backend.grantMembership(user.get("openId").getAsString(), Backend.now(3600 * 30));
        MainActivity longMember = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the stored user shows available 1 before looking for dialogs.
        await(() -> UserInfo.getUserInfoBean(app).getAvailable() == 1);
        // No event marks the end of the version check, so the test waits half a second and then
        // asserts that no dialog arrived.
        long versionChecked = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > versionChecked);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(longMember.isFinishing());
    }

    @Test
    public void refusedSessionOpensLogin() {
        // An openId unknown to Backend makes the session check fail, which sends the user to login
        // with a toast and finishes the screen.
        UserInfo stranger = new UserInfo();
        stranger.setOpenId("unknown");
        UserInfo.setUserInfoBean(app, stranger);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitStarted(LoginActivity.class);
        assertEquals("登录已过期，请重新登录", awaitToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberSwitchesBetweenChannels() {
        // Connected before the screen is built, so the status already reads connected.
        connectHeadsetProxy();
        MainActivity activity = start(86400 * 30);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.status_text)).getText().toString());

        // Picking Bluetooth sets communication mode with SCO on and the speaker off, and shows the
        // Bluetooth icon and marker.
        click(activity.findViewById(R.id.bluetooth_state_img));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isBluetoothScoOn());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.bluetooth, shownImage(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bluetooth_on).getVisibility());

        click(activity.findViewById(R.id.earphone_state_img));
        // Moving from Bluetooth to wired first asks for confirmation. The positive button
        // confirms, and the looper is idled so the switch runs.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.wired, shownImage(activity));
        assertFalse(audio.isBluetoothScoOn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.earphone_on).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bluetooth_on).getVisibility());

        // A second click on the wired icon returns audio to normal mode and restores the default
        // icon.
        click(activity.findViewById(R.id.earphone_state_img));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(R.drawable.expensive, shownImage(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.earphone_on).getVisibility());
    }

    @Test
    public void headsetBroadcastsDecideWhetherBluetoothCanBeUsed() {
        MainActivity activity = start(86400 * 30);
        TextView status = activity.findViewById(R.id.status_text);
        // No proxy is connected in this test, so Bluetooth is refused with a toast.
        click(activity.findViewById(R.id.bluetooth_state_img));
        assertEquals("请先连接蓝牙设备！", ShadowToast.getTextOfLatestToast());

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HEADSET);
        // An ACL connect broadcast carrying the device extra flips the status to connected, after
        // which Bluetooth can be picked.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", status.getText().toString());
        click(activity.findViewById(R.id.bluetooth_state_img));
        assertEquals(R.drawable.bluetooth, shownImage(activity));

        // The matching disconnect broadcast turns the status back to not connected.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", status.getText().toString());
    }

    @Test
    public void leavingTheScreenClosesTheHeadsetProxy() {
        connectHeadsetProxy();
        // No membership is granted here; only the proxy's lifetime matters.
        storeUser("13800000002");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Running pause, stop and destroy must close the headset proxy that the screen obtained.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).hasActiveProfileProxy(BluetoothProfile.HEADSET));
    }

    @Test
    public void nonMemberCannotSwitch() {
        connectHeadsetProxy();
        MainActivity activity = start(0);
        // Dismisses the start-up membership dialog and clears the records, so the dialog seen
        // after the click is a new one.
        awaitDialog(ImageChoiceDialog.class).dismiss();
        ShadowDialog.reset();
        click(activity.findViewById(R.id.earphone_state_img));
        // A non-member's channel click brings the membership dialog back and leaves the audio mode
        // and icon untouched.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageChoiceDialog);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(R.drawable.expensive, shownImage(activity));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start(86400 * 30);
        // The same ACTION_DOWN event is sent twice in quick succession, well inside the two-second
        // window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideAndSettingsOpenTheirScreens() {
        MainActivity activity = start(86400 * 30);
        click(activity.findViewById(R.id.guide_btn));
        Intent guide = awaitStarted(UserGuideActivity.class);
        // The guide screen is built from the captured intent, and its close button must finish it.
        UserGuideActivity guideScreen = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.guide_button_close).performClick();
        assertTrue(guideScreen.isFinishing());

        // The settings button leads to MyActivity.
        click(activity.findViewById(R.id.setting_btn));
        awaitStarted(MyActivity.class);
    }
}
