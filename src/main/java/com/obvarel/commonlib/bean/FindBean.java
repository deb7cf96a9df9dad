/*
 * Declares an empty class with no fields or methods.
 */
package com.obvarel.commonlib.bean;

public class FindBean {
}
