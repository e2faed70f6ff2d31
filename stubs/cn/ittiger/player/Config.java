// Stand-in for the ittiger video player (not served): the player settings the app gives.
package cn.ittiger.player;

import android.content.Context;

import cn.ittiger.player.factory.ExoPlayerFactory;

public class Config {
    final ExoPlayerFactory playerFactory;
    final boolean smallWindowPlay;
    final boolean cache;

    Config(Builder builder) {
        playerFactory = builder.playerFactory;
        smallWindowPlay = builder.smallWindowPlay;
        cache = builder.cache;
    }

    public static class Builder {
        private ExoPlayerFactory playerFactory;
        private boolean smallWindowPlay;
        private boolean cache;

        public Builder(Context context) {
        }

        public Builder buildPlayerFactory(ExoPlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        public Builder enableSmallWindowPlay() {
            smallWindowPlay = true;
            return this;
        }

        public Builder cache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
