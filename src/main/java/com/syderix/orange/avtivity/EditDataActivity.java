/*
 * Shows a member's profile either read-only or for editing, depending on the "title_or_null_yes"
 * intent extra, and submits changes through the presenter in two groups, basic and detailed.
 * initView fills each row from the User passed in the intent, formats the birthday and turns
 * stored indices into labels, then loads region data from a raw resource. Tapping a row opens a
 * Diolg picker through setText, and the string the picker emits updates the row plus the matching
 * *_choose index or region ids. is_save records which group was last touched, so both back paths
 * can offer to save it before leaving; commitSuccess stores the position label and closes.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.P.EditDataActivityP;
import com.syderix.orange.P.EditDataActivityPImpl;
import com.syderix.orange.V.EditDataActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.ExampleBean;
import com.syderix.orange.entity.Province;
import com.syderix.orange.entity.User;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * commitSuccess and setText are this activity's EditDataActivityV callbacks; the picker flow and
 * the save flow both go through them.
 */
public class EditDataActivity extends BaseActivity implements EditDataActivityV {

    @BindView(R.id.edit_data_txt_userSex)
    TextView txt_userSex;//性别
    @BindView(R.id.edti_data_user_looking_for_des_tv)
    TextView Looking_for_tv;//我在...
    @BindView(R.id.edit_data_userSex_all)
    RelativeLayout sex_lay;
    @BindView(R.id.edit_data_txt_userAge)
    TextView txt_userAge;//生日
    @BindView(R.id.edit_data_txt_userAge_tv)
    TextView birth_tv;

    @BindView(R.id.edit_data_txt_userUniversity)
    TextView txt_userUniversity;//大学名称
    @BindView(R.id.edit_data_txt_userIndustry)
    TextView txt_userIndustry;//行业
    @BindView(R.id.edit_data_txt_userWork_unit)
    TextView txt_userWork_unit;//工作单位
    @BindView(R.id.edit_data_txt_userPosition)
    TextView txt_userPosition;//职位
    @BindView(R.id.edit_data_txt_userHouse)
    TextView txt_userHouse;//住房情况
    @BindView(R.id.edit_data_txt_userCar)
    TextView txt_userCar;//购车情况
    @BindView(R.id.edit_data_txt_userPlace)
    TextView txt_userPlace;//籍贯


    @BindView(R.id.edit_data_txt_userHeight)
    TextView txt_userHeight;
    @BindView(R.id.edit_data_txt_userWeight)
    TextView txt_userWeight;
    @BindView(R.id.edit_data_txt_userZodiac)
    TextView txt_userZodiac;
    @BindView(R.id.edit_data_txt_user_constellation)
    TextView txt_userConstellation;
    @BindView(R.id.edit_data_txt_userMarryStatus)
    TextView txt_userMarryStatus;
    @BindView(R.id.edit_data_txt_userLookingFor)
    TextView txt_userLookFor;
    @BindView(R.id.edit_data_txt_userEducation)
    TextView txt_userEducation;
    @BindView(R.id.edit_data_txt_userIncome)
    TextView txt_userIncome;
    @BindView(R.id.edit_data_txt_userAdd)
    TextView txt_userAdd;
    @BindView(R.id.edit_data_txt_userName)
    TextView txt_userName;

