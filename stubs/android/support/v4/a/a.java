// Stand-in for the support library's ContextCompat and ActivityCompat permission calls under their short names.
package android.support.v4.a;

import android.app.Activity;
import android.content.Context;

public class a {

	public static int a(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}

	public static void a(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
