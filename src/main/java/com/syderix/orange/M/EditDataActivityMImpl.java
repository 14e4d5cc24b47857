/*
 * Sends the two profile forms as authenticated POST requests through the inherited request helper
 * and reports acceptance to the caller's listener. Both methods read the stored header name and
 * value that a successful phone login writes, so they need a logged-in session. Optional fields
 * are left out of the form instead of being sent empty. Text choices equal to the literal 请选择
 * ("please choose") are dropped, and so are zero or negative numeric choices, depending on the
 * field. The basic form needs only an HTTP 200 to count as accepted; the detail form also checks
 * the reply's message text.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDataActivityMImpl extends BaseM implements EditDataActivityM {
    @Override
    public void commitDatas(Context context, String nickname, int province_id, int gender, int height,
                            int city_id, int county_id, String birthday, int income_choose,
                            int weight, int education_choose, String marry, int marry_status_choose, String lookforStr, int lookfor_choose, final commitData data) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());
        request.add("nickname",nickname)
                .add("province_id", province_id)
                .add("gender", gender)
                .add("height", height)
                .add("city_id", city_id )
                .add("birthday", birthday)
                .add("income", income_choose)
                .add("weight", weight)
                .add("education", education_choose );
        // A county id of 0 is treated as no county chosen, so the county_id field is omitted.
        if(county_id != 0)
        request.add("county_id", county_id);
        // The marriage and find_status fields carry the numeric choices. The display strings next
        // to them only decide whether the field is sent and are never sent themselves.
        if (!"请选择".equals(marry))
            request.add("marriage", marry_status_choose);
        if(!"请选择".equals(lookforStr))
            request.add("find_status", lookfor_choose);

        request(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Acceptance is judged on the status code alone; the body is only printed and
                // never parsed.
                if (response.getHeaders().getResponseCode() ==200){
                    data.successData();
                }
                System.out.println(response.get());

            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }

    @Override
    public void commitDetailDatas(Context context, String school , String industry, String work,
                                  String position_status, int house_choose, int car_choose, String origin_place, final commitDetail detail) {
        Request<String> request  = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/extend" , RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());

        if(!"请选择".equals(school))
            request.add("school",school);
        if(!"请选择".equals(industry))
            request.add("industry",industry);
        if(!"请选择".equals(work))
            request.add("work",work);
        if(!"请选择".equals(position_status))
            request.add("position_status",position_status);
        // Negative house and car choices mean nothing was picked, so 0 is still sent as a real
        // choice.
        if(house_choose >= 0)
            request.add("house_status",house_choose);
        if (car_choose >= 0)
            request.add("car_status",car_choose);
        if(!"请选择".equals(origin_place))
            request.add("origin_place",origin_place);


        request(context, 1, request, new HttpListener<String>() {
            @Override


            public void onSucceed(int what, Response<String> response) {
                System.out.println(response.get());

                // A 304 also counts, but the listener fires only when the JSON body's message
                // equals 添加用户信息成功 ("user information added"). Any other message leaves the caller
                // without a callback.
                if (response.getHeaders().getResponseCode() == 200 || response.getHeaders().getResponseCode() == 304){
                    String response_message = null;

                    try {
                        response_message = new JSONObject(new String(response.get()).trim()).getString("message");
                        if("添加用户信息成功".equals(response_message) ) {
                            detail.successDetail();
                        }
                    } catch (JSONException e) {

                        // A body that is not JSON or has no message field ends here: the trace is
                        // printed and the caller is not notified.
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }
}
