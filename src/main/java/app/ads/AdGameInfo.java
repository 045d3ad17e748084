/*
 * Read-only game data that the download checks use: game type, ad requirement, VIP-only and
 * stand-alone flags.
 */
package app.ads;

public interface AdGameInfo {
    int getGame_type();

    String getAdRequest_Title();

    String getAdRequest_Id();

    boolean getAdRequest_Ad_play();

    boolean getVip_only();
    //是否为单机游戏
    boolean isStandAloneGame();

}
