/*
 * Sends a phone number and password as a login POST and routes the reply to a loginStatus
 * callback. doLogin stores the caller's status in a field, and the shared httpListener reads that
 * field when the response arrives. The result therefore goes to whichever status the most recent
 * doLogin call set.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityImpl extends BaseM implements LoginActivityM {

    loginStatus status;

    @Override
    public void doLogin(Context context, String id, String pwd, loginStatus status) {
        this.status = status;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/login", RequestMethod.POST);
        stringRequest.add("phone", id);
        stringRequest.add("password", pwd);
        request(context, 0, stringRequest, httpListener, true, true);

    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 leads to a callback; any other code reaching onSucceed calls neither
            // success nor failed.
            if (response.getHeaders().getResponseCode()==200) {
                System.out.println(response.getHeaders());
                System.out.println(response.get());
                try {
                    JSONObject object=new JSONObject(new String(response.get().trim()));
                    // status_code is compared as text, so {"status_code":"200"} goes to success
                    // and a value such as "401" goes to failed. A body that is not JSON, or that
                    // lacks the field, lands in the catch and also goes to failed.
                    if ("200".equals(object.getString("status_code"))) {
                        status.success(response);
                    }
                    else {
                        status.failed(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    status.failed(response);
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
