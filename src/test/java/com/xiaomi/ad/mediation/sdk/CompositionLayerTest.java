/*
 * Draws compositions with Robolectric's native graphics to check CompositionLayer in three areas.
 * A pre-comp clips its children to its own size. Matte and parent layers are linked to the layers
 * they serve rather than drawn as separate children. Progress is shifted, stretched or remapped
 * before it reaches child layers. The helpers build tg objects on the shared 100x100 composition,
 * and draw paints a v onto a fresh bitmap whose pixels the tests check.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing change the bitmap's pixels, which the getPixel asserts
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompositionLayerTest {

    // 100x100, frames 0..60 at 30 fps
    final LottieComposition composition = new LottieComposition(100, 100, 0, 60, 30);

    /**
     * Width and height are both set to size, so every solid is a square anchored at the origin.
     */
    tg solid(long id, String name, int color, float size) {
        tg model = new tg(composition, tg.LayerType.SOLID);
        model.id = id;
        model.name = name;
        model.solidColor = color;
        model.width = size;
        model.height = size;
        return model;
    }

    /**
     * The children are copied into a growable ArrayList instead of being kept as the fixed-size
     * Arrays.asList view.
     */
    tg preComp(long id, String name, float size, tg... layers) {
        tg model = new tg(composition, tg.LayerType.PRE_COMP);
        model.id = id;
        model.name = name;
        model.width = size;
        model.height = size;
        model.layers = new ArrayList<>(Arrays.asList(layers));
        return model;
    }

    /**
     * The bitmap matches the composition's 100x100 and starts fully transparent, so any pixel no
     * layer covers reads Color.TRANSPARENT.
     */
    Bitmap draw(v drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void preCompDrawsItsChildrenClippedToItsSize() {
        // a 100x100 red solid inside a 40x40 pre-comp
        composition.getLayers().add(preComp(1, "pre", 40, solid(2, "red", Color.RED, 100)));
        Bitmap bitmap = draw(new v(composition));

        // (20,20) lies inside the 40x40 pre-comp and shows red; (60,60) is covered by the 100-wide
        // solid but lies outside the clip, so it stays transparent.
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(60, 60));
    }

    @Test
    public void mattesAndParentsAreLinkedNotDrawn() {
        tg matte = solid(1, "matte", Color.GREEN, 100);
        tg content = solid(2, "content", Color.RED, 30);
        content.matteType = tg.MatteType.ADD;
        tg child = solid(3, "child", Color.BLUE, 50);
        child.parentId = 2;
        composition.getLayers().addAll(Arrays.asList(matte, content, child));
        v drawable = new v(composition);
        CompositionLayer root = drawable.getCompositionLayer();

        // Three layers go in but only content and child become children; the green matte is
        // attached to content instead of being drawn, and child, whose parentId is 2, gets content
        // as its parent.
        assertEquals(2, root.childLayers.size());
        assertSame(matte, root.childLayers.get(0).matteLayer.layerModel);
        assertSame(root.childLayers.get(0), root.childLayers.get(1).parentLayer);
        Bitmap bitmap = draw(drawable);
        // the first layer is on top
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        // At (40,40) only the 50x50 blue child reaches past the 30x30 content; (70,70) lies
        // outside both, and the 100x100 matte is never painted on its own.
        assertEquals(Color.BLUE, bitmap.getPixel(40, 40));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(70, 70));

        RectF bounds = new RectF();
        root.getBounds(bounds, new Matrix(), true);
        // The bounds cover only the drawn layers: content's 30 and child's 50 combine to 0..50,
        // and the matte's 100 is left out.
        assertEquals(new RectF(0, 0, 50, 50), bounds);
        List<KeyPath> found = new ArrayList<>();
        // The wildcard at depth 0 matches each child layer by name, in child order; the matte is
        // not among them.
        root.resolveKeyPath(new KeyPath("*"), 0, found, new KeyPath());
        assertEquals("[[content], [child]]", found.toString());
    }

    @Test
    public void progressIsShiftedStretchedOrRemappedForTheChildren() {
        tg pre = preComp(1, "pre", 100, solid(2, "inner", Color.RED, 10));
        pre.startProgress = 0.1f;
        pre.timeStretch = 2f;
        composition.getLayers().add(pre);
        v drawable = new v(composition);
        drawable.setProgress(0.5f);
        CompositionLayer layer = (CompositionLayer) drawable.getCompositionLayer().childLayers.get(0);
        // With start 0.1 and stretch 2, composition progress 0.5 reaches the inner layer as 0.2,
        // which equals (0.5 - 0.1) / 2.
        assertEquals(0.2f, layer.childLayers.get(0).progress, 1e-6f);

        // time remap in seconds: 0s..2s over the progress; 1s = frame 30 of 60
        tg remapped = preComp(1, "pre", 100, solid(2, "inner", Color.RED, 10));
        remapped.timeRemap = new AnimatableFloatValue(0f, 2f);
        // This layer is built directly from the remapped tg, so it stands outside drawable's own
        // layer tree and is driven only by the calls below.
        CompositionLayer remapLayer = new CompositionLayer(drawable, remapped, remapped.layers, composition);
        remapLayer.setProgress(0.5f);
        assertEquals(30f / 60.01f, remapLayer.childLayers.get(0).progress, 1e-6f);

        // A fixed TIME_REMAP callback of 0.5 seconds overrides the animated remap, so progress 0.9
        // no longer matters: 0.5 s at 30 fps is frame 15, divided by 60.01.
        remapLayer.addValueCallback(LottieProperty.TIME_REMAP, new LottieValueCallback<>(0.5f));
        remapLayer.setProgress(0.9f);
        assertEquals(15f / 60.01f, remapLayer.childLayers.get(0).progress, 1e-6f);
    }
}
