/*
 * Turns a chosen game or game sheet into one HTML card string for the post editor. Each public
 * builder picks a fallback description or image and a link, then hands them to buildCard.
 * buildCard writes the markup and escapes every value through encode.
 */
package com.gm88.v2.view.richeditor;

import android.text.TextUtils;

import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.mention.html.MentionHtmlConverter;

/**
 * Builds the cards a post embeds for a chosen game or game sheet. Each card is a kate4 link, which
 * the post page hands to DeepLinkRouter, followed by an empty paragraph so typing can go on after it.
 */
public class PostHtmlFormatter {

    private static final String LINK_PREFIX = "kate4://lanlara.com";

    public static String buildGameHtml(GameV2 game) {
        // A blank short description falls back to the full one. If both are blank, buildCard
        // leaves the card-desc block out.
        String desc = TextUtils.isEmpty(game.getGame_small_desc()) ? game.getGame_desc() : game.getGame_small_desc();
        return buildCard("game-card", LINK_PREFIX + "/game?id=" + game.getGame_id(), game.getIcon(),
                game.getGame_name(), desc);
    }

    public static String buildGameSheetHtml(GameSheet sheet) {
        // A sheet without its own image shows the author's avatar. If both are empty, no img tag
        // is written.
        String image = TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage();
        return buildCard("game-sheet-card", LINK_PREFIX + "/game_sheet?id=" + sheet.getId(), image,
                sheet.getTitle(), sheet.getContent());
    }

    private static String buildCard(String cardClass, String link, String image, String title, String desc) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"").append(cardClass).append("\" contenteditable=\"false\">");
        sb.append("<a href=\"").append(encode(link)).append("\">");
        if (!TextUtils.isEmpty(image)) {
            sb.append("<img class=\"card-image noneed-click\" src=\"").append(encode(image)).append("\"></img>");
        }
        sb.append("<div class=\"card-title\">").append(encode(title)).append("</div>");
        if (!TextUtils.isEmpty(desc)) {
            // Escaping comes before MentionHtmlConverter, so whatever the converter adds reaches
            // the card unescaped.
            sb.append("<div class=\"card-desc\">").append(MentionHtmlConverter.toHtml(encode(desc))).append("</div>");
        }
        sb.append("</a></div><p><br></p>");
        return sb.toString();
    }

    private static String encode(String text) {
        // Null becomes an empty string, so a missing title still yields an empty card-title div
        // rather than the text "null".
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
