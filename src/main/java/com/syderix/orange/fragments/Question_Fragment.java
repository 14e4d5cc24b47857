/*
 * Shows two consecutive quiz questions, each with three radio options, parsed from a single
 * "~"-separated argument string. `lazyLoad` reads the zero-based question index and two JSON
 * question objects, sets the numbered texts and stores each correct option index. It then
 * registers listeners on both radio groups. A selection writes 1 (correct) or 0 (wrong) into the
 * static `QuesTionsActivity.anwser` array at `questionIndex` and `questionIndex+1`, and highlights
 * the chosen option.
 */
package com.syderix.orange.fragments;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.avtivity.QuesTionsActivity;
import com.syderix.orange.im.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Question_Fragment extends LazyLoadFragment {

    @BindView(R.id.questions)
    TextView textView;
    @BindView(R.id.questions_a)
    RadioButton questionsA;
    @BindView(R.id.questions_b)
    RadioButton questionsB;
    @BindView(R.id.questions_c)
    RadioButton questionsC;
    @BindView(R.id.questions_rg1)
    RadioGroup questionsRg1;
    @BindView(R.id.questions_2)
    TextView questions2;
    @BindView(R.id.questions_2a)
    RadioButton questions2a;
    @BindView(R.id.questions_2b)
    RadioButton questions2b;
    @BindView(R.id.questions_2c)
    RadioButton questions2c;
    @BindView(R.id.questions_rg2)
    RadioGroup questionsRg2;
    private String name;
    private static final String TAG = "Question_Fragment";
    /**
     * Zero-based index of the correct option (0 = A, 1 = B, 2 = C), taken from `test_answer`. It
     * stays 0 if parsing stops before it is read.
     */
    private int answer1;
    private int answer2;
    /**
     * Position of the first question in the shared answer array. The screen shows it one-based, so
     * index 4 is labelled 5 and 6.
     */
    private int questionIndex;

    /**
     * Declared non-static, so an existing instance is needed to call it. It returns a new fragment
     * carrying `name` in its arguments.
     */
    public Question_Fragment newInstance(String name) {

        Question_Fragment fragment = new Question_Fragment();
        Bundle parm = new Bundle();
        parm.putString("name", name);
        fragment.setArguments(parm);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_horizontal_questions;
    }

    @Override
    protected void lazyLoad() {

        // With no arguments no text is set, yet the listeners below are still attached with
        // `questionIndex` and both answers at 0.
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
            try {
                System.out.println(name);
                // Expected layout is "index~question1Json~question2Json". For example,
                // "4~{...}~{...}" writes results to `anwser[4]` and `anwser[5]`.
                questionIndex= Integer.parseInt(name.split("~")[0]);
                Log.i(TAG, "lazyLoad: "+name.toString());
                JSONObject jsonObject=new JSONObject(name.split("~")[1]);
                textView.setText((questionIndex+1)+"."+jsonObject.getString("test_question"));
                // `test_option` needs at least three entries. A shorter array makes `get` throw,
                // and the views after it stay unset.
                questionsA.setText("A."+jsonObject.getJSONArray("test_option").get(0).toString());
                questionsB.setText("B."+jsonObject.getJSONArray("test_option").get(1).toString());
                questionsC.setText("C."+jsonObject.getJSONArray("test_option").get(2).toString());
                // Brings the highlight colour in line with any option already checked when the
                // fragment loads.
                if (questionsA.isChecked()) {
                    questionsA.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questionsB.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsC.setTextColor(getResources().getColor(R.color.gray_level_01));
                }else if (questionsB.isChecked()) {
                    questionsA.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsB.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questionsC.setTextColor(getResources().getColor(R.color.gray_level_01));
                } else if (questionsC.isChecked()) {
                    questionsA.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsB.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsC.setTextColor(getResources().getColor(R.color.toolbars_color));
                }
                // Read after the texts are set, so a JSON error above leaves `answer1` at 0.
                answer1=jsonObject.getInt("test_answer");

                JSONObject object=new JSONObject(name.split("~")[2]);
                questions2.setText((questionIndex+2)+"."+object.getString("test_question"));
                questions2a.setText("A."+object.getJSONArray("test_option").get(0).toString());
                questions2b.setText("B."+object.getJSONArray("test_option").get(1).toString());
                questions2c.setText("C."+object.getJSONArray("test_option").get(2).toString());
                if (questions2a.isChecked()) {
                    questions2a.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questions2b.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2c.setTextColor(getResources().getColor(R.color.gray_level_01));
                }else if (questions2b.isChecked()) {
                    questions2a.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2b.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questions2c.setTextColor(getResources().getColor(R.color.gray_level_01));
                } else if (questions2c.isChecked()) {
                    questions2a.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2b.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2c.setTextColor(getResources().getColor(R.color.toolbars_color));
                }
                answer2=object.getInt("test_answer");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Each case compares its own option index with `answer1` and overwrites that slot, so only
        // the latest choice counts. Example: with `test_answer` 2, picking C stores 1 and A or B
        // stores 0.
        questionsRg1.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.questions_a:
                    if (answer1 ==0) {
                        QuesTionsActivity.anwser[questionIndex] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex] =0;
                    }
                    Log.i(TAG, "lazyLoad: questions_a");
                    questionsA.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questionsB.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsC.setTextColor(getResources().getColor(R.color.gray_level_01));
                    break;
                case R.id.questions_b:

                    if (1==answer1 ) {
                        QuesTionsActivity.anwser[questionIndex] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex] =0;
                    }
                    Log.i(TAG, "lazyLoad: questions_b");
                    questionsA.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsB.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questionsC.setTextColor(getResources().getColor(R.color.gray_level_01));
                    break;
                case R.id.questions_c:

                    if (2==answer1 ) {
                        QuesTionsActivity.anwser[questionIndex] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex] =0;
                    }
                    Log.i(TAG, "lazyLoad: questions_c");
                    questionsA.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsB.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questionsC.setTextColor(getResources().getColor(R.color.toolbars_color));
                    break;
                // Other ids, such as -1 after a group's check is cleared, leave the answer and
                // colours as they were.
                default:
                    break;
            }

        });
        // Same scheme as the first group, but scored against `answer2` and stored one slot further
        // along.
        questionsRg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {

                case R.id.questions_2a:
                    if (answer2 ==0) {
                        QuesTionsActivity.anwser[questionIndex+1] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex+1] =0;
                    }
                    questions2a.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questions2b.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2c.setTextColor(getResources().getColor(R.color.gray_level_01));
                    break;
                case R.id.questions_2b:

                    if (1==answer2 ) {
                        QuesTionsActivity.anwser[questionIndex+1] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex+1] =0;
                    }

                    questions2a.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2b.setTextColor(getResources().getColor(R.color.toolbars_color));
                    questions2c.setTextColor(getResources().getColor(R.color.gray_level_01));
                    break;
                case R.id.questions_2c:

                    if (2==answer2) {
                        QuesTionsActivity.anwser[questionIndex+1] =1;
                    } else {
                        QuesTionsActivity.anwser[questionIndex+1] =0;
                    }
                    questions2a.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2b.setTextColor(getResources().getColor(R.color.gray_level_01));
                    questions2c.setTextColor(getResources().getColor(R.color.toolbars_color));
                    break;
                default:
                    break;
            }

        });
    }


}
