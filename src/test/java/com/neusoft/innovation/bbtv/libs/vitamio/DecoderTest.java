/*
 * Checks that a screen needing the decoder before it is set up finishes and hands over to
 * InitActivity. InitActivity shows a progress dialog while Vitamio initializes, then restarts the
 * screen that sent it. setUp() takes that hand-over, waits until InitActivity finishes with its
 * dialog closed, and returns the intent it started. Each test then checks that the intent names
 * the caller and still carries the caller's extras.
 */
package com.neusoft.innovation.bbtv.libs.vitamio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.activity.HomeActivity;
import com.neusoft.innovation.bbtv.activity.VitamioVideoPlayerActivity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

import io.vov.vitamio.Vitamio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The decoder's set-up on the first start, and back to the screen that needed it. */
public class DecoderTest extends AppTest {

    private Intent setUp(Activity caller) {
        // The caller must already be finishing, so it does not stay underneath the set-up screen.
        assertTrue(caller.isFinishing());
        InitActivity init = follow(caller, InitActivity.class);
        assertEquals("正在初始化解码器…", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        await(() -> init.isFinishing());
        assertTrue(Vitamio.isInitialized(context));
        assertTrue(!init.progressDialog.isShowing());
        return shadowOf(init).getNextStartedActivity();
    }

    @Test
    public void firstStartSetsTheDecoderUpAndComesBackHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent again = setUp(home);
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // Rebuilt from the returned intent once the decoder is initialized, home stays up, unlike
        // its first build.
        HomeActivity ready = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        assertTrue(!ready.isFinishing());
    }

    @Test
    public void playerComesBackWithItsEpisode() {
        PlayHistoryEntity play = new PlayHistoryEntity();
        play.setVideoUrl(server.baseUrl() + "files/media/1001/1.mp4");
        Intent intent = new Intent(context, VitamioVideoPlayerActivity.class).putExtra("playInfo", play);
        Activity player = Robolectric.buildActivity(VitamioVideoPlayerActivity.class, intent).setup().get();
        Intent again = setUp(player);
        assertEquals(VitamioVideoPlayerActivity.class.getName(), again.getComponent().getClassName());
        // playInfo survives the round trip, so the player comes back to the same video.
        assertEquals(play.getVideoUrl(), ((PlayHistoryEntity) again.getSerializableExtra("playInfo")).getVideoUrl());
    }
}
