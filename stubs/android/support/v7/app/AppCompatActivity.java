// Stand-in for the support library's AppCompatActivity; the framework Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

	public ActionBar getSupportActionBar() {
		// Never null here, unlike the support library's method.
		return new ActionBar(getActionBar());
	}
}
