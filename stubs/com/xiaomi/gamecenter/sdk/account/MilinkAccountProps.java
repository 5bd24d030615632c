// Stand-in for the game center's account-link service (not part of this project): the linked account's properties.
package com.xiaomi.gamecenter.sdk.account;

public class MilinkAccountProps {
}
