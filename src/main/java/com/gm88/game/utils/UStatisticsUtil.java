/*
 * Collects analytics events from the Find, Index and Community screens and other callers, and
 * records each one in two places: as one JSON line appended to UStatistics.txt under the app's
 * files directory, and as a MobclickAgent event. Every onEvent overload goes through onEventFile,
 * which moves the work onto the main thread before the record is built. A Timer, started on the
 * first recorded event, uploads the whole file every minute. While an upload is in flight, new
 * records wait in listTmp and are written back to the file once the upload callback fires. The
 * screen helpers either log at once or park an RxTimer.TickListener on a Kate4StatisticsLayout
 * under R.id.tag_runnable and leave it to the layout to invoke it.
 */
package com.gm88.game.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.event.StatisticsUpdateEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.ThreadPoolHelper;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;
import com.umeng.analytics.MobclickAgent;

import app.common.AppUtils;
import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集统计事件，写入本地文件并定时上传，同时上报友盟统计
 */
public class UStatisticsUtil {
    public static final String TAG = UStatisticsUtil.class.getCanonicalName();

    /**
     * Relative file name joined to getFilesDir() + "/kate4/" in wriate, upload and delFile; all
     * three build the same path, so changing the directory or name in one place alone would split
     * writes, uploads and deletes across different files.
     */
    private static final String fileName = "UStatistics.txt";
    /**
     * Set to true inside the class lock in upload before the request goes out, and cleared in
     * either upload callback. While it is true, new records go to listTmp instead of the file, so
     * the file that was hashed and sent does not change under the upload.
     */
    private static boolean isuploadIng;
    /**
     * Created once in onEventFileImpl, and only on the main thread. destroy cancels it and sets it
     * to null, so the next recorded event starts a fresh timer.
     */
    private static Timer timer;
    /**
     * Upload interval in milliseconds, here 60 000 (one minute). The first run still waits a fixed
     * 10 seconds after the timer is created.
     */
    private static long period = 60 * 1000;
    /**
     * Records that arrive while isuploadIng is true. It is created lazily, changed only under the
     * UStatisticsUtil class lock, and emptied by tmpTowriate after each upload callback.
     */
    private static List<JSONObject> listTmp;

    /**
     * Joins the parts with underscores. where and pos are always included, and item and behavior
     * only when non-empty. For example, ("FIND", 3, "2", null) gives "FIND_3_2", and ("INDEX", 5,
     * null, "CLICK") gives "INDEX_5_CLICK". A null where is appended by StringBuilder as the text
     * "null".
     */
    public static String getEventName(String where, int pos, String item, String behavior) {
        StringBuilder sb = new StringBuilder();
        sb.append(where);
        sb.append("_");
        sb.append(pos);
        if (!TextUtils.isEmpty(item)) {
            sb.append("_");
            sb.append(item);
        }
        if (!TextUtils.isEmpty(behavior)) {
            sb.append("_");
            sb.append(behavior);
        }

        return sb.toString();
    }

    /**
     * Bound to the main looper; onEventFile uses it to post work from background threads.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    // 按游戏id暂存的事件，由doDownloadOnecEvent统一上报一次
    static HashMap<String, HashSet<String>> downloadEventsOnce = new HashMap<>();

    /**
     * Creates the game's set on first use. Because the value is a HashSet, adding the same event
     * name twice for one game still reports it only once.
     */
    public static void addOnceActionByDownload(String gameId, String eventName) {
        if (downloadEventsOnce.containsKey(gameId)) {
            downloadEventsOnce.get(gameId).add(eventName);
        } else {
            downloadEventsOnce.put(gameId, new HashSet<String>());
            downloadEventsOnce.get(gameId).add(eventName);
        }
    }

    /**
     * Reports each stored event through the three-argument onEvent, with the game id as note and
     * "game" as note type. It then removes the entry, so a second call for the same id, or a call
     * for an id never added, reports nothing. The order of the reported events follows the HashSet
     * and is not fixed.
     */
    public static void doDownloadOnecEvent(String gameId) {
        if (downloadEventsOnce.containsKey(gameId)) {
            for (String event : downloadEventsOnce.get(gameId)) {
                onEvent(event, gameId, "game");
            }
            downloadEventsOnce.remove(gameId);
        }
    }

