/*
 * Supplies grid cells whose content depends on static flags in Constants1, read afresh on every
 * getCount and getView call. With fontsflage set, each cell is a TextView showing a font label
 * drawn in a typeface loaded from assets. With storedfiles set, cells are thumbnails taken from
 * the Uri list on Android Q and above, or decoded from file paths below it. Otherwise cells show
 * drawable resources from flares, sized for backgrounds or stickers by their own flags. Each
 * constructor fills one data source and records the display size that later sizes the cells.
 */
package com.dradazo.textonphoto.Extras;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GalleyImageAdapter extends BaseAdapter {
    Context context;
    /**
     * Image file paths, read for stored files below Android Q.
     */
    public ArrayList<String> allimages;
    /**
     * Image Uris, read for stored files on Android Q and above.
     */
    public ArrayList<Uri> allimages3;
    int height;
    int width;
    String[] fonts;
    /**
     * Drawable resource ids, shared by the background and sticker modes.
     */
    int[] flares;
    int counter = 0;
    public ArrayList<Bitmap> selectedImages;
    ArrayList<Bitmap> Images=new ArrayList<>();

    /**
     * Font-preview constructor: fonts holds the labels, one per cell.
     */
    public GalleyImageAdapter(Context context, String[] fonts) {
        this.fonts = fonts;
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    /**
     * Stored-files constructor for the path list read below Android Q.
     */
    public GalleyImageAdapter(Context context, ArrayList<String> allimages, int selectNum) {
        this.allimages = allimages;
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }
    /**
     * Stored-files constructor for the Uri list read on Android Q and above.
     */
    public GalleyImageAdapter(Context context, ArrayList<Uri> allimages3) {
        this.allimages3 = allimages3;
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    /**
     * Constructor for resource ids, used by both background and sticker modes.
     */
    public GalleyImageAdapter(Context context, int[] flares) {
        this.flares = flares;
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    @Override
    public int getCount() {
      // The flags are checked in order, so fontsflage wins over storedfiles and any other state
      // falls through to flares; the chosen source must have been filled by the constructor used,
      // or its field is null here.
      if (Constants1.fontsflage)
       {
            return fonts.length;
        }
        else if(Constants1.storedfiles)
        {
            // This version split must match the one in getView. Below Q the path list is used; at
            // or above it the Uri list is.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                return allimages3.size();
            }
            else
            return allimages.size();
        }
        else
            {
            // Background and sticker modes both count the resource-id array.
            return flares.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position itself, not the label, path or id stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        TextView textView = null;
        // Font mode builds a fresh TextView for every cell, whether or not convertView is given,
        // with content width and a fixed height of 150 px.
        if (Constants1.fontsflage) {

            if (convertView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, 150));
            } else
                 {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, 150));

            }
            textView.setText(fonts[position]);
            textView.setTextColor(Color.BLACK);
            // Positions 0 to 40 each load their own asset typeface, read anew on every call, to
            // pair with the label at the same index of fonts; higher positions keep the default
            // typeface.
            switch (position) {
                case 0:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "caveat_variablefont_wght.ttf"));
                    break;
                 case 1:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "beyond_wonderland.ttf"));
                    break;
                 case 2:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "GreatVibes-Regular.ttf"));
                    break;
                 case 3:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Satisfy-Regular.ttf"));
                    break;
                 case 4:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "ShadowsIntoLight-Regular.ttf"));
                    break;
                 case 5:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Yellowtail-Regular.ttf"));
                    break;
                 case 6:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt1.ttf"));
                    break;
                 case 7:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt2.ttf"));
                    break;
                 case 8:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_3.TTF"));
                    break;
                 case 9:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_4.ttf"));
                    break;
                 case 10:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_5.otf"));
                    break;
                 case 11:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_6.ttf"));
                    break;
                 case 12:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_7.ttf"));
                    break;
                 case 13:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_11.ttf"));
                    break;
                 case 14:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_13.ttf"));
                    break;
                 case 15:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_15.ttf"));
                    break;
                 case 16:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_16.ttf"));
                    break;
                 case 17:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_17.ttf"));
                    break;
                 case 18:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_20.ttf"));
                    break;
                 case 19:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_25.ttf"));
                    break;
                 case 20:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_28.ttf"));
                    break;
                 case 21:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_31.ttf"));
                    break;
                 case 22:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_32.ttf"));
                    break;
                 case 23:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_33.ttf"));
                    break;
                 case 24:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_34.otf"));
                    break;
                 case 25:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_37.ttf"));
                    break;
                 case 26:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_38.ttf"));
                    break;
                 case 27:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_39.ttf"));
                    break;
                 case 28:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_41.ttf"));
                    break;
                 case 29:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_42.ttf"));
                    break;
                 case 30:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_43.ttf"));
                    break;
                 case 31:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_44.ttf"));
                    break;
                 case 32:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_45.ttf"));
                    break;
                 case 33:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_50.ttf"));
                    break;
                 case 34:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_51.ttf"));
                    break;
                 case 35:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_55.ttf"));
                    break;
                 case 36:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_56.ttf"));
                    break;
                 case 37:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_57.ttf"));
                    break;
                 case 38:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_58.ttf"));
                    break;
                 case 39:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_59.ttf"));
                    break;
                case 40:
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fntt_61.ttf"));
                    break;


            }

        } else
            {
            // Image modes reuse a recycled view when one is given. The three flag checks below are
            // independent, so with none set the cell comes back empty, and with several set the
            // later block's size and image are applied last.
            if (convertView == null) {
                imageView = new ImageView(context);

            } else {
                imageView = (ImageView) convertView;
            }
            if (Constants1.backgroundflage) {
                // A third of the screen width less 80 by a fifth of its height, e.g. 280 by 384 on
                // a 1080 by 1920 display.
                imageView.setLayoutParams(new AbsListView.LayoutParams(width / 3 - 80, height / 5));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0, 3, 0, 3);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, this pass fills only the options' size fields and
                // yields no pixels.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), flares[position], options);
                // Subsampling by 3 decodes about a third of each side (the decoder may round to a
                // power of two), which keeps thumbnail memory down.
                options.inSampleSize = 3;
                options.inJustDecodeBounds = false;
                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), flares[position], options);

                imageView.setImageBitmap(btm);
            }

            // Same cell size, scaling and padding as background mode.
            if(Constants1.storedfiles){
                imageView.setLayoutParams(new AbsListView.LayoutParams(width / 3 - 80, height / 5));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0, 3, 0, 3);

                // On Q and above the Uri goes straight to the view; only the path branch decodes
                // with subsampling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imageView.setImageURI(allimages3.get(position));
                }
                else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Bounds-only pass as in background mode, here on the file at this path.
                    Bitmap bitmap = BitmapFactory.decodeFile(allimages.get(position), options);

                    options.inSampleSize = 3;
                    options.inJustDecodeBounds = false;
                    Bitmap btm = BitmapFactory.decodeFile(allimages.get(position), options);

                    imageView.setImageBitmap(btm);
                }
            }
            if(Constants1.stickerflage){
                // Sticker cells are smaller: a sixth of the width by an eighth of the height, e.g.
                // 180 by 240 on a 1080 by 1920 display.
                imageView.setLayoutParams(new AbsListView.LayoutParams(width / 6, height / 8));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(7, 3, 3, 3);

                // Decoded at full size, with no sampling options.
                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), flares[position]);
                imageView.setImageBitmap(btm);
            }

        }


        // The same flag that chose the branch picks the view returned, so the returned local is
        // the one that branch filled.
        if (Constants1.fontsflage) {
            return textView;
        } else {
            return imageView;
        }
    }
}
