package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.view.ShSwitchView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the common-use page clears the cache; its switches are kept across a restart of the screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void clearingTheCacheEmptiesItAndSwitchesSurviveARestartOfTheScreen() throws Exception {
        SearchTest.startApp();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }

        SetActiivtyV2 settings = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        settings.findViewById(R.id.layout_common_use).performClick();
        Intent toCommon = SearchTest.nextStarted(settings);
        SetCommonUseActivity common = Robolectric.buildActivity(SetCommonUseActivity.class, toCommon).setup().get();
        TextView size = common.findViewById(R.id.txt_cache_size);
        assertEquals("4.88K", size.getText().toString());
        common.findViewById(R.id.layout_set_clearcache).performClick();
        assertFalse(cached.exists());
        assertEquals("0", size.getText().toString());

        common.findViewById(R.id.spec_toggle).performClick();
        SetCommonUseActivity reopened = Robolectric.buildActivity(SetCommonUseActivity.class).setup().get();
        assertFalse("the switch turned off stays off", ((ShSwitchView) reopened.findViewById(R.id.spec_toggle)).isOn());

        reopened.findViewById(R.id.layout_set_wechat_video).performClick();
        Intent toVideo = SearchTest.nextStarted(reopened);
        SetVideoAutoPlayActivity video = Robolectric.buildActivity(SetVideoAutoPlayActivity.class, toVideo).setup().get();
        assertNotNull("the default, WiFi only, is marked", ((TextView) video.findViewById(R.id.state2)).getCompoundDrawables()[2]);
        video.findViewById(R.id.state1).performClick();
        assertTrue("the players read the choice", SetVideoAutoPlayActivity.isAutoPlayAllowed());
        SetVideoAutoPlayActivity again = Robolectric.buildActivity(SetVideoAutoPlayActivity.class).setup().get();
        assertNotNull(((TextView) again.findViewById(R.id.state1)).getCompoundDrawables()[2]);
        assertNull(((TextView) again.findViewById(R.id.state2)).getCompoundDrawables()[2]);
    }
}
