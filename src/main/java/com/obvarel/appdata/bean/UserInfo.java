/*
 * Holds one user's profile and counters: id, account, nickname, avatar URL, description, sex,
 * follower, following, liked, works and given-like counts, mobile number and a new-user flag, all
 * behind plain getters and setters. Sex uses GIRL for 0 and BOY for 1, as the field comment
 * states.
 */
package com.obvarel.appdata.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserInfo {

    /**
     * The annotation is retained only in source, and neither getSex nor setSex carries it, so lint
     * does not check sex values against GIRL and BOY.
     */
    @IntDef({GIRL, BOY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public static final int GIRL = 0;
    public static final int BOY = 1;

    private String user_id;
    //账户
    private String account;
    //昵称
    private String nickname;
    //头像
    private String avatar_url;
    //用户描述
    private String description;
    //性别:男1,女0
    private int sex;
    //粉丝数
    private int fansCount;
    //用户关注数
    private int followCount;
    //获赞数
    private int beLikedCount;
    //作品数
    private int worksCount;
    //我赞过的数量
    private int likeCount;
    //手机号
    private String mobile;
    //是否为新用户
    private boolean isNewUser;

    public String getAccount() {
        return account;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getBeLikedCount() {
        return beLikedCount;
    }

    public String getDescription() {
        return description;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getWorksCount() {
        return worksCount;
    }

    /**
     * The field is named isNewUser while the accessors use the property name newUser, so a
     * serializer that maps fields uses a different key than one that maps accessors.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBeLikedCount(int beLikedCount) {
        this.beLikedCount = beLikedCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Any int is stored as is; only 0 and 1 match the declared constants.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }
}
