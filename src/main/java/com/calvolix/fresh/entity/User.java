/*
 * Holds one user's account, wallet, push and check-in settings as a Realm object, with every
 * property kept in a private field behind a plain getter and setter. The mobile number, not id, is
 * the primary key, so Realm tells stored users apart and matches updates by mobile. Flags and the
 * device kind are plain ints, and the three time values are plain strings; no setter checks a
 * range or parses a format. The token read back from the locally stored user is what the address
 * screens send with their server requests.
 */
package com.calvolix.fresh.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * Not the primary key; nothing in this class keeps it unique or non-null.
     */
    private String id;

    /**
     * Realm allows at most one stored User per mobile value, so saving another object with the
     * same mobile targets the same record.
     */
    @PrimaryKey
    private String mobile;//cell
    private String password;
    private String nickname;//昵称
    private int coin;//珊瑚币
    private double balance;//余额
    private String avatar;//用户图像
    private String sex;//性别
    private String birthday;//生日
    /**
     * Every setter accepts any int; the 0/1 meanings in these comments are not enforced here.
     */
    private int share;//推荐二维码或链接是否打开，1打开，0 不打开
    /**
     * A null or missing token is what callers such as JSObject treat as logged out.
     */
    private String token;//用户凭证
    /**
     * Stored as text exactly as given; no date format is checked or parsed.
     */
    private String logintime;//登陆时间，每退出一次后变更一次
    private String createTime;//註冊時間
    private String platformkey;//用户apk的key
    private int deleted;//1 用户删除，0 未删除
    private int isPush;//1允许，0 不允许
    private String pushId;//推送id
    /**
     * Any int is accepted, so values other than 0 and 1 can be stored.
     */
    private int device;//设备 0 苹果， 1 安卓
    private String signTime;//最近签到时间
    private int signRemind;//签到提醒 0 否，1 是

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlatformkey() {
        return platformkey;
    }

    public void setPlatformkey(String platformkey) {
        this.platformkey = platformkey;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getSignRemind() {
        return signRemind;
    }

    public void setSignRemind(int signRemind) {
        this.signRemind = signRemind;
    }
}
