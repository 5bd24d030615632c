/*
 * Supplies the host Activity and binds a view to an ad id.
 */
package app.ads.nativead;

import android.app.Activity;
import android.view.View;

public interface ActivityProvider {

	Activity getActivity();

	void bindView(View view, String adId);

}
