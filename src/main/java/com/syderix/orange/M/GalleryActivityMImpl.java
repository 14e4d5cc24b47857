/*
 * Sends one authorized DELETE for an album photo through BaseM.request, which tags it with the
 * calling screen, then hands the view a message to show once the server answers. onFailed is
 * empty, so a failed request reaches no callback and the view hears nothing.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a photo of one's album by its albums[].id. Endpoint chosen (endpoints.md §18, "Gallery
 * delete"): DELETE user/album/{id} (auth). The view toasts what this hands back: the answer's
 * message, or "删除成功".
 */
public class GalleryActivityMImpl extends BaseM implements GalleryActivityM {

    @Override
    public void doDelete(Context context, int file_id, final delete delete) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/album/" + file_id, RequestMethod.DELETE);
        // The auth header's name and its value are both read from local storage, under "headerkey"
        // and "header".
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // The request uses what 0, with canCancel and isLoading both true.
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // This default survives in two cases. If the body is not JSON, the catch leaves it
                // unchanged; if the JSON has no "message", as with "{}", optString falls back to
                // it.
                String message = "删除成功";
                try {
                    message = new JSONObject(response.get()).optString("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is reached even when parsing failed, so every successful response calls
                // back to the view.
                delete.deleteSuccess(message);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }
}
