/*
 * Saves what an ImageView currently shows as a PNG file, then uses that file. On the UI thread,
 * onPreExecute prepares a folder named AppConfig.folderName in external storage and draws the view
 * into a bitmap. On a worker thread, doInBackground writes the PNG. onPostExecute then acts on
 * action: "wallpaper" opens a crop intent, "share" opens a chooser and deletes the file 30 s
 * later, and "download" shows a toast and has the file scanned into the media store.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareWallpaperTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ImageView imageView;
	private File outputFile;
	private String fileName;
	private String folderPath;
	/**
	 * Only "wallpaper", "share" and "download" lead to any action after saving. Any other value
	 * just writes the file.
	 */
	private String action = "wallpaper";
	private boolean pending = false;
	private Bitmap bitmap;

	/**
	 * Leaves imageView and fileName null, while onPreExecute needs both. Only the four-argument
	 * constructor prepares a task that can run.
	 */
	public ShareWallpaperTask(Context c) {
		context = c;
	}

	public ShareWallpaperTask(Context c, ImageView view, String name, String action) {
		context = c;
		imageView = view;
		fileName = name;
		this.action = action;
	}

	/**
	 * The path is built as root/folderName/name. The boolean from delete() is ignored, and only
	 * thrown exceptions are logged.
	 */
	private void deleteFile(String filePath, String name) {
		try {
			File deleteFile = new File(filePath + "/" + AppConfig.folderName + "/", name);
			deleteFile.delete();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	/**
	 * Captures the view at its current size. A view with zero width or height makes createBitmap
	 * throw IllegalArgumentException. The view is laid out again at its own bounds before it is
	 * drawn into the canvas.
	 */
	public Bitmap captureView(View view) {

		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		int left = view.getLeft();
		int top = view.getTop();
		int right = view.getRight();
		int bottom = view.getBottom();
		view.layout(left, top, right, bottom);
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Runs on the worker thread. PNG is lossless, so the quality of 100 has no effect, and
	 * try-with-resources closes the stream even when compress fails.
	 */
	protected Void saveViewAsPng(Void ... none) {
		
		try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// Cancelled, so onPostExecute neither shares nor reports a file that was not written.
			cancel(false);
		}
		
		return null;
	}

	protected void handleSavedImage(Void none) {
		
		// A crop intent with set-as-wallpaper opens a cropper on the saved file. The share branch
		// sends the file as EXTRA_STREAM through a chooser.
		if (action.equals("wallpaper")) {
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			Uri uri = Uri.fromFile(outputFile);
			intent.setDataAndType(uri, "image/*");

			// set crop properties
			intent.putExtra("crop", "true");
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra("set-as-wallpaper", true);
			
			context.startActivity(intent);
		} else if (action.equals("share")) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			
			intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(outputFile));
			context.startActivity(Intent.createChooser(intent, "Share via"));
		}

		if (action.equals("share")) {
			// onPostExecute runs on the UI thread, so this Handler posts to the main looper. The
			// shared file stays on disk for 30000 ms (30 s) and is then deleted.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					deleteFile(folderPath, fileName);
				}
			}, 30000);
		}
		
		if (action.equals("download")) {
			Toast.makeText(context, "Downloaded", Toast.LENGTH_SHORT).show();
			// Scanning registers the new PNG with the media store.
			new MediaScanner(context, outputFile);
		}
			
		super.onPostExecute(none);
	}

	@Override
	protected void onPreExecute() {
		
		// mkdir creates only the last folder level, and its result is not checked.
		File folder = new File(Environment.getExternalStorageDirectory()+ "/" + AppConfig.folderName);
		if (!folder.exists()) {
			folder.mkdir();
		}
		folderPath = Environment.getExternalStorageDirectory().toString();
		outputFile = new File(folderPath + "/" + AppConfig.folderName + "/", fileName);
		// The view is drawn here, on the UI thread; only the PNG is written in the background.
		bitmap = captureView(imageView);
		
		// An existing file with the same name is deleted before the new write. In that case
		// neither the share toast nor the download toast is shown.
		if (outputFile.exists()) {
			deleteFile(folderPath, fileName);
		} else {
			
			if (action.equals("share")) {
				Toast.makeText(context, "Preparing to share", Toast.LENGTH_SHORT).show();
			} else if (action.equals("download")) {
				
				Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT).show();
			}
		}
		
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... none) {
		// Work on the worker thread is limited to writing the PNG from the bitmap captured in
		// onPreExecute.
		return saveViewAsPng(none);
	}

	@Override
	protected void onPostExecute(Void none) {
		// Runs on the UI thread. It is skipped when saveViewAsPng cancels the task.
		handleSavedImage(none);
	}
}
