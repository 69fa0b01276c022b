/*
 * Generic envelope carrying an int status, a message and a data payload of type T.
 */
package com.torvelin.mofread.manager.entity;

public class Response<T> {
    public int status;
    public String msg;
    public T data;
}
