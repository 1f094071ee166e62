package com.dradazo.textonphoto.Extras;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves finished pictures where Library looks for them: MediaStore under Pictures/folder from
 * Android 10, the public Pictures folder below it, or the app's files folder when external
 * storage isn't mounted.
 */
public class SaveImageUtlis {

    /**
     * Path of the public Pictures folder with this name, made if it is missing.
     */
    public static String getFolderName(String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG and reports the outcome; any failure ends in onFailed.
     */
    public static void saveImage(Context context, Bitmap bitmap, String folderName, Callback callback) {
        String fileName = folderName + "_" + System.currentTimeMillis() + ".png";
        Uri uri = null;
        try {
            OutputStream outputStream;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName + "/");
                ContentResolver resolver = context.getContentResolver();
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                outputStream = resolver.openOutputStream(uri);
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outputStream = new FileOutputStream(new File(getFolderName(folderName), fileName));
            } else {
                outputStream = new FileOutputStream(new File(context.getFilesDir(), fileName));
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                outputStream.close();
            }
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // A picture that was not written leaves no empty entry for Library to list.
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            callback.onFailed();
        }
    }
}
