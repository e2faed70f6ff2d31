// Stand-in for the ittiger video player (not served): keeps the player state the app reads; no video is decoded.
package cn.ittiger.player;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private static Config config;
    private boolean playing;
    private int position;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public static void loadConfig(Config config) {
        PlayerManager.config = config;
    }

    public void play() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
        position = 0;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** There is no full-screen or small-window player to close, so back is never consumed. */
    public boolean onBackPressed() {
        return false;
    }
}
