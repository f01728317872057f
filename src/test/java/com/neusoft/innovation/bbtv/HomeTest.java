package com.neusoft.innovation.bbtv;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.neusoft.innovation.bbtv.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsClockAndWeather() {
        decoderReady();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("-10~-2℃", ((TextView) home.findViewById(R.id.top_weather_info)).getText().toString());
    }
}
