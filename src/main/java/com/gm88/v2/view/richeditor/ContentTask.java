/*
 * Holds content that the caller sets, for run to read afterwards.
 */
package com.gm88.v2.view.richeditor;

/**
 * 等待编辑器回传内容的任务：内容异步返回后先 setContent，再 run。
 */
abstract class ContentTask implements Runnable {

    String content;

    public void setContent(String content) {
        this.content = content;
    }
}
