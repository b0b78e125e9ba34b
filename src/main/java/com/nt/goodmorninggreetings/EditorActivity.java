/*
 * Shows the picture held in TextEditorData, lets the user stamp typed text on it, and passes the
 * ImageView to ShareWallpaperTask to share or save. onCreate reads the shared bitmap, and addText
 * replaces it with the edited copy. Each press therefore draws onto the already edited picture, so
 * texts pile up.
 */
package com.nt.goodmorninggreetings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nt.goodmorninggreetings.utilstext.TextEditorData;

/**
 * Adds a text to the picture in TextEditorData.bitmap, then shares or saves it.
 */
public class EditorActivity extends AppCompatActivity {

	ImageView imageView;
	EditText textInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		imageView = findViewById(R.id.editorImage);
		textInput = findViewById(R.id.editorText);
		imageView.setImageBitmap(TextEditorData.bitmap);
	}

	/**
	 * Draws the text centred on a copy of the picture, white with a dark shadow, at a tenth of the
	 * picture's width, and keeps the copy in TextEditorData.bitmap.
	 */
	public void addText(View v) {
		String text = textInput.getText().toString();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show();
			return;
		}
		// TextEditorData.bitmap must be set before this line, or copy throws. The mutable copy
		// lets Canvas draw on it, and the shared picture changes only when the copy replaces it.
		Bitmap bitmap = TextEditorData.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(4, 2, 2, Color.BLACK);
		paint.setTextSize(bitmap.getWidth() / 10f);
		paint.setTextAlign(Paint.Align.CENTER);
		// ascent is negative, so this centres the glyph box vertically: height 1000, ascent -100
		// and descent 25 give 537.5, spanning 437.5 to 562.5 around 500.
		float baseline = (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2;
		new Canvas(bitmap).drawText(text, bitmap.getWidth() / 2f, baseline, paint);
		TextEditorData.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	public void shareImage(View v) {
		// Share and download pass the same file name and differ only in the mode string.
		new ShareWallpaperTask(this, imageView, "imagetext.png", "share").execute();
	}

	public void download(View v) {
		new ShareWallpaperTask(this, imageView, "imagetext.png", "download").execute();
	}
}
