package com.nt.goodmorninggreetings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    private GridView gridView;
    AdView adView;
    private static int counterA=0,counterB=0;


    /**
     * Disclaimer dialog; its OK listener does nothing, so the button only closes the dialog.
     */
    public void showCopyrightDialog(){
        android.support.v7.app.AlertDialog.Builder builder;
        builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("All Pictues and quotes used in this app have been taken from the internet." +
                        "If any company or person has copyright to any picture and want it to be removed from app," +
                        "please mail us at support@studio.example with specific pricture attached." +
                        "We will immediately comply."
        );
        builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
        alert.show();
    }
    @Override
    public void onBackPressed() {
        // getPreferences is scoped to this activity class, so this reads only the flag written by
        // this class's launchRateIntent, not FullImage's.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String ratedAlready = prefs.getString("ratedalready", null);
        // Any stored value counts as rated; only a missing key shows the dialog.
        if (ratedAlready == null) {

            final AlertDialog.Builder abuilder = new AlertDialog.Builder(this);

            abuilder.setMessage("Thank you for using this APP !!!").setTitle("Rate It");

            // The positive button is "NOT NOW" and closes the screen; rating is on the negative
            // button, and after RATE the screen stays open.
            abuilder.setPositiveButton("NOT NOW",

                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            finish();

                        }

                    });

            abuilder.setNegativeButton("RATE",

                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            // Tries the market URL first, then the web store URL; success at
                            // either sets the flag, so the dialog is skipped on later back
                            // presses.
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);

                            rateIntent.setData(Uri.parse(AppConfig.marketUrl));

                            boolean marketFound = launchRateIntent(rateIntent);

                            if (!marketFound) {

                                rateIntent.setData(Uri.parse(AppConfig.storeUrl));

                                marketFound = launchRateIntent(rateIntent);

                                if (!marketFound) {

                                    // Inside this listener, this is the listener, so the
                                    // activity's base context is used for the toast.
                                    Toast.makeText(getBaseContext(),

                                            "Could not open Android market, please install the market app.",

                                            Toast.LENGTH_SHORT).show();

                                }

                            }

                        }

                    });

            abuilder.create().show();

        }
        else{
            finish();
        }

    }
    /**
     * Returns false instead of throwing when no app handles the URL, which drives the fallback in
     * the RATE handler; the flag is committed synchronously before true is returned.
     */
    private boolean launchRateIntent(Intent rateIntent) {
        boolean success=false;
        try {
            startActivity(rateIntent);
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putString("ratedalready","yes");

            editor.commit();
            success=true;
        } catch (ActivityNotFoundException e) {
        }
        return success;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView=findViewById(R.id.adView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0986B6")));

        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new GridAdapter(this));

        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The grid position becomes FullImage's starting page.
				Intent i=new Intent(getApplicationContext(), FullImage.class);
				i.putExtra("id", position);
				startActivity(i);
			}
		});
        
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=false;
        switch (item.getItemId()) {
            case R.id.action_disc:
                showCopyrightDialog();
                result=true;
                break;

            default:
                result= super.onOptionsItemSelected(item);
        }
        return result;
    }
    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and resumed after it, so it does no ad
        // work while the screen is hidden.
        adView.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

}
