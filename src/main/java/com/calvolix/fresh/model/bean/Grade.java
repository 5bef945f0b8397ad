package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.R;

/**
 * The user's grade: its number, and the score and name of the next one. res (small, Mine page)
 * and res1 (large, activity value page) hold the badge of each grade number.
 */
public class Grade {

    public static final int[] res = {R.mipmap.grade_0, R.mipmap.grade_1, R.mipmap.grade_2, R.mipmap.grade_3, R.mipmap.grade_4};
    public static final int[] res1 = {R.mipmap.grade_0, R.mipmap.grade_1, R.mipmap.grade_2, R.mipmap.grade_3, R.mipmap.grade_4};

    private int grade;
    private int nextScore;
    private String nextName;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getNextScore() {
        return nextScore;
    }

    public void setNextScore(int nextScore) {
        this.nextScore = nextScore;
    }

    public String getNextName() {
        return nextName;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }
}
