/*
 * Subclasses give a layout id and a setup hook. The view is inflated without attaching it to the
 * container, and the hook runs after onViewCreated's super call, so subclasses can look up their
 * views there.
 */
package com.syririx.bb_uhf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syririx.bb_uhf.base.AppBaseActivity;

/** A fragment showing getLayoutId(); initEventAndData runs once its view exists. */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventAndData();
    }

    public AppBaseActivity getBaseActivity() {
        // Fails for any host that isn't an AppBaseActivity, and returns null while the fragment is
        // detached.
        return (AppBaseActivity) getActivity();
    }
}
