/*
 * Declares an empty class with no fields or methods.
 */
package com.obvarel.manxiaoshou.bean;

public class ClassBean {
}
