/*
 * Carries a video id, a list of quality strings, a String-keyed map of HlsPlayItemInfo and the
 * chosen quality; the constructor takes quality last, not in field order.
 */
package com.gm88.game.event;

import com.gm88.v2.view.hls.HlsPlayItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class QualityChangeEvent {
    public String videoId;
    public String quality;
    public ArrayList<String> qualityList;
    public HashMap<String,HlsPlayItemInfo> playItems;
    public QualityChangeEvent(String videoId, ArrayList<String> qualityList, HashMap<String, HlsPlayItemInfo> playItems, String quality) {
        this.videoId = videoId;
        this.qualityList = qualityList;
        this.playItems = playItems;
        this.quality = quality;
    }
}
