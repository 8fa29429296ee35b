/*
 * Shows one full-screen agreement dialog with privacy, agree and disagree texts, all routed to a
 * single caller listener that tells them apart by the clicked view. The dialog and a showing flag
 * are static, so a new call first dismisses any visible dialog. Agree and disagree close the
 * dialog before calling the listener, while privacy leaves it open.
 */
package cn.syrovik.autoparking.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;

/**
 * 自定义对话框
 *
 */
public class DialogAgreementUtil {
    /**
     * Only one dialog exists at a time, and it holds the Activity it was built with until
     * cancelDialog clears it.
     */
    private static Dialog dialog = null;
    /**
     * Set true on each show attempt, and false on cancel or when the Activity is finishing.
     */
    private static boolean isShowing;

    /**
     * 显示对话框
     *
     * @param c
     * @param listener
     */
    public static void showDialog(final Activity c, final View.OnClickListener listener) {
        // Defaults to cancelable, so the back key can close the dialog.
        showDialog(c, listener, true);
    }

    /**
     * 显示对话框
     *
     * @param c
     * @param listener
     * @return
     */
    public static Dialog showDialog(final Activity c, final View.OnClickListener listener, boolean cancelable) {
        // Dismiss, not cancel, so the old dialog's cancel listener does not run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isShowing = true;
        try {
            dialog = new Dialog(c, R.style.fullscreen_dialog);
            View view = LayoutInflater.from(c).inflate(R.layout.dialog_agreement_layout, null);
            TextView tvPrivacy = view.findViewById(R.id.dialog_agreement_tv_privacy);
            TextView tvAgree = view.findViewById(R.id.dialog_agreement_tv_agree);
            TextView tvDisAgree = view.findViewById(R.id.dialog_agreement_tv_disagree);
            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The dialog stays open, so the caller can show the privacy text and the user
                   // can still choose afterwards.
                   if (listener != null) {
                        listener.onClick(v);
                   }
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing comes first, so the static dialog is already null when the listener
                    // runs.
                    cancelDialog();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            tvDisAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            dialog.setContentView(view);
            // Cancelable governs only the back key; outside taps never close this dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            //设置取消监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isShowing = false;
                }
            });
            // When the Activity is finishing, the dialog is built but not shown, and the flag is
            // put back.
            if (!c.isFinishing()) {
                //显示对话框
                dialog.show();
            } else {
                isShowing = false;
            }
        } catch (Exception e) {
            // A failure, such as a view missing from the layout, is only logged, and the returned
            // dialog may then be one that was never shown.
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * 取消对话框
     */
    public static void cancelDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                // Cancel, unlike dismiss, runs the cancel listener, which resets isShowing. A
                // dialog that is not showing keeps its reference.
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
