/*
 * Holds one game download's metadata and progress as a Serializable bean and formats its numbers
 * for display. Sizes are kept in bytes and shown as K, M or G using 1024 steps. Speed is shown as
 * M/S or K/S, and progress as a percentage of currentSize over totalSize. Equality rests on gameId
 * alone, so two records for the same game compare equal whatever their progress. gameType picks
 * the H5 and stand-alone variants tested by the is... methods.
 */
package com.jalravex.utils.download;

import android.os.Build;

import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 下载信息
 */
public class DownloadInfo implements Serializable {
    public static final String PAY_SUCCESS = "EVENT_PAY_SUCCESS";
    private static final String TAG = DownloadInfo.class.getName();
    /**
     * Binary size units used by the size and speed formatters: KB is 1024 bytes, MB is 1,048,576
     * and GB is 1,073,741,824.
     */
    private static final long KB = 1024;
    private static final long MB = KB * KB;
    private static final long GB = MB * KB;
    /**
     * 游戏ID
     */
    private String gameId;

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 游戏简介
     */
    private String gameContent;

    private String gameTags;

    /**
     * 游戏图标URL
     */
    private String gameIconUrl;

    /**
     * 游戏包名
     */
    private String gamePackagename;

    /**
     * 游戏下载链接
     */
    private String url;
    private String mark;
    /**
     * 下载信息
     */
    private long totalSize;

    /**
     * Preformatted total size; when it is non-null, getTotalSizeStr returns it unchanged instead
     * of formatting totalSize.
     */
    private String totalSizeStr;

    /**
     * Bytes downloaded so far; together with totalSize it drives getCurrentSizeStr and
     * getDownloadPercent.
     */
    private long currentSize;

    private String filePath;

    private String fileName;
    /**
     * 下载速度
     */
    private double speed;

    /**
     * 是否是游戏更新
     */
    private int isUpdate;
    private String groupName;
    private String groupId;

    private ArrayList<Posts> posts;

    private String eventName;
    private int event_start;
    private String version_code;
    private String version_name;
    /**
     * 下载状态
     */
    private DownloadStatus downloadStatus;
    /**
     * 游戏状态
     */
    private int gameStatus;

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    private String zipFilePath;


    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public int getEvent_start() {
        return event_start;
    }

    public void setEvent_start(int event_start) {
        this.event_start = event_start;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }


    public ArrayList<Posts> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<Posts> posts) {
        this.posts = posts;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Game kind code: 2 counts as H5, and 3 and 4 count as stand-alone, with 3 the OBB variant and
     * 4 the data variant; any other value matches none of the checks below.
     */
    private int gameType;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private int startTime;
    private int location;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }


    public boolean isH5Game() {
        return gameType == 2;
    }

    public boolean isStandAloneGame(){
        return gameType == 3 || gameType == 4;
    }

    public boolean issStandAloneDataGame(){
        return gameType == 4;
    }

    public boolean issStandAloneObbGame(){
        return gameType == 3;
    }

    public String getGamePackagename() {
        return gamePackagename;
    }

    public void setGamePackagename(String gamePackagename) {
        this.gamePackagename = gamePackagename;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameContent() {
        return gameContent;
    }

    public String getGameTags() {
        return gameTags;
    }


    public void setGameTags(String gameTags) {
        this.gameTags = gameTags;
    }

    public void setGameContent(String gameContent) {
        this.gameContent = ViewUtils.stripHtml(gameContent);//摘除html标签
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Uses the stored totalSizeStr when present. Otherwise it picks the largest unit the byte
     * count strictly exceeds, so exactly 1024 bytes prints 1.00K and 1,572,864 bytes prints 1.50M.
     * Anything at or below 1 MB, including 0, is shown in K.
     */
    public String getTotalSizeStr() {
        if (totalSizeStr != null) {
            return totalSizeStr;
        } else {
            if (totalSize > GB) {
                return String.format("%.2f", 1.0 * totalSize / GB) + "G";
            } else if (totalSize > MB) {
                return String.format("%.2f", 1.0 * totalSize / MB) + "M";
            } else
                return String.format("%.2f", 1.0 * totalSize / KB) + "K";
        }
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {

        this.currentSize = currentSize;
    }

    /**
     * Same unit choice as getTotalSizeStr but always computed from currentSize; for example,
     * 536,870,912 bytes is not above GB and prints 512.00M.
     */
    public String getCurrentSizeStr() {
        if (currentSize > GB) {
            return String.format("%.2f", 1.0 * currentSize / GB) + "G";
        } else if (currentSize > MB) {
            return String.format("%.2f", 1.0 * currentSize / MB) + "M";
        } else
            return String.format("%.2f", 1.0 * currentSize / KB) + "K";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * speed is read as megabytes per second and rounded half up to two places. Values under 0.1
     * are multiplied by 1024 and shown per kilobyte, so 0.05 becomes 51.20K/S, while 1.5 prints
     * 1.50M/S.
     */
    public String getSpeed() {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        df.setRoundingMode(RoundingMode.HALF_UP);
        String filesize = df.format(speed) + "M/S";//返回的是String类型的
        if (speed < 0.1) {
            filesize = df.format(speed * KB) + "K/S";
        }
        return filesize;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || DownloadInfo.class != obj.getClass())
            return false;
        DownloadInfo downloadInfo = (DownloadInfo) obj;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(gameId, downloadInfo.gameId);
        } else {
            return gameId.equals(downloadInfo.gameId);
        }
    }


    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameContent='" + gameContent + '\'' +
                ", gameTags='" + gameTags + '\'' +
                ", gameIconUrl='" + gameIconUrl + '\'' +
                ", gamePackagename='" + gamePackagename + '\'' +
                ", url='" + url + '\'' +
                ", totalSize=" + totalSize +
                ", totalSizeStr='" + totalSizeStr + '\'' +
                ", currentSize=" + currentSize +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", speed=" + speed +
                ", downloadStatus=" + downloadStatus +
                ", mark='" + mark + '\'' +
                ", gameStatus=" + gameStatus +
                '}';
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns 0 when either size is zero or negative. Otherwise it returns 100 * currentSize /
     * totalSize, but any positive progress below 1% is raised to 1: for 5 of 1000 bytes, fup is
     * 0.005 and its ceiling is 1.
     */
    public float getDownloadPercent() {
        if (currentSize <= 0 || totalSize <= 0)
            return 0;
        else {
            float fup = 1.0f * currentSize / totalSize;
            float fdown = 100.0f * fup;
            if (fdown < 1.0f)
                return (float) Math.ceil(fup);//进度不足1%时显示为1
            return fdown;

        }
    }

    /**
     * Two-decimal text of getDownloadPercent, such as 1.00% for 5 of 1000 bytes or 37.50% for 375
     * of 1000.
     */
    public String getDownloadPercentShow() {
        return String.format("%.2f", getDownloadPercent()) + "%";
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    boolean isUnziping = false;

    public void startUnZip() {
        if (isUnziping)
            return;
        else {
        }
    }

}
