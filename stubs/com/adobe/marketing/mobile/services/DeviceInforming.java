// Stand-in for Adobe Experience Platform Mobile Core 2.x (served only as an AAR): the types the app's wrappers use.
package com.adobe.marketing.mobile.services;

public interface DeviceInforming {
	interface NetworkConnectionActiveListener {
		void onActive ();
	}
}
