package com.syvazo.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.syvazo.util.AppLog;

/**
 * A screen of the app, shown on top of the others by MainActivity.
 */
public class BaseFragment extends Fragment {

    public void initData() {
    }

    public void onFinishAnim() {
    }

    public void removeSelf() {
        getMainActivity().removeCommonFragment(this);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public Activity getDelegateActivity() {
        return getActivity();
    }

    public void i(String msg) {
        AppLog.i(getClass().getSimpleName(), msg);
    }
}
