/*
 * Builds the spinners and the form, posts the profile and stores the reply. initView parses the
 * bundled region tree into provinces, and the spinners cascade from it: a province choice refills
 * the city spinner and a city choice refills the county spinner. selectedCity turns the current
 * province and city positions back into that tree. onClick checks the form and turns the three
 * spinner positions into numeric region ids for the request. On success, saved checks the body's
 * status and copies the returned profile into LocalStorage before opening MainActivity.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.City;
import com.syderix.orange.entity.County;
import com.syderix.orange.entity.ExampleBean;
import com.syderix.orange.entity.Province;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Completes a new user's profile: nickname, gender, birthday and region, saved with POST
 * user/profile; then the main screen opens.
 */
public class InformationForRegister extends BaseActivity {

    @BindView(R.id.info_nickname)
    EditText nickname;
    @BindView(R.id.info_gender)
    RadioGroup gender;
    @BindView(R.id.info_birthday)
    DatePicker birthday;
    @BindView(R.id.info_province)
    Spinner province;
    @BindView(R.id.info_city)
    Spinner city;
    @BindView(R.id.info_county)
    Spinner county;

    /**
     * The region tree parsed from R.raw.data. Spinner positions index straight into it: the
     * province position picks from provinces, the city position from that province's getCity(),
     * and the county position from that city's getCounty(). The adapters must therefore be built
     * from these lists in the same order.
     */
    private List<Province> provinces;

    @Override
    protected int setContentView() {
        return R.layout.activity_information_for_register;
    }

    @Override
    protected void initView() {
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.data))) {
            provinces = new Gson().fromJson(reader, ExampleBean.class).getProvince();
        } catch (IOException ignored) {
            // only close() can throw here; the data has already been read
        }
        nickname.setText(LocalStorage.get("nickname").toString());
        // Preset to 1 January 1995; DatePicker months are zero-based, so 0 is January.
        birthday.updateDate(1995, 0, 1);
        List<String> names = new ArrayList<>();
        for (Province p : provinces) {
            names.add(p.getName());
        }
        province.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // Rebuilt on each province selection, so the city names always come from
        // provinces.get(position).
        province.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<String> cityNames = new ArrayList<>();
                for (City c : provinces.get(position).getCity()) {
                    cityNames.add(c.getName());
                }
                city.setAdapter(new ArrayAdapter<>(InformationForRegister.this, android.R.layout.simple_spinner_item, cityNames));
            }
        });
        city.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<String> countyNames = new ArrayList<>();
                // selectedCity reads both spinners' current positions because a city index only
                // means something inside the selected province.
                for (County c : selectedCity().getCounty()) {
                    countyNames.add(c.getName());
                }
                county.setAdapter(new ArrayAdapter<>(InformationForRegister.this, android.R.layout.simple_spinner_item, countyNames));
            }
        });
    }

    private City selectedCity() {
        // Chains the two selected positions into the tree. With nothing selected,
        // getSelectedItemPosition returns -1, which List.get rejects, so callers check the
        // positions before calling this.
        return provinces.get(province.getSelectedItemPosition()).getCity().get(city.getSelectedItemPosition());
    }

    @OnClick({R.id.tv_back, R.id.info_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finishA();
            return;
        }
        String name = nickname.getText().toString().trim();
        if (name.isEmpty()) {
            toast("请输入昵称");
            return;
        }
        // -1 is RadioGroup's value when no button is checked.
        if (gender.getCheckedRadioButtonId() == -1) {
            toast("请选择性别");
            return;
        }
        if (city.getSelectedItemPosition() < 0 || county.getSelectedItemPosition() < 0) {
            toast("请选择地区");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile", RequestMethod.POST);
        // Both the header's name and its value come from LocalStorage, from the keys the log-in
        // stores.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("nickname", name);
        // Sent as 1 for the man button and 2 for any other checked button.
        request.add("gender", gender.getCheckedRadioButtonId() == R.id.info_gender_man ? 1 : 2);
        // getMonth is zero-based, so 1 is added: the preset 1995/0/1 is sent as 1995-01-01.
        // Locale.US keeps the digits ASCII whatever the device locale.
        request.add("birthday", String.format(Locale.US, "%04d-%02d-%02d", birthday.getYear(), birthday.getMonth() + 1, birthday.getDayOfMonth()));
        // Region values are strings in the JSON data and are sent as ints. Integer.parseInt throws
        // NumberFormatException if a value is not numeric.
        request.add("province_id", Integer.parseInt(provinces.get(province.getSelectedItemPosition()).getValue()));
        request.add("city_id", Integer.parseInt(selectedCity().getValue()));
        request.add("county_id", Integer.parseInt(selectedCity().getCounty().get(county.getSelectedItemPosition()).getValue()));
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // name was captured when the form was submitted, so the nickname stored is the one
                // that was sent.
                saved(response.get(), name);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }

    private void saved(String body, String name) {
        try {
            JSONObject json = new JSONObject(body);
            // The body's status_code decides success, not the HTTP status. Any other value shows
            // the server's message and leaves the user on this screen.
            if (json.getInt("status_code") != 200) {
                toast(json.getString("message"));
                return;
            }
            JSONObject info = json.getJSONObject("data").getJSONObject("user_info");
            // Sets profile to "perfect"; SetActivity's log-out blanks this key again.
            LocalStorage.set("profile", "perfect");
            LocalStorage.set("nickname", name);
            LocalStorage.set("birthday", info.getString("birthday"));
            // These seven keys are read with getInt and the four below with getString. A missing
            // key or a wrong type throws JSONException, which stops the copy partway, with the
            // earlier keys already written.
            String[] ints = {"gender", "age", "height", "income", "city_id", "province_id", "county_id"};
            for (String key : ints) {
                LocalStorage.set(key, info.getInt(key));
            }
            String[] texts = {"education", "province", "city", "county"};
            for (String key : texts) {
                LocalStorage.set(key, info.getString(key));
            }
            // finish removes this screen, so going back from the main screen does not return to
            // the form.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (JSONException e) {
            // Reached for any malformed or incomplete body, including one that fails partway
            // through the copy above.
            toast();
        }
    }

    /** A selection listener that ignores "nothing selected". */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
