package com.syderix.orange.P;

import android.content.Context;

/**
 * Brain test presenter: fetches a test's questions, keeps the count of right answers and submits
 * the score.
 */
public interface QuestionActivityP {

    void getQuestion(Context context, int type);

    void clearRightAnswers();

    int getRightAnswers();

    String getScore(int type);

    void commit(Context context, String score);
}
