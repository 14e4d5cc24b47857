package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.StepCountCheckUtil;
import com.syderix.orange.jibu.StepDataDao;
import com.syderix.orange.jibu.StepEntity;
import com.syderix.orange.jibu.TimeUtil;

import java.util.List;
import java.util.Locale;

/**
 * The step records ("运动记录"): the days the pedometer stored, newest first, with the total steps
 * and the distance they make; "捐步" opens DonationStepActivity. Its fields are bound by the
 * checked-in JibuActivity_ViewBinding, so they carry no annotations here.
 */
public class JibuActivity extends BaseActivity {
    /** Metres one step covers, for the distance shown. */
    private static final double STEP_METRES = 0.7;

    LinearLayout movementCalenderLl;
    TextView kmTimeTv;
    TextView totalKmTv;
    TextView stepsTimeTv;
    TextView totalStepsTv;
    TextView supportTv;
    RelativeLayout toolbarBar;
    TextView title;
    ImageView toolbar_back;

    @Override
    protected int setContentView() {
        return R.layout.s6_activity_jibu;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("运动记录");
        supportTv.setText(StepCountCheckUtil.isSupportStepCountSensor(this) ? "您的手机支持计步" : "您的手机不支持计步，无法记录步数");
        showRecords(new StepDataDao(this).getAllDatas());
    }

    /** One row a stored day (newest first) and the totals over all of them. */
    private void showRecords(List<StepEntity> records) {
        long total = 0;
        movementCalenderLl.removeAllViews();
        for (int i = records.size() - 1; i >= 0; i--) {
            StepEntity record = records.get(i);
            int steps = parseSteps(record.getSteps());
            total += steps;
            View row = getLayoutInflater().inflate(R.layout.s6_item_jibu_record, movementCalenderLl, false);
            ((TextView) row.findViewById(R.id.s6_jibu_record_date)).setText(record.getCurDate() + "  " + TimeUtil.getWeekStr(record.getCurDate()));
            ((TextView) row.findViewById(R.id.s6_jibu_record_steps)).setText(steps + "步");
            movementCalenderLl.addView(row);
        }
        String since = records.isEmpty() ? TimeUtil.getCurrentDate() : records.get(0).getCurDate();
        kmTimeTv.setText(since + " 至今");
        stepsTimeTv.setText(since + " 至今");
        totalStepsTv.setText(String.valueOf(total));
        totalKmTv.setText(String.format(Locale.CHINA, "%.2f", total * STEP_METRES / 1000));
    }

    private static int parseSteps(String steps) {
        try {
            return Integer.parseInt(steps);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.jibu_juanbu_tv:// 捐步
                startActivity(new Intent(this, DonationStepActivity.class));
                break;
            default:
                break;
        }
    }
}
