/*
 * Declares the reward-video result callback, with a success flag and a message.
 */
package ads.core;

/**
 * Told once whether a reward video earned its reward.
 */
public interface RewardCallback {
    void onReward(boolean success, String msg);
}
