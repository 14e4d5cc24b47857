/*
 * Adapts the HTTP library's response callbacks to an HttpListener, adding an optional loading
 * dialog and error toasts. onStart shows the dialog and onFinish closes it. onSucceed forwards
 * only 200 and 304 responses and turns any other code into a failure that carries a ParseError.
 * onFailed maps the exception type to a toast, logs the message, and then passes the response to
 * the callback.
 */
package com.syderix.orange.http;

import android.app.Activity;
import android.content.Context;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.Toast;

import java.net.ProtocolException;

public class HttpResponseListener<T> implements OnResponseListener<T> {


    private HttpListener<T> callback;
    private LoadingDialog mWaitDialog;
    private Activity mActivity;
    private Request<?> mRequest;

    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> httpCallback,
                                boolean canCancel, boolean isLoading) {
        // The context is cast to Activity, so a non-null context must be an Activity; a null
        // context skips the dialog.
        this.mActivity = (Activity) context;
        this.mRequest = request;
        // The dialog exists only when loading is requested, and every later dialog call checks it
        // for null.
        if (context != null && isLoading) {
            mWaitDialog = new LoadingDialog(context);
        }
        this.callback = httpCallback;
    }

    @Override
    public void onStart(int what) {
        if (mWaitDialog != null && !mActivity.isFinishing()) {
            mWaitDialog.showDialog();
        }
    }

    @Override
    public void onFinish(int what) {
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // With no callback, every success is dropped, including non-200 codes, so no error toast
        // is shown for them.
        if (callback != null) {
                int coce = response.responseCode();
                if(coce == 200 || coce == 304) {
                    callback.onSucceed(what, response);
                }else{
                    // Rebuilds the response with a null result and a ParseError; for example, a
                    // 500 reply reaches onFailed and shows the parse-error toast.
                    Response<T> error = new RestResponse<T>(response.request(),
                            response.isFromCache(),
                            response.getHeaders(),
                            null,
                            response.getNetworkMillis(),
                            new ParseError("数据错误"));
                    onFailed(what,error);
                }
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();
        // The first matching exception type chooses the toast, and any type not listed gets the
        // unknown-error message.
        if (exception instanceof NetworkError) {// 网络不好
            Toast.show(mActivity, R.string.error_please_check_network);
        } else if (exception instanceof TimeoutError) {// 请求超时
            Toast.show(mActivity, R.string.error_timeout);
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            Toast.show(mActivity, R.string.error_not_found_server);
        } else if (exception instanceof URLError) {// URL是错的
            Toast.show(mActivity, R.string.error_url_error);
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
            Toast.show(mActivity, R.string.error_not_found_cache);
        } else if (exception instanceof ProtocolException) {
            Toast.show(mActivity, R.string.error_system_unsupport_method);
        } else if(exception instanceof ParseError){
            Toast.show(mActivity, R.string.error_parse_data_error);
        }else {
            Toast.show(mActivity, R.string.error_unknow);
        }

         Logger.e("错误：" + exception.getMessage());

        // The toast and the log entry come first; the callback is told last, and only if one was
        // given.
        if (callback != null) {
            callback.onFailed(what, response);
        }
    }

}
