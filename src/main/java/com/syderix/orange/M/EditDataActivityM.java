/*
 * Contract for saving a user's profile as two separate submissions, basic fields and detail
 * fields. Each takes an Android context for the request and a listener with one method, which is
 * called once the server accepts that submission.
 */
package com.syderix.orange.M;

import android.content.Context;

public interface EditDataActivityM {
    void commitDatas(Context context, String nickname, int province_id, int gender, int height, int city_id,
                     int county_id, String birthday, int income_choose, int weight, int education_choose,
                     String marry, int marry_status_choose, String lookforStr, int lookfor_choose, commitData data);
    interface commitData{
        void successData();
    }
    void commitDetailDatas(Context context,String school,String industry,String work,
                           String position_status,int house_choose,int car_choose,String origin_place,commitDetail detail);
    interface commitDetail{
        void successDetail();
    }
}
