package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.M.QuestionActivityM;
import com.syderix.orange.M.QuestionActivityMImpl;
import com.syderix.orange.V.QuestionActivityV;
import com.syderix.orange.avtivity.QuesTionsActivity;
import com.syderix.orange.utils.LocalStorage;

/**
 * Brain test presenter. Questions come from GET brain/test (the model); the score is counted from
 * QuesTionsActivity.anwser (1 = right), 5 points a right answer; commit sends POST user/brain/test
 * with brain_test_value = all three scores as the app keeps them, "aHbHc" (学识, 生活, 时尚 =
 * test_type_id 1, 2, 3), this test's new score in its place. After the commit the local copy is
 * the sent one.
 */
public class QuestionActivityPImpl implements QuestionActivityP {

    private final QuestionActivityV activityV;
    private final QuestionActivityM activityM;
    /** Right answers counted by the last getScore; clearRightAnswers clears it. */
    private int rightAnswers;

    public QuestionActivityPImpl(QuestionActivityV activityV) {
        this.activityV = activityV;
        this.activityM = new QuestionActivityMImpl();
    }

    @Override
    public void getQuestion(Context context, int type) {
        activityM.getQuestion(context, type, activityV::setAdapter);
    }

    @Override
    public void clearRightAnswers() {
        rightAnswers = 0;
    }

    @Override
    public int getRightAnswers() {
        return rightAnswers;
    }

    @Override
    public String getScore(int type) {
        rightAnswers = 0;
        for (int answer : QuesTionsActivity.anwser) {
            if (answer == 1) {
                rightAnswers++;
            }
        }
        int[] scores = new int[3];
        String[] stored = LocalStorage.get("brain_test_value").toString().split("H");
        for (int i = 0; i < 3 && i < stored.length; i++) {
            try {
                scores[i] = Integer.parseInt(stored[i].trim());
            } catch (NumberFormatException e) {
                scores[i] = 0;
            }
        }
        if (type >= 1 && type <= 3) {
            scores[type - 1] = rightAnswers * 5;
        }
        return scores[0] + "H" + scores[1] + "H" + scores[2];
    }

    @Override
    public void commit(Context context, final String score) {
        activityM.commit(context, score, () -> {
            LocalStorage.set("brain_test_value", score);
            activityV.showCommit("提交成功");
        });
    }
}
