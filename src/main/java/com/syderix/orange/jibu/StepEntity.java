package com.syderix.orange.jibu;

/**
 * One day's step record: the date as "yyyy-MM-dd" and the steps counted that day, kept as text.
 */
public class StepEntity {

    private String curDate;
    private String steps;

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
