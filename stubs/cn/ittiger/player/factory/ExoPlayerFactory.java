// Stand-in for the ittiger video player (not served): names the player kernel; nothing is created from it.
package cn.ittiger.player.factory;

import android.content.Context;

public class ExoPlayerFactory {
    public ExoPlayerFactory(Context context) {
    }
}
