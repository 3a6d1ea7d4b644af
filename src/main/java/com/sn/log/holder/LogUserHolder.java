/*
 * Holds the current thread's user bean, which the discriminator and the level filter read for each
 * event; it stays null until set on that thread.
 */
package com.sn.log.holder;

import com.sn.log.bean.LogUserBean;

public class LogUserHolder {
    private static final ThreadLocal<LogUserBean> holder = new ThreadLocal<>();

    public static LogUserBean getUser() {
        return holder.get();
    }

    public static void setUser(LogUserBean user) {
        holder.set(user);
    }
}
