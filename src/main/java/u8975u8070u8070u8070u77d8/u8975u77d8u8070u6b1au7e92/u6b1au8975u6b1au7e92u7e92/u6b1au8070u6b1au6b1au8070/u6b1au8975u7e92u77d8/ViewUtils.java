/*
 * Detaches a view from its parent ViewGroup so it can be added elsewhere; a null view or a parent
 * that is not a ViewGroup is left alone.
 */
package u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
