/*
 * Wraps the game behind a download, either a GameV2 or an IndexItem, and gives one set of getters
 * over whichever is present. Each getter checks gameV2 first, then indexItem, and otherwise
 * returns a fixed default ("", false, 0, -1 or 1). Game id and name can also fall back to the
 * attached DownloadInfo. The constructors set one source, and setGameV2 and setIndexItem clear the
 * other, so at most one source is held at a time. setPayStates and setReserved write through to
 * whichever bean is held.
 */
package com.gm88.game.views;

import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexItem;
import com.jalravex.utils.download.DownloadInfo;

/**
 * 下载游戏实体类
 */
public class DownloadGameData {
    /***
     * 当前正在下载的安装包Info
     */
    private DownloadInfo downloadInfo;
    /**
     * At most one of gameV2 and indexItem is non-null, because each constructor sets one and each
     * setter clears the other.
     */
    private GameV2 gameV2;
    private IndexItem indexItem;

    public DownloadGameData(GameV2 gameV2){
        this.gameV2 = gameV2;
    }

    public DownloadGameData(IndexItem indexItem){
        this.indexItem = indexItem;
    }

    public boolean isAdPlay() {
        if(gameV2 != null){
            return gameV2.isAd_play();
        }else if(indexItem != null){
            return indexItem.isAd_play();
        }
        return false;
    }

    public String getDownloadLink() {
        if(gameV2 != null){
            return gameV2.getDown_link();
        }else if(indexItem != null){
            return indexItem.getDown_link();
        }
        return "";
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public GameV2 getGameV2() {
        return gameV2;
    }

    /**
     * The two sources use different fields here: GameV2 gives its full game_desc, but IndexItem
     * gives its game_small_desc.
     */
    public String getGameDesc() {
        if(gameV2 != null){
            return gameV2.getGame_desc();
        }else if(indexItem != null){
            return indexItem.getGame_small_desc();
        }
        return "";
    }

    /**
     * Only the game id and name have a third fallback to downloadInfo. A wrapper whose source was
     * cleared by passing null to a setter can still report its identity once a DownloadInfo is
     * attached.
     */
    public String getGameId() {
        if(gameV2 != null){
            return gameV2.getGame_id();
        }else if(indexItem != null){
            return indexItem.getGame_id();
        }else if(downloadInfo != null){
            return downloadInfo.getGameId();
        }
        return "";
    }

    public String getGameName() {
        if(gameV2 != null){
            return gameV2.getGame_name();
        }else if(indexItem != null){
            return indexItem.getGame_name();
        }else if(downloadInfo != null){
            return downloadInfo.getGameName();
        }
        return "";
    }

    public String getGameStatus() {
        if(gameV2 != null){
            return gameV2.getGame_status();
        }else if(indexItem != null){
            return indexItem.getGame_status();
        }
        return "";
    }

    /**
     * Returns -1 when no source is held, where the other int getters use 0 or 1.
     */
    public int getGameType() {
        if(gameV2 != null){
            return gameV2.getGame_type();
        }else if(indexItem != null){
            return indexItem.getGame_type();
        }
        return -1;
    }

    /**
     * Only GameV2 is consulted, so a wrapper backed by an IndexItem returns "" here, even though
     * getGroupName does read IndexItem.
     */
    public String getGroupId() {
        if(gameV2 != null){
            return gameV2.getGroup_id();
        }
        return "";
    }

    public String getGroupName() {
        if(gameV2 != null){
            return gameV2.getGroup_name();
        }else if(indexItem != null){
            return indexItem.getGroup_name();
        }
        return "";
    }

    public String getIcon() {
        if(gameV2 != null){
            return gameV2.getIcon();
        }else if(indexItem != null){
            return indexItem.getIcon();
        }
        return "";
    }

    public IndexItem getIndexItem() {
        return indexItem;
    }

    public String getPackageName() {
        if(gameV2 != null){
            return gameV2.getPackage_name();
        }else if(indexItem != null){
            return indexItem.getPackage_name();
        }
        return "";
    }

    public int getFees() {
        if(gameV2 != null){
            return gameV2.getFees();
        }else if(indexItem != null){
            return indexItem.getFees();
        }
        return 0;
    }

    /**
     * The no-source default is 1, not 0 as getFees uses.
     */
    public int getPayStates() {
        if(gameV2 != null){
            return gameV2.getPay_states();
        }else if(indexItem != null){
            return indexItem.getPay_states();
        }
        return 1;
    }

    public String getVersion() {
        if(gameV2 != null){
            return gameV2.getVersion();
        }else if(indexItem != null){
            return indexItem.getVersion();
        }
        return "";
    }

    public String getVersionCode() {
        if(gameV2 != null){
            return gameV2.getVersion_code();
        }else if(indexItem != null){
            return indexItem.getVersion_code();
        }
        return "";
    }

    public boolean isVipOnly() {
        if(gameV2 != null){
            return gameV2.isVip_only();
        }else if(indexItem != null){
            return indexItem.isVip_only();
        }
        return false;
    }

    public boolean isReserved() {
        if(gameV2 != null){
            return gameV2.isReserved();
        }else if(indexItem != null){
            return indexItem.isReserved();
        }
        return false;
    }

    /**
     * The DownloadInfo is stored here whatever the source, but it is pushed into the bean only for
     * GameV2; an IndexItem never receives it.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if(gameV2 != null){
            gameV2.setDownloadInfo(downloadInfo);
        }
    }

    /**
     * downloadInfo is kept across the switch, and the new GameV2 does not receive it unless
     * setDownloadInfo is called again.
     */
    public void setGameV2(GameV2 gameV2) {
        this.gameV2 = gameV2;
        this.indexItem = null;
    }

    public void setIndexItem(IndexItem indexItem) {
        this.indexItem = indexItem;
        this.gameV2 = null;
    }

    /**
     * Writes go into the wrapped bean itself, so any other holder of the same GameV2 or IndexItem
     * object sees the change; with no source held, nothing happens.
     */
    public void setPayStates(int payStates) {
        if(gameV2 != null){
            gameV2.setPay_states(payStates);
        }
        if(indexItem != null){
            indexItem.setPay_states(payStates);
        }
    }

    public void setReserved(boolean reserved) {
        if(gameV2 != null){
            gameV2.setReserved(reserved);
        }

        if(indexItem != null){
            indexItem.setReserved(reserved);
        }
    }
}
