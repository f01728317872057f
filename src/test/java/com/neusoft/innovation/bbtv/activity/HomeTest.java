/*
 * Drives the home screen under Robolectric. Each test builds a HomeActivity, mostly through
 * home(), and checks what the status bar, the tab strip with its ViewPager, the apps tab and the
 * settings tab show after focus changes, broadcasts, Back presses and results from started
 * activities. Started activities are only recorded, not run, so a test takes the Intent that home
 * recorded, builds the target activity from it and, where needed, hands the result back with
 * receiveResult. The age in SelectedAgeStore is shared state: home() writes it before the activity
 * is built, and ageIsAskedFirstAndDefaultsToOne checks the path where none is stored.
 */
package com.neusoft.innovation.bbtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.download.SelectedAgeStore;
import com.neusoft.innovation.bbtv.widget.ReflectiveSurface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.SimpleTimeZone;
import java.util.TimeZone;


/** The home screen, settings and the apps tab. */
public class HomeTest extends AppTest {

    /**
     * Builds a fully set-up home screen after decoderReady(), with the stored age set to 1 first;
     * with no age stored, HomeActivity starts the age screen during setup, as
     * ageIsAskedFirstAndDefaultsToOne shows, so the other tests start past that prompt.
     */
    private HomeActivity home() {
        decoderReady();
        new SelectedAgeStore().setSelectedAge(1);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Reads, through Robolectric's shadow, the drawable resource id that the network icon was
     * created from, so tests can compare it with R.drawable ids rather than with Drawable objects.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.top_net_type)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsClockNetworkAndWeatherAndFollowsTheirChanges() {
        HomeActivity home = home();
        assertTrue(text(home, R.id.top_system_time).matches("\\d\\d:\\d\\d"));
        assertEquals("-10~-2℃", text(home, R.id.top_weather_info));
        assertEquals(R.drawable.wlan_1, icon(home));

        // each minute's tick shows the hours and minutes of the day: 00:06:32 reads 00:06
        TimeZone zone = TimeZone.getDefault();
        // The offset is chosen so local time lands on 00:06:32: currentTimeMillis() % 86400000 is
        // the milliseconds since UTC midnight, subtracting it brings the local clock back to
        // midnight, and adding 392000 ms (6 min 32 s) moves it on to 00:06:32; both values are
        // below 86400000, so the int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (392000 - System.currentTimeMillis() % 86400000), "00:06:32"));
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await(() -> true);
        // The label was set while the tick was handled, so the JVM-wide default zone is put back
        // before asserting, keeping it from leaking into later tests.
        TimeZone.setDefault(zone);
        assertEquals("00:06", text(home, R.id.top_system_time));

        // Wi-Fi is marked connected in the shadow ConnectivityManager before CONNECTIVITY_ACTION
        // is broadcast, so the receiver finds the new state and the icon turns from wlan_1 to
        // wlan_0.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> true);
        assertEquals(R.drawable.wlan_0, icon(home));
    }

