// Stand-in for the support library's AppCompatActivity under its short name; the framework Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {

	public a h() {
		return new a(getActionBar());
	}
}
