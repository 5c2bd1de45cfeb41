/*
 * Initialises stored config and the task queue before any screen is shown, then opens the light
 * settings for the intent's "id", or for the first known device.
 */
package com.syvazo.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.syvazo.http.TaskQueueManager;
import com.syvazo.module.settting.ui.TuyaLightSettingFragment;
import com.syvazo.util.ConfigStore;
import com.tuya.smart.sdk.TuyaUser;

/**
 * The app's start. It shows its screens as fragments, one on top of another, over the whole
 * window, and checks the device commands for time-outs once a second while it runs.
 */
public class MainActivity extends FragmentActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutCheck = new Runnable() {
        @Override
        public void run() {
            TaskQueueManager.getInstance().checkTaskIsTimeOut();
            // Reposts itself, so the single post in onResume starts a chain that removeCallbacks
            // in onPause ends.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigStore.init(this);
        TaskQueueManager.init();
        // On recreation the fragment manager restores the old fragments, and adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("id");
            if (id == null) {
                // Requires at least one device in the list; an empty list makes get(0) throw.
                id = TuyaUser.getDeviceInstance().getDevList().get(0).getDevId();
            }
            addCommonFragment(TuyaLightSettingFragment.newInstance(id));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(timeOutCheck, 1000);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(timeOutCheck);
        super.onPause();
    }

    public void addCommonFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    public void removeCommonFragment(Fragment fragment) {
        // commitNow applies the removal at once, so the emptiness check below sees the updated
        // list and the activity finishes after its last screen closes.
        getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            finish();
        }
    }
}
