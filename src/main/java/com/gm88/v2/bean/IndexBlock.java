/*
 * Describes one block with a title, type, ids, image and show flag, holding two IndexItem lists
 * named data and extras. As a Stat it forwards click positions to UStatisticsUtil, choosing the
 * index event or the find event by the from string. The nested Block class wraps a list of these
 * blocks.
 */
package com.gm88.v2.bean;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnBaseInfo;
import com.gm88.game.utils.UStatisticsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexBlock extends BnBaseInfo implements Serializable, Stat {
    /**
     * if_show starts as "1" at construction and keeps that value unless setIf_show replaces it,
     * while the other strings start null.
     */
    private String title, type, block_id, block_cate_id, image, if_show = "1";
    /**
     * data and extras are null until set, and their getters return the held lists without copying.
     */
    private ArrayList<IndexItem> data;
    private ArrayList<IndexItem> extras;
    private int activity_cnt;
    private String stat_url;

    public int getActivity_cnt() {
        return activity_cnt;
    }

    public String getBlock_cate_id() {
        return block_cate_id;
    }

    public String getBlock_id() {
        return block_id;
    }

    public ArrayList<IndexItem> getData() {
        return data;
    }

    public ArrayList<IndexItem> getExtras() {
        return extras;
    }

    public String getIf_show() {
        return if_show;
    }

    public String getImage() {
        return image;
    }

    public String getStat_url() {
        return stat_url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
    /*
    * 是否首页
    * **/
    @Override
    public void onStat(IndexBlock indexBlock, int position, int childPosition, String from) {
       // Reports on the indexBlock argument, not on this instance. from must be non-null or equals
       // throws, and only exactly "INDEX" takes the first branch, so "index" or "FIND" both go to
       // the find event.
       if(from.equals("INDEX")){
           UStatisticsUtil.onEventWhenClickInIndex(SampleApplication.getApplicationContent(),indexBlock,position,childPosition);
       }else{
           UStatisticsUtil.onEventWhenClickInFind(SampleApplication.getApplicationContent(),indexBlock,position,childPosition);
       }

    }

    public void setActivity_cnt(int activity_cnt) {
        this.activity_cnt = activity_cnt;
    }

    public void setBlock_cate_id(String block_cate_id) {
        this.block_cate_id = block_cate_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public void setData(ArrayList<IndexItem> data) {
        this.data = data;
    }

    public void setExtras(ArrayList<IndexItem> extras) {
        this.extras = extras;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only title, type, block_id and data; the other fields are left out.
        return "IndexBlock{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", block_id='" + block_id + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Block {
        /**
         * Starts as an empty list, so getBlock does not return null unless setBlock was given
         * null.
         */
        private ArrayList<IndexBlock> block = new ArrayList<>();

        public ArrayList<IndexBlock> getBlock() {
            return block;
        }

        public void setBlock(ArrayList<IndexBlock> block) {
            this.block = block;
        }

        @Override
        public String toString() {
            return "Block{" +
                    "block=" + block +
                    '}';
        }
    }
}
