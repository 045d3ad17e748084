/*
 * Uses the same spacing as RecycleViewGridSameDivider and passes the header and footer counts
 * straight to it.
 */
package com.gm88.v2.view;

/**
 * 下载管理网格的间距：标题等整行项不加间距，其余同 RecycleViewGridSameDivider。
 */
public class RecycleViewGridDividerInDownload extends RecycleViewGridSameDivider {

    public RecycleViewGridDividerInDownload(int space, int headerCount, int footerCount) {
        super(space, headerCount, footerCount);
    }
}
