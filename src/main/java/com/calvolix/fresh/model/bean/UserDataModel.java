package com.calvolix.fresh.model.bean;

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

    public static class UserBean {
        private String token;
        private String nickname;
        private String avatar;
        private int coin;
        private int score;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