    /**
     * Exposure logging for the Find screen. Positions above 7 are dropped before anything is
     * built. With a layout, the listener is only stored on it and logs when the layout invokes it.
     * Without a layout, only a "banner" block is logged, and at once; every other block type logs
     * nothing.
     */
    public static void onEventWhenShowInFind(Context context, Kate4StatisticsLayout layout, IndexBlock indexBlock, int all_position, int pos) {
        if (all_position > 7) return;
        RxTimer.TickListener tickListener = new RxTimer.TickListener() {
            @Override
            public void onTick(long rps) {
                // entrance_list items carry their own note and note type, which are copied as-is.
                // For example, all_position 2 and pos 1 give the event "FIND_2_1".
                if (indexBlock.getType().equals("entrance_list")) {
                    String event = getEventName("FIND", all_position, pos + "", null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                        // With empty data, info holds only note_title; the sub_note fields are
                        // left out rather than set to empty.
                        if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                            info.put("sub_note", indexBlock.getData().get(pos).getNote());
                            info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                            info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The block id becomes the note and "block" the note type. Through the
                    // JSONObject overload, onEventFileImpl also writes note_type "block" into this
                    // same info object.
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("comment_list")) {
                    String event = getEventName("FIND", all_position, pos + "", null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                        if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                            info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                            info.put("sub_note_type", "game");
                            info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("recommend_topic_list")) {
                    // pos -1 marks the block's "more" entry. The item part of the name becomes
                    // "MORE", as in "FIND_4_MORE", and info carries only the block title and a
                    // fixed label, with no sub_note.
                    if (pos == -1) {
                        String event = getEventName("FIND", all_position, "MORE", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            info.put("sub_note_title", "查看更多");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    } else {

                        String event = getEventName("FIND", all_position, pos + "", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                                info.put("sub_note", indexBlock.getData().get(pos).getTopic_id());
                                info.put("sub_note_type", "topic");
                                info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    }
                } else if (indexBlock.getType().equals("recommend_game_list") || indexBlock.getType().equals("recommend_vertical_game_list") || indexBlock.getType().equals("game_list") || indexBlock.getType().equals("vertical_game_list") || indexBlock.getType().equals("new_game_list") || indexBlock.getType().equals("horizontal_game_list") || indexBlock.getType().equals("recommend_game_list_bigimg") || indexBlock.getType().equals("recommend_game_list_test")) {
                    if (pos == -1) {
                        String event = getEventName("FIND", all_position, "MORE", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            info.put("sub_note_title", "查看更多");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    } else {
                        String event = getEventName("FIND", all_position, pos + "", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                                info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                                info.put("sub_note_type", "game");
                                info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    }
                }
            }
        };
        // The layout holds the listener under R.id.tag_runnable. A later call for the same layout
        // replaces it, and cancelStatistic clears it.
        if (layout != null) {
            layout.setTag(R.id.tag_runnable, tickListener);
        } else if (indexBlock.getType().equals("banner")) {
            String event = getEventName("FIND", all_position, pos + "", null);
            JSONObject info = null;
            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note", indexBlock.getData().get(pos).getNote());
                    info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);

        }
    }

    /**
     * Removes the pending listener from the layout so nothing is logged for it; a null layout is
     * ignored.
     */
    public static void cancelStatistic(Kate4StatisticsLayout statistic) {
        if (statistic != null) {
            statistic.setTag(R.id.tag_runnable, null);
        }
    }

    /**
     * Click logging for the Find screen. Unlike the exposure helper, it has no position cap, and
     * banners need no layout. Every name ends in "CLICK", for example all_position 4 and pos 2
     * give "FIND_4_2_CLICK". Block types not listed here log nothing.
     */
    public static void onEventWhenClickInFind(Context context, IndexBlock indexBlock, int all_position, int pos) {
        if (indexBlock.getType().equals("banner")) {
            String event = getEventName("FIND", all_position, pos + "", "CLICK");
            JSONObject info = null;
            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note", indexBlock.getData().get(pos).getNote());
                    info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("entrance_list")) {
            String event = getEventName("FIND", all_position, pos + "", "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
                if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                    info.put("sub_note", indexBlock.getData().get(pos).getNote());
                    info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                    info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("recommend_game_list") || indexBlock.getType().equals("recommend_vertical_game_list") || indexBlock.getType().equals("game_list") || indexBlock.getType().equals("vertical_game_list") || indexBlock.getType().equals("new_game_list") || indexBlock.getType().equals("horizontal_game_list") || indexBlock.getType().equals("recommend_game_list_bigimg") || indexBlock.getType().equals("recommend_game_list_test")) {
            // The "more" entry of a game list logs as "FIND_<all_position>_MORE_CLICK", with only
            // the title and the fixed label in info.
            if (pos == -1) {
                String event = getEventName("FIND", all_position, "MORE", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note_title", "查看更多");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            } else {
                String event = getEventName("FIND", all_position, pos + "", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                        info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                        info.put("sub_note_type", "game");
                        info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            }

        } else if (indexBlock.getType().equals("comment_list")) {
            String event = getEventName("FIND", all_position, pos + "", "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
                if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                    info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                    info.put("sub_note_type", "game");
                    info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("recommend_topic_list")) {
            if (pos == -1) {
                String event = getEventName("FIND", all_position, "MORE", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note_title", "查看更多");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            } else {
                String event = getEventName("FIND", all_position, pos + "", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                        info.put("sub_note", indexBlock.getData().get(pos).getTopic_id());
                        info.put("sub_note_type", "topic");
                        info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            }
        }

    }

    /**
     * Community exposures use fixed event names and ignore all_position, pos and area_pos. They go
     * through onEvent(String), so note, note type and title are all empty. Nothing is logged when
     * layout is null. history_forum logs only when its data is non-empty at tick time.
     */
    public static void onEventWhenShowInCommunity(Kate4StatisticsLayout layout, IndexBlock indexBlock, int all_position, int pos, int area_pos) {
        RxTimer.TickListener tickListener = new RxTimer.TickListener() {

            @Override
            public void onTick(long rps) {
                if (indexBlock.getType().equals("history_forum") && !ListUtils.isEmptyCollection(indexBlock.getData())) {
                    String event = "COMMUNITY_HISTORY_FORUM";
                    onEvent(event);

                } else if (indexBlock.getType().equals("hot_activity")) {
                    String event = "COMMUNITY_HOT_ACTIVITY";
                    onEvent(event);

                } else if (indexBlock.getType().equals("liked_forum")) {
                    String event = "COMMUNITY_LIKED_FORUM";
                    onEvent(event);

                } else if (indexBlock.getType().equals("recommend_forum")) {
                    String event = "COMMUNITY_RECOMMEND_FORUM";
                    onEvent(event);

                } else if (indexBlock.getType().equals("official_forum")) {
                    String event = "COMMUNITY_OFFICIAL_FORUM";
                    onEvent(event);

                } else if (indexBlock.getType().equals("recommend_more")) {
                    String event = "COMMUNITY_RECOMMEND_MORE_FORUM";
                    onEvent(event);

                }
            }
        };
        if (layout != null) {
            layout.setTag(R.id.tag_runnable, tickListener);
        }


    }

    /**
     * Exposure logging for the Index screen, with positions above 52 dropped. Single-item types
     * ("game" and the topic types) name the event with no item part, so all_position 6 gives
     * "INDEX_6". "large" blocks without a layout log at once; other types without a layout log
     * nothing.
     */
    public static void onEventWhenShowInIndex(Context context, Kate4StatisticsLayout layout, IndexBlock indexBlock, int all_position, int pos) {
        if (all_position > 52) return;
        RxTimer.TickListener tickListener = new RxTimer.TickListener() {
            @Override
            public void onTick(long rps) {
                if (indexBlock.getType().equals("game")) {
                    String event = getEventName("INDEX", all_position, null, null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                        if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                            info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                            info.put("sub_note_type", "game");
                            info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("topic_cover") || indexBlock.getType().equals("topic_recommend") || indexBlock.getType().equals("topic_single")) {
                    String event = getEventName("INDEX", all_position, null, null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                        if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                            info.put("sub_note", indexBlock.getData().get(pos).getTopic_id());
                            info.put("sub_note_type", "topic");
                            info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("union_game_list")) {
                    String event = getEventName("INDEX", all_position, null, null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("today_recommend")) {
                    String event = getEventName("INDEX", all_position, null, null);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                        if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                            info.put("sub_note", indexBlock.getData().get(pos).getRecommend_id());
                            info.put("sub_note_type", "news");
                            info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                } else if (indexBlock.getType().equals("recommend_game_list") || indexBlock.getType().equals("recommend_vertical_game_list") || indexBlock.getType().equals("game_list") || indexBlock.getType().equals("vertical_game_list") || indexBlock.getType().equals("new_game_list") || indexBlock.getType().equals("horizontal_game_list") || indexBlock.getType().equals("recommend_game_list_bigimg") || indexBlock.getType().equals("recommend_game_list_test") || indexBlock.getType().equals("recommend_game_list_test_v2") || indexBlock.getType().equals("time_game_list")) {
                    if (pos == -1) {
                        String event = getEventName("INDEX", all_position, "MORE", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            info.put("sub_note_title", "查看更多");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    } else {
                        String event = getEventName("INDEX", all_position, pos + "", null);
                        JSONObject info = new JSONObject();
                        try {
                            info.put("note_title", indexBlock.getTitle());
                            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                                info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                                info.put("sub_note_type", "game");
                                info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent(event, indexBlock.getBlock_id(), "block", info);
                    }
                } else if (indexBlock.getType().equals("recommend_entrance")) {
                    String event = "INDEX_ENTRANCE";
                    JSONObject info = new JSONObject();
                    try {
                        info.put("note_title", indexBlock.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onEvent(event, indexBlock.getBlock_id(), "block", info);
                }
            }
        };
        if (layout != null) {
            layout.setTag(R.id.tag_runnable, tickListener);
        } else if (indexBlock.getType().equals("large")) {
            String event = getEventName("INDEX", all_position, pos + "", null);
            JSONObject info = null;
            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note", indexBlock.getData().get(pos).getNote());
                    info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        }

    }

    /**
     * Click logging for the Index screen, with the same cap of 52 as exposures. Names end in
     * "CLICK", for example "INDEX_6_CLICK" for a single game block. "large" is handled in this
     * same chain, since clicks need no layout.
     */
    public static void onEventWhenClickInIndex(Context context, IndexBlock indexBlock, int all_position, int pos) {
        if (all_position > 52) return;
        if (indexBlock.getType().equals("game")) {
            String event = getEventName("INDEX", all_position, null, "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
                if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                    info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                    info.put("sub_note_type", "game");
                    info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("topic_cover") || indexBlock.getType().equals("topic_recommend") || indexBlock.getType().equals("topic_single")) {
            String event = getEventName("INDEX", all_position, null, "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
                if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                    info.put("sub_note", indexBlock.getData().get(pos).getTopic_id());
                    info.put("sub_note_type", "topic");
                    info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("union_game_list")) {
            String event = getEventName("INDEX", all_position, null, "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("today_recommend")) {
            String event = getEventName("INDEX", all_position, null, "CLICK");
            JSONObject info = new JSONObject();
            try {
                info.put("note_title", indexBlock.getTitle());
                if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                    info.put("sub_note", indexBlock.getData().get(pos).getRecommend_id());
                    info.put("sub_note_type", "news");
                    info.put("sub_note_title", indexBlock.getData().get(pos).getTitle());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        } else if (indexBlock.getType().equals("recommend_game_list") || indexBlock.getType().equals("recommend_vertical_game_list") || indexBlock.getType().equals("game_list") || indexBlock.getType().equals("vertical_game_list") || indexBlock.getType().equals("new_game_list") || indexBlock.getType().equals("horizontal_game_list") || indexBlock.getType().equals("recommend_game_list_bigimg") || indexBlock.getType().equals("recommend_game_list_test") || indexBlock.getType().equals("recommend_game_list_test_v2") || indexBlock.getType().equals("time_game_list")) {
            if (pos == -1) {
                String event = getEventName("INDEX", all_position, "MORE", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note_title", "查看更多");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            } else {
                String event = getEventName("INDEX", all_position, pos + "", "CLICK");
                JSONObject info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                        info.put("sub_note", indexBlock.getData().get(pos).getGame_id());
                        info.put("sub_note_type", "game");
                        info.put("sub_note_title", indexBlock.getData().get(pos).getGame_name());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onEvent(event, indexBlock.getBlock_id(), "block", info);
            }
        } else if (indexBlock.getType().equals("large")) {
            String event = getEventName("INDEX", all_position, pos + "", "CLICK");
            JSONObject info = null;
            if (!ListUtils.isEmptyCollection(indexBlock.getData())) {
                info = new JSONObject();
                try {
                    info.put("note_title", indexBlock.getTitle());
                    info.put("sub_note", indexBlock.getData().get(pos).getNote());
                    info.put("sub_note_type", indexBlock.getData().get(pos).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onEvent(event, indexBlock.getBlock_id(), "block", info);
        }
    }

    /**
     * The shorter overloads pass empty strings for missing fields, so other_info ends up as an
     * empty object and note as "".
     */
    public static void onEvent(String spot) {
        onEventFile(SampleApplication.getApplicationContent(), spot, "", "", "", null);
    }

    public static void onEvent(String spot, String note) {
        onEventFile(SampleApplication.getApplicationContent(), spot, note, "", "", null);
    }

    public static void onEvent(String spot, String note, String noteType) {
        onEventFile(SampleApplication.getApplicationContent(), spot, note, noteType, "", null);
    }

    /**
     * Besides the file record, "GAME_START_PLAY" posts a StatisticsUpdateEvent and sends an
     * immediate "start_game" network log with duration 0. The record goes to the file first, and
     * the network log follows on the same call.
     */
    public static void onEvent(String spot, String note, String noteType, String noteTitle) {
        onEventFile(SampleApplication.getApplicationContent(), spot, note, noteType, noteTitle, null);
        if (spot.equals("GAME_START_PLAY")) {
            EventBus.getDefault().post(new StatisticsUpdateEvent());
            onEventNet(SampleApplication.getApplicationContent(), "start_game", note, noteTitle, noteType, 0);
        }
    }

    /**
     * noteTitle is passed as "", so any note_title already in info is kept and none is added.
     */
    public static void onEvent(String spot, String note, String noteType, JSONObject info) {
        onEventFile(SampleApplication.getApplicationContent(), spot, note, noteType, "", info);
    }


    // 在主线程中记录事件
    public static void onEventFile(Context context, String spot, String note, String noteType, String noteTitle, JSONObject info) {
        // Only this method calls onEventFileImpl, so record building and the lazy timer creation
        // always run on the main thread. Two callers therefore cannot both see a null timer and
        // start two timers.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onEventFileImpl(context, spot, note, noteType, noteTitle, info);
        } else {
            mainHandler.post(() -> onEventFileImpl(context, spot, note, noteType, noteTitle, info));
        }
    }

    private static void onEventFileImpl(Context context, String spot, String note, String noteType, String noteTitle, JSONObject info) {
        // The timer starts before the null-context check, so even a call with a null context
        // starts uploads. In simpleMode no timer is made: records still go to the file, but
        // nothing here uploads them.
        if (timer == null && !SampleApplication.simpleMode) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    upload(SampleApplication.getAppContext());
                }
            }, 10 * 1000, period);
        }
        if (context == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A logged-in user's token goes into every record, and guests get an empty string, so
            // the key is always present.
            if (UserManager.getInstance().isLoggedIn()) {
                jsonObject.put("token", UserManager.getInstance().getUserInfo().getToken());
            } else {
                jsonObject.put("token", "");
            }
            // promote and game_id come from the APK metadata and are added only when that metadata
            // is non-empty.
            if (!TextUtils.isEmpty(ApkMetaReader.getChannel(context))) {
                jsonObject.put("promote", ApkMetaReader.getChannel(context));
            }
            if (!AppUtils.isEmpty(ApkMetaReader.getDownloadId(context))) {
                jsonObject.put("game_id", ApkMetaReader.getDownloadId(context));
            }
            jsonObject.put("spot", spot);
            jsonObject.put("note", note);
            // A caller's info object is changed in place. note_type is overwritten when given,
            // while note_title is added only if absent, so a block's own title wins. For example,
            // with info {"note_title":"A"} and noteTitle "B", "A" stays.
            if (info != null) {
                if (!TextUtils.isEmpty(noteType)) {
                    info.put("note_type", noteType);
                }
                if (!TextUtils.isEmpty(noteTitle)) {
                    if (!info.has("note_title")) {
                        info.put("note_title", noteTitle);
                    }
                }
                jsonObject.put("other_info", info);

            } else {
                JSONObject infoObj = new JSONObject();
                if (!TextUtils.isEmpty(noteType)) {
                    infoObj.put("note_type", noteType);
                }
                if (!TextUtils.isEmpty(noteTitle)) {
                    infoObj.put("note_title", noteTitle);
                }
                jsonObject.put("other_info", infoObj);
            }

            jsonObject.put("pn", context.getPackageName());
            // Seconds since the epoch as a string, taken from server time. Integer division drops
            // the milliseconds, so 12 345 ms becomes "12".
            jsonObject.put("ts", TimeUtils.getServerTimeMillis() / 1000 + "");
            wriate(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the file on a pool thread under the class lock. The flag is checked again inside
     * the lock because an upload may start between submit and run; in that case the record goes to
     * listTmp instead of the file. When an upload is already known to be running, the record goes
     * straight to listTmp. Either way, the MobclickAgent report below is sent right away on the
     * calling thread.
     */
    private static void wriate(JSONObject jsonObject) {
        if (!isuploadIng) {
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (UStatisticsUtil.class) {
                        if (isuploadIng) {
                            if (listTmp == null) {
                                listTmp = new ArrayList<>();
                            }
                            listTmp.add(jsonObject);
                            return;
                        }
                        try {
                            File file = new File(SampleApplication.getApplicationContent().getFilesDir() + "/kate4/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Append mode with one JSON object per line, so the file grows until a
                            // successful upload deletes it. The directory is created first because
                            // the file lives in a subfolder.
                            FileOutputStream fos = new FileOutputStream(file.getAbsolutePath() + "/" + fileName, true);
                            fos.write((jsonObject.toString() + "\n").getBytes());
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            // A failed write is logged and that record is lost; it is not retried
                            // or queued.
                            LogUtil.logWarningTag(TAG, "upload-->" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            synchronized (UStatisticsUtil.class) {
                if (listTmp == null) {
                    listTmp = new ArrayList<>();
                }
                listTmp.add(jsonObject);
            }
        }
        // 友盟统计
        HashMap<String, Object> param = new HashMap<String, Object>();
        if (UserManager.getInstance().isLoggedIn()) {
            param.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        }
        param.put("promote", jsonObject.optString("promote"));
        param.put("game_id", jsonObject.optString("game_id"));
        param.put("note", jsonObject.optString("note"));
        // The nested other_info fields are copied into the same flat map, so sub_note,
        // sub_note_type and the rest sit beside note as plain parameters.
        JSONObject other_info = jsonObject.optJSONObject("other_info");
        if (other_info != null) {
            param.put("note_type", other_info.optString("note_type"));
            param.put("note_title", other_info.optString("note_title"));
            param.put("sub_note", other_info.optString("sub_note"));
            param.put("sub_note_type", other_info.optString("sub_note_type"));
            param.put("sub_note_title", other_info.optString("sub_note_title"));
        }
        // The spot string is used as the MobclickAgent event id.
        MobclickAgent.onEventObject(SampleApplication.getAppContext(), jsonObject.optString("spot"), param);
    }


    /**
     * Holds the same class lock as the writers in wriate, so pool writes started by this loop wait
     * until the drain ends. Both callers clear isuploadIng first, so each record goes to the pool
     * again rather than back into listTmp. The list is cleared after the loop, not removed from
     * during it.
     */
    private static synchronized void tmpTowriate() {
        if (listTmp != null && listTmp.size() > 0) {
            for (JSONObject jsonObject : listTmp) {
                wriate(jsonObject);
            }
            listTmp.clear();
        }
    }

    /**
     * Sends one event straight to the "log.app" action without going through the file, with appid
     * fixed at 1, the device identifier, and the http.agent property as ua. A successful reply
     * posts StatisticsUpdateEvent; a failure is only logged.
     */
    public static void onEventNet(Context appContent, String spot, String note, String noteTitle, String noteType, long duration) {
        Map<String, String> stringStringMap = AppHelper.buildActionParamsWithToken("log.app");
        stringStringMap.put("appid", 1 + "");
        stringStringMap.put("device_no", DeviceInfo.getDeviceIdentifier(appContent));
        if (!AppUtils.isEmpty(ApkMetaReader.getDownloadId(appContent))) {
            stringStringMap.put("game_id", ApkMetaReader.getDownloadId(appContent));
        }
        if (!TextUtils.isEmpty(ApkMetaReader.getChannel(appContent))) {
            stringStringMap.put("promote", ApkMetaReader.getChannel(appContent));
        }
        stringStringMap.put("spot", spot);
        stringStringMap.put("note", note);
        stringStringMap.put("note_title", noteTitle);
        stringStringMap.put("note_type", noteType);
        stringStringMap.put("duration", String.valueOf(duration));
        stringStringMap.put("ua", System.getProperty("http.agent"));
        stringStringMap.put("pn", appContent.getPackageName());
        SignedApi.getInstance().requestAction(new BaseSubscriber() {
                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.logErrorTag(TAG, "onEvent result:fail " + e.getMessage());
                                }

                                @Override
                                public void onNext(Object message) {
                                    LogUtil.logDebugTag(TAG, "onEvent result:success");
                                    EventBus.getDefault().post(new StatisticsUpdateEvent());

                                }
                            }, stringStringMap
        );
        // 友盟统计
        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(stringStringMap);
        param.remove("token");
        param.remove("appid");
        param.remove("device_no");
        param.remove("spot");
        param.remove("duration");
        param.remove("ua");

        if (UserManager.getInstance().isLoggedIn()) {
            param.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        }
        MobclickAgent.onEvent(SampleApplication.getAppContext(), spot, param);
    }

    // 上传到服务器
    public static void upload(Context context) {
        // Returns early when the file is missing or empty, so an idle minute sends nothing. The
        // MD5, the parameters and isuploadIng=true are all set inside the class lock. This keeps a
        // pool write from appending in the middle of hashing, and any write after the lock is
        // released goes to listTmp.
        LogUtil.logDebugTag("onEvent", "upload");
        try {
            File file = new File(SampleApplication.getApplicationContent().getFilesDir() + "/kate4/" + fileName);
            if (!file.exists() || file.length() == 0) {
                LogUtil.logDebugTag(TAG, "log file is not exists or length=0 ");
                return;
            }
            Map<String, String> stringStringMap;
            synchronized (UStatisticsUtil.class) {
                String fileMd5 = AppUtils.getFileMd5(file);

                stringStringMap = AppHelper.buildActionParamsWithToken("log.file");
                stringStringMap.put("appid", 1 + "");
                stringStringMap.put("device_no", DeviceInfo.getDeviceIdentifier(context));
                if (!TextUtils.isEmpty(ApkMetaReader.getChannel(context))) {
                    stringStringMap.put("promote", ApkMetaReader.getChannel(context));
                }
                if (!AppUtils.isEmpty(ApkMetaReader.getDownloadId(context))) {
                    stringStringMap.put("game_id", ApkMetaReader.getDownloadId(context));
                }
                stringStringMap.put("file_md5", fileMd5);
                stringStringMap.put("version", AppUtils.getVersionName(context));
                stringStringMap.put("ua", System.getProperty("http.agent"));
                isuploadIng = true;
            }
            // Added after the lock is released, because only the local map is touched here.
            stringStringMap.put("contentType", "text/x-markdown; charset=utf-8");
            // On success, the file is deleted, the flag is cleared, and the held records start a
            // new file. On failure the file is kept, the flag is cleared, and the held records are
            // appended to it, so the next tick sends both the old and the new lines.
            SignedApi.getInstance().uploadFileV2(new BaseSubscriber() {
                @Override
                public void onError(Throwable e) {
                    LogUtil.logErrorTag(TAG, "上传文件失败：" + e);
                    isuploadIng = false;
                    tmpTowriate();

                }

                @Override
                public void onNext(Object message) {
                    delFile();
                    isuploadIng = false;
                    tmpTowriate();
                }
            }, stringStringMap, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of delete is only logged. If it fails, the file stays and its lines are sent
     * again on the next upload.
     */
    private static void delFile() {
        try {
            File file = new File(SampleApplication.getApplicationContent().getFilesDir() + "/kate4/" + fileName);

            boolean b = file.delete();
            LogUtil.logInfoTag(TAG, "delFile-->" + b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the periodic upload only; records still reach the file, and the next recorded event
     * creates a new timer.
     */
    public static void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
