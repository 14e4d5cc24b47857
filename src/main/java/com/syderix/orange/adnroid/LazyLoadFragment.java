package com.syderix.orange.adnroid;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yolanda.nohttp.rest.Request;
import com.syderix.orange.http.CallServer;
import com.syderix.orange.http.HttpListener;

/**
 * Base of the app's fragments, the counterpart of BaseActivity: inflates and binds the layout, and
 * calls lazyLoad once the view exists and the fragment is visible (shown, and the current page of
 * a pager), the first time only; a fragment that sets isFirst again (in stopLoad, say) loads again
 * when it is next shown. stopLoad runs when it stops being visible.
 */
public abstract class LazyLoadFragment extends Fragment {

    /** True until lazyLoad has run; lazyLoad runs only while it holds. */
    protected boolean isFirst = true;
    private boolean isInit = false;
    private Unbinder binder;

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        binder = ButterKnife.bind(this, view);
        isInit = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint() && !isHidden()) {
            if (isFirst) {
                isFirst = false;
                lazyLoad();
            }
        } else {
            stopLoad();
        }
    }

    /**
     * 加入请求队列; the fragment is the cancel sign, so its requests end with its view.
     */
    public <T> void request(int what, Request<T> request, HttpListener<T> callBack, boolean canCancel, boolean isLoading) {
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(getActivity(), what, request, callBack, canCancel, isLoading);
    }

    public void setStatusBar(RelativeLayout relativeLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            relativeLayout.setBackgroundColor(Color.parseColor("#ffc31f"));
            layoutParams.height = getStatusBarHeight();
            relativeLayout.setLayoutParams(layoutParams);
        }
    }

    public void setStatusBarL(RelativeLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            linearLayout.setBackgroundColor(Color.parseColor("#ffc31f"));
            layoutParams.height = getStatusBarHeight();
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        CallServer.getRequestInstance().cancelBySign(this);
        if (binder != null) {
            binder.unbind();
        }
    }
}
