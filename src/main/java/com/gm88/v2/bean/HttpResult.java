/*
 * Generic response envelope with a success flag, an error number and error text, and a payload of
 * type T, all set and read through plain accessors.
 */
package com.gm88.v2.bean;

public class HttpResult<T> {

    private boolean status;
    private int errorno;
    private String errortext;
    private T data;

    public T getData() {
        return data;
    }

    public int getErrorno() {
        return errorno;
    }

    public String getErrortext() {
        return errortext;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorno(int errorno) {
        this.errorno = errorno;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds the text from all four fields; data appears through its own toString, or as null
        // when unset.
        return "HttpResult{" +
                "status=" + status +
                ", errorno=" + errorno +
                ", errortext='" + errortext + '\'' +
                ", data=" + data +
                '}';
    }
}
