package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.entity.ExampleBean;

import java.io.InputStream;

public interface EditDataActivityP {
    ExampleBean doInit(InputStream inputStream);

    /**
     * Many of these int and String parameters share a type, so swapped arguments still compile.
     * Callers must keep this order, since it is forwarded positionally.
     */
    void commitDatas(Context context, String nickname, int province_id_choose, int gender_choose, int height, int city_id_choose, int county_id_choose, String birthday, int income_choose, int weight, int education_choose, String marry, int marry_status_choose, String lookforStr, int lookDis_choose);

    void commitDetailDatas(Context context, String school_choose, String employee_choose, String companyName, String companyType, int house_choose, int car_choose, String jiguan);
}
