/*
 * Feeds BluetoothAdapter.ACTION_STATE_CHANGED intents straight to
 * BluetoothStateBroadcastReceive.onReceive, with no registration. It checks that turning on shows
 * no toast, that off and on each show their own toast, and that the listener set with setListener
 * hears none of these states.
 */
package com.telnemex.voice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothStateBroadcastReceiveTest {

    @Test
    public void adapterStatesOnlyToastAndNeverReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        BluetoothStateBroadcastReceive receiver = new BluetoothStateBroadcastReceive();
        receiver.setListener(heard::add);
        // The same intent is reused for every state; each putExtra replaces EXTRA_STATE before the
        // next delivery.
        Intent changed = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);

        receiver.onReceive(context, changed.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        // Null means no toast has been shown in this test yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        receiver.onReceive(context, changed.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals("蓝牙已关闭", ShadowToast.getTextOfLatestToast());
        receiver.onReceive(context, changed.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals("蓝牙已开启", ShadowToast.getTextOfLatestToast());
        // The listener stayed silent for all three states.
        assertEquals(0, heard.size());
    }
}
