/*
 * Shows an upgrade prompt as a DialogFragment built from an UpdateAppModel, which comes from the
 * constructor or is parsed back from the "appModel" JSON argument in onCreate. The lifecycle
 * drives setup in order: onCreate restores the model and captures the activity, onViewCreated
 * looks up the views, onActivityCreated fills in the text and wires the clicks, and onStart
 * configures the window and the back key. Confirm either downloads the APK directly or opens the
 * app market, depending on channel lists; ignore stores the offered version code and dismisses.
 * When the installed version code is at or below the model's constraint code, the close row is
 * hidden and back goes to the home screen.
 */
package com.garmetra.basebusiness.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.garmetra.basebusiness.R;
import com.garmetra.basebusiness.model.UpdateAppModel;
import com.garmetra.basebusiness.util.DeviceInfo;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.garmetra.basebusiness.util.AppLogger;

public class UpdateAppDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it: set true in onCreate and false in onDestroyView; it is
     * a single flag, not a count.
     */
    public static boolean isShowing = false;

    private ImageView closeButton;

    private Button confirmButton;

    private LinearLayout closeContainer;

    private TextView ignoreButton;

    private TextView infoText;

    private TextView titleView;

    private UpdateAppModel appModel;

    /**
     * Captured in onCreate; used for the application context and to start the download or the
     * market.
     */
    private Activity activity;

    /**
     * Used by newInstance and by fragment re-creation. On re-creation onCreate reads the model
     * back from the arguments.
     */
    public UpdateAppDialog() {

    }

    /**
     * The model is also kept in the arguments, so a re-created dialog gets it back.
     */
    public UpdateAppDialog(UpdateAppModel appModel) {
        this.appModel = appModel;
        Bundle arguments = new Bundle();
        // Stored under the key that onCreate reads, so a re-created fragment can rebuild the model
        // from JSON.
        arguments.putString("appModel", JSON.toJSONString(appModel));
        setArguments(arguments);
    }

    private void bindData() {
        // With a null model nothing is bound and no click listeners are set, so the buttons do
        // nothing.
        if (this.appModel != null) {
            String versionName = this.appModel.getVersionName();
            String versionDes = this.appModel.getVersionDes();
            String updateInfo = "";
            if (!TextUtils.isEmpty(versionDes)) {
                updateInfo = "" + versionDes;
            }
            this.infoText.setText(updateInfo);
            this.titleView.setText(String.format("是否升级到 %s 版本？", new Object[]{versionName}));
            // 当前版本不高于强制更新版本时不允许关闭
            if (PrefsHelper.getVersionCode(this.activity.getApplicationContext()) <= this.appModel.getConstraintCode()) {
                this.closeContainer.setVisibility(View.GONE);
            } else if (this.appModel.isIgnore()) {
                this.ignoreButton.setVisibility(View.VISIBLE);
            }
            setListeners();
        }
    }

    private void setListeners() {
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.ignoreButton.setOnClickListener(this);
    }

    private void initViews(View view) {
        this.infoText = view.findViewById(R.id.tv_update_info);
        this.titleView = view.findViewById(R.id.tv_title);
        this.confirmButton = view.findViewById(R.id.btn_ok);
        this.closeButton = view.findViewById(R.id.iv_close);
        this.closeContainer = view.findViewById(R.id.ll_close);
        this.ignoreButton = view.findViewById(R.id.tv_ignore);
    }

    /**
     * Gets its model only from the bundle's "appModel" JSON, parsed in onCreate; a null bundle, or
     * one without that key, leaves the model null and the dialog unbound.
     */
    public static UpdateAppDialog newInstance(Bundle bundle) {
        UpdateAppDialog dialog = new UpdateAppDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    private void startUpdate() {
        String appChannel = PrefsHelper.getChannel(this.activity.getApplicationContext());

        String updateChannels = this.appModel.getApkUpdateChannels();
        String exceptionChannels = this.appModel.getChannels();
        // Downloads directly only when the channel appears in the update list and not in the
        // exception list; both checks are substring tests. Example: with update "a,b" and
        // exceptions "b", channel "a" downloads and channel "b" opens the market.
        if (!TextUtils.isEmpty(updateChannels) && updateChannels.contains(appChannel) &&
                (TextUtils.isEmpty(exceptionChannels) || !exceptionChannels.contains(appChannel))) {
            DeviceInfo.downloadApk(this.activity, this.appModel.getApkUrl());
        } else {
            AppLogger.openAppMarket(this.activity);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has looked up the views, which bindData dereferences.
        bindData();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_ok) {
            // The dialog stays open after the update starts.
            startUpdate();
        } else if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.tv_ignore) {
            Context context = this.activity.getApplicationContext();
            // Records the offered version code under this key, then closes.
            PrefsHelper.getInstance(context).putInt("ignore_update_version_code", this.appModel.getVersionCode());
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        // setStyle must run before the dialog is created, so it is called here rather than in
        // onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        this.activity = getActivity();
        // Parses only when no model came through the constructor, as after re-creation or
        // newInstance.
        if (this.appModel == null && getArguments() != null) {
            this.appModel = JSON.parseObject(getArguments().getString("appModel"), UpdateAppModel.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog, container);
    }

    @Override
    public void onDestroyView() {
        isShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taps outside never dismiss; the close and ignore buttons do, and so does back when the
        // update is not forced.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 强制更新时按返回键回到桌面
                if (keyCode == KeyEvent.KEYCODE_BACK && UpdateAppDialog.this.appModel != null) {
                    if (PrefsHelper.getVersionCode(UpdateAppDialog.this.getActivity().getApplicationContext()) <= UpdateAppDialog.this.appModel.getConstraintCode()) {
                        // Starting the home screen and consuming the key keeps a forced dialog
                        // open instead of cancelling it.
                        UpdateAppDialog.this.startActivity((new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME"));
                        return true;
                    }
                }
                // Other keys, and back when the update is not forced, fall through to default
                // handling.
                return false;
            }
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80% of the screen height; for example, 2000 px gives 1600.
        attributes.height = (int) ((getContext().getResources().getDisplayMetrics()).heightPixels * 0.8F);
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment after state is saved throws IllegalStateException, so the call is
        // skipped instead.
        if (manager.isStateSaved()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Any other failure is printed and swallowed so the caller keeps running.
            e.printStackTrace();
        }
    }
}
