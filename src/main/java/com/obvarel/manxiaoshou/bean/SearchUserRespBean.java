/*
 * Response for a user search: the fields shared through BaseRespBean plus a loadMore flag and a
 * list of UserData entries. Each UserData holds one user's head image, account, user name,
 * follower count, an int attention state and a string id. Every member is a plain field with a
 * getter and a setter, and no logic ties them together.
 */
package com.obvarel.manxiaoshou.bean;

import com.obvarel.commonlib.bean.BaseRespBean;

import java.util.List;

public class SearchUserRespBean extends BaseRespBean {
    private boolean loadMore;
    private List<UserData> data;

    public List<UserData> getData() {
        return data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setData(List<UserData> data) {
        this.data = data;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Declared static, so it can be instantiated without an enclosing SearchUserRespBean instance.
     */
    public static class UserData {
        private String headImage;
        private String account;
        private String userName;
        private int fansCount;
        /**
         * Stored as an int rather than a boolean; the code here does not define which values mean
         * following.
         */
        private int isAttention;
        private String id;


        public String getAccount() {
            return account;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getId() {
            return id;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
