/*
 * View contract for question loading and submit feedback, with a countdown exposed as an RxJava
 * Observable of Integer.
 */
package com.syderix.orange.V;

import rx.Observable;

public interface QuestionActivityV {


    /**
     * 用户脑力测试提交之后的反馈信息
     */
    void showCommit(String result);

    /**
     * 获取测试问题成功
     */
    void setAdapter(String question);

    void countDown();

    Observable<Integer> countdown(int time);
}
