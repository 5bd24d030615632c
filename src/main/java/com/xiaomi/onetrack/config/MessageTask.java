/*
 * Fetches one name's config on whatever thread runs the task, through ConfigManager.fetchConfig
 * with a one-element list. It then drops the name from ConfigManager's sending map.
 */
package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Fetches the newer config of one name, then lets that name be requested again.
 */
public class MessageTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String name;

    public MessageTask(ConfigManager.ConfigHandler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void run() {
        try {
            ArrayList<String> names = new ArrayList<>();
            names.add(this.name);
            ConfigManager.fetchConfig(names);
        } finally {
            ConfigManager.getSendingMap().remove(this.name);
        }
    }
}
