/*
 * Robolectric tests that pin down how MediaLoadData behaves: the verse list, the looping
 * recitation with its seek bar and minutes.seconds timer, pause, single play, seeking, audio
 * focus, toolbar links, Back, ads and the offline layout. Each test builds the activity through
 * setup() and moves time only by idling the main looper, so player position, timer runnable and
 * posted ad loads advance together. Tests read the activity's package-visible fields such as
 * mediaPlayer, seekBar, time_mp, start, repeat, seekHandler, runnable, random and playerRes
 * directly, so renaming or hiding them breaks this file.
 */
package com.evmevex.tanin.surahwaquiah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Must equal the data source MediaLoadData gives its player, since only media info registered
     * under it applies.
     */
    private final String recitation = "android.resource://" + app.getPackageName() + "/" + R.raw.al_waqiah;
    /**
     * What the replaced Random returns from nextInt in the ad test; it starts at 0.
     */
    private int nextAdTick;

    /**
     * Before every test: a 125000 ms track with no preparation delay.
     */
    @Before
    public void recitationLasts125Seconds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recitation), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    private MediaLoadData open() {
        return Robolectric.buildActivity(MediaLoadData.class).setup().get();
    }

    /**
     * Moves the main looper's clock and runs what falls due; playback, the timer and posted ad
     * loads advance only through this.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Drawable resource id behind an ImageView, used to compare play, pause and repeat icons.
     */
    private int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * True once a log line under this tag reads uuutrue; the ad test takes that as an interstitial
     * being shown.
     */
    private boolean adShown() {
        return ShadowLog.getLogsForTag("yyyyyyyyyyyy").stream().anyMatch(log -> log.msg.equals("uuutrue"));
    }

    @Test
    public void launcherOpensSurahScreenAndFinishes() throws Exception {
        // Looked up from the manifest, so the test also proves which activity the launcher opens.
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

    @Test
    public void rowsShowVerseAfterLabelsWithNumberAndToolbarTitle() {
        MediaLoadData surah = open();
        ListView list = surah.findViewById(R.id.listData);
        String[] entries = app.getString(R.string.surah).split(",");
        View opening = list.getAdapter().getView(0, null, list);
        // Row 0's view is passed as convertView, so row 1 checks the adapter's reuse of an
        // existing row.
        View verse = list.getAdapter().getView(1, opening, list);
        assertEquals(entries[5], text(verse, R.id.tvName));
        assertEquals("\u0989\u099a\u09cd\u099a\u09be\u09b0\u09a3:   " + entries[7], text(verse, R.id.tvucc));
        assertEquals("\u0985\u09a8\u09c1\u09ac\u09be\u09a6:   " + entries[9], text(verse, R.id.tvonubad));
        assertEquals("1", text(verse, R.id.ayat_num));
        // Row 0 shows no verse number and the last row, 96, no name.
        assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.ayat_num));
        assertEquals("", text(list.getAdapter().getView(96, null, list), R.id.tvName));
        assertEquals(surah.getTitle(), ((Toolbar) surah.findViewById(R.id.toolbar)).getTitle());
        assertEquals("\u09b8\u09c1\u09b0\u09be \u0993\u09af\u09bc\u09be\u0995\u09bf\u09af\u09bc\u09be", surah.getTitle());
    }

    @Test
    public void recitationLoopsAndTimerFollowsIt() {
        MediaLoadData surah = open();
        assertTrue(surah.mediaPlayer.isPlaying());
        assertTrue(surah.mediaPlayer.isLooping());
        assertEquals(125000, surah.seekBar.getMax());
        idle(65000);
        // Progress need only be within 500 ms of the player position.
        assertEquals(surah.mediaPlayer.getCurrentPosition(), surah.seekBar.getProgress(), 500);
        // 65000 ms is 1 minute 5 seconds, shown as minutes, a dot and two-digit seconds.
        assertEquals("1.05", surah.time_mp.getText().toString());
        idle(65000);
        assertTrue(surah.mediaPlayer.isPlaying());
        // At 130000 ms a looping 125000 ms track has wrapped to 5000, so the timer reads 0.05 and
        // playback goes on.
        assertEquals("0.05", surah.time_mp.getText().toString());
    }

    @Test
    public void trackUnderAMinuteShowsPaddedSeconds() {
        // Same source again, so this 30000 ms entry replaces the 125000 ms one from the setup
        // method.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recitation), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaLoadData surah = open();
        idle(5000);
        // Seconds are padded to two digits: 0.05, not 0.5.
        assertEquals("0.05", surah.time_mp.getText().toString());
    }

    @Test
    public void pauseKeepsPositionAndPlayResumesThere() {
        MediaLoadData surah = open();
        idle(10000);
        surah.start.performClick();
        int paused = surah.mediaPlayer.getCurrentPosition();
        assertFalse(surah.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(surah, R.id.btnstart));
        idle(5000);
        surah.start.performClick();
        assertTrue(surah.mediaPlayer.isPlaying());
        // Play resumes at the paused position, checked before more time passes.
        assertEquals(paused, surah.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_pause, icon(surah, R.id.btnstart));
    }

    @Test
    public void singlePlayEndsWaitingAtZeroUntilPlay() {
        MediaLoadData surah = open();
        idle(20000);
        // At 20000 ms this tap switches to single play; the looping flag is checked off further
        // down.
        surah.repeat.performClick();
        assertEquals(R.drawable.ic_repeat_one, icon(surah, R.id.btnreply));
        // a pause and play leave the pause position in resumePosition
        surah.start.performClick();
        surah.start.performClick();
        // From 20000 ms the remaining 105000 ms end inside this 110000 ms idle, so completion
        // runs.
        idle(110000);
        assertFalse(surah.mediaPlayer.isPlaying());
        assertEquals(0, surah.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_play, icon(surah, R.id.btnstart));
        surah.start.performClick();
        idle(1000);
        // Position 1000 one second after play proves a restart from 0, not from the 20000 left by
        // the pause.
        assertEquals(1000, surah.mediaPlayer.getCurrentPosition());
        assertFalse(surah.mediaPlayer.isLooping());
        surah.repeat.performClick();
        assertTrue(surah.mediaPlayer.isLooping());
        assertEquals(R.drawable.ic_reply, icon(surah, R.id.btnreply));
    }

    @Test
    public void dragSeeksEvenWhilePausedAndTimerProgressDoesNot() {
        MediaLoadData surah = open();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(surah.seekBar).getOnSeekBarChangeListener();
        // Programmatic setProgress reports fromUser false, so no seek happens and the player stays
        // in its first second.
        surah.seekBar.setProgress(50000);
        idle(0);
        assertTrue(surah.mediaPlayer.getCurrentPosition() < 1000);
        drag.onProgressChanged(surah.seekBar, 30000, true);
        idle(0);
        assertEquals(30000, surah.mediaPlayer.getCurrentPosition());
        // The drag between pause and play must still seek, so play continues at 60000.
        surah.start.performClick();
        drag.onProgressChanged(surah.seekBar, 60000, true);
        surah.start.performClick();
        idle(0);
        assertEquals(60000, surah.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void focusDeniedOrLostPausesAndRegainResumes() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The first focus request is refused, so nothing plays on open.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        MediaLoadData surah = open();
        assertFalse(surah.mediaPlayer.isPlaying());
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(surah.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(surah.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // After a permanent loss, neither a tap on start nor a later GAIN leaves the player
        // playing.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(surah.mediaPlayer.isPlaying());
        surah.start.performClick();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(surah.mediaPlayer.isPlaying());
    }

    private void assertMenuOpens(MediaLoadData surah, int item, String url) {
        Menu menu = ((Toolbar) surah.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(item, 0));
        assertEquals(url, shadowOf(surah).getNextStartedActivity().getDataString());
    }

    private void assertStorePages(String prefix) {
        MediaLoadData surah = open();
        assertMenuOpens(surah, R.id.rate_us, prefix + "com.evmevex.tanin.surahwaquiah");
        assertMenuOpens(surah, R.id.surah_yasin, prefix + "com.evmevex.tanin.surayasin");
        assertMenuOpens(surah, R.id.surah_ar_rahman, prefix + "com.evmevex.tanin.suraharrahman");
        assertMenuOpens(surah, R.id.urdu_naat, prefix + "com.evmevex.tanin.urdunaat");
    }

    @Test
    public void menuOpensStorePagesAndHome() {
        // Without checkActivities nothing has to resolve the market URI, so that first choice is
        // the one started.
        assertStorePages("market://details?id=");
        MediaLoadData surah = open();
        Menu menu = ((Toolbar) surah.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.homeButton, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(surah).getNextStartedActivity().getComponent().getClassName());
        assertTrue(surah.isFinishing());
    }

    @Test
    public void storePagesFallBackToWebWithoutStoreApp() {
        // Now an intent that no activity resolves throws ActivityNotFoundException, so the market
        // URI fails.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only a browser for http VIEW exists, so every item must fall back to the web page.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        assertStorePages("http://play.google.com/store/apps/details?id=");
    }

    @Test
    public void backStopsRecitationOpensHomeAndFinishesThenDestroyReleasesIt() {
        ActivityController<MediaLoadData> controller = Robolectric.buildActivity(MediaLoadData.class).setup();
        MediaLoadData surah = controller.get();
        // Back alone must stop the player, open MainActivity and finish, before any lifecycle step
        // runs.
        surah.onBackPressed();
        ShadowMediaPlayer player = shadowOf(surah.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertEquals(MainActivity.class.getName(), shadowOf(surah).getNextStartedActivity().getComponent().getClassName());
        assertTrue(surah.isFinishing());
        // Destroy releases the player to END and removes the timer runnable from seekHandler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertFalse(surah.seekHandler.hasCallbacks(surah.runnable));
    }

    @Test
    public void interstitialShowsOnHalfTheTicksWhileInFrontUntilDestroyed() {
        ActivityController<MediaLoadData> controller = Robolectric.buildActivity(MediaLoadData.class);
        // Set after construction but before onCreate runs, so nextInt returns nextAdTick whatever
        // bound it is given.
        controller.get().random = new Random() {
            @Override
            public int nextInt(int bound) {
                return nextAdTick;
            }
        };
        MediaLoadData surah = controller.setup().get();
        assertEquals(View.VISIBLE, surah.findViewById(R.id.dtadViewplayer).getVisibility());
        idle(1000);
        assertFalse(adShown());
        nextAdTick = 1;
        idle(239000);
        assertFalse(adShown());
        // With 1 from 1000 ms on, nothing shows by 240000 ms but one does by 240500 ms.
        idle(500);
        assertTrue(adShown());
        controller.pause();
        // Cleared so only the paused stretch counts; 241000 ms while paused shows nothing.
        ShadowLog.clear();
        idle(241000);
        assertFalse(adShown());
        controller.stop().destroy();
        ShadowLog.clear();
        // After destroy nothing is logged under the tag at all.
        idle(241000);
        assertTrue(ShadowLog.getLogsForTag("yyyyyyyyyyyy").isEmpty());
    }

    @Test
    public void withoutNetworkBannerHidesAndPlayerBarPinsToBottom() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MediaLoadData surah = open();
        assertEquals(View.GONE, surah.findViewById(R.id.dtadViewplayer).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surah.playerRes.getLayoutParams();
        // A nonzero ALIGN_PARENT_BOTTOM entry means that rule is set on playerRes.
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
