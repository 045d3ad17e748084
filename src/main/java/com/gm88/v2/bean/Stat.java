/*
 * Callback reporting a statistic for an IndexBlock cell by column, row and content text.
 */
package com.gm88.v2.bean;

public interface Stat {
    void onStat(IndexBlock block,int col,int row,String content);
}
