/*
 * Contract for loading test questions by type and submitting a score, with one callback per call.
 */
package com.syderix.orange.M;

import android.content.Context;

public interface QuestionActivityM {
    void getQuestion(Context context,int type, question question);

    void commit(Context context, String score, commit commit);

    interface question {
        void getQuestionSuccess(String data);
    }
    interface commit{
        void commitSuccess();
    }
}
