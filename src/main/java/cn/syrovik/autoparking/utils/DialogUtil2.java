/*
 * Builds one static message dialog with an optional title, a message, an OK button and an optional
 * cancel button. Both buttons close the dialog and then forward to one listener. The overloads all
 * lead to the eight-argument showDialog. The ones taking an outside-tap flag store it in a static
 * field that showDialog reads. cancelDialog and a build failure reset that flag to true; otherwise
 * it persists, so overloads without the flag reuse the last value.
 */
package cn.syrovik.autoparking.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;

public class DialogUtil2 {
    /**
     * The single current dialog; cleared when it is cancelled, whether by a button, the back key
     * or an outside tap.
     */
    private static Dialog dialog = null;
    private static boolean isShowing;
    /**
     * Read by the eight-argument showDialog and changed only by the overloads that take the flag;
     * reset to true by cancelDialog and by a failed build.
     */
    private static boolean canceledOnTouchOutside = true;

    /**
     * 消息对话框
     * @param c
     * @param msg
     * @param okStr
     * @param cancelStr
     * @param cancelOnTouchOutside
     * @param listener
     */
    public static void showDialog(Activity c, CharSequence msg, String okStr
            , String cancelStr, boolean cancelOnTouchOutside, View.OnClickListener listener) {
        canceledOnTouchOutside = cancelOnTouchOutside;
        // No title, cancelable, and the message keeps the layout's gravity because isLeft is
        // false.
        showDialog(c,"",msg,okStr,cancelStr,listener,true,false);
    }

    /**
     * 消息对话框
     * @param c
     * @param msg
     * @param okStr
     * @param cancelStr
     * @param listener
     */
    public static void showDialog(Activity c, String msg, String okStr
            , String cancelStr, View.OnClickListener listener) {
        // Uses whatever canceledOnTouchOutside currently holds, which may be false from an earlier
        // call.
        showDialog(c,"",msg,okStr,cancelStr,listener,true,false);
    }

    /**
     * 消息对话框
     * @param c
     * @param title
     * @param msg
     * @param okStr
     * @param cancelStr
     * @param cancelOnTouchOutside
     * @param listener
     * @param cancelable
     */
    public static void showDialog(Activity c,String title, String msg, String okStr
            , String cancelStr , boolean cancelOnTouchOutside,View.OnClickListener listener,boolean cancelable) {
        canceledOnTouchOutside = cancelOnTouchOutside;
        showDialog(c,title,msg,okStr,cancelStr,listener,cancelable,false);
    }

    /**
     * 显示对话框
     *
     *
     * @param c
     * @param message
     * @param okStr
     * @param cancelStr
     * @return
     */
    public static Dialog showDialog(final Activity c, String title, CharSequence message
            , String okStr, String cancelStr, final View.OnClickListener listener, boolean cancelable, boolean isLeft) {
        // The old dialog is dismissed only while this Activity is not finishing. Dismiss does not
        // run the cancel listener, so the old dialog's flag handling is skipped.
        if (dialog != null && dialog.isShowing() && !c.isFinishing()) {
            dialog.dismiss();
        }
        isShowing = true;
        try {
            // A null message is shown as empty text.
            CharSequence message1 = "";
            if (message != null) {
                message1 = message;
            }
            dialog = new Dialog(c, R.style.CustomDialogStyle);
            View view = LayoutInflater.from(c).inflate(R.layout.dialog_title_layout, null);
            final TextView tvMsg = view.findViewById(R.id.dialog_message);
            TextView btnOK = view.findViewById(R.id.positive_btn);
            TextView btnCancel = view.findViewById(R.id.negtive_btn);
            LinearLayout negtiveBtnLayout = view.findViewById(R.id.negtive_btn_layout);
            // With a title, the title gets a top margin of 50 and the message a top margin of 24;
            // without one, the message gets 50. The values are raw pixels and apply only if the
            // view has margin layout params.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = view.findViewById(R.id.dialog_title);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                setMargins(tvTitle,0,50,0,0);
                setMargins(tvMsg,50,24,50,40);
            } else {
                setMargins(tvMsg,50,50,50,40);
            }
            // Gravity is left as set in the layout unless isLeft asks for left alignment.
            if (isLeft) {
                tvMsg.setGravity(Gravity.LEFT);
            }
            // The listener sits on the layout around the button, so the listener receives that
            // layout view. Callers tell the buttons apart by positive_btn_layout versus
            // negtive_btn_layout.
            view.findViewById(R.id.positive_btn_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            tvMsg.setText(message1);
            btnOK.setText(okStr);
            // A null or empty cancelStr hides the cancel button and its layout, which leaves a
            // one-button dialog.
            if (TextUtils.isEmpty(cancelStr)) {
                btnCancel.setVisibility(View.GONE);
                negtiveBtnLayout.setVisibility(View.GONE);
            } else {
                btnCancel.setText(cancelStr);
                view.findViewById(R.id.negtive_btn_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            //设置取消监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isShowing = false;
                    // A dialog closed by back key or outside tap lets go of its activity.
                    if (DialogUtil2.dialog == dialog) {
                        // The identity check keeps the reference to a newer dialog when an older
                        // one is cancelled.
                        DialogUtil2.dialog = null;
                    }
                }
            });
            if (!c.isFinishing()) {
                //显示对话框
                dialog.show();
            } else {
                isShowing = false;
            }
        } catch (Exception e) {
            // Puts the flag back so a failed build does not carry a false value into the next
            // call; isShowing stays true here.
            canceledOnTouchOutside = true;
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * 取消对话框
     */
    public static void cancelDialog() {
        // Reset even when no dialog is showing.
        canceledOnTouchOutside = true;
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMargins (View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged; requestLayout makes the
        // new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
