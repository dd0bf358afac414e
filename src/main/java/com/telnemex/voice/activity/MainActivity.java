/*
 * Drives the main screen that routes call audio between the normal output, a wired headset and a
 * Bluetooth headset, gated by userInfo.getAvailable(). onCreate binds views, obtains the
 * AudioManager, requests the Bluetooth HEADSET profile proxy, and registers a receiver; the proxy
 * listener and onStateChanged both keep headsetConnected and the status text current. onResume
 * refetches the user record by open id, stores it, and on the first successful fetch chains
 * checkVersion, which either offers an upgrade or falls through to checkMembership. Taps in
 * clicked read scoActive and wiredActive to pick a switch, and onDestroy releases the receiver,
 * the proxy and the audio routing.
 */
package com.telnemex.voice.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telnemex.voice.R;
import com.telnemex.voice.model.UserInfo;
import com.telnemex.voice.dialog.ImageChoiceDialog;
import com.telnemex.voice.dialog.ImageOptionDialog;
import com.telnemex.voice.dialog.MessageDialog;
import com.telnemex.voice.receiver.BluetoothStateBroadcastReceive;
import com.telnemex.voice.utils.BrowserLauncher;
import com.telnemex.voice.utils.DurationUnit;
import com.telnemex.voice.utils.time.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConnectionListener so the receiver registered in registerBluetoothReceiver can push
 * connection changes into onStateChanged.
 */
public class MainActivity extends AppCompatActivity implements BluetoothStateBroadcastReceive.ConnectionListener {

    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint because the current time minus 0 exceeds 2000.
     */
    private long lastBackPressTime;
    private TextView statusText;
    private ImageView modeImage;
    private AudioManager audioManager;
    /**
     * Snapshot of headsets connected when the proxy arrived; only its first entry is read.
     */
    private List<BluetoothDevice> connectedDevices;
    private BluetoothHeadset bluetoothHeadset;
    private BluetoothDevice connectedDevice;
    /**
     * scoActive and wiredActive record the route the user picked; switchToBluetooth and
     * switchToWired set at most one of them and switchToNormal clears both, which lets clicked
     * decide between switching and toggling off.
     */
    private boolean scoActive = false;
    private boolean wiredActive = false;
    /**
     * Set by the proxy listener at startup and by onStateChanged afterwards; it gates
     * switchToBluetooth and decides the speakerphone state in resetAudioMode.
     */
    private boolean headsetConnected = false;
    /**
     * One-shot flags cleared the first time their branch runs, so checkMembership and onResume
     * show the overdue dialog, the expiry warning and the version check at most once per activity
     * instance, although onResume runs on every return to the screen.
     */
    private boolean overdueDialogPending = true;
    private boolean expiryCheckPending = true;
    private boolean firstLaunch = true;
    private UserInfo userInfo;
    private static String TAG = "GodView";
    private BluetoothStateBroadcastReceive bluetoothReceiver;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Receives the HEADSET proxy requested in initBluetoothProfile; the callback arrives after
     * getProfileProxy has returned, so headsetConnected can still be false briefly after onCreate.
     */
    BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.i("blueHeadsetListener", "onServiceConnected:" + profile);
            //当List Bluetooth_Profile中的数字常量值为1的时候说明Proxy的是HEADSET类型的Bluetooth Profile
            if (profile == BluetoothProfile.HEADSET) {
                //获取BluetoothHeadset对象，通过这个对象来管理Headset的连接
                bluetoothHeadset = (BluetoothHeadset) proxy;
                //获取所有已连接的蓝牙设备
                connectedDevices = bluetoothHeadset.getConnectedDevices();
                // With several headsets only the first is checked; an empty list leaves
                // headsetConnected untouched, so later broadcasts decide it.
                if (connectedDevices.size() > 0) {
                    //假定已经连接的一个设备
                    connectedDevice = connectedDevices.get(0);
                    /**
                     * 通过查询BluetoothHeadset对象中是否处于连接状态
                     * 如果这个对象返回的值等于STATE_CONNECTED则说明蓝牙设备Headset已经连接
                     */
                    int state = bluetoothHeadset.getConnectionState(connectedDevice);
                    Log.e("==============", "headset state:" + state);
                    //只有在Service启动时 ，而headset已经处于连接状态时才会返回2（STATE_CONNECTED）
                    if (state == BluetoothHeadset.STATE_CONNECTED) {
                        Log.e("=================", "bluetooth headset connected");
                        headsetConnected = true;
                        statusText.setText("已连接");
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.i("blueHeadsetListener", "onServiceDisconnected:" + profile);
            // Only the proxy reference is cleared; headsetConnected keeps its last value until a
            // broadcast updates it.
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = null;
            }
        }
    };
    @BindView(R.id.setting_btn)
    ImageView setting_btn;
    @BindView(R.id.earphone_on)
    ImageView earphone_on;
    @BindView(R.id.bluetooth_on)
    ImageView bluetooth_on;

