// Stand-in for DKVideoPlayer's PlayerConfig (com.dueeeke.videoplayer): the engine a video view
// plays with.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        mAbstractPlayer = builder.player;
    }

    public static class Builder {
        private AbstractPlayer player;

        public Builder setCustomMediaPlayer(AbstractPlayer player) {
            this.player = player;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
