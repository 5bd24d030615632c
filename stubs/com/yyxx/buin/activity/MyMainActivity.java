// Stand-in for the game engine's main activity (the host game, not part of this project). It does only the
// game's part that the app's code relies on: it is the launcher, it shows a plain game screen, holds the
// music switch icon, hands its lifecycle to the pay SDK's hook, the app's activity delegate and the social agents
// (the registry's lifecycle listener and AgentManager), as the game hands it on, and on create passes through the
// agreement gate before the game goes on.
package com.yyxx.buin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletor.manager.AgentManager;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.ActivityLifecycleListener;
import app.config.xml.model.core.callback.IntentHandler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.session.ActivityLifecycleDelegate;
import app.state.Callback2;
import app.state.StartupFlagManager;

public class MyMainActivity extends Activity implements LifecycleOwner {

    public final ActivityLifecycleDelegate delegate = new ActivityLifecycleDelegate(this);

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
        delegate.dispatchCreate(savedInstanceState, this);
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
        ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class).onActivityCreate(this);
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onCreate(this);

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

    @Override
    public Lifecycle getLifecycle() {
        return delegate.getLifecycle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.dispatchStart();
        AgentManager.getInstance().activityonStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.dispatchResume(this);
        ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class).onActivityResume(this);
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onResume(this);
    }

    @Override
    protected void onPause() {
        ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class).onActivityPause(this);
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onPause(this);
        super.onPause();
        delegate.dispatchPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.dispatchStop();
        AgentManager.getInstance().activityOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.dispatchDestroy();
        AgentManager.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.dispatchNewIntent(this, intent);
        AgentManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.dispatchActivityResult(this, requestCode, resultCode, data);
        AgentManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    public void startGame() {
        stateText.setText("Game: playing");
    }
}
