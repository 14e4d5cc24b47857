/*
 * Sends a report using two requests through the inherited request helper. uploadQiNiu posts
 * binaries to the upload endpoint and returns the raw reply along with the issue and type it was
 * given. uploadOrange splits the packed type into a report type and a receiver id, then posts them
 * with the file key and the issue text.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import java.util.List;

public class ReportActivityMImpl extends BaseM implements ReportActivityM {

    private callBack back;

    @Override
    public void uploadQiNiu(final Context context, List<Binary> list, final callBack callBack, final String issue, final int type) {
        this.back = callBack;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        System.out.println("success:=2" + list.size());
        // All binaries share the "attach_lists[]" key and reach the server as one list field.
        stringRequest.add("attach_lists[]", list);
        request(context, 0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("success:=1" + response.get());
                callBack.uploadQiNiu(context, response.get(), issue, type);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    @Override
    public void uploadOrange(final Context context, String key, final callBack callBack, String issue, int type) {
        this.back = callBack;
        // first digit is the report type plus one, the remaining digits the receiver id
        String str_ = type + "";
        String str_type = String.valueOf(Integer.parseInt(str_.substring(0, 1)) - 1);
        String str_id = str_.substring(1, str_.length());
        System.out.println("success:=this is request" + key + "str_type:=" + str_type + "str_id:=" + str_id);
        final Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/report", RequestMethod.POST);
        // The header name and value are read from LocalStorage, and both must be non-null, since
        // toString is called on each.
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("filename", key);
        stringRequest.add("content", issue);
        stringRequest.add("type",str_type);
        stringRequest.add("receiver_id",str_id);
        request(context, 1, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("success:=   this is request" + stringRequest.getParamsEncoding());
                // Success is reported without reading the response code or body.
                callBack.uploadOrange();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("success:=" + stringRequest.getParamsEncoding());
            }
        }, true, false);
    }
}
