/*
 * Keeps a log directory per thread, which the context listener reads when it starts.
 */
package com.sn.log.holder;

public class LogPathHolder {
    private static final ThreadLocal<String> holder = new ThreadLocal<>();

    public static String getPath() {
        String path = holder.get();
        // Null, empty or "null" all fall back to "./logs/".
        if (path == null || "".equals(path) || "null".equals(path)) {
            path = "./logs/";
        }
        return path;
    }

    public static void setPath(String path) {
        holder.set(path);
    }
}
