package com.evmevex.tanin.surahwaquiah;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MediaLoadData  extends AppCompatActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    ImageView start, repeat;
    Handler seekHandler = new Handler();
    boolean playit = true;
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    FrameLayout anim_v;
    TextView tv_b,tv_hadis,time_mp,tvarabic;
    boolean looping=true;
    ListView lv;
    LinearLayout playerRes;
    int resumePosition=0;
    String[] surahEntries;
    InterstitialAd mInterstitialAd;
    String check;
    Intent intent;
    private AdView dtAdViewplayer;
    private int mInterval = 240000;
    private Handler mHandler;
    Random random = new Random();
    boolean s_inter= true;
    private AudioManager audioManager;
    /**
     * These arrays have 97 slots each. The list always has 97 rows, and slots past the data stay
     * null.
     */
    String[] verses=new String[97];
    String[] pronunciations=new String[97];
    String[] translations=new String[97];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_load_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lv = findViewById(R.id.listData);
        surahEntries=getResources().getString(R.string.surah).split(",");
        int cc=0,cc1=0,cc2=0;
        // the resource holds groups of five entries per verse
        for(int i=0;i<surahEntries.length;i++){
            if(i%5==0){
                verses[cc]=surahEntries[i];
                cc++;
            }
            if(i%5==1){
                pronunciations[cc1]="\u0989\u099a\u09cd\u099a\u09be\u09b0\u09a3:   "+surahEntries[i+1];
                cc1++;
            }
            if(i%5==3){
                translations[cc2]="\u0985\u09a8\u09c1\u09ac\u09be\u09a6:   "+surahEntries[i+1];
                cc2++;
            }

        }
        Adapt_all adapter = new Adapt_all(this, verses, pronunciations,translations);

        lv.setAdapter(adapter);

        s_inter=true;
        seekBar = findViewById(R.id.seekbar);
        start = findViewById(R.id.btnstart);
        repeat = findViewById(R.id.btnreply);
        time_mp = findViewById(R.id.time_mp);
        playerRes = findViewById(R.id.player);

        Log.e("hiii55555", "" + random.nextInt(2));
        start.setImageResource(R.drawable.ic_pause);
        repeat.setImageResource(R.drawable.ic_reply);
        // ads intersitial set
        mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }
            });
            requestNewInterstitial();
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // periodic interstitial check
            mHandler = new Handler();
            startRepeatingTask();

            // ads view set
            dtAdViewplayer = findViewById(R.id.dtadViewplayer);

            // ads banner code easy as possible
            AdRequest adRequest = new AdRequest.Builder().build();
            dtAdViewplayer.loadAd(adRequest);
            // This only checks that some network is active. Without one, the banner is hidden and
            // the player bar is pinned to the parent bottom. Its layout params must be
            // RelativeLayout ones for this cast.
            if (isNetworkConnected()) {
                dtAdViewplayer.setVisibility(View.VISIBLE);
            } else {
                dtAdViewplayer.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerRes.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playerRes.setLayoutParams(params);
            }

            start.setOnClickListener(this);
            repeat.setOnClickListener(this);
            seekBar();

            if(mediaPlayer != null) {
                mediaPlayer.stop();
                this.mediaPlayer = MediaPlayer.create(this, R.raw.al_waqiah);
            }
            else
                this.mediaPlayer = MediaPlayer.create(this, R.raw.al_waqiah);
            setTitle("\u09b8\u09c1\u09b0\u09be \u0993\u09af\u09bc\u09be\u0995\u09bf\u09af\u09bc\u09be");
            for_mediaplayer();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnstart:

                if (playit) {
                    playit = false;
                    if (mediaPlayer != null) {
                        // Pausing keeps the position in resumePosition, and resuming seeks back
                        // to it before starting.
                        resumePosition = mediaPlayer.getCurrentPosition();
                            start.setImageResource(R.drawable.ic_play);
                            mediaPlayer.pause();
                    }
                } else {
                    playit = true;
                    start.setImageResource(R.drawable.ic_pause);
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(resumePosition);
                        }

                        mediaPlayer.start();

                }
                break;
            case R.id.seekbar:
                seekBar();
                break;
            case R.id.btnreply:
                // While looping is true, the player loops. Turning it off adds a completion
                // listener. A looping player never completes, so the listener only fires in
                // single-play mode.
                if (looping) {
                    looping = false;
                    repeat.setImageResource(R.drawable.ic_repeat_one);
                        if (mediaPlayer != null) {
                            mediaPlayer.setLooping(false);
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                playit = false;
                                start.setImageResource(R.drawable.ic_play);
                                // for_mediaplayer starts playback in the current looping mode. The pause
                                // right after leaves the track stopped at 0 with the play icon
                                // showing.
                                resumePosition = 0;
                                mediaPlayer.seekTo(0);
                                for_mediaplayer();
                                mediaPlayer.pause();
                            }
                        });


                } else {
                    looping = true;
                    resumePosition = mediaPlayer.getCurrentPosition();
                    repeat.setImageResource(R.drawable.ic_reply);
                        mediaPlayer.setLooping(true);

                }
                break;

            default:
                break;
        }
    }

    public void seekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This seeks only on user drags. Without the check, the progress that seek_pos
                // sets every 500 ms would seek the player to where it already is. A drag also moves
                // resumePosition, where play resumes after a pause.
                if(mediaPlayer!=null && b) mediaPlayer.seekTo(resumePosition = i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }



    public void seek_pos() {
        if( mediaPlayer != null) {

            int mCurrentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(mCurrentPosition);

            // for text time update
            time_mp.post(new Runnable() {
                @Override
                public void run() {

                    if (mediaPlayer != null) {
                        // Time is shown as minutes.seconds with two digits of seconds, so 125000 ms
                        // gives 2.05. Tracks under a minute show 0.<seconds>.
                        if ((mediaPlayer.getDuration() / 1000) < 60) {
                            time_mp.setText("0."+String.format("%02d", mediaPlayer.getCurrentPosition() / 1000));
                        } else {
                            time_mp.setText(((mediaPlayer.getCurrentPosition() / 1000) / 60) + "." +
                                    String.format("%02d", (mediaPlayer.getCurrentPosition() / 1000) % 60));
                        }
                    }
                }
            });
        }
            // This reschedules itself every 500 ms even when there is no player. Each call to
            // for_mediaplayer starts one more such chain; onDestroy removes them all.
            seekHandler.postDelayed(runnable, 500);
    }

    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seek_pos();
        }
    };

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Playback is stopped and MainActivity is opened before this activity finishes.
        Intent intenthome = new Intent(this, MainActivity.class);
        startActivity(intenthome);

        super.onBackPressed();
    }

    // internet checker on both online offline
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }

    // music playing place here
    public void for_mediaplayer() {
            // The seek bar range is the duration in milliseconds, the same unit that
            // getCurrentPosition gives for progress.
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        int result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (audioManager != null) {
            // Any focus held before is dropped before asking again, since this also runs after
            // each single play finishes. The result stays granted when there is no audio manager,
            // which leaves playback running.
            audioManager.abandonAudioFocus(this);
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            mp_pause();
        }
        seek_pos();
    }

    // for options menu showing top
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.optionset, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.rate_us:
                final String myappPackageName = getPackageName();
                try {
                    // This opens the store app with the market URI. When no activity handles it,
                    // it falls back to the web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+myappPackageName)));
                }catch (ActivityNotFoundException activitynotfound){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+myappPackageName)));
                }

                return true;

            case R.id.homeButton:
                if(mediaPlayer != null){
                    mediaPlayer.reset();
                    // Released, so Back has no idle player to stop and the seek poll skips it.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                onBackPressed();
                return true;

            case R.id.surah_yasin:

                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evmevex.tanin.surayasin")));
                }catch (ActivityNotFoundException activitynotfound){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.surayasin")));
                }
                return true;

            case R.id.surah_ar_rahman:
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evmevex.tanin.suraharrahman")));
                }catch (ActivityNotFoundException activitynotfound){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.suraharrahman")));
                }
                return true;

            case R.id.urdu_naat:
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evmevex.tanin.urdunaat")));
                }catch (ActivityNotFoundException activitynotfound){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.urdunaat")));
                }
                        return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // activity operation time log checker
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("HereActivity","Entered Start");
    }

    // intersitial job perform here
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // s_inter is false while paused, so the delayed show in updateStatus is skipped.
        s_inter=false;
        Log.d("HereActivity","Entered Pause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        s_inter=true;
        Log.d("HereActivity","Entered resume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("HereActivity","Entered Restart");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        seekHandler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Code works on audio change
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            mp_pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (mediaPlayer != null && playit) {
                mediaPlayer.start();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            mp_pause();
        }
    }

    /**
     * This pauses only while playing. playit and the button icon are left as they are.
     */
    public void mp_pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // adsManager do work on management side
    private void updateStatus() {
        requestNewInterstitial();
        Log.e("yyyyyyyyyyyy","uuu1"+s_inter);
        // On about half the ticks, when nextInt(2) is 1, a listener is set that shows the ad 500
        // ms after it loads, but only if s_inter is still true. It shows one ad only: on that load
        // it puts back a listener that shows none.
        if(random.nextInt(2)==1){
            Log.e("yyyyyyyyyyyy","uuu2"+mInterstitialAd.isLoading());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.setAdListener(new AdListener() {
                    });

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           if(s_inter) {
                               Log.e("yyyyyyyyyyyy", "uuu" + mInterstitialAd.isLoaded());
                               mInterstitialAd.show();
                           }
                        }
                    }, 500);

                }
            });
        }

    }

    /**
     * This runs once at once from onCreate, then every mInterval ms (240000, four minutes).
     * onDestroy removes it.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                updateStatus();
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }
}
