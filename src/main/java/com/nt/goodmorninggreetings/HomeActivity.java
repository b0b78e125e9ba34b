/*
 * Home screen that asks for storage permissions on API 23+, starts two background network tasks,
 * and opens either the image grid or the quotes list. DateCheckTask reads a JSON array of dates,
 * downloads the quotes file when the last date is not older than the stored one, and saves that
 * date to the "gmb" preferences. ImageCountTask reads a number as text and stores it in
 * AppConfig.imageCount. Both tasks run in onCreate and again in onResume, each only when
 * FileManager reports the network as available. The tasks read the fileManager, prefs and lastDate
 * fields, so onCreate sets those before starting them.
 */
package com.nt.goodmorninggreetings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nt.goodmorninggreetings.utilstext.FileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivity extends AppCompatActivity {
    AdView adView;
    SharedPreferences prefs;
    /**
     * Both storage permissions are asked for together in a single request.
     */
    private static String[] permissions ={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    FileManager fileManager=null;
    /**
     * Stored date as a numeric string; it is "0" when nothing is stored, so on the first check any
     * non-negative fetched date triggers a download.
     */
    String lastDate="0";
    /**
     * Prompts only when at least one of the two permissions has not yet been granted.
     */
    public static void requestStoragePermissions(Activity activity) {
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    1
            );
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Storage permissions are requested at runtime on API 23+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestStoragePermissions(this);
        }
        fileManager=new FileManager(this);
        prefs = getSharedPreferences("gmb", MODE_PRIVATE);
        // Read before the tasks start, because DateCheckTask compares against it on a background
        // thread.
        lastDate=prefs.getString("date","0");
        if(fileManager.isNetworkAvailable()) {
            Log.d("tomas file read", "remote");
            URL url=null;
            try {
                url = new URL(AppConfig.quotesDateUrl);
                new DateCheckTask().execute(url);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }



        }
        if(fileManager.isNetworkAvailable()){
            Log.d("tomas file read", "downloadFilesTask");
            new ImageCountTask().execute();

        }
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        Button loveImages=findViewById(R.id.loveimages);
        loveImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HomeActivity.this,MainActivity.class);
                // The static display mode is assigned before startActivity so MainActivity can see
                // it when it starts.
                AppConfig.displayMode= "l";
                startActivity(i);
            }

        });
        Button romanticQuotes=findViewById(R.id.romanticquotes);
        romanticQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HomeActivity.this,RomanticQuotes.class);
                startActivity(i);
            }

        });
    }
    /**
     * Fetches the count off the main thread and applies it on the main thread; the URL arguments
     * are ignored, and the address comes from AppConfig.imageCountUrl.
     */
    private class ImageCountTask extends AsyncTask<URL, Void, String> {

        // Reads the remote image count as text.
        protected String fetchCount(URL... urls) {

            return fetchRemoteText();

        }

        protected  void applyCount(String s){
            // Empty text leaves the count unchanged; otherwise the text is parsed as an int, so
            // "25" sets the count to 25.
            if(!TextUtils.isEmpty(s)) {
                AppConfig.imageCount =  Integer.parseInt(s);
                Log.d("Constants.imageCountp: ", AppConfig.imageCount+"");
            }

        }
        protected String doInBackground(URL... urls) {
            return fetchCount(urls);
        }

        @Override
        protected void onPostExecute(String result) {
            applyCount(result);
        }
    }

    /**
     * Runs fetchDate in the background, then stores its result in preferences on the main thread.
     */
    private class DateCheckTask extends AsyncTask<URL, Void, String> {

        // Reads the JSON array of update dates from the given URL, downloads
        // the quotes when the last date is not older than the stored one,
        // and returns that last date.
        protected String fetchDate(URL... urls) {
            HttpURLConnection urlConnection=null;
            String updateDate="0";
            try {
                URL url = urls[0];
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                JSONArray jsonArray = new JSONArray(builder.toString());
                Log.d("jsonArray", jsonArray.toString());

                // Each pass overwrites updateDate, so only the array's final entry is kept:
                // ["20","21"] gives "21". An empty array leaves "0".
                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    updateDate = jsonArray.getString(i);
                    Log.d("tomas updateDate:", updateDate);
                }
                in.close();
                // The comparison is numeric, and an equal date still downloads again: stored "21"
                // with fetched "21" downloads, while stored "22" with fetched "21" does not.
                if(Integer.parseInt(updateDate)>=Integer.parseInt(lastDate)){
                    fileManager.downloadFile(AppConfig.quotesUrl);
                }
                return updateDate;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached after an IOException or JSONException; it returns whatever updateDate holds,
            // which is "0" when nothing was parsed.
            return updateDate;
        }
        /**
         * commit() writes synchronously; when the fetch parsed nothing, this stores "0".
         */
        protected void saveDate(String formattedDate){
            super.onPostExecute(formattedDate);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("date", formattedDate); // Storing string
            editor.commit();
        }
        protected void onPreExecute(){
            super.onPreExecute();
        }

        protected String doInBackground(URL... urls) {
            return fetchDate(urls);
        }

        protected void onPostExecute(String result) {
            saveDate(result);
        }
    }
    /**
     * Joins every line from AppConfig.imageCountUrl with no separator, so a newline after the
     * number does not reach parseInt. After an IOException it returns only the text read before
     * the error, which is "" if nothing was read.
     */
    private String fetchRemoteText(){
        InputStream in = null;
        URL url=null;
        String countText="";
        try {
            url=new URL(AppConfig.imageCountUrl);

        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        try {
            assert url != null;
            in = url.openConnection().getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;

            while ((line = reader.readLine()) != null) {
                countText+=line;
            }
            Log.d("Constants.imageCountb: ", countText);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing here covers the error path; reader.close() above covers the normal path.
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return countText;
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("tomas main activity", "onresume");
        // Repeats the onCreate checks, so the date and count are refreshed each time the screen
        // comes back to the foreground.
        if(fileManager.isNetworkAvailable()) {
            Log.d("tomas file read", "remote");
            URL url=null;
            try {
                url = new URL(AppConfig.quotesDateUrl);
                new DateCheckTask().execute(url);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }



        }
        if(fileManager.isNetworkAvailable()){
            Log.d("tomas file read", "downloadFilesTask");
            new ImageCountTask().execute();

        }
    }
}
