/*
 * Runs a dial-pad screen that logs an SDK account in and starts outgoing calls. onCreate loads the
 * configuration, wires the views and asks for any permissions not yet granted. When the service
 * binds, doLogin uses the fixed number and pwd fields to set up the inherited device if it is
 * offline. State callbacks then keep the title text current and close the screen when the device
 * goes offline or registration times out. Keypad taps edit etNumber, and the call button either
 * retries the login or opens CallActivity with the typed number.
 */
package com.velroria.gftsmk.video.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.velroria.gftsmk.video.R;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.FaceActivity;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

public class MainCallActivity extends FaceActivity implements View.OnClickListener {
    private String TAG = "MainCallActivity";
    private EditText etNumber;
    private TextView tvTitleRight;
    private ImageView iv_backspace;
    private LinearLayout llZero, llOne, llTwo, llThree, llFour, llFive, llSix, llSeven, llEight, llNine;
    /**
     * Account number used both to build the login config in doLogin and as the prefix of every
     * status text in the title bar.
     */
    String number = "1017";
    String pwd = "YOUR_PASSWORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view or service callback, so later calls such as
        // Config.getInstance().getDomain() read the loaded configuration.
        Config.getInstance().initConfig("Config.json", getApplicationContext());
        setContentView(R.layout.activity_main_call);
        //设置日志级别
        FaceLogger.setLogLevel(3);
        initViews();
        handlePermissions();
    }

    private void initViews() {
        findViewById(R.id.iv_title_left).setOnClickListener(view -> finish());
        tvTitleRight = findViewById(R.id.tv_title_right);
        etNumber = findViewById(R.id.et_main_number);
        iv_backspace = findViewById(R.id.iv_backspace);
        llZero = findViewById(R.id.ll_zero);
        llOne = findViewById(R.id.ll_one);
        llTwo = findViewById(R.id.ll_two);
        llThree = findViewById(R.id.ll_three);
        llFour = findViewById(R.id.ll_four);
        llFive = findViewById(R.id.ll_five);
        llSix = findViewById(R.id.ll_six);
        llSeven = findViewById(R.id.ll_seven);
        llEight = findViewById(R.id.ll_eight);
        llNine = findViewById(R.id.ll_nine);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.rl_call).setOnClickListener(this);
        iv_backspace.setOnClickListener(this);
        llZero.setOnClickListener(this);
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        llFour.setOnClickListener(this);
        llFive.setOnClickListener(this);
        llSix.setOnClickListener(this);
        llSeven.setOnClickListener(this);
        llEight.setOnClickListener(this);
        llNine.setOnClickListener(this);
    }

    private void handlePermissions() {
        // The list is mutable because havePermissions removes granted entries from it in place, so
        // only the missing permissions reach the request below.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                "android.permission.USE_SIP"));
        if (!havePermissions(permissions)) {
            Log.e("sisyphus log", "handlePermissions: 没有权限，申请权限");
            // Request code 1012 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1012);
        }
    }

    /**
     * Returns true only if every permission is granted, and shrinks the list to the missing ones
     * as a side effect. For example, with CAMERA granted and the other two denied, the list ends
     * with two entries and the result is false.
     */
    private boolean havePermissions(ArrayList<String> permissionList) {
        boolean result = true;
        ListIterator<String> iterator = permissionList.listIterator();
        while (iterator.hasNext()) {
            if (ActivityCompat.checkSelfPermission(this, iterator.next()) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                iterator.remove();
            }
        }

        return result;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);

        // device is inherited from FaceActivity; without it neither login nor the status log below
        // can run, so the method stops early.
        if (device == null) {
            Log.e(TAG, "onServiceConnected: devices is null");
            return;
        } else {
            doLogin();
        }

        Log.i(TAG, "onServiceConnected: " + device.getUsername() + "@" + Config.getInstance().getDomain() + "  状态:" + device.getState());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        finish();
    }


    /**
     * 主要的三种状态，READY  BUSY OFFLINE
     */
    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes errorCode) {
        super.onFaceStateChanged(state, errorCode);
        Log.i(TAG, "onFaceStateChanged 1: " + state + " codes: " + errorCode);
        // The title shows the account number plus a status word; OFFLINE also closes the screen.
        switch (state) {
            case READY:
                tvTitleRight.setText(number + "在线");
                break;
            case BUSY:
                tvTitleRight.setText(number + "忙");
                break;
            case OFFLINE:
                tvTitleRight.setText(number + "离线");
                Log.i(TAG, "onFaceStateChanged: offline " + " finish activity");
                finish();
                break;
            default:
                // Other states are ignored unless the error code's string form is exactly this
                // registration-timeout name, in which case the account is logged out and the
                // screen closes.
                if (errorCode != null && "ERROR_DEVICE_REGISTER_TIMEOUT".equals(errorCode.toString())) {
                    //一直注册失败时，直接进行注销操作
                    Log.i(TAG, "onFaceStateChanged: doLogout finishi");
                    device.logout();
                    finish();
                }
        }
    }

    /**
     * Only acts when the device is OFFLINE or READY; in BUSY or any other state it does nothing.
     */
    private void doLogin() {
        Log.i(TAG, "doLogin---> " + Config.getInstance().getDomain());
        if (device.getState() == IFaceService.FaceServiceState.OFFLINE) {
            // A stored username means an account was set up earlier, so a re-initialize is tried
            // first; failure logs out and closes the screen without reaching the fresh initialize
            // below.
            if (!TextUtils.isEmpty(device.getUsername())) {
                if (!device.reInitialize(this)) {
                    //注销
                    device.logout();
                    Log.i(TAG, "onServiceConnected: reInitialize failure ");
                    finish();
                    return;
                }
            }
            //初始化
            Intent newCallIntent = new Intent(this, CallActivity.class);
            Config.AccountBuilder builder = new Config.AccountBuilder().setDisplayName(number).setNumber(number).setPassword(pwd).setCallIntent(newCallIntent);
            HashMap<String, Object> config = builder.build();
            device.initialize(getApplicationContext(), config);
            Log.i(TAG, "doLogin: initialize");
        } else if (device.getState() == IFaceService.FaceServiceState.READY) {
            tvTitleRight.setText(number + " 在线...");
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_one) {
            digitClick("1");

        } else if (i == R.id.ll_two) {
            digitClick("2");

        } else if (i == R.id.ll_three) {
            digitClick("3");

        } else if (i == R.id.ll_four) {
            digitClick("4");

        } else if (i == R.id.ll_five) {
            digitClick("5");

        } else if (i == R.id.ll_six) {
            digitClick("6");

        } else if (i == R.id.ll_seven) {
            digitClick("7");

        } else if (i == R.id.ll_eight) {
            digitClick("8");

        } else if (i == R.id.ll_nine) {
            digitClick("9");

        } else if (i == R.id.ll_zero) {
            digitClick("0");

        } else if (i == R.id.ll_asterisk) {
            // The star key appends ":" and the pound key appends ".", not the printed symbols.
            digitClick(":");

        } else if (i == R.id.ll_pound) {
            digitClick(".");

        } else if (i == R.id.rl_call) {
            // Without a bound device there is nothing to call through, so the screen closes.
            if (device == null) {
                finish();
                return;
            }
            Log.e(TAG, "call: " + device.getState());
            // A tap while not READY shows a toast and runs doLogin again instead of calling, so
            // the user must tap again once the state is READY.
            if (device.getState() != IFaceService.FaceServiceState.READY) {
                Toast.makeText(this, "设备未准备好,请稍后重试", Toast.LENGTH_SHORT).show();
                doLogin();
            } else {
                call();
            }

        } else if (i == R.id.iv_backspace) {
            String text = etNumber.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Removes only the last character; for "1017" the range 3 to 4 is deleted, leaving
                // "101".
                etNumber.getText().delete(text.length() - 1, text.length());
            }

        } else if (i == R.id.iv_clear) {
            etNumber.setText("");
        }
    }

    private void call() {
        if (device != null) {
            // This local shadows the account-number field: the dialed target is whatever was
            // typed, and an empty entry makes the tap do nothing.
            String number = etNumber.getText().toString();
            if (number.equals("")) {
                return;
            }
            Intent intent = new Intent(this, CallActivity.class);
            // CallActivity receives the target through the "number" extra together with this
            // outgoing-call action.
            intent.setAction("com.quavirex.android.sdk.ACTION_OUTGOING_CALL");
            intent.putExtra("number", number);
            startActivity(intent);
        }
    }

    private void digitClick(String digit) {
        etNumber.append(digit);
        // After an append the text holds at least one character, so the field and backspace button
        // always become visible here.
        if (etNumber.getText().length() != 0) {
            etNumber.setVisibility(View.VISIBLE);
            iv_backspace.setVisibility(View.VISIBLE);
        }
    }

}
