package com.evmevex.tanin.surahwaquiah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String recitation = "android.resource://" + app.getPackageName() + "/" + R.raw.al_waqiah;

    @Before
    public void recitationLasts125Seconds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recitation), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    @Test
    public void launcherOpensSurahScreenAndFinishes() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        home.findViewById(R.id.btnsurah).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaLoadData.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        MediaLoadData surah = Robolectric.buildActivity(MediaLoadData.class, next).setup().get();
        assertEquals(97, ((ListView) surah.findViewById(R.id.listData)).getCount());
    }
}
