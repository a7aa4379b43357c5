// Stand-in for Adobe Experience Platform Mobile Core 2.x (served only as an AAR): the types the app's wrappers use.
package com.adobe.marketing.mobile.services.ui;

public interface FloatingButtonListener {
	void onTapDetected ();

	void onPanDetected ();
}
