/*
 * Runs a timed 20-question test shown as ten two-question pages in a ViewPager. initView reads the
 * test title and type from the launching Intent, builds the presenter and asks it for questions;
 * the setAdapter view callback then receives JSON, builds the pages, resets the shared static
 * answer array and starts a six-minute countdown. Submitting from the toolbar subtitle, or the
 * countdown reaching zero, gets a score from the presenter and commits it, and showCommit stops
 * the timer and shows the result dialog before finishing. The back button and back key clear
 * answers and the presenter's right-answer count, and every exit returns result code 445 with the
 * isSummit flag.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.P.QuestionActivityP;
import com.syderix.orange.P.QuestionActivityPImpl;
import com.syderix.orange.V.QuestionActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.fragments.Question_Fragment;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.view.HorizontalProgressBarWithNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuesTionsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, QuestionActivityV {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView sub_title;
    @BindView(R.id.questions_page)
    TextView page;
    @BindView(R.id.questions_page_des)
    TextView page_des;
    @BindView(R.id.questions_page_des1)
    TextView page_des1;
    @BindView(R.id.questions_page_des2)
    TextView page_des2;
    @BindView(R.id.questions_time)
    TextView time;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.questions_view_page)
    ViewPager viewPage;
    @BindView(R.id.questions_progressBar)
    HorizontalProgressBarWithNumber progress;
    @BindView(R.id.questions_turn_left)
    ImageView left;
    @BindView(R.id.question_turn_right)
    ImageView right;
    private List<Fragment> fragments;
    private String score;
    private int type;
    /**
     * Static, so one array is shared by every instance of this activity and outlives it; -1 marks
     * an unanswered question, and setAdapter and each exit path reset all 20 slots to -1.
     */
    public static int[] anwser = new int[20];
    /**
     * Stays "0" unless a submit tap or the timeout sets it to "1"; finish12 hands it back to the
     * caller.
     */
    private String isSummit = "0";

    @Override
    protected int setContentView() {
        return R.layout.activity_ques_tions;
    }

    private QuestionActivityP activityP;

    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // The array is static, so it is reset here or the next test would start with these
                // answers.
                for (int i = 0; i < 20; i++) {
                    anwser[i] = -1;
                }
                // Null when setAdapter never ran, for example when the JSON failed to parse.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                activityP.clearRightAnswers();
                finish12();
                break;
            case R.id.toolbar_sub_title:
                isSummit = "1";
                // The score is taken before any dialog shows, so answers changed while a dialog is
                // open are not in it.
                score = activityP.getScore(type);
                // Any unanswered question shows the incomplete-test dialog before committing
                for (int i = 0; i < 20; i++) {
                    if (-1 == anwser[i]) {

                        // commit runs only if Diolg emits to the subscriber; the code 4 dialog is
                        // used when a slot is still -1, and the return below keeps a second dialog
                        // from opening for further blanks.
                        Observable.create((Observable.OnSubscribe<String>) subscriber ->
                                new Diolg(QuesTionsActivity.this, subscriber, 4)).
                                subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String confirmed) {
                                        activityP.commit(QuesTionsActivity.this, score);
                                    }
                                });
                        return;
                    }
                }
                Observable.create((Observable.OnSubscribe<String>) subscriber ->
                        new Diolg(QuesTionsActivity.this, subscriber, 3)).
                        subscribe(new Action1<String>() {
                            @Override
                            public void call(String confirmed) {
                                activityP.commit(QuesTionsActivity.this, score);
                            }
                        });
                break;
        }
    }

    private void finish12() {
        Intent intent = new Intent();
        intent.putExtra("isSummit", isSummit);
        // The caller reads code 445 and the isSummit extra on every exit, whether or not the test
        // was submitted.
        setResult(445, intent);
        finishA();
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText(getIntent().getStringExtra("question_title") + "测试");
        sub_title.setText("提交");
        // Falls back to type 1 when the Intent has no test_type_id; the same type is passed to
        // getScore.
        type = getIntent().getIntExtra("test_type_id", 1);
        activityP = new QuestionActivityPImpl(this);
        activityP.getQuestion(this, type);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            left.setVisibility(View.INVISIBLE);
        } else {
            left.setVisibility(View.VISIBLE);
        }
        // Position 9 is the last of the ten pages, so the right arrow hides there.
        if (position == 9) {
            right.setVisibility(View.INVISIBLE);
        } else {
            right.setVisibility(View.VISIBLE);
        }
        // The three description views are hidden on leaving page 0 and nothing here shows them
        // again on returning to it.
        if (position != 0) {
            page.setVisibility(View.VISIBLE);
            page_des.setVisibility(View.GONE);
            page_des1.setVisibility(View.GONE);
            page_des2.setVisibility(View.GONE);
        }
        // Converts the zero-based position for display, so position 2 shows "3/10".
        page.setText(position + 1 + "/10");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    Subscription subscription;

    @Override
    public void setAdapter(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            fragments = new ArrayList<>();
            // Each page shows two questions
            for (int i = 0; i < 20; i += 2) {
                anwser[i] = -1;
                anwser[i + 1] = -1;
                // Each page gets one string: the first question's index, "~", question i as JSON,
                // "~", question i+1; for i = 4 it starts "4~". Fewer than 20 entries in data.data
                // throws JSONException, so no adapter or timer is set.
                fragments.add(new Question_Fragment().newInstance(i + "~" + jsonObject.getJSONObject("data").getJSONArray("data").getJSONObject(i) + "~" + jsonObject.getJSONObject("data").getJSONArray("data").getJSONObject(i + 1)));
            }
            viewPage.setAdapter(new MyAdapter(getSupportFragmentManager()));
            viewPage.setOnPageChangeListener(this);
            // 60 * 6 gives 360 seconds.
            subscription = countdown(60 * 6).subscribe(new Action1<Integer>() {
                @Override
                public void call(final Integer integer) {
                    // second_i is the remainder after whole minutes; for 125 the minutes part is
                    // 125 / 60 = 2 and second_i is 5, shown as "2:05". The 3600 term strips whole
                    // hours, which is zero from a 360 start.
                    int second_i = integer - ((integer / 60) * 60);
                    if (second_i < 10) {
                        time.setText("剩余时间" + (integer - ((integer / 3600) * 3600)) / 60 + ":0" + second_i);

                    } else {
                        time.setText("剩余时间" + (integer - ((integer / 3600) * 3600)) / 60 + ":" + second_i);
                    }
                    // Scales the remaining seconds by a third, so 360 sets 120 and 0 sets 0.
                    progress.setProgress(integer / 3);
                    // Zero is the last value the countdown emits, so this auto-commit happens at
                    // most once per subscription.
                    if (integer == 0) {
                        isSummit = "1";
                        toast("时间到，系统将自动为您提交本次测试");
                        score = activityP.getScore(type);
                        activityP.commit(QuesTionsActivity.this, score);

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommit(String str) {
        toast(str);
        // Stops the timer before the dialog so the zero tick cannot commit a second time.
        for (int i = 0; i < 20; i++) {
            anwser[i] = -1;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The dialog shows getRightAnswers() times 5, so 14 shows "70".
        Observable.create((Observable.OnSubscribe<String>) subscriber ->
                new Diolg(QuesTionsActivity.this, "" + (activityP.getRightAnswers() * 5), subscriber, 15)).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String confirmed) {
                        activityP.clearRightAnswers();
                        finish12();
                    }
                });
    }

    @Override
    public Observable<Integer> countdown(int time) {
        // A negative time is clamped to 0, which yields a single emission of 0.
        int countTime = time < 0 ? 0 : time;
        // interval emits 0, 1, 2, … from the first second; map turns them into countTime,
        // countTime − 1, …, and take keeps countTime + 1 values, so 3 gives 3, 2, 1, 0 and
        // completes.
        return Observable.interval(0, 1, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                map(increaseTime -> countTime - increaseTime.intValue()).
                take(countTime + 1);
    }

    @Override
    public void countDown() {

    }

    @Override
    protected void onDestroy() {
        // Without this the interval would keep ticking and touch views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same exit steps as the toolbar back button, for the back key only.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        for (int i = 0; i < 20; i++) {
            anwser[i] = -1;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        activityP.clearRightAnswers();
        finish12();
        // The activity is already finishing here; the back key is still passed on to the
        // superclass.
        return super.onKeyDown(keyCode, event);
    }
}
