/*
 * Holds one label name, with no constructor, accessors or other behavior.
 */
package com.obvarel.recordvideo.bean;

public class LabelBean {
    //标签名
    private String label;
}
