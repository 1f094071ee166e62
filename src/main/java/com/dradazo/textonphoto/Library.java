/*
 * Lists the images saved under the DradaZo folder in a grid and opens the tapped one in
 * FinalActivity. On Android Q and later it asks MediaStore for images whose relative path ends in
 * that folder and keeps their content uris. On older versions it lists the files directly: those
 * in the folder path from SaveImageUtlis when external storage is mounted, otherwise those in the
 * app's internal files directory. A tap loads the picked image into Constants1.savefinal, asks for
 * an interstitial and starts FinalActivity, which reads that static.
 */
package com.dradazo.textonphoto;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dradazo.textonphoto.Extras.AddHelperClass;
import com.dradazo.textonphoto.Extras.Constants1;
import com.dradazo.textonphoto.Extras.GalleyImageAdapter;
import com.dradazo.textonphoto.Extras.SaveImageUtlis;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class Library extends AppCompatActivity {
    /**
     * The same name serves as the RELATIVE_PATH segment on Q and later, and as the folder name
     * handed to SaveImageUtlis on older versions.
     */
    public static final String FOLDER_NAME = "DradaZo";
    AdRequest adRequest;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
        adRequest = new AdRequest.Builder().build();
        AddHelperClass addHelperClass =new AddHelperClass(this,adRequest);
        adView = addHelperClass.AddBanner();
        adView = (AdView) findViewById(R.id.adViewlibrary);
        adView.loadAd(adRequest);

        GridView gridView;

        // Only one of these two lists is filled, depending on the API level. Both are final so the
        // click listeners can capture them, and a grid position indexes the same list the adapter
        // was built from.
        final ArrayList<String> imagePaths = new ArrayList<>();
        final ArrayList<Uri> imageUris = new ArrayList<>();

        gridView = findViewById(R.id.gridviewlibrary);
        // These shared flags are set before the grid is built, so any code that reads Constants1
        // afterwards sees the library state with the other three flags cleared.
        Constants1.storedfiles =true;
        Constants1.fontsflage =false;
        Constants1.stickerflage =false;
        Constants1.backgroundflage =false;

        // The RELATIVE_PATH column exists in MediaStore only from Q (API 29), so the query path is
        // limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


            ContentResolver cR = getContentResolver();
            // The content uri is built from _ID alone. The name, path and width are read in the
            // loop below but not passed on.
            String[] project = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.WIDTH,

            };

            // Matches a folder of exactly this name under any top folder, so "Pictures/DradaZo/"
            // matches and "Pictures/MyDradaZo2/" does not.
            String selection ="relative_path like ? ";

            // With a relative path such as "Pictures/DradaZo/", the pattern "%/DradaZo/" matches
            // because % absorbs the leading "Pictures".
            String[] selectionArgs= {
                    "%/"+FOLDER_NAME+"/"};
            // A null sort order leaves the row order to the media provider's default.
            Cursor cur = cR.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    project,
                    selection,
                    selectionArgs,
                    null);
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the projection above.
            int idColumn = cur.getColumnIndexOrThrow(
                    MediaStore.Images.Media._ID);
            int nameColumn =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int path =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH);
            int widthColumn =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);

            while (cur.moveToNext()) {
                long id = cur.getLong(idColumn);
                String name = cur.getString(nameColumn);
                String relativepath = cur.getString(path);
                int width = cur.getInt(widthColumn);

                // For example, id 42 yields the EXTERNAL_CONTENT_URI with "/42" appended. The grid
                // shows these uris in cursor order.
                Uri uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                imageUris.add(uri);
            }
            // The cursor is closed once the uris are copied, because the adapter and the click
            // listener only use the list.
            cur.close();
            // With no matching images the grid gets no adapter and shows nothing.
            if (imageUris.size() != 0) {

                GalleyImageAdapter galleyImageAdapter = new GalleyImageAdapter(this, imageUris);
                gridView.setAdapter(galleyImageAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // Loads the full-size image. On IOException a toast says so and
                            // FinalActivity is not opened.
                            Constants1.savefinal = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUris.get(i));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(Library.this, "cannot open try again", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // This step is reached only after the bitmap loaded, so FinalActivity
                        // always starts with a freshly set savefinal.
                        adRequest = new AdRequest.Builder().build();
                        AddHelperClass addHelperClass =new AddHelperClass(Library.this,adRequest);
                        addHelperClass.InterstitialAdd();

                        Intent done = new Intent(Library.this, FinalActivity.class);
                        startActivity(done);
                    }
                });
            }
        }else{


            // On these older versions no MediaStore query is made, and every entry in the chosen
            // directory is listed by its absolute path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String getFolderName = SaveImageUtlis.getFolderName(FOLDER_NAME);
                File file = new File(getFolderName);
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    imagePaths.add(files[i].toString());
                }
            } else {
                // When external storage is not mounted, the internal files directory is listed
                // instead of the DradaZo folder.
                File f = getFilesDir();
                File files[] = f.listFiles();
                for (int i = 0; i < files.length; i++) {

                    imagePaths.add(files[i].toString());

                }

            }

            if (imagePaths.size() != 0) {
                // This overload takes path strings rather than the uri list used in the branch
                // above.
                gridView.setAdapter(new GalleyImageAdapter(this, imagePaths, 0));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // decodeFile returns null for a file it cannot decode, and FinalActivity
                        // then shows an empty image.
                        Constants1.savefinal = BitmapFactory.decodeFile(imagePaths.get(position));
                        adRequest = new AdRequest.Builder().build();
                        AddHelperClass addHelperClass =new AddHelperClass(Library.this,adRequest);
                        addHelperClass.InterstitialAdd();

                        Intent done = new Intent(Library.this, FinalActivity.class);
                        startActivity(done);
                    }
                });

            }


        }


    }
}
