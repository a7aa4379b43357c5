// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR): an Activity that
// sets the layout given to its constructor once it is created, as ComponentActivity(int) does.
package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;

public class AppCompatActivity extends Activity {
	private final int contentLayoutId;

	public AppCompatActivity () {
		this (0);
	}

	public AppCompatActivity (int contentLayoutId) {
		this.contentLayoutId = contentLayoutId;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (contentLayoutId != 0)
			setContentView (contentLayoutId);
	}
}
