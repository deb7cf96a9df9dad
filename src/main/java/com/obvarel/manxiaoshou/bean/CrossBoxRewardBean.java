/*
 * Holds one reward task: a task id, an int status, a description and an int time, read and written
 * through plain accessors; the code gives no meaning to the status or time values.
 */
package com.obvarel.manxiaoshou.bean;

public class CrossBoxRewardBean {

    private String task_id;
    private int status;
    //任务描述
    private String desc;
    private int time;

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_id() {
        return task_id;
    }

    public int getTime() {
        return time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
