package com.syderix.orange.P;

import android.content.Context;

/** SKELETON (screens part 1 writes it). */
public class QuestionActivityPImpl implements QuestionActivityP {
    public QuestionActivityPImpl(com.syderix.orange.V.QuestionActivityV activityV) {
    }

    @Override
    public void getQuestion(Context context, int type) {
    }

    @Override
    public void setA() {
    }

    @Override
    public int getA() {
        return 0;
    }

    @Override
    public String getScore(int type) {
        return null;
    }

    @Override
    public void commit(Context context, String score) {
    }
}
