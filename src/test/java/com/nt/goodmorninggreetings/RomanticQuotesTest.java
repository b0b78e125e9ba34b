/*
 * Opens the quotes list from the home screen, optionally writing gmbtextquotes.json into the app's
 * files first, and checks which quotes the list shows. A valid file's quotes appear in file order,
 * with no file three built-in quotes appear, and a malformed file gives none.
 */
package com.nt.goodmorninggreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RomanticQuotesTest extends ServedApp {

	private ListView openQuotes(String fileBody) throws Exception {
		HomeActivity home = home();
		if (fileBody != null) {
			// Written after home() returns and before the quotes screen opens, so the screen finds
			// the file when it reads it.
			Files.write(new File(home.getFilesDir(), "gmbtextquotes.json").toPath(), fileBody.getBytes("UTF-8"));
		}
		ListView list = (ListView) tap(home, R.id.romanticquotes, RomanticQuotes.class).findViewById(R.id.simpleListView);
		// A condition that is always true makes waitFor idle the main looper just once, running
		// the work the screen posted.
		waitFor(() -> true);
		return list;
	}

	private static String row(ListView list, int position) {
		// Builds the row straight from the adapter, so the row need not be laid out on screen.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void downloadedQuotesShowInOrderAndBackFinishes() throws Exception {
		ListView list = openQuotes("[\"First quote\",\n\"Second quote\"]");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("First quote", row(list, 0));
		assertEquals("Second quote", row(list, 1));

		RomanticQuotes quotes = (RomanticQuotes) list.getContext();
		assertEquals(AppConfig.interstitialAdUnitId, interstitialUnitId(quotes));
		// A back key down alone must finish the screen.
		quotes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(quotes.isFinishing());
	}

	@Test
	public void withoutAFileTheBuiltInQuotesShow() throws Exception {
		ListView list = openQuotes(null);
		// Without a file, three built-in quotes fill the list; the third starts with the text
		// checked here.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(row(list, 2).startsWith("It may be Monday morning"));
	}

	@Test
	public void malformedFileLeavesTheListEmpty() throws Exception {
		// An unclosed JSON string yields an empty list, not the built-in quotes.
		assertEquals(0, openQuotes("[\"unclosed").getAdapter().getCount());
	}
}
