package com.rensavan.memorytrainer.activitys;

/**
 * Every hook is empty, and getLayoutId returns 0 rather than a layout resource.
 */
public class EquationActivity extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
