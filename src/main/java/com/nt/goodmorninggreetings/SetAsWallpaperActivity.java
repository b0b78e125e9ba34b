/*
 * Shows AppConfig.sharedBitmap in a crop view and sets the cropped area as the device wallpaper.
 * setAsWallpaper takes a View so it can serve as a click handler, and it starts a
 * SetWallpaperTask. The task shows a progress dialog that cannot be cancelled, does no work in the
 * background, and then crops, sets the wallpaper, dismisses the dialog and finishes the activity
 * on the UI thread.
 */
package com.nt.goodmorninggreetings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.IOException;

public class SetAsWallpaperActivity extends AppCompatActivity {

	/**
	 * Read from the "POSITION_ID" extra. It is 0 when the intent has no such extra.
	 */
	int position;
	private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.set_as_wallpaper_activity);
  		
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Set As Wallpaper");
        
		position = this.getIntent().getIntExtra("POSITION_ID", 0);
        
        cropView = findViewById(R.id.CropImageView);  
        // Shows whatever AppConfig.sharedBitmap holds when the activity is created, so the caller
        // must assign it before launching.
        cropView.setImageBitmap(AppConfig.sharedBitmap);

    }
  
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home button acts like Back.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

    public void setAsWallpaper(View v) {
        // The empty-string argument reaches processInBackground, which ignores it.
        new SetWallpaperTask(SetAsWallpaperActivity.this).execute("");
    }
    
    public class SetWallpaperTask extends AsyncTask<String, Integer, String> {

        private ProgressDialog progressDialog;
        private Context context;
        Bitmap croppedBitmap = null;

        public SetWallpaperTask(Context context){
            this.context = context;
        }

        /**
         * Returns null without doing any work, so onPostExecute receives a null result.
         */
        protected String processInBackground(String... args) {
            return null;
        }

        protected void applyWallpaper(String result) {
            // Reads the crop view of the outer activity, so the crop happens on the UI thread from
            // its current selection.
            croppedBitmap= cropView.getCroppedImage();     
            WallpaperManager myWallpaperManager
            = WallpaperManager.getInstance(getApplicationContext());
            
	  		// An IOException is only logged, so the dialog is still dismissed and the activity
	  		// still finishes, but the toast shows only when the wallpaper was set.
	  		try {
				myWallpaperManager.setBitmap(croppedBitmap);
				Toast.makeText(SetAsWallpaperActivity.this,"WallPaper Set",Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	  		// The dialog created in onPreExecute is dismissed whether setBitmap succeeds or
	  		// throws.
	  		progressDialog.dismiss();
			finish();
        }

        @Override
        protected String doInBackground(String... args) {
            // The worker-thread step only delegates. AsyncTask runs onPreExecute, then this
            // method, then onPostExecute.
            return processInBackground(args);
        }

        @Override
        protected void onPostExecute(String result) {
            applyWallpaper(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The context is the activity passed to the constructor, which the dialog needs in
            // order to show.
            progressDialog = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Wallpaer set ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
