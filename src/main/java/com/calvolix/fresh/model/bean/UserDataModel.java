package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.User;

/**
 * The logged-in user of the old screens as the old interface's login gives it: the user, the
 * grade and the service phone number. A new one (nobody logged in) has an empty user and grade 0.
 */
public class UserDataModel {

    private UserBean user = new UserBean();
    private Grade grade = new Grade();
    private String serviceNumber;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    /**
     * The user as entity.User has it, with the activity value (score).
     */
    public static class UserBean extends User {
        private int score;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
