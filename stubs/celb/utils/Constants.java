// Stand-in for the host game's constants (the game engine, not part of this project): the disk-cache key the
// app's ad bridge marks a reward video request under.
package celb.utils;

public class Constants {
    public static String Keys = "ad_video_requested";
}
