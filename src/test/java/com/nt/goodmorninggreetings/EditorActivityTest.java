/*
 * Drives the text editor that the picture pager opens from its addtext button, using the files
 * ServedApp serves. Each test opens the first picture, reaches the editor, then clicks Add or
 * Save. It then checks one of: which Bitmap the editor's image view holds, the
 * TextEditorData.bitmap it shares with that view, the latest toast, or the PNG written to external
 * storage.
 */
package com.nt.goodmorninggreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.nt.goodmorninggreetings.utilstext.TextEditorData;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Native graphics, so that the drawn text shows in the picture's pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest extends ServedApp {

	/** Opens the pager at the first picture, as the grid's tap does, then the editor from addtext. */
	private EditorActivity editor() throws Exception {
		FullImage full = pager(0);
		ImageView page = picture(full);
		// 64 is the width ServedApp.start gives every served full-size picture, so this proves the
		// page already holds the loaded picture.
		assertTrue(shows(page, 64));
		EditorActivity editor = next(full, full.findViewById(R.id.addtext), EditorActivity.class);
		// assertSame checks identity: the editor shows the very Bitmap instance the page showed,
		// not an equal copy.
		assertSame(((BitmapDrawable) page.getDrawable()).getBitmap(), shown(editor));
		return editor;
	}

	private static Bitmap shown(EditorActivity editor) {
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editorImage)).getDrawable()).getBitmap();
	}

	@Test
	public void addDrawsTheTextOnThePicture() throws Exception {
		EditorActivity editor = editor();
		// Kept so that sameAs below can compare pixels with the picture as it was before the
		// click.
		Bitmap before = shown(editor);
		((EditText) editor.findViewById(R.id.editorText)).setText("Good morning");
		labelled(editor, "Add").performClick();
		assertSame(TextEditorData.bitmap, shown(editor));
		// sameAs compares pixels, so this fails unless the text was really drawn into the new
		// bitmap.
		assertFalse(before.sameAs(shown(editor)));
	}

	@Test
	public void addWithoutTextChangesNothing() throws Exception {
		EditorActivity editor = editor();
		Bitmap before = shown(editor);
		// The text field is left empty here.
		labelled(editor, "Add").performClick();
		assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
		assertSame(before, shown(editor));
		// This also shows that opening the editor set TextEditorData.bitmap to the displayed
		// picture, and that a failed Add leaves it there.
		assertSame(before, TextEditorData.bitmap);
	}

	@Test
	public void saveWritesThePng() throws Exception {
		EditorActivity editor = editor();
		labelled(editor, "Save").performClick();
		// The toast may come after the click returns, so the test idles the main looper until it
		// appears before reading the file.
		waitFor(() -> ShadowToast.showedToast("Downloaded"));
		// A length above zero proves bytes were written to imagetext.png in AppConfig.folderName
		// under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName + "/imagetext.png").length() > 0);
	}
}
