/*
 * Shows the three brain-test scores (knowledge, life and fashion indices) as letter grades, and
 * starts the matching question screen for each. The scores come from the LocalStorage key
 * "brain_test_value", stored as three numbers joined by "H". initView splits them, grades them
 * through getScore and colours each taken test red. When a question screen returns with isSummit
 * "1", getData reloads the profile, stores the new scores and runs initView again. isShowDialog,
 * set during grading, decides whether leaving first asks for confirmation.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainTestActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_sub_back)
    ImageView toolbar_back;
    @BindView(R.id.activity_brain_test_01)
    TextView test_01;
    @BindView(R.id.activity_brain_test_02)
    TextView test_02;
    @BindView(R.id.activity_brain_test_03)
    TextView test_03;

    private static final String TAG = "BrainTestActivity";
    private int scoreA;
    private int scoreB;
    private int scoreC;
    /**
     * Set by getScore when any score is 0, so leaving asks for confirmation. initView resets it
     * to false before grading the scores.
     */
    private boolean isShowDialog = false;

    @OnClick({R.id.toolbar_sub_back, R.id.activity_brain_test_lay_01, R.id.activity_brain_test_lay_02,
            R.id.activity_brain_test_lay_03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                if (isShowDialog) {
                    DialogShow();
                } else {
                    finishA();
                }
                break;
            case R.id.activity_brain_test_lay_01:
                // All three tests share request code 445 and differ only in test_type_id (1, 2 or
                // 3) and title. onActivityResult does not need to tell them apart, because it
                // reloads all three scores.
                Intent i = new Intent(this, QuesTionsActivity.class);
                i.putExtra("question_title", "学识指数");
                i.putExtra("test_type_id", 1);
                startActivityForResult(i, 445);
                break;
            case R.id.activity_brain_test_lay_02:
                Intent j = new Intent(this, QuesTionsActivity.class);
                j.putExtra("question_title", "生活指数");
                j.putExtra("test_type_id", 2);
                startActivityForResult(j, 445);
                break;
            case R.id.activity_brain_test_lay_03:
                Intent k = new Intent(this, QuesTionsActivity.class);
                k.putExtra("question_title", "时尚指数");
                k.putExtra("test_type_id", 3);
                startActivityForResult(k, 445);
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_brain_test;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        String score = LocalStorage.get("brain_test_value").toString();
        // Expects exactly the "aHbHc" form, e.g. "85H0H62" gives 85, 0 and 62. Fewer than three
        // parts, or a part that is not a number, throws.
        scoreA = Integer.parseInt(score.split("H")[0]);
        scoreB = Integer.parseInt(score.split("H")[1]);
        scoreC = Integer.parseInt(score.split("H")[2]);
        Log.i(TAG, "onActivityResult5: ");
        // Reset before grading so that, after a getData rerun, the prompt goes away once every
        // score is non-zero; getScore sets it again for any 0.
        isShowDialog = false;
        test_01.setText(getScore(scoreA));
        // A score of 0 means the test is not taken yet and keeps the default text colour; any
        // other score turns red.
        if (scoreA != 0)
            test_01.setTextColor(getResources().getColor(R.color.red_text_color));
        test_02.setText(getScore(scoreB));
        if (scoreB != 0)
            test_02.setTextColor(getResources().getColor(R.color.red_text_color));
        test_03.setText(getScore(scoreC));
        if (scoreC != 0)
            test_03.setTextColor(getResources().getColor(R.color.red_text_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and super.onKeyDown is skipped, so leaving takes the same
        // path as the toolbar back: the quit prompt while a test is untaken, otherwise finishA.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截
            if (isShowDialog) {
                DialogShow();
            } else {
                finishA();
            }
            return false;//全部拦截
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 测试未完成之时 弹出提示窗
     */
    private void DialogShow() {
        new MyDialogBg(BrainTestActivity.this, R.style.dialog, true, "残忍拒绝*继续测试", false, "是否放弃测试\n放弃将无法得到话费奖励", 2,
                new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // The prompt asks whether to give up the test and lose the phone-credit
                        // reward. Only the non-confirm choice finishes the screen; confirm just
                        // closes the dialog and the user stays.
                        if (!confirm) {
                            finishA();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
    }

    /**
     * Maps a score to a grade by range: 0 gives "开始测试" (start test) and sets isShowDialog, 85 and
     * above A+, 70 to 84 A, 60 to 69 A-, 45 to 59 B+, and below 45 B. The checks run in order, so
     * the shared bounds go to the higher grade: 70 gives A, 60 gives A-, 45 gives B+. Negative
     * scores give B.
     */
    private String getScore(int score) {
        String data = null;
        Log.i("brain:=", "score:=" + score);
        if (score == 0) {
            isShowDialog = true;
            data = "开始测试";
        } else if (85 <= score) {
            data = "A+";
        } else if (70 <= score && score < 85) {
            data = "A";
        } else if (60 <= score && score <= 70) {
            data = "A-";
        } else if (45 <= score && score <= 60) {
            data = "B+";
        } else if (score < 45) {
            data = "B";
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult1: ");
        if (requestCode == 445) {
            Log.i(TAG, "onActivityResult2: ");
            // Only a result marked isSummit "1" starts a reload; any other value keeps the grades
            // shown.
            if (data.getStringExtra("isSummit").equals("1")) {
                Log.i(TAG, "onActivityResult3: ");
                getData();
            }
        }
    }

    private void getData() {
        // Uses the query form user/profile?user_id=… and keeps only the scores from the reply, not
        // the rest of the profile.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile?user_id=" + LocalStorage.get("user_id").toString(), RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.i(TAG, "onActivityResult4: ");
                    JSONObject json = new JSONObject(response.get().trim());
                    JSONObject joData = json.getJSONObject("data");
                    JSONObject user_info = joData.getJSONObject("user_info");
                    // getJSONArray and get are strict here, so a missing profile, array or entry
                    // throws. The exception is printed and the old scores stay. On success
                    // initView runs again to regrade.
                    LocalStorage.set("brain_test_value", user_info.getJSONObject("profile").getJSONArray("brain_test_value").get(0)
                            + "H" + user_info.getJSONObject("profile").getJSONArray("brain_test_value").get(1)
                            + "H" + user_info.getJSONObject("profile").getJSONArray("brain_test_value").get(2));
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);

    }
}
