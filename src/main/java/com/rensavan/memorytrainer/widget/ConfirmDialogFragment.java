/*
 * Builds a confirm dialog as a DialogFragment: the Builder puts the texts and the autoDismiss flag
 * into the fragment's arguments and hands the listeners over as fields, and show adds the fragment
 * under TAG. Once the view exists, onViewCreated widens the window, caches the views, wires the
 * buttons and then copies the arguments onto them. The confirm button runs its listener and closes
 * only when autoDismiss holds, the close icon always closes, and onDismiss forwards every
 * dismissal to the dismiss listener.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;

/**
 * 封装的消息弹窗
 * Supports Builder-driven configuration and safe show/dismiss behavior.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * One tag shared by show, isShowing and dismissExisting. The static lookups only find a
     * dialog that was shown through show(FragmentManager).
     */
    public static final String TAG = "ConfirmDialogFragment_Tag";

    /**
     * View references are null until bindViews runs in onViewCreated; bindArguments depends on
     * them being set.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;//确定
    private ImageView closeImage;//取消

    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;
    private OnDismissListener dismissListener;
    /**
     * Defaults to true and is overwritten from the arguments in bindArguments before the confirm
     * button can be tapped.
     */
    private boolean autoDismiss = true;
    /**
     * The framework recreates fragments through this no-argument constructor; such an instance
     * gets back the arguments Bundle but not the listener fields.
     */
    public ConfirmDialogFragment() {
    }


    /**
     * Dismisses an existing dialog fragment instance if present.
     */
    public static void dismissExisting(FragmentManager fragmentManager) {
        // A null result or a fragment of another type under the same tag fails the instanceof
        // check, so nothing happens.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
    /**
     * Binds title, message, and action labels from fragment arguments.
     */
    private void bindArguments() {
        Bundle args = getArguments();
        // A fragment made without the Builder has no arguments: the layout's own texts stay and
        // autoDismiss keeps true.
        if (args == null) {
            return;
        }

        String title = args.getString("title");
        String message = args.getString("message");
        String confirmText = args.getString("confirmText");
        // A Builder that never called setConfirmButtonAutoDismiss leaves this key out, which reads
        // as true.
        autoDismiss = args.getBoolean("autoDismiss", true);



        // Blank titles such as "  " hide the title view entirely instead of showing an empty line.
        if (title == null || title.trim().isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // A null message or label leaves whatever text the layout defines.
        if (message != null) {
            messageView.setText(message);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
    }

    /**
     * Wires button click handlers and cached view references.
     */
    private void bindViews(@NonNull View root) {
        titleView = root.findViewById(R.id.tv_title);
        messageView = root.findViewById(R.id.tv_message);
        confirmButton = root.findViewById(R.id.btn_confirm);
        closeImage = root.findViewById(R.id.iv_close);

        // Listener first, then the close; with autoDismiss false the dialog stays open and the
        // listener must dismiss it.
        confirmButton.setOnClickListener(v -> {

            AppUtils.logTagged("confirmDialog","btnConfirm setOnClickListener");
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            if (autoDismiss) {
                dismiss();
            }
        });

        // Closes regardless of autoDismiss, after the close listener has run.
        closeImage.setOnClickListener(v -> {
            AppUtils.logTagged("confirmDialog","ivClose setOnClickListener");

            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dismiss();
        });
    }


    public static boolean isShowing(@NonNull FragmentManager fm){
        Fragment fragment = fm.findFragmentByTag(ConfirmDialogFragment.TAG);
        if(fragment instanceof ConfirmDialogFragment){
            ConfirmDialogFragment dialog = (ConfirmDialogFragment) fragment;
           // Being found by tag is not enough; the instance must still be added to its host to
           // count as showing.
           return dialog.isAdded();
        }
        return false;
    }
    /**
     * Skips dismissing when the fragment is detached.
     */
    private void dismissSafely() {
        // Does nothing once the fragment is detached; otherwise dismisses even after state is
        // saved.
        if (isAdded() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_CustomAlertDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the window background so only the inflated layout's own background is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside taps do not close the dialog; the buttons do.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the framework's own handling, for every dismissal: either button,
        // dismissExisting or a cancel.
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Sets the dialog width to 85% of the screen after views are ready.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 85 percent of the display width, truncated: a 1080-pixel-wide screen gives 918.
            lp.width = (int) (requireContext().getResources().getDisplayMetrics().widthPixels * 0.85);
            dialog.getWindow().setAttributes(lp);
        }

        // Order matters: bindArguments writes into the views that bindViews looks up, and sets the
        // autoDismiss flag that the confirm handler reads.
        bindViews(view);
            bindArguments();

    }



    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows the dialog using the shared fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, ConfirmDialogFragment.TAG);
    }

    /**
     * 构建器类，用于配置和创建对话框
     */
    public static class Builder {
        /**
         * Keys written here are the ones bindArguments reads: title, message, confirmText and
         * autoDismiss.
         */
        private final Bundle arguments = new Bundle();
        private View.OnClickListener confirmListener;
        private View.OnClickListener closeListener;
        private OnDismissListener dismissListener;

        /**
         * 设置对话框标题
         */
        public Builder setTitle(String title) {
            arguments.putString("title", title);
            return this;
        }


        /**
         * 设置主要信息
         */
        public Builder setMessage(String message) {
            arguments.putString("message", message);
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setConfirmButton(String label, View.OnClickListener listener) {
            // Does not touch autoDismiss, so the confirm button closes the dialog unless
            // setConfirmButtonAutoDismiss said otherwise.
            AppUtils.logTagged("confirmDialog","build  setConfirmButton");
            arguments.putString("confirmText", label);
            this.confirmListener = listener;
            return this;
        }

        /**
         * Overwrites the label and listener of any earlier setConfirmButton call; whichever call
         * runs last wins.
         */
        public Builder setConfirmButtonAutoDismiss(String label, boolean autoDismiss, View.OnClickListener listener) {
            arguments.putString("confirmText", label);
            arguments.putBoolean("autoDismiss", autoDismiss);
            this.confirmListener = listener;
            return this;
        }



        /**
         * 设置关闭按钮
         */
        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }


        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * 构建对话框实例
         */
        public ConfirmDialogFragment build() {
            AppUtils.logTagged("confirmDialog","build");
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setArguments(arguments);
            fragment.setConfirmListener(confirmListener);
            fragment.setCloseListener(closeListener);
            fragment.setDismissListener(dismissListener);
            return fragment;
        }
    }
}
