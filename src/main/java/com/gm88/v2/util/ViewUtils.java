/*
 * Static helpers that bind data into Android views and format text for display. The class holds no
 * state of its own and reads shared state from UserManager, the SampleApplicationLike flags and
 * the two download managers. Many helpers rebuild a container the same way: clear it, inflate one
 * child layout per item and attach a shared LayoutParams, with comma-separated tag strings capped
 * at a fixed count. The tab helpers post their work to the TabLayout so it runs after the tab
 * strip exists. pauseVisibleItems and resumeVisibleItems walk the visible RecyclerView rows,
 * recursing into nested lists, to stop or restart pager auto-scroll and refresh timers.
 */
package com.gm88.v2.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger;
import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GoodsCate;
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.VipReplyUserInfo;
import com.gm88.v2.bean.VipUserInfo;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.ResultCallback;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View 工具类
 */
public class ViewUtils {

    public static boolean isMainPackage() {
        // This is true only when running under the package name com.lanlara.game.
        return SampleApplication.getApplicationContent().getPackageName().equals("com.lanlara.game");
    }

    /**
     * Opens the group-join page through an intent whose URI ends with the given key. The key is
     * appended without escaping, so it must already be valid inside the query. Returns true when
     * an activity was started and false when startActivity throws, as it does when no installed
     * app handles the custom scheme.
     */
    public static boolean joinQqGroup(Activity context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logError("joinQQGroup", "未安装手Q或安装的版本不支持", e);
            return false;
        }
    }

    public static void reportUserActive() {
        // The no-action flag is cleared on every call, before the first-start check, so repeat
        // calls also mark the session as having had user action.
        SampleApplicationLike.isStartNoAction = false;
        if (!SampleApplicationLike.isFirstStart) {
            return;
        }

        // USER_ACTIVE is sent at most once while isFirstStart stays false: the first call sends it
        // and clears the flag, so later calls return at the early exit above.
        UStatisticsUtil.onEvent("USER_ACTIVE");
        SampleApplicationLike.isFirstStart = false;
    }

    /**
     * 去除内容中的 HTML 转义字符
     */
    public static void cleanPostContent(ArrayList<Posts> posts) {
        // A null or empty list is a no-op; otherwise every post's content must be non-null, since
        // replaceAll is called on it directly.
        if (ListUtils.isEmptyCollection(posts)) {
            return;
        }

        for (Posts item : posts) {
            // Each match runs from an ampersand to the nearest following semicolon and is deleted,
            // so "a&nbsp;b" becomes "ab". The "&amp;" alternative is tried first, so "x&amp;lt;y"
            // loses the whole "&amp;lt;" in one match and becomes "xy". An ampersand with no later
            // semicolon is kept.
            item.setContent(item.getContent().replaceAll("&amp;.*?;|&.*?;", ""));
        }
    }

    /**
     * 重新布局 View，布局进行中时延迟执行
     */
    public static void relayoutView(final View view) {
        if (view == null) {
            return;
        }
        LogUtil.logDebugTag("Kate4StatisticsLayout", view.toString() + view.isInLayout());

        // When a layout pass is already pending, the new request is deferred by one second instead
        // of being issued now; otherwise requestLayout runs at once. A null view is ignored.
        if (view.isLayoutRequested()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            }, 1000);
        } else {
            view.requestLayout();
        }
    }

    /**
     * Text, text colour and background are switched together so the two styles never mix: followed
     * is a primary-coloured outline, not followed is a filled primary button with white text.
     */
    public static void setFollowButtonState(TextView followButton, boolean isFollow) {
        if (isFollow) {
            followButton.setText("已关注");
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.colorPrimary));
            followButton.setBackgroundResource(R.drawable.bg_white_corner4_primary_stroke);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.bg_primary_corner4);
        }
    }

    /**
     * Only the text changes here; colours and background are left as the caller set them.
     */
    public static void setFollowText(TextView textView, boolean isFollow) {
        if (isFollow) {
            textView.setText("已关注");
        } else {
            textView.setText("关  注");
        }
    }

    public static void bindIndexBlock(IndexBlock indexBlock, LinearLayout item_root, TextView tvTitle) {
        if (item_root == null || indexBlock == null) {
            return;
        }

        // Visibility is driven by the if_show string: only exactly "1" shows the block and sets
        // the title (when a title view is given). Any other value, including null, hides it with
        // GONE.
        if ("1".equals(indexBlock.getIf_show())) {
            item_root.setVisibility(View.VISIBLE);
            if (tvTitle != null) {
                tvTitle.setText(indexBlock.getTitle());
            }
        } else {
            item_root.setVisibility(View.GONE);
        }
    }

    public static void setCountText(TextView textView, String count) {
        // The raw string goes through NumberUtils.parseIntSafe and the resulting int is shown, so
        // the view displays the parsed number rather than the original text.
        textView.setText(NumberUtils.parseIntSafe(count) + "");
    }

    public static void setCountOrText(TextView textView, String host, String target) {
        // A parsed count above zero is shown as a number; zero or a negative count falls back to
        // the target text.
        int countH = NumberUtils.parseIntSafe(host);
        if (countH > 0) {
            textView.setText(countH + "");
        } else {
            textView.setText(target);
        }
    }

    /**
     * Two sources feed this method. The DownloadManager2 task list decides whether the animation
     * runs and whether any task failed, while DownloadManager's downloading count decides the
     * badge. tvDownloadCont must already have LayoutParams, because its width and height are
     * edited in place.
     */
    public static void updateDownloadCount(Context context, TextView tvDownloadCont, final DownloadCountAnimView downloadView, ResultCallback resultCallback) {
        boolean isDownloading = false;
        boolean hasFailed = false;
        int downingCount = DownloadManager.getInstance(context).getDownloadingCount();
        LogUtil.logDebug("setDownloadHint|" + downingCount);
        // One failed task anywhere in the list sets hasFailed, and any task in the start, before
        // or in-progress state sets isDownloading. The loop never stops early, so both flags are
        // gathered in one pass.
        for (DownloadInfo item : DownloadManager2.getInstance().getDownloadTasks()) {
            if (item.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                hasFailed = true;
            }
            if (item.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                    || item.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE
                    || item.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                isDownloading = true;
            }
        }
        // The animation view takes priority. The callback is used only when downloadView is null,
        // and it receives 1 while something downloads and 0 otherwise.
        if (isDownloading) {
            if (downloadView != null) {
                downloadView.startAnimation();
            } else if (resultCallback != null) {
                LogUtil.logDebug("setDownloadHint|load game anim");
                resultCallback.onResult(1);
            }
        } else {
            if (downloadView != null) {
                downloadView.stopAnimation();
            } else if (resultCallback != null) {
                resultCallback.onResult(0);
            }
        }
        if (downingCount > 0) {
            // A failure overrides the number: the badge becomes a 13dp square warning icon with no
            // text, even while other tasks are still counted.
            if (hasFailed) {
                tvDownloadCont.setText("");
                tvDownloadCont.getLayoutParams().width = DensityUtil.dpToPx(context, 13);
                tvDownloadCont.getLayoutParams().height = DensityUtil.dpToPx(context, 13);
                tvDownloadCont.setLayoutParams(tvDownloadCont.getLayoutParams());
                tvDownloadCont.setBackgroundResource(R.drawable.ic_gantanhao);
            } else {
                tvDownloadCont.setBackgroundResource(R.drawable.bg_red_cycle);
                // Badge sizing by count: 1 to 9 fits a fixed 13dp circle, and 10 to 99 keeps the
                // 13dp height but wraps the width for two digits. Anything above 99, for example
                // 150, is shown as "99+". A count of zero or less hides the badge.
                if (downingCount > 99) {
                    tvDownloadCont.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvDownloadCont.getLayoutParams().height = DensityUtil.dpToPx(context, 13);
                    tvDownloadCont.setLayoutParams(tvDownloadCont.getLayoutParams());
                    tvDownloadCont.setText("99+");
                } else if (downingCount >= 10) {
                    tvDownloadCont.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvDownloadCont.getLayoutParams().height = DensityUtil.dpToPx(context, 13);
                    tvDownloadCont.setLayoutParams(tvDownloadCont.getLayoutParams());
                    tvDownloadCont.setText(downingCount + "");
                } else {
                    tvDownloadCont.getLayoutParams().width = DensityUtil.dpToPx(context, 13);
                    tvDownloadCont.getLayoutParams().height = DensityUtil.dpToPx(context, 13);
                    tvDownloadCont.setLayoutParams(tvDownloadCont.getLayoutParams());
                    tvDownloadCont.setText(downingCount + "");
                }
            }
            tvDownloadCont.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCont.setVisibility(View.GONE);
        }
    }

    /**
     * Collected and uncollected states each set text, colour and background together, so the
     * outlined grey style and the filled primary style never mix.
     */
    public static void setCollectButtonState(TextView collectView, boolean isCollected) {
        if (isCollected) {
            collectView.setText("已收藏");
            collectView.setTextColor(collectView.getContext().getResources().getColor(R.color.v2_text_color_four));
            collectView.setBackgroundResource(R.drawable.tv_white_gray_stroke_corner20);
        } else {
            collectView.setText("收 藏");
            collectView.setTextColor(collectView.getContext().getResources().getColor(R.color.white));
            collectView.setBackgroundResource(R.drawable.bg_primary_corner20);
        }
    }

    public static void fillHotKeywords(FlexboxLayout flexboxLayout, ArrayList<HotKeyWord> hotKeyWord, View.OnClickListener onClickListener) {
        // A null or empty list returns before removeAllViews, so the keywords already shown stay
        // in place; clearing happens only when there is something new to show.
        if (ListUtils.isEmptyCollection(hotKeyWord)) {
            return;
        }

        if (flexboxLayout == null) {
            return;
        }
        flexboxLayout.removeAllViews();
        // One LayoutParams instance is shared by every child, with a 13dp right margin and a 17dp
        // top margin, so all chips get the same spacing.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dpToPx(flexboxLayout.getContext(), 13);
        layoutParams.topMargin = DensityUtil.dpToPx(flexboxLayout.getContext(), 17);
        for (HotKeyWord item : hotKeyWord) {
            View hotKeywordItem = LayoutInflater.from(flexboxLayout.getContext()).inflate(R.layout.v2_search_hot_keyworld_item, null);
            ((TextView) hotKeywordItem.findViewById(R.id.keyWorld)).setText(item.getName());
            // The HotKeyWord is stored under R.id.tag_obj so the shared click listener can tell
            // which keyword was tapped.
            hotKeywordItem.setTag(R.id.tag_obj, item);
            hotKeywordItem.setOnClickListener(onClickListener);
            flexboxLayout.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void adjustTabPadding(final TabLayout tabLayout, final int marginWidth) {
        // Posted so it runs after the TabLayout has created its tab views; the tab strip is read
        // as the layout's first child.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // A marginWidth of 0 selects the 10dp default; any other value is taken as dp,
                    // so 16 gives 16dp on each side.
                    int dp10 = DensityUtil.dpToPx(tabLayout.getContext(), marginWidth == 0 ? 10 : marginWidth);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        // Tab padding is zeroed so that only the margins set below separate the
                        // tabs.
                        tabView.setPadding(0, 0, 0, 0);

                        //设置tab左右间距，默认10dp
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        // Width 0 with weight 1 gives every tab an equal share of the strip, and
                        // the margin goes on both sides. For three tabs with 10dp margins, each
                        // tab gets a third of the width and neighbours sit 20dp apart.
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (Exception e) {
                    // A failure, such as the first child not being a LinearLayout, is only
                    // printed. Tabs already processed keep their new params.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void fillLocalSearchHistory(FlexboxLayout flexboxLayout, ArrayList<String> searchHistory, View.OnClickListener onClickListener) {
        // Empty history leaves the existing children untouched, the same as with the hot keywords.
        if (ListUtils.isEmptyCollection(searchHistory)) {
            return;
        }

        if (flexboxLayout == null) {
            return;
        }
        flexboxLayout.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dpToPx(flexboxLayout.getContext(), 10);
        layoutParams.topMargin = DensityUtil.dpToPx(flexboxLayout.getContext(), 8);
        for (String item : searchHistory) {
            // Entries longer than five characters show their first five plus "...", so "abcdefgh"
            // becomes "abcde...". The full string is kept both as the text view's plain tag and
            // under R.id.tag_obj on the item, so the listener gets the untruncated entry.
            View hotKeywordItem = LayoutInflater.from(flexboxLayout.getContext()).inflate(R.layout.v2_search_local_item, null);
            ((TextView) hotKeywordItem.findViewById(R.id.keyWorld)).setText(item.length() > 5 ? item.substring(0, 5) + "..." : item);
            ((TextView) hotKeywordItem.findViewById(R.id.keyWorld)).setTag(item);
            hotKeywordItem.setTag(R.id.tag_obj, item);
            hotKeywordItem.setOnClickListener(onClickListener);
            flexboxLayout.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void setUnreadBadgeFromCount(TextView tvBadge) {
        // Shows the total from NewMessageUtils using the badge rules of setBadgeCount.
        setBadgeCount(tvBadge, NewMessageUtils.getTotalMessageCount());
    }

    public static void setBadgeCount(TextView tvBadge, int count) {
        // Same sizing as the download badge: 1 to 9 gives a fixed 13dp circle, 10 to 99 a
        // wrap-width pill 13dp high, and more than 99 the text "99+". Zero or a negative count
        // hides the badge with GONE. The view must already have LayoutParams.
        if (count > 0) {
            tvBadge.setBackgroundResource(R.drawable.bg_red_cycle);
            if (count > 99) {
                tvBadge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvBadge.getLayoutParams().height = DensityUtil.dpToPx(tvBadge.getContext(), 13);
                tvBadge.setLayoutParams(tvBadge.getLayoutParams());
                tvBadge.setText("99+");
            } else if (count >= 10) {
                tvBadge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvBadge.getLayoutParams().height = DensityUtil.dpToPx(tvBadge.getContext(), 13);
                tvBadge.setLayoutParams(tvBadge.getLayoutParams());
                tvBadge.setText(count + "");
            } else {
                tvBadge.getLayoutParams().width = DensityUtil.dpToPx(tvBadge.getContext(), 13);
                tvBadge.getLayoutParams().height = DensityUtil.dpToPx(tvBadge.getContext(), 13);
                tvBadge.setLayoutParams(tvBadge.getLayoutParams());
                tvBadge.setText(count + "");
            }
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public static void bindPersonalInfo(View root, TextView tvPersonalTitle, ImageView ivPersonalIcon, PersonalInfo personalInfo) {
        // When the info belongs to the logged-in user, the current user's own profile replaces it,
        // so their latest icon and title are shown. personalInfo must be non-null, and so must the
        // logged-in user's uid.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getUid().equals(personalInfo.getUserId())) {
            personalInfo = UserManager.getInstance().getUserInfo();
        }

        // With neither icon nor title, the root becomes INVISIBLE and keeps its space. A missing
        // icon or title alone is removed with GONE.
        if (TextUtils.isEmpty(personalInfo.getPersonalIcon()) && TextUtils.isEmpty(personalInfo.getPersonalTitle())) {
            root.setVisibility(View.INVISIBLE);
        } else {
            root.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(personalInfo.getPersonalIcon())) {
                ivPersonalIcon.setVisibility(View.GONE);
            } else {
                ivPersonalIcon.setVisibility(View.VISIBLE);
                // The icon is loaded at 13dp by 13dp.
                ImageUtils.loadImage(root.getContext(), ivPersonalIcon, personalInfo.getPersonalIcon(), 0, DensityUtil.dpToPx(root.getContext(), 13), DensityUtil.dpToPx(root.getContext(), 13));
            }

            if (TextUtils.isEmpty(personalInfo.getPersonalTitle())) {
                tvPersonalTitle.setVisibility(View.GONE);
            } else {
                tvPersonalTitle.setVisibility(View.VISIBLE);
                tvPersonalTitle.setText(personalInfo.getPersonalTitle());
            }
        }
    }

    public static void bindPostTypeTag(TextView postTypeTag, String enType, boolean isZhiDing) {
        // enType must be non-null. Type codes are checked from "6" down to "2": "3" to "6" share
        // the orange outline style and "2" uses blue. The pinned tag shows only when the type
        // matches none of them, so a pinned post of type "4" shows the type label, not the pinned
        // one.
        if (enType.equals("6")) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("活动");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.orange));
            postTypeTag.setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
        } else if (enType.equals("5")) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("爆料");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.orange));
            postTypeTag.setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
        } else if (enType.equals("4")) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("热门");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.orange));
            postTypeTag.setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
        } else if (enType.equals("3")) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("精华");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.orange));
            postTypeTag.setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
        } else if (enType.equals("2")) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("官方");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.v2_text_color_blue));
            postTypeTag.setBackgroundResource(R.drawable.tv_white_blue_stroke_corner4);
        } else if (isZhiDing) {
            postTypeTag.setVisibility(View.VISIBLE);
            postTypeTag.setText("置顶");
            postTypeTag.setTextColor(postTypeTag.getResources().getColor(R.color.colorPrimary));
            postTypeTag.setBackgroundResource(R.drawable.bg_primary_half_corner2);
        } else {
            postTypeTag.setVisibility(View.GONE);
        }
    }

    public static void setVipReplyColor(TextView tvReplyName, VipReplyUserInfo vipReplyInfo, int defaultColor) {
        // An active VIP has a level above zero and is not expired; only then is the primary colour
        // used. defaultColor is a colour resource id, because it is passed through getColor.
        if (vipReplyInfo.getReplyVip() > 0 && !vipReplyInfo.getReplyExpired()) {
            tvReplyName.setTextColor(tvReplyName.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            tvReplyName.setTextColor(tvReplyName.getContext().getResources().getColor(defaultColor));
        }

    }

    public static void adjustTabWidths(final TabLayout tabLayout, final boolean isCustomView) {
        // Posted like adjustTabPadding, so that the tab views exist before they are measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    //通过反射获取 tabPaddingStart 和 tabPaddingEnd
                    Field mTabPaddingStart = tabLayout.getClass().getDeclaredField("tabPaddingStart");
                    // The padding fields are looked up with getDeclaredField on the runtime class,
                    // which searches that class alone. If a field is not found, the
                    // NoSuchFieldException branch prints the trace and no tab is resized.
                    mTabPaddingStart.setAccessible(true);
                    int tabPaddingStart = (int) mTabPaddingStart.get(tabLayout);

                    Field mTabPaddingEnd = tabLayout.getClass().getDeclaredField("tabPaddingEnd");
                    mTabPaddingEnd.setAccessible(true);
                    int tabPaddingEnd = (int) mTabPaddingEnd.get(tabLayout);

                    LogUtil.logDebug("tabPaddingStart:" + tabPaddingStart);
                    LogUtil.logDebug("tabPaddingEnd:" + tabPaddingEnd);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField(isCustomView ? "customView" : "textView");
                        // isCustomView picks the field that holds the tab's content: "customView"
                        // for tabs built from a custom view, "textView" otherwise.
                        mTextViewField.setAccessible(true);

                        View mTextView = (View) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //测量文字控件的宽度
                        int width;
                        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the width
                        // is the content's natural width with no constraint.
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();

                        //tab 宽度为文字宽度加左右内边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Tab width is the measured content plus both paddings. Content measuring
                        // 60px with 24px start and end padding gives a 108px tab.
                        params.width = width + tabPaddingStart + tabPaddingEnd;

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置高亮文本
     */
    public static void setHighlightedText(@NonNull TextView textView, @NonNull String content, @NonNull String keyword) {
        // 如果content为空，直接设置空文本
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }

        // 如果keyword为空，直接显示原始字符串
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(content);
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        // Only the first occurrence is coloured, and the match is case-sensitive. For "ab ab" with
        // keyword "ab", indices 0 up to 2 get the primary colour and the second "ab" stays plain.
        // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the span's start would also be
        // coloured.
        int index = content.indexOf(keyword);
        if (index >= 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(textView.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(span, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
    }

    public static void setVipNameColor(TextView itemName, VipUserInfo user, int defaultColor) {
        // Same active-VIP rule as setVipReplyColor: level above zero and not expired.
        if (user.getVip() > 0 && !user.getExpired()) {
            itemName.setTextColor(itemName.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            itemName.setTextColor(itemName.getContext().getResources().getColor(defaultColor));
        }
    }

    public static void setReplyTitle(TextView itemName, VipUserInfo initiatorVipUserInfo, VipUserInfo obVipUserInfo, String initName, String obName) {
        // 按双方是否为有效VIP选择不同的文案模板
        if ((initiatorVipUserInfo.getVip() > 0 && !initiatorVipUserInfo.getExpired())) {
            // Four templates follow the VIP states. Both active gives name3, initiator only gives
            // name1, the other party only gives name2, and neither gives the plain template. Each
            // is formatted with the initiator's name first, then the other name, and rendered as
            // HTML.
            if ((obVipUserInfo.getVip() > 0 && !obVipUserInfo.getExpired())) {
                HtmlUtils.setHtmlText(String.format(itemName.getResources().getString(R.string.reply_detail_list_item_name3), initName, obName), itemName);
            } else {
                HtmlUtils.setHtmlText(String.format(itemName.getResources().getString(R.string.reply_detail_list_item_name1), initName, obName), itemName);
            }
        } else {
            if ((obVipUserInfo.getVip() > 0 && !obVipUserInfo.getExpired())) {
                HtmlUtils.setHtmlText(String.format(itemName.getResources().getString(R.string.reply_detail_list_item_name2), initName, obName), itemName);
            } else {
                HtmlUtils.setHtmlText(String.format(itemName.getResources().getString(R.string.reply_detail_list_item_name), initName, obName), itemName);
            }
        }
    }

    public static void animateScaleIn(final ImageView imageView) {
        // Scale runs from half size to full size over 300ms. AnticipateOvershootInterpolator first
        // pulls the value below the start and then past the end before settling, so the image
        // briefly shrinks under 0.5 and grows over 1.0. Both axes share the value, so the aspect
        // ratio stays fixed.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        scaleAnimator.setDuration(300);
        scaleAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imageView.setScaleX((Float) animation.getAnimatedValue());
                imageView.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimator.start();
    }

    /**
     * Only LinearLayoutManager and its subclasses are handled; other layout managers, and lists
     * without an adapter, are left alone. Rows run from the first to the last visible position,
     * and a position with no attached holder is skipped.
     */
    public static void resumeVisibleItems(RecyclerView recyclerView, int id) {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;

            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (itemHolder != null) {
                    // The pager id is applied only when positive. Recursive calls pass 0, so
                    // pagers inside nested lists are not restarted.
                    if (id > 0) {
                        resumePager(itemHolder.itemView, id);
                    }

                    View config_recycle_view = itemHolder.itemView.findViewById(R.id.index_item_recycleView);
                    // A row holding a nested list is handled by recursing into it, and its own
                    // statistics layouts are not restarted. Only rows without one restart the
                    // timers on item_layout_root and game_layout_root, while pauseVisibleItems
                    // stops those timers in both kinds of row.
                    if (config_recycle_view != null && config_recycle_view instanceof RecyclerView) {
                        resumeVisibleItems((RecyclerView) config_recycle_view, 0);
                    } else {
                        View item_layout_root = itemHolder.itemView.findViewById(R.id.item_layout_root);
                        if (item_layout_root != null && item_layout_root instanceof Kate4StatisticsLayout) {
                            ((Kate4StatisticsLayout) item_layout_root).startRefreshTimer();
                        }
                        View game_layout_root = itemHolder.itemView.findViewById(R.id.game_layout_root);
                        if (game_layout_root != null && game_layout_root instanceof Kate4StatisticsLayout) {
                            ((Kate4StatisticsLayout) game_layout_root).startRefreshTimer();
                        }
                    }
                }
            }
        }
    }

    private static void pausePager(View parent, int id) {
        // Looks up the pager by id inside the row; a row without one is skipped.
        Kate4ViewPager kate4ViewPager = parent.findViewById(id);
        if (kate4ViewPager != null) {
            kate4ViewPager.stopAutoScroll();
        }
    }

    private static void resumePager(View parent, int id) {
        // Same lookup as pausePager, but restarts auto-scroll through the delayed start.
        Kate4ViewPager kate4ViewPager = parent.findViewById(id);
        if (kate4ViewPager != null) {
            kate4ViewPager.startAutoScrollDelayed();
        }
    }

    public static void fillActivityTags(Context context, FlexboxLayout flexboxLayout, String tags) {
        // An empty tag string, like a null layout, leaves the existing children unchanged.
        if (TextUtils.isEmpty(tags)) {
            return;
        }

        if (flexboxLayout == null) {
            return;
        }
        flexboxLayout.removeAllViews();
        // Every tag gets a fixed 46dp width with 2dp right and bottom margins, and there is no cap
        // on the tag count. String.split drops trailing empty pieces, so "a,b," gives two tags.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(DensityUtil.dpToPx(context, 46), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 2);
        layoutParams.bottomMargin = DensityUtil.dpToPx(context, 2);
        for (String item : tags.split(",")) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_activity_tag, null);
            hotKeywordItem.setText(item);
            flexboxLayout.addView(hotKeywordItem, layoutParams);
        }
    }

    /**
     * Mirror of resumeVisibleItems for pausing: only visible rows and only LinearLayoutManager.
     * Every row stops its statistics timers and then also recurses into a nested list if present.
     * The recursion passes id 0, so pagers in nested lists are not stopped.
     */
    public static void pauseVisibleItems(RecyclerView recyclerView, int id) {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;

            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (itemHolder != null) {
                    if (id > 0) {
                        pausePager(itemHolder.itemView, id);
                    }

                    // Views found under these ids must be Kate4StatisticsLayout, because the
                    // result is assigned to that type directly, without the instanceof checks used
                    // when resuming.
                    Kate4StatisticsLayout item_layout_root = itemHolder.itemView.findViewById(R.id.item_layout_root);
                    if (item_layout_root != null) {
                        item_layout_root.stopRefreshTimer();
                    }
                    Kate4StatisticsLayout game_layout_root = itemHolder.itemView.findViewById(R.id.game_layout_root);
                    if (game_layout_root != null) {
                        game_layout_root.stopRefreshTimer();
                    }
                    View config_recycle_view = itemHolder.itemView.findViewById(R.id.index_item_recycleView);
                    if (config_recycle_view instanceof RecyclerView) {
                        RecyclerView recycler_config_list = (RecyclerView) config_recycle_view;
                        if (recycler_config_list != null) {
                            pauseVisibleItems(recycler_config_list, 0);
                        }
                    }
                }
            }
        }
    }

    public static void fillGameInfo(FlexboxLayout fblGameInfo, GameDetail mDetail) {
        // Up to four rows are added in a fixed order: size, developer, version and update time,
        // each only when its field is non-empty. The container is cleared first, so a detail with
        // none of them leaves it empty.
        if (mDetail == null || fblGameInfo == null) return;
        fblGameInfo.removeAllViews();

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        if (!TextUtils.isEmpty(mDetail.getGame_size())) {
            View inflate = LayoutInflater.from(fblGameInfo.getContext()).inflate(R.layout.item_game_info, null);
            ((TextView)inflate.findViewById(R.id.game_info_title)).setText("游戏大小: ");
            ((TextView)inflate.findViewById(R.id.game_info_content)).setText(mDetail.getGame_size());
            fblGameInfo.addView(inflate, params);
        }
        if (!TextUtils.isEmpty(mDetail.getIssuer())) {
            View inflate = LayoutInflater.from(fblGameInfo.getContext()).inflate(R.layout.item_game_info, null);
            ((TextView)inflate.findViewById(R.id.game_info_title)).setText("开发商: ");
            ((TextView)inflate.findViewById(R.id.game_info_content)).setText(mDetail.getIssuer());
            fblGameInfo.addView(inflate, params);
        }
        if (!TextUtils.isEmpty(mDetail.getVersion())) {
            View inflate = LayoutInflater.from(fblGameInfo.getContext()).inflate(R.layout.item_game_info, null);
            ((TextView)inflate.findViewById(R.id.game_info_title)).setText("版本号: ");
            ((TextView)inflate.findViewById(R.id.game_info_content)).setText(mDetail.getVersion());
            fblGameInfo.addView(inflate, params);
        }
        if (!TextUtils.isEmpty(mDetail.getLastupdate())) {
            View inflate = LayoutInflater.from(fblGameInfo.getContext()).inflate(R.layout.item_game_info, null);
            ((TextView)inflate.findViewById(R.id.game_info_title)).setText("更新时间: ");
            ((TextView)inflate.findViewById(R.id.game_info_content)).setText(mDetail.getLastupdate());
            fblGameInfo.addView(inflate, params);
        }
    }

    public static void fillGameTags(Context context, FlexboxLayout flexboxLayout, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }

        if (flexboxLayout == null) {
            return;
        }
        // The layout is disabled before the tags are added.
        flexboxLayout.setEnabled(false);
        flexboxLayout.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 12));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 8);
        String[] strings = tags.split(",");
        // At most three tags are shown, so "a,b,c,d" keeps a, b and c. Each chip is 12dp high with
        // an 8dp right margin.
        if (strings.length > 3) {
            strings = new String[]{strings[0], strings[1], strings[2]};
        }
        for (String item : strings) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag, null);
            hotKeywordItem.setText(item);
            flexboxLayout.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void fillEvaluateTags(Context context, LinearLayout linearLayout, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        String[] strings = tag.split(",");
        // Capped at three tags, the same as the game tags.
        if (strings.length > 3) {
            strings = new String[]{strings[0], strings[1], strings[2]};
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < strings.length; i++) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag_in_evaluate_submit, null);
            hotKeywordItem.setText(strings[i]);
            linearLayout.addView(hotKeywordItem, layoutParams);
            // A divider follows every tag except the last, so three tags produce five children:
            // tag, divider, tag, divider, tag. Each divider is a 2dp square with 2dp margins on
            // both sides.
            if (i != strings.length - 1) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 2), DensityUtil.dpToPx(context, 2));
                layoutParams2.leftMargin = DensityUtil.dpToPx(context, 2);
                layoutParams2.rightMargin = DensityUtil.dpToPx(context, 2);
                linearLayout.addView(LayoutInflater.from(context).inflate(R.layout.item_game_tag_divider, null), layoutParams2);
            }
        }
    }

    public static void fillGameInfoTags(Context context, FlexboxLayout flexboxGameInfo, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }

        if (flexboxGameInfo == null) {
            return;
        }
        flexboxGameInfo.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 14));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 8);
        String[] strings = tags.split(",");
        // Up to five tags, each 14dp high with an 8dp right margin; "a,b,c,d,e,f" drops f.
        if (strings.length > 5) {
            strings  = new String[]{strings[0], strings[1], strings[2], strings[3], strings[4]};
        }
        for (String item : strings) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag_in_gameinfo, null);
            hotKeywordItem.setText(item);
            flexboxGameInfo.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void showGameCates(Context context, FlexboxLayout flexboxGameInfo, List<Category> tagCategories) {
        if (ListUtils.isEmptyCollection(tagCategories)) {
            return;
        }

        if (flexboxGameInfo == null) {
            return;
        }
        flexboxGameInfo.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 20));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 8);
        // subList returns a view of the first five categories, not a copy, so the caller's list
        // must not be structurally changed while this loop runs.
        if (tagCategories.size() > 5) {
            tagCategories = tagCategories.subList(0, 5);
        }
        for (final Category item : tagCategories) {
            View item_game_tag_in_gameinfo = LayoutInflater.from(context).inflate(R.layout.item_game_tag_in_gameinfo, null);
            TextView hotKeywordItem = (TextView) item_game_tag_in_gameinfo.findViewById(R.id.tag_show);
            hotKeywordItem.setText(item.getName());
            // The Category is kept as the view's tag and read back from the clicked view inside
            // the listener.
            item_game_tag_in_gameinfo.setTag(item);
            flexboxGameInfo.addView(item_game_tag_in_gameinfo, layoutParams);

            item_game_tag_in_gameinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果是极简模式，则不再处理
                    if (SampleApplication.simpleMode) {
                        return;
                    }
                    // In simple mode a click does nothing. Otherwise a ChangeFragmentEvent
                    // carrying 1 and the tapped category is posted first, and then every activity
                    // except MainActivityV2 is finished.
                    EventBus.getDefault().post(new ChangeFragmentEvent(1, (Category) v.getTag()));
                    ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                }
            });
        }
    }

    public static void fillGiftTags(Context context, FlexboxLayout flexboxGameInfo, String giftTag) {
        if (TextUtils.isEmpty(giftTag)) {
            return;
        }

        if (flexboxGameInfo == null) {
            return;
        }
        flexboxGameInfo.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 16));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 7);
        String[] strings = giftTag.split(",");
        // Gift tags: at most three, each 16dp high with a 7dp right margin.
        if (strings.length > 3) {
            strings = new String[]{strings[0], strings[1], strings[2]};
        }
        for (String item : strings) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag_in_gift, null);
            hotKeywordItem.setText(item);
            flexboxGameInfo.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void fillTopicTags(Context context, FlexboxLayout flexboxGameInfo, String topicTag) {
        if (TextUtils.isEmpty(topicTag)) {
            return;
        }

        if (flexboxGameInfo == null) {
            return;
        }

        flexboxGameInfo.removeAllViews();
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 16));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 12);
        String[] strings = topicTag.split(",");
        // Topic tags: at most three, each 16dp high with a 12dp right margin.
        if (strings.length > 3) {
            strings = new String[]{strings[0], strings[1], strings[2]};
        }
        for (String item : strings) {
            TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag_in_topic, null);
            hotKeywordItem.setText(item);
            flexboxGameInfo.addView(hotKeywordItem, layoutParams);
        }
    }

    public static void fillGoodsCates(Context context, FlexboxLayout flexboxLayout, ArrayList<GoodsCate> cates, View.OnClickListener onClickListener) {
        // An empty or null list hides the layout instead of leaving old items visible; a non-empty
        // list makes it visible again before rebuilding.
        if (ListUtils.isEmptyCollection(cates)) {
            flexboxLayout.setVisibility(View.GONE);
            return;
        }

        if (flexboxLayout == null) {
            return;
        }
        flexboxLayout.setVisibility(View.VISIBLE);
        flexboxLayout.removeAllViews();
        // Each chip is 74dp wide with 10dp right and bottom margins.
        FlexboxLayout.LayoutParams ly = new FlexboxLayout.LayoutParams(DensityUtil.dpToPx(context, 74),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ly.rightMargin = DensityUtil.dpToPx(context, 10);
        ly.bottomMargin = DensityUtil.dpToPx(context, 10);
        // An extra "all" chip comes first whenever the list is non-empty. It carries a GoodsCate
        // whose cate_id is "all", so the click listener can treat it like any other category. Only
        // this chip gets the selected colour and outline, so the "all" option starts out selected.
        final TextView goodsCate = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_cate, null);
        goodsCate.setText("全部");
        GoodsCate goodsCateTag = new GoodsCate();
        goodsCateTag.setCate_id("all");
        goodsCate.setTag(R.id.tag_obj, goodsCateTag);
        goodsCate.setOnClickListener(onClickListener);
        flexboxLayout.addView(goodsCate, ly);

        // 设置选中样式
        goodsCate.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        goodsCate.setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
        for (GoodsCate item : cates) {
            final TextView hotKeywordItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_cate, null);
            hotKeywordItem.setText(item.getTitle());
            hotKeywordItem.setTag(R.id.tag_obj, item);
            hotKeywordItem.setOnClickListener(onClickListener);
            flexboxLayout.addView(hotKeywordItem, ly);
        }
    }

    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        // Script and style blocks are removed with their contents first, so their code does not
        // survive as text once plain tag stripping runs. Any remaining tag goes next, then
        // whitespace. Empty or null input gives "".
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        // 去 HTML 标签
        String htmlRegex = "<[^>]+>";
        // The first alternative "\\s*" matches every run of whitespace, including runs inside the
        // text, so all spaces, tabs and line breaks are removed: "<p>Hi <b>there</b></p>" becomes
        // "Hithere". Its empty matches replace nothing.
        String spaceRegex = "\\s*|\t|\r|";

        html = html.replaceAll(scriptRegex, "");
        html = html.replaceAll(styleRegex, "");
        html = html.replaceAll(htmlRegex, "");
        html = html.replaceAll(spaceRegex, "");
        return html.trim();
    }

    public static String formatCount(int downloadCount) {
        // Only counts strictly above 1000 are shortened, to one decimal place: 1000 stays "1000",
        // 1500 becomes "1.5K" and 12345 becomes "12.3K". String.format uses the default locale for
        // the decimal mark.
        if (downloadCount > 1000) {
            return String.format("%.1f", downloadCount * 1.0 / 1000) + "K";
        }

        return downloadCount + "";
    }

    public static String formatCountText(String downloadCount) {
        // Parses the string through NumberUtils.parseIntSafe and then applies formatCount to the
        // resulting int.
        return formatCount(NumberUtils.parseIntSafe(downloadCount));
    }

    public static String ellipsize(String itemDescription, int maxLength) {
        // Null and empty input are returned as they are, so a null description stays null.
        if (TextUtils.isEmpty(itemDescription)) {
            return itemDescription;
        }

        // Text longer than maxLength is cut to maxLength characters. With maxLength 20 and a
        // 25-character string, the result is the first 20 characters plus "...".
        return itemDescription.length() > maxLength ? itemDescription.substring(0, maxLength) + "..." : itemDescription;
    }

    public static Activity findActivity(View view) {
        // Unwraps ContextWrapper layers until an Activity is found. Returns null when the chain
        // ends without one, for example when the view was built with the application context.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public static String alphaToHex(float opacity) {
        // Any opacity above 0.6 is pushed to fully opaque, "ff". Otherwise the value is scaled to
        // 0–255 and truncated, and a single hex digit gets a leading zero: 0.5 gives 127, "7f",
        // and 0.02 gives 5, "05".
        if (opacity > 0.6) {
            opacity = 1;
        }
        // 将透明度转换为0-255的值
        int alpha = (int) (opacity * 255);
        // 将alpha值转换为十六进制字符串
        String alphaHex = Integer.toHexString(alpha);

        if (alphaHex.length() == 1) {
            return "0" + alphaHex;
        }

        return alphaHex;
    }

    public static String pickAvatar(String avatar, String uid) {
        // 如果自己没有登录，直接返回
        if (!UserManager.getInstance().isLoggedIn()) {
            return avatar;
        }

        if (TextUtils.isEmpty(uid)) {
            return avatar;
        }

        // When logged in with a matching uid, the current user's avatar is returned even if the
        // passed avatar is empty. The cover, cover title and name helpers below also require the
        // passed value to be non-empty.
        return uid.equals(UserManager.getInstance().getUserInfo().getUid()) ? UserManager.getInstance().getUserInfo().getAvatar() : avatar;
    }

    public static String pickAvatarCover(String cover, String uid) {
        // 如果自己没有登录，直接返回
        if (!UserManager.getInstance().isLoggedIn()) {
            return cover;
        }

        // The stored cover replaces the given one only when the user is logged in, uid and cover
        // are both non-empty, and uid is the current user's. An empty cover is returned as is,
        // even for the current user.
        return !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(cover)
                && uid.equals(UserManager.getInstance().getUserInfo().getUid()) ? UserManager.getInstance().getUserInfo().getAvatar_cover() : cover;
    }

    public static String pickAvatarCoverTitle(String title, String uid) {
        // 如果自己没有登录，直接返回
        if (!UserManager.getInstance().isLoggedIn()) {
            return title;
        }

        // Same rule as pickAvatarCover, applied to the cover title.
        return !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(title)
                && uid.equals(UserManager.getInstance().getUserInfo().getUid()) ? UserManager.getInstance().getUserInfo().getAvatar_cover_title() : title;
    }

    public static Drawable loadDrawable(Context context, int icon) {
        // A resource id of 0 returns null instead of calling getDrawable. Bounds are set to the
        // intrinsic size so the drawable can be used with TextView.setCompoundDrawables, which
        // draws with whatever bounds are already set.
        if (icon == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static String pickDisplayName(String nickName, String uid) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return nickName;
        }
        // Same rule for the nickname: the current user's name is used only when the passed
        // nickname is non-empty and uid matches.
        return !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(nickName)
                && uid.equals(UserManager.getInstance().getUserInfo().getUid()) ? UserManager.getInstance().getUserInfo().getName() : nickName;
    }

    // 设置高度
    @SuppressLint("NewApi")
    public static void setGridViewHeight(GridView gridView, int colNum) {
        // A null adapter leaves the height unchanged. colNum must be at least 1 for the row count
        // to make sense.
        final ListAdapter adapter = gridView.getAdapter();
        if (adapter == null)
            return;
        int totalHeight = 0;
        // The loop runs once per row, with rows equal to the item count divided by colNum and
        // rounded up. It measures adapter views at positions 0, 1, 2… one per row, with
        // unconstrained specs: 7 items in 3 columns gives 3 rows, measuring items 0, 1 and 2. Each
        // view is created fresh, with no convertView.
        for (int i = 0, len = (int) Math.ceil(adapter.getCount() * 1.0D / colNum); i < len; i++) {
            final View itemView = adapter.getView(i, null, gridView);
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
        // The final height adds top and bottom padding plus one vertical spacing per row. For 3
        // rows of 100px, 8px spacing and no padding, that is 300 + 24 = 324px.
        gridParams.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom() + gridView.getVerticalSpacing() * (int) Math.ceil(adapter.getCount() * 1.0D / colNum);
        gridView.setLayoutParams(gridParams);
        gridView.requestLayout();
    }

    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        // The display from the window service is used both for the real metrics and for the usable
        // height below.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            // 通过反射调用 getRealMetrics 获取包含导航栏的屏幕高度
            Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, metrics);
            // The real height, read by reflection through getRealMetrics, minus the usable height
            // from getHeight gives the bar height. A real 2340px against a usable 2210px gives
            // 130px; if reflection fails the value stays 0.
            navigationBarHeight = metrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The check depends on the manufacturer. When isXiaomi is true, the height is returned
        // only while the force_fsg_nav_bar setting is 0; on other devices, only when hasSoftNavBar
        // reports a soft bar. Otherwise the result is 0.
        if (isXiaomi() ? !isForceNavBar(context) : hasSoftNavBar(context)) {
            return navigationBarHeight;
        } else {
            return 0;
        }
    }

    public static boolean hasSoftNavBar(Context context) {
        // context must be an Activity, since it is cast directly. On API 17 and above, a soft bar
        // is assumed when the real screen height differs from the usable height. Below 17, it is
        // assumed when the device has neither a permanent menu key nor a back key.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        }
    }

    public static boolean isForceNavBar(Context context) {
        // Reads the global setting with a default of 0, so a missing setting counts as not forced
        // and any non-zero value as forced.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    public static boolean isXiaomi() {
        // The device manufacturer string is compared ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
}
