/*
 * Broadcast receiver that turns Bluetooth link and adapter broadcasts into toasts, and passes
 * device connect and disconnect to a single ConnectionListener as the strings "CONNECTED" and
 * "DISCONNECTED". setListener must be called before an ACL broadcast arrives, because the listener
 * is used without a null check.
 */
package com.telnemex.voice.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
    private ConnectionListener listener;

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read for every action but dereferenced only in the two ACL cases, where the broadcast
        // carries the device.
        BluetoothDevice bluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A switch on a String throws if the intent has no action; actions other than the three
        // cases below are ignored.
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED: {
                listener.onStateChanged("CONNECTED");
                Toast.makeText(context,
                    "蓝牙设备:"
                        + bluetoothDevice.getName()
                        + "已链接",
                    Toast.LENGTH_SHORT).show();
                break;
            }
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                listener.onStateChanged("DISCONNECTED");
                Toast.makeText(context,
                    "蓝牙设备:"
                        + bluetoothDevice.getName()
                        + "已断开",
                    Toast.LENGTH_SHORT).show();
                break;
            }
            case BluetoothAdapter.ACTION_STATE_CHANGED: {
                // The default 0 matches neither STATE_OFF nor STATE_ON, so a missing extra, like
                // the turning-on and turning-off states, shows no toast.
                int state =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // state（状态）有 STATE_OFF（关闭）、STATE_ON（开启）、STATE_TURNING_ON（正在开启）、STATE_TURNING_OFF（正在关闭）以及用int型常量表示
                switch (state) {
                    case BluetoothAdapter.STATE_OFF: {
                        Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT)
                            .show();
                        break;
                    }
                    case BluetoothAdapter.STATE_ON: {
                        Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT)
                            .show();
                        break;
                    }
                }
                break;
            }
        }
    }

    public interface ConnectionListener {
        void onStateChanged(String state);
    }
}
