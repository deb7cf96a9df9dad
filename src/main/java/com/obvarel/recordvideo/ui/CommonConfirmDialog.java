/*
 * Shows an AlertDialog built from a CommonConfirmBean kept in the fragment arguments, and calls
 * the listener when the confirm button is pressed.
 */
package com.obvarel.recordvideo.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obvarel.recordvideo.bean.CommonConfirmBean;

/**
 * Asks the user to confirm: the bean gives the title, the text and the two buttons.
 */
public class CommonConfirmDialog extends DialogFragment {
    /**
     * Lives only in this instance, not in the arguments, so it must be set on the instance that is
     * shown.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static CommonConfirmDialog newInstance(CommonConfirmBean bean) {
        CommonConfirmDialog dialog = new CommonConfirmDialog();
        Bundle args = new Bundle();
        // Stored in the arguments so onCreateDialog reads it back under the same key.
        args.putSerializable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if the dialog was made without newInstance, since it then has no arguments.
        CommonConfirmBean bean = (CommonConfirmBean) requireArguments().getSerializable("bean");
        return new AlertDialog.Builder(requireContext())
                .setTitle(bean.getTitle())
                .setMessage(bean.getSubtitle())
                .setNegativeButton(bean.getCancelText(), null)
                .setPositiveButton(bean.getConfirmText(), (d, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .create();
    }

    public void dismissDialog() {
        // Skips a dialog that is not added; allowing state loss lets this run after the host saved
        // its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
