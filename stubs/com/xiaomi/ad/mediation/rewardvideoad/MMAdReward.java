// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): the reward a watched video earns.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
