package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

public class MyActivityTest extends ScreenTestBase {

    @Test
    public void showsTheExpiryAndRefreshesItFromTheServer() {
        JsonObject user = storeUser("13800000006");
        // Thirty days is 86400 × 30 = 2,592,000 seconds ahead, formatted as "yyyy-MM-dd HH:mm:ss"
        // in GMT+8.
        String until = Backend.now(86400 * 30);
        Backend.grantMembership(user.get("openId").getAsString(), until);
        // The stored user shows on create, before onResume asks the server.
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).create();
        MyActivity activity = controller.get();
        TextView exptime = activity.findViewById(R.id.exptime);
        View overdue = activity.findViewById(R.id.overdue);
        assertEquals("13800000006", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        // The colour and the visible overdue view come from the stored user alone, because no
        // server answer has arrived yet.
        assertEquals(0xfff10000, exptime.getCurrentTextColor());
        assertEquals(View.VISIBLE, overdue.getVisibility());

        controller.start().postCreate(null).resume().visible();
        // The overdue view turning GONE shows that the refreshed user has landed, a member because
        // of grantMembership.
        await(() -> overdue.getVisibility() == View.GONE);
        // The label shows only the date part, so splitting on the space and keeping index 0 drops
        // the time.
        assertEquals("有效期 " + until.split(" ")[0], exptime.getText().toString());
        assertEquals(0xFF00A2FF, exptime.getCurrentTextColor());
        // The refreshed user was saved back with available 1, which Backend.user reports whenever
        // expTime is later than now.
        assertEquals(1, UserInfo.getUserInfoBean(app).getAvailable());
    }

    @Test
    public void rowsOpenTheirScreens() {
        storeUser("13800000007");
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // rows and screens are parallel arrays, so rows[i] must start screens[i]; both ll_invite
        // and invite lead to InviteActivity.
        int[] rows = {R.id.member_rl, R.id.help, R.id.rl_about_us, R.id.rl_contact_us, R.id.ll_invite, R.id.invite};
        Class<?>[] screens = {MemberActivity.class, HelpActivity.class, AboutUsActivity.class,
                CustomerActivity.class, InviteActivity.class, InviteActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            awaitStarted(screens[i]);
        }
    }

    @Test
    public void signOutAsksThenClearsTheUserAndOpensLogin() {
        JsonObject user = storeUser("13800000008");
        Backend.grantMembership(user.get("openId").getAsString(), Backend.now(86400));
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The refresh stores the user again when it lands, so sign out after it has.
        await(() -> activity.findViewById(R.id.overdue).getVisibility() == View.GONE);
        click(activity.findViewById(R.id.signout));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the dialog's positive button goes on to sign out.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = awaitStarted(LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the login screen replace the whole task, so Back
        // can't return to MyActivity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // The stored user is gone, so reading it gives null.
        assertNull(UserInfo.getUserInfoBean(app));
    }
}
