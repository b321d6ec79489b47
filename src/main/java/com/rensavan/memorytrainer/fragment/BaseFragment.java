/*
 * Base for fragments that inflate one layout and keep reusing it. onCreateView inflates
 * getLayoutId() only while rootView is null, then calls onRootViewCreated, initViews, initData and
 * initListeners in that order. If it is called again while the view is still cached, it detaches
 * that view from its old parent and returns it. onDestroyView drops the cached view, so the next
 * onCreateView inflates a fresh one and runs the init calls again. onFirstViewCreated fires once
 * per instance through needsInit. context is set in onAttach and cleared in onDestroy.
 */
package com.rensavan.memorytrainer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rensavan.memorytrainer.util.AppUtils;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
    protected boolean needsInit = true;

    protected abstract int getLayoutId();

    protected abstract void onRootViewCreated(View rootView);

    /**
     * Optional hooks: most pages bind their views in onRootViewCreated and their clicks in
     * initListeners, which runs after initData.
     */
    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected abstract void initData();

    /**
     * Returns null before inflation or after onDestroyView; T is inferred from the caller's
     * assignment.
     */
    protected <T extends View> T findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    protected void applySystemBarInsets(View appBar, View bottomBar) {
        AppUtils.applySystemBarInsets(appBar, bottomBar);
    }

    protected AppCompatActivity getHostActivity() {
        // Returns null when there is no activity or it is finishing; the cast requires the host to
        // be an AppCompatActivity.
        return getActivity() != null && !getActivity().isFinishing() ? (AppCompatActivity) getActivity() : null;
    }

    /**
     * Set at construction from the runtime subclass, so logs carry the concrete fragment's name.
     */
    private String logTag = this.getClass().getSimpleName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view so no parent keeps a reference to it after the fragment releases it.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        this.rootView = null;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // needsInit is never reset, so this fires once per instance even when the view is
        // destroyed and rebuilt.
        if (this.needsInit) {
            this.needsInit = false;
            onFirstViewCreated();
        }
    }

    protected void onFirstViewCreated() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            View root = inflater.inflate(getLayoutId(), container, false);

            this.rootView = root;
            onRootViewCreated(root);

            initViews();
            initData();
            initListeners();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return this.rootView;
    }

    protected void onMessage(String message) {
    }

    protected void showToast(String message) {
        // Skips empty messages and calls with no context; a null message throws on isEmpty.
        if (this.context != null && !message.isEmpty()) {
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void logError(String message) {
        Log.e(this.logTag, message);
    }

    protected void popBackStack() {
        FragmentManager fm = getParentFragmentManager();
        // Pops only when the parent manager has a back stack entry; otherwise nothing happens.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }
}
