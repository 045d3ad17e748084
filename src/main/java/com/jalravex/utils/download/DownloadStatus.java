/*
 * Enumerates the stages of a game download, from before start through pause, failure, completion
 * and unpacking.
 */
package com.jalravex.utils.download;

/**
 * 下载的状态
 */
public enum DownloadStatus {
	DOWNLOAD_BEFORE, // 下载之前
	DOWNLOAD_START, // 开始下载
	DOWNLOAD_ING, // 下载中
	DOWNLOAD_PUSE, // 下载暂停
	DOWNLOAD_COMPLETE, // 下载成功
	DOWNLOAD_FAILED, // 下载失败
	DOWNLOAD_CANCEL, // 取消
	UNZIP_START, // 解压开始
	UNZIP_FAILED, // 解压失败
	UNZIP_COMPLETE, // 解压完成

}