    @BindView(R.id.edit_data_basic_data_preservation)//基本数据保存
            Button basic_data;
    @BindView(R.id.edit_data_detail_preservation)//详细数据保存
            Button detail_data;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    /**
     * Shared option buffer for every picker: each row clears and refills it before opening a
     * dialog, and the setText subscriber reads its first entry to tell which choice index to
     * update.
     */
    private ArrayList<String> list;
    private EditDataActivityP activityP;
    private String[] car_status;
    private String[] marry_status;
    private String[] find_status;
    private String[] posttion_status;
    private String[] industry_status;
    private String[] house_status;
    /**
     * Region tree parsed by the presenter from R.raw.data at the end of initView; the address and
     * birthplace rows read their province list from it.
     */
    private ExampleBean element;
    /**
     * Province list handed to the region dialogs (types 2 and 3); it is assigned on tap just
     * before setText is called.
     */
    private List<Province> lProvince;
    /**
     * Region ids sent with the basic save; they start from the user and are replaced only by the
     * address picker (type 2), not by the birthplace picker.
     */
    private int province_id, city_id, county_id;
    /**
     * Raw birthday string sent with the basic save, in whatever form the user object or the date
     * picker supplied.
     */
    private String birthday = null;
    private User user;
    /**
     * Index into LocationApplication.education; the picker shows that array without its first
     * entry, so a picked position p is stored as p + 1.
     */
    private int education_choose;
    private int lookfor_choose;
    // The picked index of house_status / car_status; -1 until one is picked.
    private int house_choose = -1;
    private int car_choose = -1;
    private int marry_status_choose;
    private int position_choose;
    /**
     * Index into LocationApplication.income, offset by one in the same way as education_choose.
     */
    private int income_choose;
    /**
     * True in view-only mode, set only when the "title_or_null_yes" extra is exactly "no"; a
     * missing extra gives edit mode. View mode hides the save buttons and the sex row and shows "—
     * —" where edit mode shows "请选择".
     */
    boolean whether;
    /**
     * A row tap alone sets 3 or 4, before any value is picked. Only the group that was touched
     * last is saved from the back dialog.
     */
    private int is_save = 0;//0 未修改 1 基本保存 2 详细保存 3 基本资料已修改 4 详细资料已修改

