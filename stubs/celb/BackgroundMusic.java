// Stand-in for the host game's background music player (the game engine, not part of this project). It plays
// nothing; it keeps whether the music runs, which the app's music switch turns.
package celb;

import android.content.Context;

public class BackgroundMusic {
    private static BackgroundMusic instance;

    public boolean playing = true;

    public static BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic();
        }
        return instance;
    }

    public void resumeBackgroundMusic() {
        playing = true;
    }

    public void pauseBackgroundMusic() {
        playing = false;
    }
}
