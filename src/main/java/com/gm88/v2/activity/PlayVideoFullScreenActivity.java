/*
 * Plays one video in a locked full-screen view, starting from a position passed in as JSON under
 * the "STRING" extra. parseArguments extracts the url, the start time and the duration, converting
 * seconds to milliseconds, before initViews hands them to the VideoView. On back, it posts an
 * ExitFullscreenEvent with the original JSON, the current position and the playing state, then
 * destroys the player and finishes. onDestroy also destroys the view for exits that skip back
 * handling.
 */
package com.gm88.v2.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.gm88.game.event.ExitFullscreenEvent;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.view.VideoView;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoFullScreenActivity extends BaseActivityV2 {
    @BindView(R.id.videoView)

    VideoView videoView;
    String url;
    long position;
    long duration;
    private String blockId;
    private String jsonParams;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The raw JSON is kept so it can be returned unchanged inside the exit event.
        jsonParams = bundle.getString("STRING");
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            url = jsonObject.optString("url");
            // The cast binds before the multiplication, so fractions are dropped: 12.7 seconds
            // becomes 12 and then 12000 ms. A missing key gives NaN, which casts to 0.
            position = (long) jsonObject.optDouble("current") * 1000L;
            duration = (long) jsonObject.optDouble("duration") * 1000L;
            blockId = jsonObject.optString("blockId");
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON makes argument parsing report failure instead of deferring to the
            // base implementation.
            return false;
        }

        return super.parseArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_video_fullscreen;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        videoView.setVideoUrl(url);
        videoView.lockFullscreen();
        // position is in milliseconds, as converted during argument parsing.
        videoView.startPlayback(position);
    }

    @Override
    public void initTitleBar() {
        // Nothing to set up for the title bar here.
    }

    @Override
    public void onBackPressed() {
        // Position and playing state are read here because the view is destroyed a few lines
        // below.
        long currentPosition = videoView.player.getCurrentPosition();
        boolean playing = videoView.player.isPlaying();
        EventBus.getDefault().post(new ExitFullscreenEvent(jsonParams, currentPosition, playing));
        if(videoView != null){
            videoView.destroy();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoView != null){
            videoView.destroy();
        }
    }
}
