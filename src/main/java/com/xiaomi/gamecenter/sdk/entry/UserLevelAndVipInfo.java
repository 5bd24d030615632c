package com.xiaomi.gamecenter.sdk.entry;

/** The account's level and VIP state shown in the float menu; cleared at each login. */
public class UserLevelAndVipInfo {
}
