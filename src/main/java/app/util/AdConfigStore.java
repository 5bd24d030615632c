/*
 * Holds a width and height pair. getFirst and getSecond return the same fields as getWidth and
 * getHeight, so DeviceInfo.getScreenSize's result can be read through either pair.
 */
package app.util;

public class AdConfigStore {
    public int width;
    public int height;


    public AdConfigStore(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getFirst() {
        return width;
    }

    public int getSecond() {
        return height;
    }
}
