package com.Velnenor.plugins.utils;

/**
 * 方法
 */
public class Fun {

    /**
     * 打印消息
     * @param msg 消息
     */
    static public void echoMsg(String msg){

        System.out.println(msg);
    }

    /**
     * 异常处理
     * @param e 异常
     */
    static public void handleError(Exception e){
        // Only the message is printed; the stack trace is dropped and the exception does not
        // propagate.
        System.out.println(e.getMessage());
    }
}
