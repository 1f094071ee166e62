/*
 * Home screen that loads a banner ad and routes four image buttons to the library, the editor and
 * two web pages. On Android M and later it checks READ_EXTERNAL_STORAGE. If that is not granted, a
 * dialog's first option requests WRITE_EXTERNAL_STORAGE under STORAGE_REQUEST.
 * onRequestPermissionsResult then binds the buttons again on grant or shows a toast on denial.
 * Opening the library goes through an interstitial request first, and opening the editor does not.
 */
package com.dradazo.textonphoto;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dradazo.textonphoto.Extras.AddHelperClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

/**
 * The activity is its own click listener; onClick dispatches on the ids of the four buttons found
 * in onCreate.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView Startbutton, Librarybutton, privacypolicy, moreapps;
    RelativeLayout addlayout;
    AdView adView;
    AdRequest adRequest;
    private static final int CAMERA_REQUEST = 100;
    /**
     * This request code is passed to requestPermissions and checked again in
     * onRequestPermissionsResult to recognise the answer.
     */
    private static final int STORAGE_REQUEST = 200;
    /**
     * This array is filled in onCreate before the permission dialog can be shown, because the
     * dialog's callback reads it.
     */
    String[] storagePermission;
    String[] cameraPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();

        adRequest = new AdRequest.Builder().build();
         AddHelperClass addHelperClass =new AddHelperClass(this,adRequest);
        adView = addHelperClass.AddBanner();
        // The banner loaded here is the one in the layout, found by id.
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);


        Startbutton = (ImageView) findViewById(R.id.startbutton);
        Librarybutton = (ImageView) findViewById(R.id.librarybutton);
        privacypolicy = (ImageView) findViewById(R.id.policybutton);
        moreapps = (ImageView) findViewById(R.id.moreapps);


        // The buttons are bound here on every path, so they respond even while the permission
        // dialog is open or after a denial.
        Startbutton.setOnClickListener(this);
        Librarybutton.setOnClickListener(this);
        privacypolicy.setOnClickListener(this);
        moreapps.setOnClickListener(this);


        storagePermission =new String[]{
                WRITE_EXTERNAL_STORAGE

        };

        // The check covers READ_EXTERNAL_STORAGE, while the request made from the dialog asks for
        // the single entry in storagePermission.
        boolean result = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);

        // Runtime permission prompts exist only from M (API 23); below that the else branch just
        // binds the same buttons again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(result)
            {





                // setOnClickListener replaces the listener set above with the same one, so this
                // block leaves the buttons as they were.
                Startbutton = (ImageView) findViewById(R.id.startbutton);
                Librarybutton = (ImageView) findViewById(R.id.librarybutton);
                privacypolicy = (ImageView) findViewById(R.id.policybutton);
                moreapps = (ImageView) findViewById(R.id.moreapps);


                Startbutton.setOnClickListener(this);
                Librarybutton.setOnClickListener(this);
                privacypolicy.setOnClickListener(this);
                moreapps.setOnClickListener(this);

            }
            else{
                // Shows the dialog rather than requesting directly, so no system prompt appears
                // unless the user picks the first option.
                AskForPeremission(STORAGE_REQUEST);
            }

        } else{




            Startbutton = (ImageView) findViewById(R.id.startbutton);
            Librarybutton = (ImageView) findViewById(R.id.librarybutton);
            privacypolicy = (ImageView) findViewById(R.id.policybutton);
            moreapps = (ImageView) findViewById(R.id.moreapps);


            Startbutton.setOnClickListener(this);
            Librarybutton.setOnClickListener(this);
            privacypolicy.setOnClickListener(this);
            moreapps.setOnClickListener(this);
        }







    }

    /**
     * Builds a two-item list dialog. Picking index 0 starts the storage permission request.
     * Picking Cancel (index 1) only dismisses the dialog, since a list item click dismisses an
     * AlertDialog.
     */
    void AskForPeremission(int code)
    {
        String[] options ={"Permission","Cancel"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Ask for Permission");
        dialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any answer arrives asynchronously in onRequestPermissionsResult, not here.
                if(which==0)
                    requestPermissions(storagePermission,STORAGE_REQUEST);
            }
        });

        dialog.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled, and it is ignored.
        if(requestCode==STORAGE_REQUEST &&grantResults.length>0)
        {
            // storagePermission holds one entry, so grantResults[0] is its result.
            boolean Storeageaccept = grantResults[0]==PackageManager.PERMISSION_GRANTED;

            if(Storeageaccept)
            {



                Startbutton = (ImageView) findViewById(R.id.startbutton);
                Librarybutton = (ImageView) findViewById(R.id.librarybutton);
                privacypolicy = (ImageView) findViewById(R.id.policybutton);
                moreapps = (ImageView) findViewById(R.id.moreapps);


                Startbutton.setOnClickListener(this);
                Librarybutton.setOnClickListener(this);
                privacypolicy.setOnClickListener(this);
                moreapps.setOnClickListener(this);

            }
            else
            {
                // On denial the buttons keep the listeners set in onCreate; only this message is
                // added.
                Toast.makeText(this,"Please Enable Storage Permissions",Toast.LENGTH_LONG).show();
            }

        }

    }


    @Override
    public void onClick(View view) {
        // Each case starts a different screen; an id not listed here does nothing.
        switch (view.getId()) {


            case R.id.librarybutton:
                // A fresh request is used for the interstitial, and the Library screen is started
                // right after this call.
                adRequest = new AdRequest.Builder().build();
                 AddHelperClass addHelperClass =new AddHelperClass(this,adRequest);
                addHelperClass.InterstitialAdd();

                Intent library = new Intent(MainActivity.this, Library.class);
                startActivity(library);

                break;
            case R.id.startbutton:
                // The editor opens directly, with no ad request.
                Intent start = new Intent(MainActivity.this, PhotoTextEditor.class);
                startActivity(start);
                break;

            case R.id.policybutton:
                // The privacy policy page and the more-apps page open through ACTION_VIEW in
                // whatever app handles the uri.
                Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example"));
                startActivity(policy);

                break;
            case R.id.moreapps:
                Intent moreapps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en&gl=US"));
                startActivity(moreapps);

                break;

        }



    }

}