    /**
     * Single handler for the four bound buttons. The two route images act as toggles and need
     * getAvailable() == 1, otherwise the overdue dialog appears. Example: with wiredActive true,
     * tapping the Bluetooth image asks for confirmation first, while tapping the earphone image
     * again returns to the normal route.
     */
    @OnClick({R.id.setting_btn, R.id.bluetooth_state_img, R.id.earphone_state_img, R.id.guide_btn})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.setting_btn:
                MyActivity.start(this);
                break;
            case R.id.bluetooth_state_img:
                if (userInfo.getAvailable() == 1) {
                    if (!wiredActive) {
                        if (!scoActive) {
                            switchToBluetooth();
                        } else {
                            switchToNormal();
                        }
                    } else {
                        // Leaving an active wired route for Bluetooth goes through a confirmation
                        // dialog instead of switching directly.
                        showWiredToBluetoothDialog();
                    }
                } else {
                    showOverdueDialog();
                }
                break;
            case R.id.earphone_state_img:
                if (userInfo.getAvailable() == 1) {
                    if (!scoActive) {
                        if (!wiredActive) {
                            switchToWired();
                        } else {
                            switchToNormal();
                        }
                    } else {
                        showBluetoothToWiredDialog();
                    }
                } else {
                    showOverdueDialog();
                }
                break;
            case R.id.guide_btn:
                UserGuideActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Listens for adapter on/off and ACL connect/disconnect broadcasts; an existing receiver
     * instance is reused rather than replaced.
     */
    private void registerBluetoothReceiver() {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothStateBroadcastReceive();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(bluetoothReceiver, filter);
        bluetoothReceiver.setListener(this);
    }

    /**
     * 注销广播接收者
     */
    private void unregisterBluetoothReceiver() {
        // Nulling the field makes a repeated call do nothing, since unregistering a receiver that
        // is not registered throws.
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
    }

