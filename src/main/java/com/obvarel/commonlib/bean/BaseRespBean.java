package com.obvarel.commonlib.bean;

/**
 * Common part of every backend response: code 200 is success, msg says what went wrong.
 */
public class BaseRespBean {
    public static final int CODE_OK = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Any code other than 200 fails, including 0 when the answer has no code field.
     */
    public boolean isOk() {
        return code == CODE_OK;
    }
}
