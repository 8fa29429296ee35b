/*
 * Base for list fragments. It keeps one reused toast and a loading dialog with a frame animation.
 * It also has a setup routine that registers this fragment as the listener of a paging
 * RefreshLayout and of an empty-state SwipeRefreshLayout. Subclasses override onRefresh, onLoad
 * and onClick, which do nothing here. startAnimation builds the dialog once and reuses it, and
 * stopAnimation dismisses it only while it is showing, so the two calls are meant to come in pairs
 * around each request.
 */
package cn.syrovik.autoparking.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RefreshLayout;

public class BaseFragment extends Fragment implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A single Toast is kept for the fragment, so each new message replaces the text in place
     * instead of queueing another toast.
     */
    private Toast toast;
    public ProgressBar refreshProgressBar;
    public Dialog loadingDialog;
    private AnimationDrawable animation;

    public void showToast(String text) {
        // Null or empty text shows nothing at all.
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 初始化刷新、设置空布局
     *
     * @param refreshLayout
     * @param listView
     * @param emptyLayout
     */
    public void initRefreshWithEmptyView(RefreshLayout refreshLayout, ListView listView, SwipeRefreshLayout emptyLayout) {
        // Passing -1 and the empty string tells the full overload to keep the layout's own image
        // and text.
        initRefreshWithEmptyView(refreshLayout, listView, emptyLayout, -1, "");
    }

    /**
     * 初始化刷新、设置空布局
     *
     * @param refreshLayout
     * @param listView
     * @param emptyLayout
     * @param emptyResources  图片为-1表示不刷新图片
     * @param emptyString 为空表示不刷新文字
     */
    public void initRefreshWithEmptyView(RefreshLayout refreshLayout, ListView listView, SwipeRefreshLayout emptyLayout, int emptyResources, String emptyString) {
        // The footer is inflated without a parent, and its progress bar is left public in
        // refreshProgressBar so subclasses can reach it.
        View refreshView = LayoutInflater.from(getActivity()).inflate(R.layout.view_refresh, null);
        refreshProgressBar = refreshView.findViewById(R.id.bottom_refresh_progressBar);
        listView.addFooterView(refreshView);
        refreshLayout.setChildView(listView);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The empty layout stays hidden until a subclass decides to show it, so the empty message
        // does not flash before data arrives.
        emptyLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setColorSchemeResources(R.color.colorPrimary);
        // Both pull gestures, on the list and on the empty view, go to the same onRefresh.
        emptyLayout.setOnRefreshListener(this);
        ImageView emptyIv = emptyLayout.findViewById(R.id.public_emptyIv);
        TextView emptyTv = emptyLayout.findViewById(R.id.public_emptyTv);
        if (emptyResources != -1) {
            emptyIv.setImageResource(emptyResources);
        }
        if (!TextUtils.isEmpty(emptyString)) {
            emptyTv.setText(emptyString);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoad() {
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        // A detached fragment has no Context to build a dialog with, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        // The dialog is built on the first call only; later calls just show it again. The cast
        // needs the layout's ImageView to hold an AnimationDrawable.
        if (loadingDialog == null) {
            View view = View.inflate(getActivity(), R.layout.view_loading_dialog, null);
            ImageView loadingImage = view.findViewById(R.id.img);
            animation = (AnimationDrawable) loadingImage.getDrawable();
            loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
            // The user cannot cancel the dialog, so every request path must end in stopAnimation
            // or the dialog stays up.
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        loadingDialog.show();
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The animation is stopped only when the dialog was showing; calling this while
                // the dialog is hidden does nothing.
                if (animation != null && animation.isRunning()) {
                    animation.stop();
                }
            }
        }
    }
}
