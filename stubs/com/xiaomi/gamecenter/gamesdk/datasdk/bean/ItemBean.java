// Stand-in for the game center's data SDK (not part of this project): an element shown on a page.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
