/*
 * Wraps a Dialog whose body is a layout inflated once in the constructor, shown centred and
 * closable by an outside tap; subclasses supply setUpViews and loadData, and a ClickCallback set
 * through setPresenter receives whatever notifyPresenter passes.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rensavan.memorytrainer.R;
import callback.ClickCallback;

public abstract class BaseDialog extends Dialog {
    private LayoutInflater inflater = null;
    private View contentView = null;
    /**
     * Null until setPresenter runs; notifyPresenter calls it with no null check, so it must be set
     * first.
     */
    ClickCallback presenter;

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.Theme_CustomAlertDialog);
        initDialog(context, layoutId);
    }

    /**
     * Both constructors end here, so every instance has its inflater and content view set before
     * use.
     */
    private void initDialog(Context context, int layoutId) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(contentView);
    }

    public abstract void setUpViews();

    public abstract void loadData();

    public View getContentView() {
        if (contentView != null) {
            return contentView;
        }
        return null;
    }

    public LayoutInflater getInflater() {
        if (inflater != null) {
            return inflater;
        }
        return null;
    }

    public void notifyPresenter(Object obj) {
        presenter.onClick(obj);
    }

    public void setPresenter(ClickCallback presenter) {
        this.presenter = presenter ;
    }

    public BaseDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        initDialog(context, layoutId);
    }
}
