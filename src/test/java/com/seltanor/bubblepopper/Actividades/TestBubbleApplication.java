package com.seltanor.bubblepopper.Actividades;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: Robolectric uses this application in every test. It gives MediaPlayer the
 * media info that a device would read from the sound files (an hour long, so that a looping
 * player never reaches its end in a test), before the app creates its players.
 */
public class TestBubbleApplication extends BubbleApplication {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        super.onCreate();
    }
}
