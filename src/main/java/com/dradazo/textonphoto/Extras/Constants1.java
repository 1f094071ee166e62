/*
 * Static flags and values shared across classes: the gallery adapter picks its mode from the
 * flags, and ClipArtText stores the touched sticker's id in selectedid.
 */
package com.dradazo.textonphoto.Extras;

import android.graphics.Bitmap;

public class Constants1 {
    public static boolean fontsflage=false;
   public static boolean storedfiles=false;
    public static boolean backgroundflage=false;
    public static boolean stickerflage=false;
    public static int selectedimage;
    public static Bitmap savefinal;
    public static int selectedid=0;
}
