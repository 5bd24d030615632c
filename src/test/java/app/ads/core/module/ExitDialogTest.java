/*
 * Checks two parts of the game activity. First, the back key opens an exit confirmation whose
 * positive button leads to a separate restart dialog. Second, AutoSizeTextView reads its margin
 * and size bounds from attributes and shrinks its text to fit its width. Dialogs are fetched with
 * ShadowDialog.getLatestDialog, so each lookup must come after the step that opens that dialog.
 */
package app.ads.core.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ads.core.module.util.AutoSizeTextView;

import com.yx.emls.mi.R;

/** The game's back key asks to leave, then offers the restart; and the auto-sizing text. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void backKeyExitDialogThenRestartDialog() {
        MyMainActivity game = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        game.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
        assertEquals("确定要退出游戏吗？", ((ShadowAlertDialog) Shadows.shadowOf(exit)).getMessage().toString());

        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restart dialog is expected only after queued main-looper work runs, so the looper is
        // idled before reading the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(exit, restart);
        assertEquals("重启游戏", shadowOf(restart).getTitle().toString());
        // The restart message ends with the version text 1.0.
        assertTrue(shadowOf(restart).getMessage().toString().endsWith("1.0"));
        WindowManager.LayoutParams window = restart.getWindow().getAttributes();
        // The window height is a quarter of the display height in pixels: a 1600 px tall display
        // gives 400.
        assertEquals(game.getWindowManager().getDefaultDisplay().getHeight() / 4, window.height); // pixels, scaled once
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoSizeTextReadsItsSizesAndShrinksToFit() {
        MyMainActivity game = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Sizes given in px are read back unchanged: margin 4, maximum 30, minimum 10.
        AutoSizeTextView text = new AutoSizeTextView(game, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tvh, "4px").addAttribute(R.attr.oay, "30px").addAttribute(R.attr.ftn, "10px")
                .build());
        assertEquals(4f, text.getmMargin(), 0);
        assertEquals(30f, text.getmMaxTextSize(), 0);
        assertEquals(10f, text.getmMinTextSize(), 0);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        text.setText("a long long long line of text");
        // Measure, layout and draw run in the order of a real frame before the size is read, at
        // exactly 104 x 50 pixels.
        text.measure(TextView.MeasureSpec.makeMeasureSpec(104, TextView.MeasureSpec.EXACTLY),
                TextView.MeasureSpec.makeMeasureSpec(50, TextView.MeasureSpec.EXACTLY));
        text.layout(0, 0, 104, 50);
        text.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(104, 50,
                android.graphics.Bitmap.Config.ARGB_8888)));
        float size = text.getTextSize();
        // Starting at 30 px, the long line must have shrunk below 30 without going under the 10 px
        // minimum.
        assertTrue(size >= 10f && size < 30f);
        // Allows the measured line up to 130 px, so this only checks that shrinking brought it
        // near the 104 px width.
        assertTrue(text.measureText(text.getPaint(), text.getText().toString()) <= 100 + 30);
    }
}
