package com.pelneno.storage;

import com.pelneno.bean.User;

/**
 * 存储APP运行时状态变量
 */
public class SessionState {
    // 是否已登录
    public static boolean loggedIn = true;
    // 前次活动标签
    public static int lastMode = 0;
    // 默认选中的标签
    public static int defaultMode = 1;
    // 缓存当前用户对象
    public static User currentUser = null;
    // 计数器
    public static int counter = 0;

}