    @Override
    protected int setContentView() {
        return R.layout.activity_edit_data;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        whether = "no".equals(getIntent().getStringExtra("title_or_null_yes"));
        car_status = new String[]{"已购车", "未购车"};
        marry_status = new String[]{"未婚", "离异", "丧偶", "已婚"};
        // 结婚对象, 恋人, 普通朋友, 知己
        find_status = new String[]{"结婚对象", "恋人", "普通朋友", "知己"};
        //普通职员，中层管理者，高层管理者，企业主，学生
        posttion_status = new String[]{"普通职员", "中层管理者", "高层管理者", "企业主", "学生"};
        industry_status = new String[]{"互联网", "公务员", "教师", "医生", "空乘人员", "生产制造", "个体经营", "银行金融", "文化传媒", "艺术表演", "法律", "房地产", "在校学生"};
        house_status = new String[]{"已购房", "租房", "单位宿舍", "和家人同住"};
        // initView dereferences the user extra without a check, so the launching intent must
        // supply it.
        user = (User) getIntent().getSerializableExtra("user");
        System.out.println(user.toString());
        title.setText(getIntent().getStringExtra("title_or_null_name"));
        System.out.println(user.getUser_id());
        if (whether) {
            sex_lay.setVisibility(View.GONE);
        }
        // Gender 1 shows 男; any other value shows 女.
        if (user.getGender() == 1)
            txt_userSex.setText("男");
        else
            txt_userSex.setText("女");

        if (whether) {
            birth_tv.setText("年         龄");
            txt_userAge.setText(user.getAge() + "岁");
        } else {
            // A 10-character birthday such as "1995-03-07" is cut into year 0–4, month 5–7 and day
            // 8–10, which gives "1995年03月07日".
            if (user.getBirthday().length() == 10) {
                String year = user.getBirthday();
                String date_yue = year.substring(5,7);
                String date_ri = year.substring(8,10);
                year=year.substring(0,4);
                year=year+"年";
                date_yue=date_yue+"月";
                date_ri=date_ri+"日";
                Log.i("year","year"+year);
                txt_userAge.setText(year + date_yue + date_ri);

            } else if (user.getBirthday().length() == 8) {
                // An 8-character form has one-digit month and day, e.g. "1995-3-7": characters 5
                // and 7 give 3 and 7, each padded with "0" to make "1995年03月07日". Any other length
                // is shown unchanged.
                String date_yue = user.getBirthday().substring(5, 6);
                String date_ri = user.getBirthday().substring(7, 8);

                String date_year = user.getBirthday().substring(0, 4);
                txt_userAge.setText(date_year + "年" + "0" + date_yue + "月" + "0" + date_ri + "日");
            } else {
                txt_userAge.setText(user.getBirthday());
            }
        }
        // Height gets a "cm" suffix; both save paths strip it and parse the rest, so the text must
        // keep this form.
        txt_userHeight.setText(user.getHeight() + "cm");
        txt_userAdd.setText(user.getProvince() + " " + user.getCity() + " " + user.getCounty());
        txt_userName.setText(user.getNickname());
        // Education is a numeric string; it is parsed here and used again as an array index when
        // the label is looked up. Non-numeric text throws NumberFormatException.
        education_choose = Integer.parseInt(user.getEducation());
        income_choose = user.getIncome();
        province_id = user.getProvince_id();
        city_id = user.getCity_id();
        county_id = user.getCounty_id();
        birthday = user.getBirthday();
        lookfor_choose = user.getFind_status();
        marry_status_choose = user.getMarriage();
        // A weight of 0 means unset; the basic save maps the "请选择" text back to 0.
        if (user.getWeight() == 0) {
            if (whether) {
                txt_userWeight.setText("— —");
            } else {
                txt_userWeight.setText("请选择");
            }

        } else {
            txt_userWeight.setText(user.getWeight() + "kg");
        }
        Log.i("txt_userWeight", " user.getWeight():=" + user.getWeight());
        // Marriage and find status are indices into the label arrays built above.
        whether(user.getMarriage(), txt_userMarryStatus, marry_status);
        whether(user.getFind_status(), txt_userLookFor, find_status);
        Log.i("getMarriage", "user.getMarriage():=" + user.getMarriage() + " user.getFind_status()" + user.getFind_status());
        txt_userZodiac.setText(user.getZodiac());
        txt_userConstellation.setText(user.getConstellation());
        // The literal string "null" marks an unset industry.
        if (user.getIndustry().equals("null")) {
            if (whether) {
                txt_userIndustry.setText("— —");
            } else {
                txt_userIndustry.setText("请选择");
            }

        } else {
            txt_userIndustry.setText(user.getIndustry());
        }
        //TA在寻找
        if (whether) {
            Looking_for_tv.setText("TA在寻找");
        }

        // In edit mode an empty school or work unit keeps the layout's default text.
        whether(user.getSchool(), txt_userUniversity);
        Log.i("getSchool", user.getSchool());
        whether(user.getWork(), txt_userWork_unit);
        // In edit mode position is read from local storage rather than from the user object.
        // commitSuccess fills it with the displayed label after each successful save.
        whether(whether ? "" : LocalStorage.get("position").toString(), txt_userPosition);
        // These only set labels; house_choose and car_choose stay -1, so unless they are picked
        // again the detail save sends -1.
        whether(user.getHouse_status(), txt_userHouse, house_status);
        whether(user.getCar_status(), txt_userCar, car_status);
        Log.i("getSchool", user.getSchool() + "  house_status" + user.getHouse_status() + "  car_status" + user.getCar_status());
        // An empty or "null" birthplace keeps the layout default in edit mode.
        if (!TextUtils.isEmpty(user.getOrigin_place()) && !"null".equals(user.getOrigin_place())) {
            txt_userPlace.setText(user.getOrigin_place());
        } else {
            if (whether)
                txt_userPlace.setText("— —");
        }
        //查看模式隐藏保存按钮
        String edu = LocationApplication.education[Integer.parseInt(user.getEducation())];
        String income = LocationApplication.income[user.getIncome()];
        if (whether) {
            basic_data.setVisibility(View.GONE);
            detail_data.setVisibility(View.GONE);
            if ("不限".equals(edu)) {
                txt_userEducation.setText("— —");
            } else {
                txt_userEducation.setText(edu);
            }
            if ("不限".equals(income)) {
                txt_userIncome.setText("— —");
            } else {
                txt_userIncome.setText(income);
            }
        } else {
            if ("不限".equals(edu)) {
                txt_userEducation.setText("请选择");
            } else {
                txt_userEducation.setText(edu);
            }
            if ("不限".equals(income)) {
                txt_userIncome.setText("请选择");
            } else {
                txt_userIncome.setText(income);
            }
        }
        // The presenter is created last; doInit parses the raw region resource into element, which
        // the address and birthplace rows need.
        activityP = new EditDataActivityPImpl(this);
        InputStream is = getResources().openRawResource(R.raw.data);
        element = activityP.doInit(is);
        list = new ArrayList<>();
    }

