// Stand-in for the game engine's main activity (the host game, not part of this project). It does only the
// game's part that the app's code relies on: it is the launcher, it shows a plain game screen, holds the
// music switch icon, and on create passes through the agreement gate before the game goes on.
package com.yyxx.buin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.state.Callback2;
import app.state.StartupFlagManager;

public class MyMainActivity extends Activity {

    public static MusicIcon MusicSwIcon;

    public TextView stateText;

    /** The game's music switch icon; getView() is the view that holds it. */
    public static class MusicIcon {
        private final View view;

        public MusicIcon(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(20, 60, 40));
        stateText = new TextView(this);
        stateText.setTextColor(Color.WHITE);
        stateText.setTextSize(24);
        stateText.setGravity(Gravity.CENTER);
        stateText.setText("Game: waiting for the agreement");
        root.addView(stateText, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        MusicSwIcon = new MusicIcon(root);

        StartupFlagManager.launchIntroOnce(this, 0, new Callback2() {
            @Override
            public void onReady() {
                startGame();
            }

            @Override
            public void onAlreadyShown() {
                startGame();
            }

            @Override
            public void key() {
                finish();
            }
        });
    }

    public void startGame() {
        stateText.setText("Game: playing");
    }
}
