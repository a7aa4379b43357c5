// Stand-in for Adobe Experience Platform Mobile Core 2.x (served only as an AAR): the types the app's wrappers use.
package com.adobe.marketing.mobile.services.ui;

public interface AlertListener {
	void onPositiveResponse ();

	void onNegativeResponse ();

	void onShow ();

	void onDismiss ();

	void onError (UIError error);
}
