// Stand-in for the Umeng game analytics SDK's UMGameAgent (not served; its server can't be had). It uploads nothing:
// it records each call it is given, in order, as {method, arguments...}.
package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {

    public static final List<Object[]> records = new ArrayList<>();

    private static void record(Object... call) {
        records.add(call);
    }

    public static void pay(double cash, double coin, int source) {
        record("pay", cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        record("pay", cash, item, amount, price, source);
    }

    public static void buy(String item, int amount, double price) {
        record("buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        record("use", item, amount, price);
    }

    public static void bonus(double coin, int source) {
        record("bonus", coin, source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        record("bonus", item, amount, price, source);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }
}
