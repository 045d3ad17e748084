/*
 * Sorts a raw origin string into a short note and a note type, for use as statistics labels.
 * Subclasses supply the string through getOriginData. Both values are worked out lazily on the
 * first getter call and kept in fields, so getOriginData should not change after that.
 */
package com.gm88.v2.bean;

import android.net.Uri;

public abstract class UStatisticsNode {

    private String note;
    private String note_type;

    /**
     * Always sets note_type; a null origin gives empty strings for both.
     */
    private void parseOriginData() {
        String dataOrigin = getOriginData();

        if (dataOrigin == null) {
            note = "";
            note_type = "";
            return;
        }

        // Checks run in order, so an http link is never tested against the kate4 scheme.
        if (dataOrigin.startsWith("http")) {
            //如果是http 则为h5链接
            note = dataOrigin;
            note_type = "h5";
        } else if (dataOrigin.startsWith("/gm88/game_info")) {
            //如果是/gm88/game_info开头 则为游戏详情
            Uri parse = Uri.parse(dataOrigin);
            // Null if the query has no gameId, and a null note makes every later getNote call
            // parse again.
            note = parse.getQueryParameter("gameId");
            note_type = "game";
        } else {
            Uri parse = Uri.parse(dataOrigin);
            if (parse.getScheme() != null && parse.getScheme().equals("kate4")) {
                String path = parse.getPath();
                note = parse.getQueryParameter("id");
                if (path.equals("/posts")) {
                    note_type = "posts";
                } else if (path.equals("/bbs")) {
                    note_type = "bbs";
                } else if (path.equals("/game")) {
                    note_type = "game";
                } else if (path.equals("/activity")) {
                    note_type = "activity";
                } else if (path.equals("/topic")) {
                    note_type = "topic";
                } else if (path.equals("/game_union")) {
                    note_type = "game_union";
                } else if (path.equals("/block")) {
                    note_type = "block";
                } else if (path.equals("/all_cate")) {
                    note_type = "all_cate";
                } else {
                    // An unknown kate4 path falls back to the whole origin string as note.
                    note = dataOrigin;
                    note_type = "other";
                }
            } else {
                note = dataOrigin;
                note_type = "other";
            }
        }
    }

    public String getNote() {
        if (note != null) {
            return note;
        }
        parseOriginData();
        return note;
    }

    public String getNoteType() {
        if (note_type != null) {
            return note_type;
        }
        parseOriginData();
        return note_type;
    }

    /**
     * Raw link or route string to classify; may return null.
     */
    public abstract String getOriginData();
}
