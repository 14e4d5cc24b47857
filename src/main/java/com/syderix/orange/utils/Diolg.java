/*
 * Builds and immediately shows one of many modal dialogs chosen by an integer type code, and
 * returns the user's choice as a string through the RxJava Subscriber given to the constructor.
 * Each constructor stores only the inputs its dialog type reads and then calls show(). show()
 * inflates that type's layout, wires its listeners and seeds the selection fields. Picker and date
 * listeners keep selectP, selectCi, selectCo and the index and value fields current. On confirm,
 * onClick reads those fields, builds the result string (often joined with "H", "!" or "-"), calls
 * onNext and dismisses. List types 14, 16 and 17 instead emit and dismiss from their item click
 * handlers, and cancel buttons or an outside touch close a dialog without emitting.
 */
package com.syderix.orange.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.syderix.orange.avtivity.QuesTionsActivity;
import com.syderix.orange.entity.City;
import com.syderix.orange.entity.County;
import com.syderix.orange.entity.Province;
import com.syderix.orange.im.R;
import com.syderix.orange.view.ScrollerNumberPicker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class Diolg implements View.OnClickListener {
    private TextView life;
    private TextView knowledge;
    private TextView fashion;
    private Dialog dialog;
    private View view;
    private Intent intent;
    private Context context;
    private TextView title, brain_cancel,anwser_title;
    private Button confirm, cancel,anwser_cancel,anwser_ok;
    private ScrollerNumberPicker pick;
    private ScrollerNumberPicker pick2;
    private ScrollerNumberPicker pick3;
    /**
     * Selects the branch in show() and, for dialog_one_confirm, the branch in onClick; nothing
     * checks that it matches the data the chosen constructor supplied.
     */
    private int dialogType;
    /**
     * Title text for most types; type 7 shows it as the edit hint, type 15 embeds it in the
     * message as the score, and the edit confirm checks it for the nickname word.
     */
    private String biaoTi;
    private EditText editText;
    /**
     * Receives every result through onNext; nothing here calls onCompleted or onError.
     */
    private Subscriber subscriber;
    /**
     * Current main selection: picker text plus "H" and row index for type 0, the province name for
     * type 11, the left item for type 13, and a year-month-day string for type 12.
     */
    private String selectP;
    /**
     * Current city name for type 11, or the right-hand item for type 13.
     */
    private String selectCi;
    private String selectCo;
    /**
     * Rows of the single picker in type 0.
     */
    private ArrayList<String> pickersList;
    /**
     * Preselected row for type 0, before the one-row shift applied when the first row is empty.
     */
    private int select;
    private ArrayList<String> listProcince;
    private ArrayList<String> listCity;
    private ArrayList<String> listCounty;
    private List<Province> lProvince;
    /**
     * Row indexes, with cityIndex and countyIndex, of the three cascading pickers in type 11; type
     * 13 reuses provinceIndex and cityIndex for its left and right pickers. They start at the
     * values passed in or at 0, and onClick reports them on confirm.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    /**
     * Numeric codes parsed from the getValue() strings of the selected city, province and county;
     * a 0 in any of them makes the type 11 confirm refuse, except for the county when isLonly is
     * set.
     */
    private int cityValue;
    private int provinceValue;
    private int countyValue;
    /**
     * Scores parsed from the "H"-joined string for type 1: scoreA feeds the knowledge row, scoreB
     * the life row, scoreC the fashion row.
     */
    private int scoreA;
    private int scoreB;
    private int scoreC;
    private TextView sex;
    private TextView head;
    private TextView hunTuo;
    private TextView harassment;
    private TextView cheat;
    private DatePicker datePicker;
    private ListView listView;
    /**
     * Items for the left picker of type 13 and the rows of list types 14, 16 and 17; right feeds
     * the second picker of type 13.
     */
    private ArrayList<String> left;
    private ArrayList<String> right;
    /**
     * True when the city last chosen in the type 11 city picker has exactly one county, which lets
     * confirm accept a county code of 0; only that picker's listener sets it, and it starts false.
     */
    private boolean isLonly;
    /**
     * Row drawn in the highlight colour in list types 16 and 17; stays 0 when a constructor
     * without it is used.
     */
    private int select_pos;

    /**
     * Province-city-county form (type 11) starting at the first province, city and county, because
     * the three indexes keep their default 0.
     */
    public Diolg(Context context, String biaoTi, Subscriber subscriber, List<Province> lProvince, int dialogType) {
        this.dialogType = dialogType;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.context = context;
        this.lProvince = lProvince;
        show();
    }
    /**
     * Same form, but it preselects the province, city and county rows; each index must be in range
     * for the nested lists, or show() throws while building them.
     */
    public Diolg(Context context, String biaoTi, Subscriber subscriber, List<Province> lProvince, int dialogType,int shengS,int shiS,int quS) {
        this.dialogType = dialogType;
        provinceIndex=shengS;
        cityIndex=shiS;
        countyIndex=quS;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.context = context;
        this.lProvince = lProvince;
        show();
    }
    /**
     * Two-picker form (type 13) starting at row 0 of both lists.
     */
    public Diolg(Context context, String biaoTi, ArrayList<String> left,ArrayList<String> right, Subscriber subscriber, int dialogType) {
        this.dialogType = dialogType;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.context = context;
        this.left = left;
        this.right = right;
        show();
    }
    /**
     * Two-picker form preselecting row provinceIndex of left and row cityIndex of right.
     */
    public Diolg(Context context, String biaoTi, ArrayList<String> left,ArrayList<String> right, Subscriber subscriber, int dialogType,int provinceIndex,int cityIndex) {
        this.dialogType = dialogType;
        this.provinceIndex=provinceIndex;
        this.cityIndex=cityIndex;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.context = context;
        this.left = left;
        this.right = right;
        show();
    }
    /**
     * Single-picker form (type 0) with select left at 0.
     */
    public Diolg(Context context, String biaoTi, ArrayList<String> list, Subscriber subscriber, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.pickersList = list;
        show();
    }
    /**
     * Single-picker form preselecting row select, or select+1 when the first entry is empty.
     */
    public Diolg(Context context, String biaoTi, ArrayList<String> list, Subscriber subscriber, int dialogType,int select) {
        this.context = context;
        this.select=select;
        this.dialogType = dialogType;
        this.biaoTi = biaoTi;
        this.subscriber = subscriber;
        this.pickersList = list;
        show();
    }

    /**
     * Supplies only a title; among the branches, those of types 0, 7, 11, 12, 13 and 15 read
     * biaoTi.
     */
    public Diolg(Context context, String titleM, Subscriber subscriber, final int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
        this.biaoTi = titleM;
        this.subscriber = subscriber;
        show();
    }
    /**
     * List form for types 14, 16 and 17 with select_pos left at 0, so the first row is highlighted
     * in types 16 and 17.
     */
    public Diolg(Context context, ArrayList<String> left,Subscriber subscriber, final int dialogType) {
        this.context = context;
        this.left = left;
        this.subscriber = subscriber;
        this.dialogType = dialogType;
        show();
    }
    /**
     * List form with an explicit highlighted row.
     */
    public Diolg(Context context, ArrayList<String> left,Subscriber subscriber, final int dialogType,int select_pos) {
        this.context = context;
        this.left = left;
        this.subscriber = subscriber;
        this.dialogType = dialogType;
        this.select_pos=select_pos;
        show();
    }

    /**
     * For branches that read only the subscriber, such as the report options (2) and the
     * fixed-message confirms (4, 5, 6, 8).
     */
    public Diolg(Context context, Subscriber subscriber, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
        this.subscriber = subscriber;
        show();
    }

    /**
     * No subscriber is stored, so this fits branches whose clicks never reach onNext, such as type
     * 1, whose rows start activities; its scores stay 0 and each shows " - - ".
     */
    public Diolg(Context context, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
        show();
    }

    /**
     * Type 1 with scores: splits score on "H" into knowledge, life and fashion parts, so "90H0H62"
     * gives 90, 0 and 62. Fewer than three parts, or a part that is not an integer, throws before
     * show(), so no dialog appears.
     */
    public Diolg(Context context, int dialogType, String score) {
        this.context = context;
        this.dialogType = dialogType;
        scoreA = Integer.parseInt(score.split("H")[0]);
        scoreB = Integer.parseInt(score.split("H")[1]);
        scoreC = Integer.parseInt(score.split("H")[2]);
        show();
    }

    /* 利用反射 获取 类里面的私有属性 然后修改 分割线 颜色 */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Walks the DatePicker's first child, then that child's first child, whose children are
        // the spinner NumberPickers. For each spinner it sets the private mSelectionDivider field
        // to a ColorDrawable of R.color.red001. The field is found by name among NumberPicker's
        // declared fields; if none has that name nothing changes, and the caught exceptions are
        // printed and swallowed so the dialog still opens.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);


            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.red001)));

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning once the field is found, so each spinner is written once.
                    break;
                }
            }
        }
    }

    /* 利用反射 获取 类里面的私有属性 然后修改 分割线 高度 */
    private void setNumberPickerDivider(DatePicker datePicker) {
        // Same walk as setDatePickerDividerColor, but it writes 1 into the private
        // mSelectionDividerHeight field of each spinner.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);


            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, 1);

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
    /* 利用反射 获取 类里面的私有属性 然后修改 分割线 高度 */
    private void setNumberPickerDivider1(DatePicker picker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field f : fields) {
            if (f.getName().equals("mSelectionDividerHeight")) {
                f.setAccessible(true);
                try {
                    f.set(picker, 1);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Builds the Dialog with the loading_dialog style, fills view from the branch for dialogType,
     * then sets it as content, allows cancelling by an outside touch and shows it.
     */
    public void show() {
        // Skips everything while the Activity is finishing, so no dialog is attached to an
        // Activity that is going away; context must be an Activity for this cast.
        if (!((Activity) context).isFinishing()) {
            dialog = new Dialog(context, R.style.loading_dialog);
            if (dialogType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_one, null);
                cancel = (Button) view.findViewById(R.id.dialog_one_cancel);
                confirm = (Button) view.findViewById(R.id.dialog_one_confirm);
                title = (TextView) view.findViewById(R.id.dialog_one_title);
                pick = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker);
                title.setText(biaoTi);
                pick.setData(pickersList);
                // If the list's first entry is the empty string, both the preselected row and
                // selectP move one row down: with ["", "a", "b"] and select 0, row 1 is
                // preselected and selectP is "aH1". Otherwise row select is used as given.
                if("".equals(pickersList.get(0))){
                    selectP=pickersList.get(select+1)+"H"+(select+1);
                    pick.setDefault(select+1);
                }else {
                    pick.setDefault(select);
                    selectP=pickersList.get(select)+"H"+select;
                }

                // Only endSelect acts: when scrolling stops, selectP becomes the row text, "H" and
                // the row index, the same format as the seed above.
                pick.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        System.out.println(id + text + "***");
                        selectP = text+"H"+id;
                    }

                    @Override
                    public void selecting(int id, String text) {

                    }
                });
                confirm.setOnClickListener(this);
                cancel.setOnClickListener(this);

            } else if (1 == dialogType) {
                /*type 1 头脑风暴*/
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_brain, null);
                knowledge = (TextView) view.findViewById(R.id.dialog_knowledge);
                fashion = (TextView) view.findViewById(R.id.dialog_fashion);
                life = (TextView) view.findViewById(R.id.dialog_life);
                brain_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
                // Grades come from getScore; scoreB labels the life test and scoreA the knowledge
                // test, so "90H0H62" shows knowledge A+, life " - - " and fashion A-.
                life.setText("生活指数测试(成绩  " + getScore(scoreB) + ")");
                knowledge.setText("学识指数测试(成绩  " + getScore(scoreA) + ")");
                fashion.setText("时尚指数测试(成绩  " + getScore(scoreC) + ")");
                knowledge.setOnClickListener(this);
                fashion.setOnClickListener(this);
                life.setOnClickListener(this);
                brain_cancel.setOnClickListener(this);
            } else if (2 == dialogType) {
                /*type 2 举报*/
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_report, null);
                brain_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
                // In onClick each reason row maps to a fixed code from "2" to "6".
                sex = (TextView) view.findViewById(R.id.dialog_trade_sex);
                head = (TextView) view.findViewById(R.id.dialog_head_counterfeit);
                hunTuo = (TextView) view.findViewById(R.id.dialog_hun_tuo);
                harassment = (TextView) view.findViewById(R.id.dialog_harassment_ads);
                cheat = (TextView) view.findViewById(R.id.dialog_cheat);
                brain_cancel.setOnClickListener(this);
                sex.setOnClickListener(this);
                head.setOnClickListener(this);
                hunTuo.setOnClickListener(this);
                harassment.setOnClickListener(this);
                cheat.setOnClickListener(this);
            } else if (3 == dialogType) {
                // Type 3 keeps the layout's own title text; types 4, 5, 6, 8 and 15 below reuse
                // this layout and change only the message. Their OK button emits "定" in onClick.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            } else if (4 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                anwser_title.setText("未完成题目，确定提交本次测试？");
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            }else if (8 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                anwser_title.setText("发现最新版本,是否立即更新");
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            }  else if (5 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                anwser_title.setText("确定取消关注吗？");
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            } else if (6 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                anwser_title.setText("确定关注吗？");
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            } else if (7 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_edit, null);
                editText = (EditText) view.findViewById(R.id.dialog_for_edit_content);
                cancel = (Button) view.findViewById(R.id.dialog_for_edit_cancel);
                confirm = (Button) view.findViewById(R.id.dialog_for_edit_confirm);
                // The title string is shown as the hint; onClick applies a 10-character limit when
                // it contains the nickname word.
                editText.setHint(biaoTi);
                cancel.setOnClickListener(this);
                confirm.setOnClickListener(this);
            }else if (11 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_one, null);
                cancel = (Button) view.findViewById(R.id.dialog_one_cancel);
                confirm = (Button) view.findViewById(R.id.dialog_one_confirm);
                title = (TextView) view.findViewById(R.id.dialog_one_title);
                pick = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker);
                pick2 = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker2);
                pick3 = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker3);
                pick2.setVisibility(View.VISIBLE);
                pick3.setVisibility(View.VISIBLE);
                // Type 11 cascading address pickers: the lists are built from lProvince at the
                // current provinceIndex and cityIndex, so both must be valid indexes, and
                // countyIndex must be valid for that city's county list.
                listProcince = new ArrayList<>();
                listCity = new ArrayList<>();
                listCounty = new ArrayList<>();
                for (int i = 0; i < lProvince.size(); i++) {
                    listProcince.add(lProvince.get(i).getName());
                }
                for (int i = 0; i < lProvince.get(provinceIndex).getCity().size(); i++) {
                    // Adds the city name as it stands; when the province listener below rebuilds
                    // the list, it also rewrites the long form of this name to the short one.
                    if(lProvince.get(provinceIndex).getCity().get(i).getName().equals("黔东南州")){
                        listCity.add("黔东南州");
                    }else listCity.add(lProvince.get(provinceIndex).getCity().get(i).getName());
                    Log.i("listCity:=",lProvince.get(provinceIndex).getCity().get(i).getName());
                }
                for (int i = 0; i < lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().size(); i++) {
                    listCounty.add(lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(i).getName());

                }
                title.setText(biaoTi);
                pick.setData(listProcince);
                pick.setDefault(provinceIndex);
                // Seeds names from the preselected rows, so confirming without scrolling reports
                // the defaults.
                selectP = listProcince.get(provinceIndex);
                selectCi=listCity.get(cityIndex);
                selectCo= listCounty.get(countyIndex);
                pick2.setData(listCity);
                pick3.setData(listCounty);
                pick2.setDefault(cityIndex);
                pick3.setDefault(countyIndex);
                // Each getValue() string must parse as an int, or show() throws here before the
                // dialog is shown.
                provinceValue=Integer.parseInt(lProvince.get(provinceIndex).getValue());
                cityValue=Integer.parseInt(lProvince.get(provinceIndex).getCity().get(cityIndex).getValue());
                countyValue=Integer.parseInt(lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(countyIndex).getValue());
                pick.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        // Choosing a province resets city and county to row 0, recomputes their
                        // codes and names from that province, and refills listCity and listCounty
                        // in place before binding them again to pick2 and pick3.
                        selectP = text;
                        // provinceIndex must be assigned before the loop below, which reads
                        // lProvince.get(provinceIndex) while its bound uses id; both then name the
                        // same province.
                        provinceIndex=id;
                        cityIndex=0;
                        countyIndex=0;
                        provinceValue=Integer.parseInt(lProvince.get(id).getValue());
                        cityValue=Integer.parseInt(lProvince.get(id).getCity().get(0).getValue());
                        countyValue=Integer.parseInt(lProvince.get(id).getCity().get(0).getCounty().get(0).getValue());
                        selectCi=lProvince.get(id).getCity().get(0).getName();
                        selectCo=lProvince.get(id).getCity().get(0).getCounty().get(0).getName();
                        listCity.clear();
                        listCounty.clear();
                        for (int i = 0; i < lProvince.get(id).getCity().size(); i++) {
                            // Both the short and the long form of this prefecture name are shown
                            // as the short form.
                            if(lProvince.get(provinceIndex).getCity().get(i).getName().equals("黔东南州")||lProvince.get(provinceIndex).getCity().get(i).getName().equals("黔东南苗族侗族自治州")){
                                listCity.add("黔东南州");
                            }else  listCity.add(lProvince.get(provinceIndex).getCity().get(i).getName());
                            System.out.println(lProvince.get(id).getCity().get(i).getName());
                        }
                        for (int i = 0; i < lProvince.get(id).getCity().get(0).getCounty().size(); i++) {
                            listCounty.add(lProvince.get(id).getCity().get(0).getCounty().get(i).getName());
                        }
                        pick2.setData(listCity);
                        pick2.setDefault(0);
                        pick3.setData(listCounty);
                        pick3.setDefault(0);
                    }
                    @Override
                    public void selecting(int id, String text) {}

                }); pick2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        // Choosing a city resets the county to row 0, recomputes the city and
                        // county codes and rebuilds listCounty. It sets isLonly when that city has
                        // exactly one county, so confirm can accept a county code of 0.
                        selectCi = text;
                        cityIndex=id;
                        countyIndex=0;
                        selectCo= lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(0).getName();
                        cityValue=Integer.parseInt(lProvince.get(provinceIndex).getCity().get(cityIndex).getValue());
                        countyValue=Integer.parseInt(lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(0).getValue());
                        listCounty.clear();
                        for (int i = 0; i < lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().size(); i++) {
                            listCounty.add(lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(i).getName());
                        }
                        if(listCounty.size()==1){
                            isLonly=true;
                        }else isLonly=false;
                        pick3.setData(listCounty);
                        pick3.setDefault(0);
                    }
                    @Override
                    public void selecting(int id, String text) {}
                });
                pick3.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        // Changing the county updates only its index, code and name; the province
                        // and city stay as chosen.
                        countyIndex=id;
                        countyValue=Integer.parseInt(lProvince.get(provinceIndex).getCity().get(cityIndex).getCounty().get(id).getValue());
                        selectCo = text;
                    }
                    @Override
                    public void selecting(int id, String text) {}
                });
                confirm.setOnClickListener(this);
                cancel.setOnClickListener(this);
            }else if (12 == dialogType) {
                // Type 12 birth-date picker starting at 1 January 1992; selectP is seeded unpadded
                // as "1992-1-1", while the listener writes zero-padded values.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_date, null);
                cancel = (Button) view.findViewById(R.id.dialog_for_date_cancel);
                confirm = (Button) view.findViewById(R.id.dialog_for_date_confirm);
                title = (TextView) view.findViewById(R.id.dialog_for_date_title);
                title.setText(biaoTi);
                selectP = "1992-1-1";
                datePicker = (DatePicker) view.findViewById(R.id.dialog_for_date_picker);
                // Both helpers walk the DatePicker's child views, so they run only after
                // findViewById has returned the picker.
                setDatePickerDividerColor(datePicker);
                setNumberPickerDivider(datePicker);
                // monthOfYear is zero-based, hence the +1; a month or day below 10 gets a leading
                // 0, so year 2000, monthOfYear 2 and day 5 give "2000-03-05", and monthOfYear 11
                // with day 25 gives "2000-12-25".
                datePicker.init(1992, 0, 1, (view1, year, monthOfYear, dayOfMonth) -> {
                    if (monthOfYear + 1 < 10) {
                        if (dayOfMonth < 10) {
                            selectP = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        } else selectP = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;

                    } else if (dayOfMonth < 10) {
                        selectP = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
                    } else selectP = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                });
                confirm.setOnClickListener(this);
                cancel.setOnClickListener(this);
            } else if (13 == dialogType) {
                // Type 13 two-column picker over left and right; the listeners store each index
                // alongside its text so onClick can compare the two positions.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_one, null);
                cancel = (Button) view.findViewById(R.id.dialog_one_cancel);
                confirm = (Button) view.findViewById(R.id.dialog_one_confirm);
                title = (TextView) view.findViewById(R.id.dialog_one_title);
                pick = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker);
                pick2 = (ScrollerNumberPicker) view.findViewById(R.id.dialog_one_picker2);
                pick2.setVisibility(View.VISIBLE);
                title.setText(biaoTi);
                pick.setData(left);
                pick.setDefault(provinceIndex);
                pick2.setData(right);
                pick2.setDefault(cityIndex);
                selectP = left.get(provinceIndex);
                selectCi=right.get(cityIndex);
                pick.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        provinceIndex=id;
                        selectP = text;
                    }
                    @Override
                    public void selecting(int id, String text) {}
                }); pick2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        cityIndex=id;
                        selectCi = text;
                    }
                    @Override
                    public void selecting(int id, String text) {}
                });
                confirm.setOnClickListener(this);
                cancel.setOnClickListener(this);
            }else if (14 == dialogType) {
                // Type 14 plain list: tapping a row emits its text, "H" and its 1-based position
                // (the second row "x" gives "xH2"), then dismisses without going through onClick.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_publish_list, null);
                listView = (ListView) view.findViewById(R.id.dialog_for_publish_list_view);
                listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,left));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    subscriber.onNext(left.get(position) + "H" + (position + 1));
                    dialog.dismiss();
                });
            }else if (15 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_confirm_answer, null);
                anwser_title = (TextView) view.findViewById(R.id.dialog_for_confirm_answer_title);
                // The title string appears as the score inside the message; OK emits "定" like the
                // other confirm types.
                anwser_title.setText("本次测试成绩" + biaoTi + "分,点击确定退出");
                anwser_cancel = (Button) view.findViewById(R.id.dialog_for_confirm_answer_cancel);
                anwser_ok = (Button) view.findViewById(R.id.dialog_for_confirm_answer_ok);
                anwser_cancel.setOnClickListener(this);
                anwser_ok.setOnClickListener(this);
            }else if (16 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_neighbor_list, null);
                listView = (ListView) view.findViewById(R.id.dialog_for_publish_list_view);
                // Types 16 and 17 colour each row as it is drawn: row select_pos in #ffc31f and
                // every other row in #666666, which also resets recycled views so an old highlight
                // does not stay. Any failure in the cast or colouring is printed, and the row is
                // still returned.
                listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,left){
                    @NonNull
                    @Override
                    public View getView(int position,@Nullable View convertView, @NonNull ViewGroup parent) {
                        View view=super.getView(position, convertView, parent);
                     try {
                        if(position==select_pos){
                            ((TextView)view).setTextColor(Color.parseColor("#ffc31f"));
                        }else ((TextView)view).setTextColor(Color.parseColor("#666666"));;
                     }catch (Exception e){e.printStackTrace();}
                        return view;
                    }
                });
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Type 16 emits only the 0-based position as a string.
                    subscriber.onNext(position+"");
                    dialog.dismiss();
                });
            }else if (17 == dialogType) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_for_publish_list, null);
                listView = (ListView) view.findViewById(R.id.dialog_for_publish_list_view);
                listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,left){
                    @NonNull
                    @Override
                    public View getView(int position,@Nullable View convertView, @NonNull ViewGroup parent) {
                        View view=super.getView(position, convertView, parent);
                        try {
                            if(position==select_pos){
                                ((TextView)view).setTextColor(Color.parseColor("#ffc31f"));
                            }else ((TextView)view).setTextColor(Color.parseColor("#666666"));;
                        }catch (Exception e){e.printStackTrace();}
                        return view;
                    }
                });
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Type 17 emits the text, "H" and the 0-based position, unlike type 14, which
                    // counts from 1.
                    subscriber.onNext(left.get(position) + "H" + position);
                    dialog.dismiss();
                });
            }
            // An outside touch cancels the dialog without any onNext.
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    /**
     * Maps a score to a grade by checking bands from the top: 0 means no result (" - - "), 85 and
     * up "A+", 70 to 84 "A", 60 to 69 "A-", 45 to 59 "B+", and below 45, including negatives, "B".
     * A boundary value falls into the higher band because that band is tested first, so 70 gives
     * "A" and 60 gives "A-".
     */
    private String getScore(int score) {
        String finalScore;
        if (score == 0) finalScore = " - - ";
        else if (85 <= score) finalScore = "A+";
        else if (70 <= score && score < 85) finalScore = "A";
        else if (60 <= score && score <= 70) finalScore = "A-";
        else if (45 <= score && score <= 60) finalScore = "B+";
        else if (score < 45) finalScore = "B";
        else finalScore = null;
        return finalScore;
    }

    @Override
    public void onClick(View v) {
        // Matching cases emit a result and break to the shared dismiss at the end. Failed checks
        // return early, so the dialog stays open for another try. Ids with no case, such as every
        // cancel button, fall to default and only dismiss.
        switch (v.getId()) {
            // The three test rows of type 1 open QuesTionsActivity with a title and test id 1, 2
            // or 3, emit nothing, and then dismiss.
            case R.id.dialog_knowledge:
                intent = new Intent(context, QuesTionsActivity.class);
                intent.putExtra("question_title", "学识指数");
                intent.putExtra("test_type_id", 1);
                context.startActivity(intent);
                break;
            case R.id.dialog_life:
                intent = new Intent(context, QuesTionsActivity.class);
                intent.putExtra("question_title", "生活指数");
                intent.putExtra("test_type_id", 2);
                context.startActivity(intent);
                break;
            case R.id.dialog_fashion:
                intent = new Intent(context, QuesTionsActivity.class);
                intent.putExtra("question_title", "时尚指数");
                intent.putExtra("test_type_id", 3);
                context.startActivity(intent);

                break;
            case R.id.dialog_for_confirm_answer_ok:
                // Every confirm-layout type shares this one reply, so the caller must know which
                // type it opened.
                subscriber.onNext("定");

                break;
            case R.id.dialog_for_date_confirm:
                // Accepts only when the current year minus the chosen year exceeds 16; months and
                // days are ignored. If the current year is Y, year Y-17 passes, while Y-16 is
                // refused with a toast and the dialog stays open. The year is read as the text
                // before the first "-" of selectP, which exists in both the seeded and the
                // listener formats.
                if (Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(selectP.split("-")[0]) > 16)
                    subscriber.onNext(selectP);
                else {
                    Toast.makeText(context, "这是哥哥姐姐们才能玩的软件", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.dialog_for_edit_confirm:
                // Text longer than 10 characters is refused only when the hint contains the
                // nickname word; otherwise any text, including empty text, is emitted.
                if (biaoTi.contains("昵称") && editText.getText().length() > 10) {
                    Toast.makeText(context, "超出字数限制", Toast.LENGTH_SHORT).show();
                    return;
                }
                subscriber.onNext(editText.getText().toString());


                break;
            // Report reasons map to fixed codes "2" to "6" in the order the rows are wired in
            // show().
            case R.id.dialog_trade_sex:
                subscriber.onNext("2");
                break;
            case R.id.dialog_head_counterfeit:
                subscriber.onNext("3");
                break;
            case R.id.dialog_hun_tuo:
                subscriber.onNext("4");
                break;
            case R.id.dialog_harassment_ads:
                subscriber.onNext("5");
                break;
            case R.id.dialog_cheat:
                subscriber.onNext("6");
                break;
            case R.id.dialog_one_confirm:
                // Type 11 refuses a zero province or city code, and a zero county code unless the
                // chosen city has a single county. On success it emits names, codes and indexes as
                // "P C CoHpv!cv!covHpi!ci!coi": names A, B and C with codes 11, 1101 and 110101 at
                // rows 0, 2 and 1 give "A B CH11!1101!110101H0!2!1".
                if(11==dialogType){
                    if (provinceValue == 0 || cityValue == 0 ) {
                        Toast.makeText(context, "请选择省市区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (countyValue == 0&&!isLonly){
                        Toast.makeText(context, "请选择省市区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    subscriber.onNext(selectP + " " + selectCi + " " + selectCo + "H" + provinceValue + "!" + cityValue + "!" + countyValue
                            + "H" + provinceIndex + "!" + cityIndex + "!" + countyIndex);
                }else if (13==dialogType){

                    // Type 13 accepts when the right index is more than one past the left, or when
                    // the right item is "不限". Rows 3 and 5 pass (5 > 4) and emit "L-R-3-5", while
                    // rows 3 and 4 are refused unless the right text is "不限".
                    if (cityIndex > provinceIndex + 1) {
                        subscriber.onNext(selectP + "-" + selectCi + "-" + provinceIndex + "-" + cityIndex);
                    }else if(selectCi.equals("不限")){
                        subscriber.onNext(selectP + "-" + selectCi + "-" + provinceIndex + "-" + cityIndex);
                    }else {
                        Toast.makeText(context, "请仔细选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {subscriber.onNext(selectP);}
                break;
            default:
                break;
        }
        // Reached by every case that did not return, including ids with no case.
        dialog.dismiss();
    }

}
