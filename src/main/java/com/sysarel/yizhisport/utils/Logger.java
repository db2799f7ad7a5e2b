/*
 * Declares static debug, error and info log entry points, each taking a tag and message or a
 * message alone, and a helper that finds the source position of the code that called the logger.
 */
package com.sysarel.yizhisport.utils;

public class Logger {
    private Logger(){

    }
    public static void logd(String tag, String msg){
    }
    public static void logd(String msg){
    }
    public static void loge(String tag, String msg){
    }
    public static void loge(String msg){
    }
    public static void logi(String tag, String msg){
    }
    public static void logi(String msg){
    }
    /**
     * Skips native frames, Thread frames such as getStackTrace itself, and Logger's own frames, so
     * the first frame left is the caller, formatted like "(Foo.java:42)"; returns "Logger" if none
     * is left.
     */
    private static String getLocation() {
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            if (!element.isNativeMethod()) {
                if (element.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (element.getClassName().equals(Logger.class.getName())) {
                    continue;
                }
                return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "Logger";
    }
}
