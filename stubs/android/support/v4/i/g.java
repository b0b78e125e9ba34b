// Stand-in for the support library's LruCache under its short name; the framework's LruCache does the work.
package android.support.v4.i;

import android.util.LruCache;

public class g<K, V> extends LruCache<K, V> {

	public g(int maxSize) {
		super(maxSize);
	}
}
