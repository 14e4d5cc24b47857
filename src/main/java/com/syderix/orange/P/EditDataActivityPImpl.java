/*
 * Presenter for the profile-edit screen: it builds the region tree for the area pickers from a
 * JSON stream and forwards the two profile forms to the model. doInit reads and parses the stream,
 * then renames a fixed set of entries by position. The commit methods pass this presenter as the
 * model's callback, so the model's success calls come back to successData or successDetail, and
 * both show the same saved message through the view.
 */
package com.syderix.orange.P;

import android.content.Context;

import com.google.gson.Gson;
import com.syderix.orange.M.EditDataActivityM;
import com.syderix.orange.M.EditDataActivityMImpl;
import com.syderix.orange.V.EditDataActivityV;
import com.syderix.orange.entity.ExampleBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EditDataActivityPImpl implements EditDataActivityP, EditDataActivityM.commitDetail, EditDataActivityM.commitData {
    private EditDataActivityV editDataActivityV;
    private EditDataActivityM activityM;
    private Gson gson;
    /**
     * Holds the last parsed tree; doInit returns this field, so a failed parse returns whatever an
     * earlier call left here, which is null on the first call.
     */
    private ExampleBean element;

    public EditDataActivityPImpl(EditDataActivityV editDataActivityV) {
        this.editDataActivityV = editDataActivityV;
        // The model is created here, so each presenter has its own EditDataActivityMImpl.
        activityM = new EditDataActivityMImpl();
    }

    @Override
    public ExampleBean doInit(InputStream is) {
        gson = new Gson();
        // The stream is copied in 1024-byte chunks until read returns -1; only the first len bytes
        // of each chunk are written, so a short last read adds no stale bytes.
        byte[] b = new byte[1024];
        int len;
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        try {
            while ((len = is.read(b)) != -1) {
                s.write(b, 0, len);
            }
            is.close();
            // The bytes are decoded as GBK before parsing, so input in another encoding would give
            // garbled names.
            element = gson.fromJson(s.toString("gbk"), ExampleBean.class);

            // Overwrite the names of several regions in the parsed data
            element.getProvince().get(2).setName("天津市");

            // All indices are zero-based and fixed, so get(24).getCity().get(5).getCounty().get(6)
            // is the seventh county of the sixth city of the twenty-fifth province; if the data
            // has fewer entries, the IndexOutOfBoundsException goes to the catch below and every
            // rename after it is skipped.
            element.getProvince().get(24).getCity().get(5).getCounty().get(6).setName("印江土家族苗族自治县");

            element.getProvince().get(24).getCity().get(8).setName("黔东南苗族侗族自治州");

            element.getProvince().get(16).getCity().get(11).getCounty().get(0).setName("请选择");

            element.getProvince().get(17).getCity().get(11).getCounty().get(6).setName("赤壁市");

            element.getProvince().get(10).getCity().get(3).getCounty().get(3).setName("贾汪区");

            element.getProvince().get(11).getCity().get(11).getCounty().get(8).setName("景宁畲族自治县");

            element.getProvince().get(5).getCity().get(10).getCounty().get(1).setName("乌兰浩特市");

            element.getProvince().get(3).getCity().get(1).getCounty().get(0).setName("请选择");
            element.getProvince().get(13).getCity().get(2).setName("厦门市");
            element.getProvince().get(13).getCity().get(2).setName("厦门市");


        } catch (Exception e) {
            // Any read, parse or index failure ends up here: the trace is printed and the method
            // still returns element.
            e.printStackTrace();
        }
        return element;
    }

    @Override
    public void commitDatas(Context context, String nickname, int province_id_choose, int gender_choose, int height, int city_id_choose, int county_id_choose, String birthday, int income_choose, int weight, int education_choose, String marry, int marry_status_choose, String lookforStr, int lookDis_choose) {
        // Passing this as the commitData callback routes the model's success to successData below.
        activityM.commitDatas(context, nickname, province_id_choose, gender_choose, height, city_id_choose, county_id_choose, birthday, income_choose, weight, education_choose, marry, marry_status_choose, lookforStr, lookDis_choose, this);
    }

    @Override
    public void commitDetailDatas(Context context, String school_choose, String employee_choose, String companyName, String companyType, int car_choose, int house_choose, String jiguan) {
        activityM.commitDetailDatas(context, school_choose, employee_choose, companyName, companyType, car_choose, house_choose, jiguan, this);
    }

    @Override
    public void successData() {
        // Both form submissions end with the same message on the view.
        editDataActivityV.commitSuccess("用户信息保存成功");
    }

    @Override
    public void successDetail() {
        editDataActivityV.commitSuccess("用户信息保存成功");
    }
}
