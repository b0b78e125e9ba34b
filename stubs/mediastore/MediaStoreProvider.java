// Stand-in for the device's media store (authority "media", MediaStore.AUTHORITY), which Robolectric
// lacks: it answers MediaStore's scan call for a file with a content URI for that file and lists the
// scanned files. Tests and runs of the save job register it for that authority; the app's manifest
// does not declare it.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStoreProvider extends ContentProvider {

	private final List<String> files = new CopyOnWriteArrayList<String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** MediaStore.scanFile calls "scan_file" with the file's path. */
	@Override
	public Bundle call(String method, String path, Bundle extras) {
		// Any method name counts as a scan here, and extras are ignored.
		if (!files.contains(path)) {
			files.add(path);
		}
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM,
				ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.indexOf(path) + 1));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI, projection, selection and order are ignored, and every scanned file comes back,
		// unlike the real media store.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA });
		for (int i = 0; i < files.size(); i++) {
			cursor.addRow(new Object[] { i + 1, files.get(i) });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