    /**
     * Ids are written as raw numbers, and the switch below compares them with R.id constants, so a
     * case fires only if its resource id is in this list.
     */
    @OnClick({2131755488, 2131755396, 2131755433, 2131755397, 2131755402, 2131755405, 2131755408, 2131755411,
            2131755414, 2131755417, 2131755420, 2131755423, 2131755426, 2131755434, 2131755436, 2131755439, 2131755442,
            2131755429, 2131755445, 2131755448, 2131755451, 2131755399})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case sets is_save before it checks the mode, so taps in view mode change it
            // too; the back paths ignore it in that mode.
            case R.id.edit_data_basic_data_preservation://基本保存
                is_save = 1;
                if (!whether) {
                    // Weight stays 0 while the row reads "请选择"; otherwise text such as "65kg"
                    // parses to 65.
                    int weight_i = 0;
                    if (!txt_userWeight.getText().toString().equals("请选择")) {
                        weight_i = Integer.parseInt(txt_userWeight.getText().toString().replace("kg", ""));
                    }
                // The height text must look like "170cm". Marriage and find status go as both
                // displayed label and index.
                activityP.commitDatas(this, txt_userName.getText().toString(), province_id, user.getGender(), Integer.parseInt(txt_userHeight.getText().toString().replace("cm", "")), city_id, county_id, birthday, income_choose, weight_i, education_choose, txt_userMarryStatus.getText().toString(), marry_status_choose, txt_userLookFor.getText().toString(), lookfor_choose);
                }
                break;
            case R.id.edit_data_userName_all://修改用户昵称
                is_save = 3;
                if (!whether) {
                    // Free-text dialogs (type 1) get an empty list, which also makes the
                    // subscriber skip index matching.
                    list.clear();
                    setText("昵称(1-10个字)", list, txt_userName, 1);
                }
                break;
            case R.id.edit_data_userSex_all://修改用户性别
                // Sex cannot be edited here; the dialog only explains this and closes on either
                // button.
                new MyDialogBg(this, R.style.dialog, false, "",
                        false, "如需修改性别\n通过身份认证后即可自动更改", new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                break;
            case R.id.edit_data_userAge_all://修改用户出生日期
                is_save = 3;
                if (!whether) {
                    list.clear();
                    setText("出生日期", list, txt_userAge, 5);
                }
                break;
            case R.id.edit_data_userHeight_all://修改用户身高
                is_save = 3;
                if (!whether) {
                    list.clear();
                    // Heights 150 to 200 cm, 51 entries; the subscriber shows only the label part
                    // of the result.
                    for (int i = 150; i < 201; i++) {
                        list.add(i + "cm");
                    }
                    setText("身高", list, txt_userHeight, 0);
                }
                break;
            case R.id.edit_data_userWeight_all://修改用户体重
                is_save = 3;
                if (!whether) {
                    list.clear();
                    // Weights 40 to 100 kg, 61 entries.
                    for (int i = 40; i < 101; i++) {
                        list.add(i + "kg");
                    }
                    setText("体重(单位为kg)", list, txt_userWeight, 0);
                }
                break;
            case R.id.edit_data_userAdd_all://修改用户地址
                is_save = 3;
                if (!whether) {
                    // Province names are listed for the type 2 picker, which returns the address
                    // text plus three region ids.
                    lProvince = element.getProvince();
                    list.clear();
                    for (int i = 0; i < lProvince.size(); i++) {
                        list.add(lProvince.get(i).getName());
                    }
                    setText("居住地", list, txt_userAdd, 2);
                }
                break;
            case R.id.edit_data_user_marryStatus_all://修改用户婚姻状况
                is_save = 3;
                if (!whether) {
                    addList(marry_status);
                    setText("婚姻状态", list, txt_userMarryStatus, 0);
                }
                break;
            case R.id.edti_data_user_lookingFor_all://修改用户寻找方式
                is_save = 3;
                if (!whether) {
                    addList(find_status);
                    setText("我在寻找", list, txt_userLookFor, 0);
                }
                break;
            case R.id.edit_data_user_education_all://修改用户学历
                is_save = 3;
                if (!whether) {
                    // The first education entry is dropped so it cannot be picked; the subscriber
                    // adds 1 to the picked index to make up for it.
                    addList(LocationApplication.education);
                    list.remove(0);
                    setText("学历", list, txt_userEducation, 0);
                }
                break;
            case R.id.edit_data_user_income_all://修改用户月收入
                is_save = 3;
                if (!whether) {
                    // Same as education: the first income entry is removed and the index is
                    // shifted back by one on return.
                    addList(LocationApplication.income);
                    list.remove(0);
                    setText("月收入", list, txt_userIncome, 0);
                }
                break;

            case R.id.edit_data_detail_preservation://详细保存
                is_save = 2;
                if (!whether) {
                    // The position label maps to codes "1" to "5" in posttion_status order, e.g.
                    // "企业主" sends "4"; any other text, such as an empty row, sends "0".
                    String str_txt_userPosition = "0";
                    String dd_txt_userPosition = txt_userPosition.getText().toString();
                    if (dd_txt_userPosition.equals("普通职员")) {
                        str_txt_userPosition = "1";
                    } else if (dd_txt_userPosition.equals("中层管理者")) {
                        str_txt_userPosition = "2";
                    } else if (dd_txt_userPosition.equals("高层管理者")) {
                        str_txt_userPosition = "3";
                    } else if (dd_txt_userPosition.equals("企业主")) {
                        str_txt_userPosition = "4";
                    } else if (dd_txt_userPosition.equals("学生")) {
                        str_txt_userPosition = "5";
                    }
                    // house_choose and car_choose are -1 unless picked in this session.
                    activityP.commitDetailDatas(this, txt_userUniversity.getText().toString(), txt_userIndustry.getText().toString(), txt_userWork_unit.getText().toString(), str_txt_userPosition, house_choose, car_choose, txt_userPlace.getText().toString());
                }
                break;

            case R.id.edit_data_user_university_all://修改毕业院校
                is_save = 4;
                if (!whether) {
                    list.clear();
                    setText("毕业院校", list, txt_userUniversity, 1);
                }
                break;
            case R.id.edit_data_user_industry_all://修改用户行业
                is_save = 4;
                if (!whether) {
                    addList(industry_status);
                    setText("行业", list, txt_userIndustry, 0);
                }

                break;
            case R.id.edit_data_user_work_unit_all://修改工作单位
                is_save = 4;
                if (!whether) {
                    list.clear();
                    setText("工作单位", list, txt_userWork_unit, 1);
                }
                break;
            case R.id.edit_data_user_position_all://修改用户职位
                is_save = 4;
                if (!whether) {
                    addList(posttion_status);
                    setText("目前职位", list, txt_userPosition, 0);
                }
                break;
            case R.id.edit_data_user_house_all://修改用户住房
                is_save = 4;
                if (!whether) {
                    addList(house_status);
                    setText("住房情况", list, txt_userHouse, 0);
                }
                break;
            case R.id.edit_data_user_car_all://修改用户购车
                is_save = 4;
                if (!whether) {
                    addList(car_status);
                    setText("购车情况", list, txt_userCar, 0);
                }
                break;
            case R.id.edit_data_user_place_all://修改用户籍贯
                is_save = 4;
                if (!whether) {
                    lProvince = element.getProvince();
                    list.clear();
                    for (int i = 0; i < lProvince.size(); i++) {
                        list.add(lProvince.get(i).getName());
                    }
                    // Birthplace uses type 3. Its result goes through the generic branch, so only
                    // the text before "H" is kept and the region ids stay unchanged.
                    setText("籍贯", list, txt_userPlace, 3);
                }
                break;
            //返回
            case R.id.toolbar_back:
                // View mode and a session with no taps leave at once; any other state asks to save
                // first.
                if (whether) {
                    finishA();
                } else if (is_save == 0) {
                    finishA();
                } else {
                    MakeSrueBack();
                }
                break;
        }
    }

    /**
     * Refills the shared list in array order, so a picked position equals the array index.
     */
    private void addList(String[] ss) {
        list.clear();
        for (int i = 0; i < ss.length; i++) {
            list.add(ss[i]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("is_save", "is_save:=" + is_save);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (whether) {
                finishA();
            } else {
                if (is_save == 0) {
                    finishA();
                } else {
                    MakeSrueBack();
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Sets free text; empty text or the string "null" becomes "— —" in view mode and leaves the
     * row unchanged when editing.
     */
    private void whether(String s, TextView txt_text) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            if (whether) {
                txt_text.setText("— —");
            }
        } else
            try {
                txt_text.setText(s);
            } catch (Exception e) {
            }
    }

    /**
     * In edit mode maps an index to its label, and an index equal to the array length shows the
     * last label, e.g. marry_status index 4 gives "已婚". In view mode the row shows "— —" whatever
     * the index. Other out-of-range indices throw and are swallowed, leaving the row as it was.
     */
    private void whether(int i, TextView txt_text, String[] s) {
        try {
            if (whether) {
                txt_text.setText("— —");
            } else if (i != s.length) {
                txt_text.setText(s[i]);
                System.out.println(s[i]);
            } else {
                txt_text.setText(s[i - 1]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void commitSuccess(String msg) {
        LocalStorage.set("position", txt_userPosition.getText().toString());
        toast(msg);
        finishA();

    }

    @Override
    public void setText(String biaoTi, final ArrayList<String> list, final TextView textView, final int type) {
        Observable.create(subscriber -> {
            if (type == 0) {
                new Diolg(EditDataActivity.this, biaoTi, list, subscriber, 0);
            } else if (1 == type) {
                new Diolg(EditDataActivity.this, biaoTi, subscriber, 7);
            } else if (2 == type) {
                new Diolg(EditDataActivity.this, biaoTi, subscriber, lProvince, 11);
            } else if (3 == type) {
                new Diolg(EditDataActivity.this, biaoTi, subscriber, lProvince, 11);
            } else if (5 == type) {
                new Diolg(EditDataActivity.this, biaoTi, subscriber, 12);
            }
        }).subscribe(o -> {
            // A region result has the form "<address>H<province>!<city>!<county>"; e.g.
            // "…H3!45!678" sets province 3, city 45 and county 678. An address containing "H"
            // would shift these splits.
            if (2 == type) {
                textView.setText(o.toString().split("H")[0]);
                province_id = Integer.parseInt(o.toString().split("H")[1].split("!")[0]);
                city_id = Integer.parseInt(o.toString().split("H")[1].split("!")[1]);
                county_id = Integer.parseInt(o.toString().split("H")[1].split("!")[2]);
            } else if (5 == type) {
                // A date result always replaces birthday; only the 10- and 8-character forms also
                // update the shown date and the constellation.
                birthday = o.toString();
                Log.i("birthday", "birthday:=" + birthday);
                String date_yue = "", date_ri = "";
                String date_year ;
                if (birthday.length() == 10) {
                   date_yue =  birthday.substring(5,7);
                   date_ri =  birthday.substring(8,10);
                   date_year = birthday.substring(0,4);
                    textView.setText(date_year + "年" + date_yue + "月" + date_ri + "日");
                    setConstellation(date_yue, date_ri);
                } else if (birthday.length() == 8) {
                    date_yue = birthday.substring(5, 6);
                    date_ri = birthday.substring(7, 8);
                    date_year = birthday.substring(0, 4);
                    textView.setText(date_year + "年" + "0" + date_yue + "月" + "0" + date_ri + "日");
                    setConstellation(date_yue, date_ri);
                }
                Log.i("birthday", "date_yue:=" + date_yue + " date_ri:=" + date_ri);
            } else {
                Log.i("nick_name:=", "nick_name:=" + o.toString());
                // Input that is only whitespace is rejected with a toast and the row stays
                // unchanged.
                if (o.toString().trim().equals("")) {
                    Toast.show(this, "输入内容不能为空格");
                } else {
                    // List pickers emit "<label>H<index>". Only the part before "H" is shown;
                    // free text (type 1) is shown whole.
                    textView.setText(1 == type ? o.toString() : o.toString().split("H")[0]);
                    // Each list is told apart by its first entry, so these checks rely on the
                    // order of each label array. A list with no match, such as industries, only
                    // updates the label.
                    if (list.size() != 0 && o.toString().split("H").length != 0) {
                        if ("未婚".equals(list.get(0))) {
                            marry_status_choose = Integer.parseInt(o.toString().split("H")[1]);
                        } else if ("结婚对象".equals(list.get(0))) {
                            lookfor_choose = Integer.parseInt(o.toString().split("H")[1]);
                        } else if ("高中".equals(list.get(0))) {
                            // Because of the removed first entry, a pick at index 0 is stored as
                            // education 1.
                            education_choose = Integer.parseInt(o.toString().split("H")[1]) + 1;
                        } else if ("0-2000".equals(list.get(0))) {
                            income_choose = Integer.parseInt(o.toString().split("H")[1]) + 1;
                        } else if ("普通职员".equals(list.get(1))) {
                            position_choose = Integer.parseInt(o.toString().split("H")[1]);
                        } else if ("已购房".equals(list.get(0))) {
                            house_choose = Integer.parseInt(o.toString().split("H")[1]);
                        } else if ("已购车".equals(list.get(0))) {
                            car_choose = Integer.parseInt(o.toString().split("H")[1]);
                        }
                    }
                }
            }
        });
    }
    private void MakeSrueBack() {
        // Confirm resubmits the group named by is_save: 3 sends the basic data and 4 the detail
        // data; in other states confirming only closes the dialog. Declining leaves without
        // saving.
        new MyDialogBg(this, R.style.dialog, true, "不保存*保存", false, "你的资料已修改，退出前是否保存", 2, new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    if (is_save == 3) {
                        int weight_i = 0;
                        if (!txt_userWeight.getText().toString().equals("请选择")) {
                            weight_i = Integer.parseInt(txt_userWeight.getText().toString().replace("kg", ""));
                        }
                        activityP.commitDatas(EditDataActivity.this, txt_userName.getText().toString(), province_id, user.getGender(), Integer.parseInt(txt_userHeight.getText().toString().replace("cm", "")), city_id, county_id, birthday, income_choose, weight_i, education_choose, txt_userMarryStatus.getText().toString(), marry_status_choose, txt_userLookFor.getText().toString(), lookfor_choose);
                    } else if (is_save == 4) {
                        String str_txt_userPosition = "0";
                        String dd_txt_userPosition = txt_userPosition.getText().toString();
                        if (dd_txt_userPosition.equals("普通职员")) {
                            str_txt_userPosition = "1";
                        } else if (dd_txt_userPosition.equals("中层管理者")) {
                            str_txt_userPosition = "2";
                        } else if (dd_txt_userPosition.equals("高层管理者")) {
                            str_txt_userPosition = "3";
                        } else if (dd_txt_userPosition.equals("企业主")) {
                            str_txt_userPosition = "4";
                        } else if (dd_txt_userPosition.equals("学生")) {
                            str_txt_userPosition = "5";
                        }
                        activityP.commitDetailDatas(EditDataActivity.this, txt_userUniversity.getText().toString(), txt_userIndustry.getText().toString(), txt_userWork_unit.getText().toString(), str_txt_userPosition, house_choose, car_choose, txt_userPlace.getText().toString());
                    }
                } else {
                    finishA();
                }
            }
        }).show();
    }
    private void setConstellation(String date_yue, String date_ri) {
        // Month and day come from the picked date, e.g. "03" and "07" give 3 and 7, which falls in
        // the 双鱼座 range (Feb 19 to Mar 20).
        int month = Integer.parseInt(date_yue);
        int day = Integer.parseInt(date_ri);
        // Bounds are inclusive, and the twelve ranges cover every valid month and day. Only the
        // constellation row changes; the zodiac row keeps the user's value.
        if (month==1 &&day>=20||month==2&&day<=18) {
            txt_userConstellation.setText("水瓶座");
        } else if (month==2 &&day>=19||month==3&&day<=20) {
            txt_userConstellation.setText("双鱼座");
        } else if (month==3 &&day>=21||month==4&&day<=19) {
            txt_userConstellation.setText("白羊座");
        } else if (month==4 &&day>=20||month==5&&day<=20) {
            txt_userConstellation.setText("金牛座");
        } else if (month==5 &&day>=21||month==6&&day<=21) {
            txt_userConstellation.setText("双子座");
        } else if (month==6 &&day>=22||month==7&&day<=22) {
            txt_userConstellation.setText("巨蟹座");
        } else if (month==7 &&day>=23||month==8&&day<=22) {
            txt_userConstellation.setText("狮子座");
        } else if (month==8 &&day>=23||month==9&&day<=22) {
            txt_userConstellation.setText("处女座");
        } else if (month==9 &&day>=23||month==10&&day<=23) {
            txt_userConstellation.setText("天平座");
        } else if (month==10 &&day>=24||month==11&&day<=22) {
            txt_userConstellation.setText("天蝎座");
        } else if (month==11 &&day>=23||month==12&&day<=21) {
            txt_userConstellation.setText("射手座");
        } else if (month==12 &&day>=22||month==1&&day<=19) {
            txt_userConstellation.setText("摩羯座");
        }
    }
}
