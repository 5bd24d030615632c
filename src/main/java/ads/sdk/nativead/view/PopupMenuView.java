/*
 * Builds a popup-menu description through a chained builder. Each setter stores one int on the
 * builder and returns it, and build() hands the builder to the PopupMenuView constructor. The
 * constructor reads every builder value through the builder's static accessors but stores only the
 * anchor, so the other values can be read only from the builder itself. The anchor reference is
 * copied at build time, so assigning a new anchor on the builder later does not change a view that
 * was already built.
 */
package ads.sdk.nativead.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Holds only the anchor view; width, height, radius, gravity, offsets and color stay on the
 * builder.
 */
public class PopupMenuView {
    public View anchor;

    public PopupMenuView(@NonNull PopupMenuBuilder builder){
        PopupMenuBuilder.key(builder);
        PopupMenuBuilder.getAdType(builder);
        PopupMenuBuilder.mode(builder);
        PopupMenuBuilder.buildView(builder);
        PopupMenuBuilder.adjustLayout(builder);
        PopupMenuBuilder.getOffsetX(builder);
        PopupMenuBuilder.getOffsetY(builder);
        PopupMenuBuilder.getColor(builder);
        anchor = PopupMenuBuilder.getAnchor(builder);
    }

    /**
     * Returns the anchor taken from the builder at build time, which may be null because the
     * builder never checks it.
     */
    public View getAnchor() {
        return anchor;
    }

    /**
     * Mutable holder for the popup's anchor and layout ints. Every int starts at 0 until a setter
     * changes it, and the anchor is the one given to the constructor.
     */
    public static final class PopupMenuBuilder {

        /**
         * The only constructor sets this to 0, so key() always returns 0.
         */
        public final int flags;
        public View anchor;
        public int width;
        public int height;
        public int radius;
        public int gravity;
        public int offsetX;
        public int offsetY;
        public int color;

        public PopupMenuBuilder(View anchor) {
            Collections.emptyMap();
            flags = 0;
            this.anchor = anchor;
        }

        /**
         * The static accessors take the builder as an argument instead of reading this, so the
         * view constructor can call them on the builder it receives.
         */
        public static int key(PopupMenuBuilder builder) {
            return builder.flags;
        }

        /**
         * Returns gravity. getAdType returns radius, mode returns width and adjustLayout returns
         * height.
         */
        public static int buildView(PopupMenuBuilder builder) {
            return builder.gravity;
        }

        public static int getOffsetX(PopupMenuBuilder builder) {
            return builder.offsetX;
        }

        public static int getOffsetY(PopupMenuBuilder builder) {
            return builder.offsetY;
        }

        public static int getColor(PopupMenuBuilder builder) {
            return builder.color;
        }

        public static View getAnchor(PopupMenuBuilder builder) {
            return builder.anchor;
        }

        public static int getAdType(PopupMenuBuilder builder) {
            return builder.radius;
        }

        public static int mode(PopupMenuBuilder builder) {
            return builder.width;
        }

        public static int adjustLayout(PopupMenuBuilder builder) {
            return builder.height;
        }

        @NonNull
        public final PopupMenuBuilder setRadius(int circularRef) {
            this.radius = circularRef;
            return this;
        }

        @NonNull
        public final PopupMenuView build() {
            return new PopupMenuView(this);
        }

        @NonNull
        public final PopupMenuBuilder setGravity(int emailMessage) {
            this.gravity = emailMessage;
            return this;
        }

        @NonNull
        public final PopupMenuBuilder setOffsetY(int permDeniedException) {
            this.offsetY = permDeniedException;
            return this;
        }

        @NonNull
        public final PopupMenuBuilder setWidth(int serverJsonDataException) {
            this.width = serverJsonDataException;
            return this;
        }

        @NonNull
        public final PopupMenuBuilder setOffsetX(int unknownServerErrorException) {
            this.offsetX = unknownServerErrorException;
            return this;
        }

        @NonNull
        public final PopupMenuBuilder setHeight(int fileOperationFailedException) {
            this.height = fileOperationFailedException;
            return this;
        }
    }
}
