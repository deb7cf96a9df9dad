/*
 * Wraps one mutable UserBean so it can be passed or replaced.
 */
package com.obvarel.manxiaoshou.bean

class CurUserBean(var userBean: ControllerVideoBean.UserBean)