    /**
     * Asks the server whether the installed version name has an update. OkHttp runs the callbacks
     * on a worker thread, so every UI action is posted with runOnUiThread. A success reply with
     * newVersion true shows the upgrade dialog, whose confirm button opens upgradeUrl and which
     * receives upgradeForce; newVersion false continues to checkMembership; any other msg shows a
     * retry toast.
     */
    private void checkVersion() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.voice-service.example/soundtrack/api/app/version?versionCode=" + AboutUsActivity.getVersionName(this) + "&appType=1")
                .method("GET", null)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "未连接到服务器，请检查网络环境", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read in full once on the worker thread; parsing follows the msg and
                // data envelope that onResume also uses.
                String str = response.body().string();
                Log.e("response", str);
                try {
                    final JSONObject json = new JSONObject(str);
                    if (json.getString("msg").equals("success")) {
                        JSONObject data = json.getJSONObject("data");
                        boolean newVersion = data.getBoolean("newVersion");
                        if (newVersion) {
                            // The update details sit in a second object named data nested inside
                            // the outer data.
                            JSONObject dataInfo = data.getJSONObject("data");
                            final String upgradeLog = dataInfo.getString("upgradeLog");
                            final int upgradeForce = dataInfo.getInt("upgradeForce");
                            final String upgradeUrl = dataInfo.getString("upgradeUrl");
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog.Builder builder = new MessageDialog.Builder(MainActivity.this, upgradeForce);
                                    builder.setMessage(upgradeLog);
                                    builder.setConfirmClickListener(view -> {
                                        BrowserLauncher.open(MainActivity.this, upgradeUrl);
                                    });
                                    builder.setCloseClickListener(view -> {
                                        Log.e("TAG", "initOverdueDialog: cancel");
                                    });
                                    builder.create().show();
                                }
                            });
                        } else {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkMembership();
                                }
                            });
                        }
                    } else {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "检查版本失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A JSONException also covers missing keys such as msg or newVersion, so an
                    // unexpected reply ends the chain with no dialog and no membership check.
                    e.printStackTrace();
                    Log.e("Welcome", "onResponse: " + e);
                }
            }
        });
    }

    /***
     * 获取北京时间
     */
    private String currentTime() {
        // Formats the current time as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the device zone is;
        // checkMembership passes this string to DateUtils.getTimeDiff together with the expiry
        // string.
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return fmt.format(d);
    }

    private void initAudioManager() {
        //获取音频管理对象
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Requests the HEADSET proxy; the result is delivered later to serviceListener, not returned
     * here. The adapter is kept because onDestroy closes the same proxy through it.
     */
    private void initBluetoothProfile() {
        //android4.3之前通过这种方式获取BluetoothAdapter
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            //否则通过BluetoothManager获取BluetoothAdapter
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        /**
         * 获取BluetoothHeadset对象，通过这个对象来管理Headset蓝牙连接
         * 第二个参数是serviceListener对象
         */
        bluetoothAdapter.getProfileProxy(this, serviceListener, BluetoothProfile.HEADSET);
    }

    /**
     * Runs on the UI thread after the version check finds no update. An unavailable account shows
     * the overdue dialog once. An available one takes DateUtils.getTimeDiff in hours between
     * currentTime() and the expiry time; a result of 24 shows a dialog whose left button opens
     * MemberActivity, a result of 25 shows nothing.
     */
    private void checkMembership() {
        if (userInfo.getAvailable() == 0) {
            if (overdueDialogPending) {
                overdueDialogPending = false;
                showOverdueDialog();
                Log.e(TAG, "overdue.show();");
            }
        } else {
            if (expiryCheckPending) {
                // Cleared before the hours are compared, so the expiry check runs once even when
                // no dialog results.
                expiryCheckPending = false;
                String etime = userInfo.getExpTime();
                long hours = DateUtils.getTimeDiff(currentTime(), etime, DurationUnit.HOUR);
                Log.e(TAG, "initOverdueDialog: " + hours);
                if (hours < 25) {
                    ImageOptionDialog.Builder builder = new ImageOptionDialog.Builder(this);
                    builder.setLeftClickListener(view -> {
                        MemberActivity.start(this);
                    });
                    builder.setRightClickListener(view -> {
                        Log.e(TAG, "initOverdueDialog: cancel");
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * Used by clicked while the wired route is active; confirming calls switchToBluetooth, which
     * still refuses without a connected headset, and cancelling keeps the current route.
     */
    private void showWiredToBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用有线耳机声道，确定要切换到蓝牙耳机声道吗？ ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switchToBluetooth();
                    }
                }
        ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Counterpart for leaving an active Bluetooth route; confirming calls switchToWired, which
     * does no connection check.
     */
    private void showBluetoothToWiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用蓝牙耳机声道，确定要切换到有线耳机声道吗？ ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switchToWired();
                    }
                }
        ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shared by clicked and checkMembership; the left button opens MemberActivity and the right
     * one only logs.
     */
    private void showOverdueDialog() {
        ImageChoiceDialog.Builder builder = new ImageChoiceDialog.Builder(this);
        builder.setLeftClickListener(view -> {
            MemberActivity.start(this);
        });
        builder.setRightClickListener(view -> {
            Log.e(TAG, "initOverdueDialog: cancel");
        });
        builder.create().show();
    }

    private void switchToBluetooth() {
        // Flags and indicator images change only when a headset is connected, so a refused switch
        // leaves the route and both flags as they were.
        if (headsetConnected) {
            startBluetoothSco();
            scoActive = true;
            wiredActive = false;
            modeImage.setImageResource(R.drawable.bluetooth);
            earphone_on.setVisibility(View.GONE);
            bluetooth_on.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "请先连接蓝牙设备！", Toast.LENGTH_SHORT).show();
        }

    }

    private void switchToWired() {
        // Unlike switchToBluetooth there is no connection check: flags and icons are updated
        // first, then switchToWiredHeadset stops SCO and turns the speaker off.
        scoActive = false;
        wiredActive = true;
        modeImage.setImageResource(R.drawable.wired);
        earphone_on.setVisibility(View.VISIBLE);
        bluetooth_on.setVisibility(View.GONE);
        switchToWiredHeadset();
    }

    private void switchToNormal() {
        // Clearing both flags means the next tap on either image starts a fresh switch;
        // resetAudioMode then restores MODE_NORMAL.
        scoActive = false;
        wiredActive = false;
        modeImage.setImageResource(R.drawable.expensive);
        earphone_on.setVisibility(View.GONE);
        bluetooth_on.setVisibility(View.GONE);
        resetAudioMode();
        Toast.makeText(this, "已为您切换到普通声道", Toast.LENGTH_SHORT).show();
    }

    private void resetAudioMode() {
        Log.e(TAG, "switchNormal: true");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // The speaker is turned on only when no headset is connected, so audio stays audible
        // without one.
        if (headsetConnected) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void startBluetoothSco() {
        Log.e(TAG, "switchSco: true");
        // Enters communication mode before starting SCO, then routes voice to SCO with the speaker
        // off.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
        Toast.makeText(this, "已为您切换到蓝牙耳机声道", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void finish() {
        // Delegates unchanged; onKeyDown calls it on the second back press.
        super.finish();
    }


    /**
     * 切换到有线耳机
     */
    public void switchToWiredHeadset() {
        //将音频模式设置为通话模式
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        //停止SCO链路
        audioManager.stopBluetoothSco();
        // Clears the SCO route flag in addition to stopping the link, then turns the speaker off
        // so voice leaves through the wired headset.
        audioManager.setBluetoothScoOn(false);
        //将扬声器设置为关闭状态
        audioManager.setSpeakerphoneOn(false);
        Toast.makeText(this, "已为您切换到有线耳机声道", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound views exist; userInfo is not
        // loaded here but in onResume, which runs before any tap can reach clicked.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        statusText = findViewById(R.id.status_text);
        modeImage = findViewById(R.id.mode_img);
        initAudioManager();
        //获取Bluetooth_Profile类型的HEADSET
        initBluetoothProfile();
        registerBluetoothReceiver();

    }

    @Override
    protected void onDestroy() {
        //将声道设置为Normal
        unregisterBluetoothReceiver();
        // Unregistering first stops broadcasts reaching onStateChanged during teardown; the proxy
        // from initBluetoothProfile is closed, and resetAudioMode leaves the system out of
        // communication mode and SCO once the activity is gone.
        bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
        resetAudioMode();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last recorded one only shows the hint and
            // records its time; a closer press finishes. Example: presses at 10000 and 11500 exit,
            // while presses at 10000 and 12500 just show the hint again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the key keeps the default handling from closing the activity on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded from storage first so clicked has a record before the network reply arrives; the
        // server copy then replaces it on success.
        userInfo = UserInfo.getUserInfoBean(this);
        String openid = userInfo.getOpenId();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.voice-service.example/soundtrack/api/openid?openId=" + openid)
                .method("GET", null)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "未连接到服务器，请检查网络环境", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.e("response", str);
                try {
                    final JSONObject json = new JSONObject(str);
                    if (json.getString("msg").equals("success")) {
                        JSONObject data = json.getJSONObject("data");
                        String userInfoStr = data.toString();
                        // Persisted on the worker thread before the UI thread rereads it, so the
                        // field matches what was just stored.
                        UserInfo.setUserInfoBean(MainActivity.this, new Gson().fromJson(userInfoStr, UserInfo.class));
                        MainActivity.this.runOnUiThread(() -> {
                            userInfo = UserInfo.getUserInfoBean(MainActivity.this);
                            // Limits the version and membership chain to the first successful
                            // refresh of this activity instance.
                            if (firstLaunch) {
                                firstLaunch = false;
                                checkVersion();
                            }
                        });
                    } else {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                                // Any msg other than success sends the user to LoginActivity and
                                // closes this screen.
                                LoginActivity.start(MainActivity.this);
                                MainActivity.this.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Welcome", "onResponse: " + e);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Delegates unchanged; the receiver and the proxy stay active while stopped and are
        // released only in onDestroy.
        super.onStop();
    }

    public static void start(Context context) {
        // The intent carries no extras; all state is loaded in onCreate and onResume.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 实现广播监听接口
     */
    @Override
    public void onStateChanged(String state) {
        //根据广播改变状态
        if (state.equals("DISCONNECTED")) {
            // Only the exact strings DISCONNECTED and CONNECTED change state. A disconnect leaves
            // scoActive and the audio route as they are and only blocks later switches to
            // Bluetooth.
            statusText.setText("未连接");
            headsetConnected = false;

        } else if (state.equals("CONNECTED")) {
            statusText.setText("已连接");
            headsetConnected = true;
        }
    }
}
