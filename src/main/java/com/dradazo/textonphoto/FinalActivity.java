/*
 * Shows the finished image held in the shared static Constants1.savefinal, which a caller such as
 * Library must set before starting this screen, and loads a banner ad. Three image buttons share
 * one click handler that dispatches on view id. Two of them open store pages through ACTION_VIEW.
 * Share renders addlayout2 into a bitmap, writes it as a PNG into the app cache, turns that file
 * into a FileProvider content uri and sends it through a chooser.
 */
package com.dradazo.textonphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dradazo.textonphoto.Extras.AddHelperClass;
import com.dradazo.textonphoto.Extras.Constants1;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

/**
 * The activity is its own click listener, so onClick must handle every view id registered in
 * onCreate.
 */
public class FinalActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Layout whose current on-screen pixels become the shared image.
     */
    RelativeLayout addlayout2;
    AdView adView;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the theme provides no action bar.
        Objects.requireNonNull(actionBar).hide();
        setContentView(R.layout.activity_final);

        // One request is built here and reused for the banner load below.
        adRequest = new AdRequest.Builder().build();
        AddHelperClass addHelperClass =new AddHelperClass(this,adRequest);
        adView = addHelperClass.AddBanner();
        adView = (AdView) findViewById(R.id.adViewfinal);
        adView.loadAd(adRequest);


        ImageView finalimage = (ImageView) findViewById(R.id.mainimagefinal);
        addlayout2 = (RelativeLayout) findViewById(R.id.addlayout2);


        ImageView sharebutton = (ImageView) findViewById(R.id.sharebutton);
        ImageView moreapps = (ImageView) findViewById(R.id.moreapps);
        ImageView rateus = (ImageView) findViewById(R.id.rateus);

        // The bitmap comes from the shared static rather than from the intent; if it is null the
        // ImageView is left empty.
        finalimage.setImageBitmap(Constants1.savefinal);



        sharebutton.setOnClickListener(this);
        moreapps.setOnClickListener(this);
        rateus.setOnClickListener(this);


    }



    @Override
    public void onClick(View view) {


        // Only the three ids registered in onCreate can reach this switch; any other id falls
        // through and does nothing.
        switch (view.getId()) {


            case R.id.moreapps:
                Intent moreapps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en&gl=US"));
                startActivity(moreapps);

                break;
            case R.id.rateus:
                Intent rateit = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dradazo.textonphoto"));
                startActivity(rateit);
                break;

            case R.id.sharebutton:

                // A fresh request is passed to the helper for an interstitial, and this call comes
                // before the chooser is started.
                adRequest = new AdRequest.Builder().build();
                 AddHelperClass addHelperClass =new AddHelperClass(this,adRequest);
                addHelperClass.InterstitialAdd();


                // The drawing cache has to be enabled and built before getDrawingCache returns the
                // layout's rendered pixels.
                addlayout2.setDrawingCacheEnabled(true);
                addlayout2.buildDrawingCache();
                // createBitmap makes a separate bitmap from the cached one, and that bitmap is
                // what gets compressed and shared.
                Bitmap image = Bitmap.createBitmap(addlayout2.getDrawingCache(true));
                shareImageandText(image);

                break;

        }


    }

    private void shareImageandText(Bitmap bitmap) {
        // The uri is null when writing the file failed; a toast has said so and nothing is shared.
        Uri uri = getmageToShare(bitmap);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);

// putting uri of image to be shared
        intent.putExtra(Intent.EXTRA_STREAM, uri);

// adding text to share
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing Image");

        // Add subject Here
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

        // setting type to image
        intent.setType("image/png");

// calling startactivity() to share
        startActivity(Intent.createChooser(intent, "Share Via"));
    }


    /**
     * Writes the bitmap to a fixed file name, so each share overwrites the previous file. It
     * returns a content uri, or null if any step throws, including a failed write or a
     * FileProvider lookup that finds no matching authority.
     */
    private Uri getmageToShare(Bitmap myBitmap) {
        Uri uri =null;
        File imageFolder = new File(getCacheDir(), "images");

        try {

            // The return value is ignored because mkdirs also returns false when the folder
            // already exists.
            imageFolder.mkdirs();
            File file = new File(imageFolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            myBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
           // FileProvider authority so other apps can read the shared file
           uri = FileProvider.getUriForFile(this, "com.dradazo.textonphoto", file);
        }catch (Exception e){
            Toast.makeText(this,"cannot share try again",Toast.LENGTH_LONG).show();
        }
        return uri;

    }
}