    @Test
    public void tabsMoveThePagerAndBackReturnsToTheFirstTab() {
        HomeActivity home = home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.main_layout_pager);
        int[] tabs = {R.id.latest_recommend, R.id.media_type, R.id.game_application, R.id.personal_center, R.id.my_setting};
        // Walks the tabs from last to first so that every focus change moves the pager, including
        // the final step back to page 0, where it starts; tab i must map to page i.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertTrue(home.findViewById(tabs[i]).requestFocus());
            assertEquals(i, pager.getCurrentItem());
        }
        // The link also runs the other way: paging to 3 checks the matching radio button and
        // unchecks the first.
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) home.findViewById(R.id.personal_center)).isChecked());
        assertTrue(!((RadioButton) home.findViewById(R.id.latest_recommend)).isChecked());

        // The first Back from a tab other than the first returns to page 0 and focuses the first
        // tab without finishing; only a Back on the first tab finishes the activity.
        home.findViewById(R.id.my_setting).requestFocus();
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.latest_recommend).isFocused());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void appsTabTilesShowFocus() {
        HomeActivity home = home();
        home.findViewById(R.id.game_application).requestFocus();
        // The tiles may not exist yet right after the tab takes focus, so the test waits for the
        // last tile, fl_9, before looking up tile 7.
        await(() -> home.findViewById(R.id.app_layout_fl_9) != null);
        View tile = home.findViewById(R.id.app_layout_fl_7);
        View background = home.findViewById(R.id.app_layout_bg_7);
        ReflectiveSurface reflection = (ReflectiveSurface) home.findViewById(R.id.app_reflected_img_7);
        // Unfocused, tile 7 has its reflection at 0.40 alpha, a hidden background and icon padding
        // of R.dimen.icon_image_padding. Focus changes these to 0.05 alpha, a visible background
        // and zero padding, and moving focus on to tile 8 restores them.
        assertEquals(0.40f, reflection.getAlpha(), 0.001f);
        assertTrue(tile.requestFocus());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(0, home.findViewById(R.id.app_layout_icon_7).getPaddingLeft());
        assertEquals(0.05f, reflection.getAlpha(), 0.001f);
        home.findViewById(R.id.app_layout_fl_8).requestFocus();
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(0.40f, reflection.getAlpha(), 0.001f);
        // getDimension returns a float, which the cast truncates to compare with the int padding.
        assertEquals((int) home.getResources().getDimension(R.dimen.icon_image_padding),
                home.findViewById(R.id.app_layout_icon_7).getPaddingLeft());
    }

    @Test
    public void settingsChooseTheAgeAndShowAbout() {
        HomeActivity home = home();
        home.findViewById(R.id.my_setting).requestFocus();
        await(() -> home.findViewById(R.id.setting_fl_0) != null);
        // The first settings tile starts SettingAgeActivity; there the first age tile takes focus,
        // and clicking the second stores age 5 and sets RESULT_OK.
        home.findViewById(R.id.setting_fl_0).performClick();
        Intent ageIntent = shadowOf(home).getNextStartedActivity();
        SettingAgeActivity age = Robolectric.buildActivity(SettingAgeActivity.class, ageIntent).setup().get();
        assertTrue(age.findViewById(R.id.age_select_fl_0).isFocused());
        age.findViewById(R.id.age_select_fl_1).performClick();
        assertEquals(5, new SelectedAgeStore().getSelectedAge());
        assertEquals(Activity.RESULT_OK, shadowOf(age).getResultCode());
        // Delivering that result to home sends it back to the first tab: page 0, with
        // latest_recommend focused.
        shadowOf(home).receiveResult(ageIntent, Activity.RESULT_OK, null);
        assertTrue(home.findViewById(R.id.latest_recommend).isFocused());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.main_layout_pager)).getCurrentItem());

        home.findViewById(R.id.my_setting).requestFocus();
        // The second settings tile starts the about screen, which is built from the recorded
        // Intent to check that it sets a content view.
        home.findViewById(R.id.setting_fl_1).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingAboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutActivity = Robolectric.buildActivity(SettingAboutActivity.class, about).setup().get();
        assertTrue(shadowOf(aboutActivity).getContentView() != null);
    }

    @Test
    public void ageIsAskedFirstAndDefaultsToOne() {
        decoderReady();
        // With nothing stored, the store reports -1, and home then starts the age screen from
        // setup.
        assertEquals(-1, new SelectedAgeStore().getSelectedAge());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent ageIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingAgeActivity.class.getName(), ageIntent.getComponent().getClassName());
        SettingAgeActivity age = Robolectric.buildActivity(SettingAgeActivity.class, ageIntent).setup().get();
        // Back without choosing leaves the age screen's result code as it is, and once home
        // receives it the age becomes 1.
        age.onBackPressed();
        shadowOf(home).receiveResult(ageIntent, shadowOf(age).getResultCode(), null);
        assertEquals(1, new SelectedAgeStore().getSelectedAge());
        // With the age settled, home goes on to request its cover data, seen on the test server as
        // a request path ending in getCover.do.
        await(() -> server.requests.stream().anyMatch(r -> r.endsWith("getCover.do")));
    }
}
