/*
 * Renders a chat conversation of TIMMessage items. Own messages use the right-hand layout;
 * messages from others, and own messages tagged "service_hint", use the left. Each row shows a
 * time label only when more than 20 minutes passed since the previous message, plus an avatar and
 * a text or image body. Own rows also get a send-status icon that spins while sending, and shows a
 * tappable failure icon that resends the message. A message's custom string carries the row state:
 * "service_hint" for layout choice, and "RETRY" while a resend is pending. The peer profile set
 * through setUserProfile supplies the left-side avatar and the id used to open a user page.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.ToastUtils;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;

public class IMMessageAdapter extends BaseRecycleViewAdapter<TIMMessage> implements View.OnClickListener {
    /**
     * View type ids returned by getCustomItemViewType and matched in onCreateItemViewHolder.
     * Changing one must be mirrored in both.
     */
    int viewTypeLeft = 1;
    int viewTypeRight = 2;
    private final int avatarSize;
    /**
     * Stays null until setUserProfile is called. Until then, left-side avatars are not loaded and
     * get no click listener.
     */
    private TIMUserProfile userProfile;

    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public IMMessageAdapter(Context context, ArrayList<TIMMessage> items) {
        super(context, items);
        avatarSize = DensityUtil.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == viewTypeLeft) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_chat_messag_left, parent, false));
        } else if (viewType == viewTypeRight) { //自己
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_chat_messag_right, parent, false));
        }
        return null;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderObj, TIMMessage item, final int position) {

        if (holderObj instanceof BaseRecyeViewViewHolder) {
            BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holderObj;
            // Timestamps are compared in the units isTimeGapExceeded assumes (a 1200 threshold for
            // 20 minutes). Example: previous 1000 and current 2300 give a gap of 1300, so the time
            // shows. The first message always shows its time.
            if (position != 0 && !isTimeGapExceeded(item.timestamp(), getItems().get(position - 1).timestamp())) {
                holder.getTextView(R.id.message_time).setVisibility(View.GONE);
            } else {
                holder.getTextView(R.id.message_time).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.message_time).setText(TimeUtils.formatTimestamp(item.timestamp()));
            }

            // Own non-hint messages use the logged-in user's avatar. All others use the peer
            // profile, and only those avatars become clickable, tagged with the identifier minus
            // "test".
            if (item.isSelf() && !item.getCustomStr().equals("service_hint")) {
                ImageUtils.loadImage(context, holder.getImageView(R.id.message_avator), UserManager.getInstance().getUserInfo().getAvatar(),
                        R.drawable.default_user, avatarSize, avatarSize);
            } else if(userProfile!=null) {
                ImageUtils.loadImage(context, holder.getImageView(R.id.message_avator), userProfile.getFaceUrl(),
                        R.drawable.default_user, avatarSize, avatarSize);
                holder.getImageView(R.id.message_avator).setOnClickListener(this);
                holder.getImageView(R.id.message_avator).setTag(R.id.tag_obj, userProfile.getIdentifier()
                        .replace("test", ""));
            }

            // Only the first element of the message decides how the body is drawn.
            TIMElemType type = item.getElement(0).getType();
            switch (type) {
                case Text:
                    holder.getTextView(R.id.message_text).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.message_iv).setVisibility(View.GONE);
                    holder.getTextView(R.id.message_text).setText(CacheCleaner.getMessageText(item));
                    break;
                case Image:
                    holder.getTextView(R.id.message_text).setVisibility(View.GONE);
                    holder.getImageView(R.id.message_iv).setVisibility(View.VISIBLE);
                    TIMImageElem imgElem = (TIMImageElem) item.getElement(0);
                    LogUtil.logDebug(imgElem.getPath());
                    // When the image element has a local path, that file is loaded at a 100 dp
                    // height. Otherwise the Thumb entry from the server image list is used.
                    if (!TextUtils.isEmpty(imgElem.getPath())) {
                        ImageUtils.loadAdaptiveImage((Activity) context, imgElem.getPath(), DensityUtil.dpToPx(context, 100),
                                holder.getImageView(R.id.message_iv), true);
                    } else {
                        for (TIMImage image : imgElem.getImageList()) {
                            LogUtil.logDebug(image.getUrl());
                            if (image.getType() == TIMImageType.Thumb) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getImageView(R.id.message_iv).getLayoutParams();
                                lp.height = DensityUtil.dpToPx(context, 100);
                                // Width keeps the thumbnail's aspect ratio at the fixed height.
                                // Example: a 400x200 thumb with a 300 px height gives a 600 px
                                // width.
                                lp.width = (int) (image.getWidth() * 1.0 / image.getHeight() * lp.height);
                                holder.getImageView(R.id.message_iv).setLayoutParams(lp);
                                ImageUtils.loadImage(context, holder.getImageView(R.id.message_iv), image.getUrl(),
                                        R.drawable.default_info_pic_one, lp.width, lp.height);
                            }
                        }
                    }
                    // The message is stored on the view so the click handler can open the
                    // full-size viewer over all loaded messages.
                    holder.getImageView(R.id.message_iv).setTag(R.id.tag_obj, item);
                    holder.getImageView(R.id.message_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickGuard.isFastClick())
                                return;

                            TIMMessage messageEle = (TIMMessage) v.getTag(R.id.tag_obj);
                            //查看大图
                            CacheCleaner.showMessageImage(getItems(),messageEle, v);

                        }
                    });
                    break;
                default:
                    // Unknown element types hide the image and show a fallback text.
                    holder.getImageView(R.id.message_iv).setVisibility(View.GONE);
                    holder.getTextView(R.id.message_text).setText("不支持的消息类型");
                    break;
            }

            if (item.isSelf() && !item.getCustomStr().equals("service_hint")) { //本人
                ImageView statusIcon = holder.getImageView(R.id.message_status);
                TIMMessageStatus status = item.status();
                // A message marked "RETRY" shows the spinner even while the SDK still reports
                // SendFail, so a resend in progress does not flash the failure icon. The animation
                // is kept in a tag so a later bind of this recycled view can cancel it.
                if (status == TIMMessageStatus.Sending ||
                        (status == TIMMessageStatus.SendFail && "RETRY".equals(item.getCustomStr()))) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(R.drawable.loading);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_tip_guaimao);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    animation.setInterpolator(interpolator);
                    if (animation != null)
                        statusIcon.startAnimation(animation);
                    statusIcon.setTag(R.id.tag_anim, animation);
                } else if (status == TIMMessageStatus.SendFail) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(R.drawable.ic_fail);

                    Animation anim = (Animation) statusIcon.getTag(R.id.tag_anim);
                    if (anim != null) {
                        statusIcon.clearAnimation();
                        anim.cancel();
                    }

                    statusIcon.setTag(R.id.tag_obj, item);
                    statusIcon.setOnClickListener(this);
                    statusIcon.setTag(R.id.tag_anim, null);
                } else {
                    statusIcon.setVisibility(View.GONE);
                    // Any other status (for example sent) clears the custom string so a leftover
                    // "RETRY" marker cannot bring the spinner back.
                    item.setCustomStr("");
                    Animation anim = (Animation) statusIcon.getTag(R.id.tag_anim);
                    if (anim != null) {
                        statusIcon.clearAnimation();
                        anim.cancel();
                    }
                    statusIcon.setTag(R.id.tag_anim, null);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before either the resend or the profile branch runs.
        if (ClickGuard.isFastClick())
            return;

        if (v.getId() == R.id.message_status) {
            TIMMessage item = (TIMMessage) v.getTag(R.id.tag_obj);
            // The message is marked "RETRY" before sending so rebinds during the send show the
            // spinner. Each callback finds the message's current row with indexOfMessage and
            // refreshes only that row, skipping it when the message is no longer in the list.
            item.setCustomStr("RETRY");
            LogUtil.logDebug(item.getMsgId());
            CacheCleaner.sendMessage2(item, new CacheCleaner.MessageCallback<TIMMessage>() {
                @Override
                public void onError2(String module, TIMMessage message) {
                    ToastUtils.showOnMainThread("发送失败");
                    // Clearing the marker lets the next bind show the failure icon again.
                    item.setCustomStr("");
                    int pos = CacheCleaner.indexOfMessage(getItems(), message);
                    if (pos != -1)
                        notifyItemChanged(pos);
                }

                @Override
                public void onSending(TIMMessage message) {
                    int pos = CacheCleaner.indexOfMessage(getItems(), message);
                    if (pos != -1)
                        notifyItemChanged(pos);
                }

                @Override
                public void onSuccess(TIMMessage message) {
                    message.setCustomStr("");
                    int pos = CacheCleaner.indexOfMessage(getItems(), message);
                    if (pos != -1)
                        notifyItemChanged(pos);
                }
            });
        } else if (v.getId() == R.id.message_avator) {
            // The tag was set during bind from the peer identifier with "test" removed.
            String identify = v.getTag(R.id.tag_obj).toString();

            String officialServiceIds = SharedPrefs.getGlobalString("official_service_ids", "");
            String gameServiceIds = SharedPrefs.getGlobalString("game_service_ids", "");
            // Identifiers found in either comma-separated service list from global prefs belong to
            // service accounts, whose avatars open nothing.
            boolean isServicer = AppUtils.isInCommaList(identify.replace("test", ""), officialServiceIds) ||
                    AppUtils.isInCommaList(identify.replace("test", ""), gameServiceIds);
            if (isServicer) {//客服
                return;
            }
            ActivityNavigator.openUserDetail((Activity) context, identify.replace("test", ""));
        }
    }

    @Override
    protected int getCustomItemViewType(int position) {

        // Must use the same condition as the avatar and status logic in bindItemViewHolder.
        // Otherwise an own message could be bound into the left layout, or the reverse.
        if (getItems().get(position).isSelf() && !getItems().get(position).getCustomStr().equals("service_hint")) {
            return viewTypeRight;
        }

        return viewTypeLeft;
    }

    private boolean isTimeGapExceeded(long newDate, long oldDate) {
        // The threshold is 20 * 60 = 1200. A gap of 1201 shows the time label; a gap of exactly
        // 1200 hides it.
        return newDate - oldDate > 20 * 60;

    }
}
