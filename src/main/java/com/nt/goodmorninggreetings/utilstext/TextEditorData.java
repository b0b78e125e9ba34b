/*
 * One static slot shared by every caller, null until a picture is assigned.
 */
package com.nt.goodmorninggreetings.utilstext;

import android.graphics.Bitmap;

/**
 * Hands the picture to edit from FullImage to EditorActivity, and keeps the edited result.
 */
public class TextEditorData {

	public static Bitmap bitmap = null;
}
