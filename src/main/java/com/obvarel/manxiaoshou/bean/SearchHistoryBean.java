/*
 * One search history entry pairing an int id with the searched text; id stays 0 and searchName
 * null until set.
 */
package com.obvarel.manxiaoshou.bean;

/**
 * 搜索历史
 **/
public class SearchHistoryBean {

    private int id;


    private String searchName;


    public int getId() {
        return id;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
