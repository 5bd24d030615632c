// Stand-in for the game engine's main activity (the host game, not part of this project). It does only the
// game's part that the app's code relies on: it is the launcher, it shows a plain game screen, holds the
// music switch icon, hands its lifecycle to the app's activity delegate (which hands it on to the pay SDK's hook),
// the social agents (the registry's lifecycle listener and AgentManager) and the ad network's adapter, as the game
// hands it on, and on create passes through the agreement gate, the privacy tips of the first run and the real-name
// registration (with its notice) before the game goes on, and its back key (unless the ad network takes it) asks
// whether to leave the game. Once the game goes on
// it makes the game's ad calls: the ad bridge started, the banner, the main-menu interstitial, the music icon, and
// a button for a reward video; it is the bridge's gem purchaser, paying through the game-center SDK (an item of
// type n costs n yuan), with a button to buy gems.
package com.yyxx.buin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auth.dialog.VivoAuthDialogActivity;
import com.dradetec.RealNameRegisterActivity;
import com.landeno.privacyview.PrivicyHelper;
import com.yx.emls.mi.R;
import com.torletor.manager.AgentManager;

import app.bridge.MessageActivity;
import app.bridge.PrefsManager;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.ActivityLifecycleListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.session.ActivityLifecycleDelegate;
import app.ads.core.module.splash.DialogUtils;
import app.state.Callback2;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import java.util.UUID;
import app.state.StartupFlagManager;
import ads.GameAdHelper;
import ads.core.GemPurchaser;
import ads.core.RewardCallback;
import celb.work.SKUPlayerAcitvity;
import app.startup.GameApplication;

public class MyMainActivity extends Activity implements LifecycleOwner {

    public final ActivityLifecycleDelegate delegate = new ActivityLifecycleDelegate(this);

    public static MusicIcon MusicSwIcon;

    public TextView stateText;
    public TextView rewardButton;
    public TextView buyButton;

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
        root.addView(stateText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        ImageView musicIcon = new ImageView(this);
        musicIcon.setId(R.id.music_icon);
        root.addView(musicIcon, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        rewardButton = button("Free gems (video)", Color.rgb(240, 200, 60), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAdHelper.showRewardAd(new RewardCallback() {
                    @Override
                    public void onReward(boolean success, String msg) {
                        stateText.setText(success ? "Game: gems rewarded" : "Game: no reward");
                    }
                }, "free_gems");
            }
        });
        buyButton = button("Buy gems", Color.rgb(120, 200, 240), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAdHelper.onBuyGem("gem1");
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(buyButton);
        buttons.addView(rewardButton);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        MusicSwIcon = new MusicIcon(root);
        SKUPlayerAcitvity.sInstance = this;
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onCreate(this);

        StartupFlagManager.launchIntroOnce(this, 0, new Callback2() {
            @Override
            public void onReady() {
                checkPrivacy();
            }

            @Override
            public void onAlreadyShown() {
                checkPrivacy();
            }

            @Override
            public void key() {
                finish();
            }
        });
    }

    private TextView button(String text, int color, View.OnClickListener onClick) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(color);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(onClick);
        return button;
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
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onResume(this);
        GameApplication.adNetwork.onResume();
    }

    @Override
    protected void onPause() {
        ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class).onPause(this);
        GameApplication.adNetwork.onPause();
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
        GameApplication.adNetwork.onDestroy();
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

    @Override
    public void onBackPressed() {
        if (!GameApplication.adNetwork.onBackPressed()) DialogUtils.showExitDialog(this);
    }

    public void checkPrivacy() {
        new PrivicyHelper(this).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                checkRealName();
            }
        }).setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).check();
    }

    // Registered once: the form, with the notice over it; the registered name comes back through resultCallback
    public void checkRealName() {
        if (PrefsManager.getInstance(this).getFirstValue().length() > 0) {
            startGame();
            return;
        }
        MessageActivity.resultCallback = new MessageActivity.ResultCallback() {
            @Override
            public void onResult(String name) {
                PrefsManager.getInstance(MyMainActivity.this).setFirstValue(name);
                startGame();
            }
        };
        startActivity(new Intent(this, RealNameRegisterActivity.class));
        startActivity(new Intent(this, VivoAuthDialogActivity.class));
    }

    public void startGame() {
        stateText.setText("Game: playing");
        GameAdHelper.initWithActivity(this);
        GameAdHelper.state = new GemPurchaser() {
            @Override
            public void buy(int type) {
                MiCommplatform.getInstance().miUniPay(MyMainActivity.this, new MiBuyInfo(UUID.randomUUID().toString(),
                        type * 100), code -> stateText.setText(code == 0 ? "Game: gems bought"
                        : "Game: no gems, pay " + code));
            }
        };
        GameApplication.adNetwork.init(this);
        GameAdHelper.updateMusicIcon();
        GameAdHelper.showBanner(this, 1, false);
        // the game's main menu comes up a second after the game goes on (its loading), with its interstitial
        stateText.postDelayed(GameAdHelper::scheduleMainMenu, 1000);
        MiCommplatform.getInstance().miLogin(this, (code, account) ->
                runOnUiThread(() -> stateText.setText("Game: playing, login " + code)), null);
    }
}
