package com.rensavan.memorytrainer.activitys;

import com.rensavan.memorytrainer.R;

/**
 * Every hook is empty; the layout holds only the title bar.
 */
public class EquationActivity extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_equation;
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
