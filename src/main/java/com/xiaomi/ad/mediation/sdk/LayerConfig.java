/*
 * Holds one immutable name, set once by the constructor.
 */
package com.xiaomi.ad.mediation.sdk;

public class LayerConfig {

  public final String name;

  public LayerConfig(String name) {
    this.name = name;
  }
}
