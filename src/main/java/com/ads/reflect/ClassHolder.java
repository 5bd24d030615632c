/*
 * Holds a public array of Class objects, starting empty, never null.
 */
package com.ads.reflect;

public class ClassHolder {
    public Class[] clzz = new Class[0];
}
