/*
 * Builds a movable text sticker: a RelativeLayout that inflates a frame with delete, rotate and
 * scale handles around a TextView. Its size and font size come from the display at construction.
 * Touches on the body drag it by its margins inside a parent RelativeLayout, the scale handle
 * resizes it along its rotated axes and rescales the text, the rotate handle turns it about its
 * centre, and the delete handle removes it from the parent. The three gesture listeners share
 * basex, basey and layoutParams, so each MOVE depends on its own DOWN having set them first.
 */
package com.dradazo.textonphoto.Extras;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradazo.textonphoto.R;

public class ClipArtText extends RelativeLayout {
    int iv ,pos;
    int h;
    int basew,baseh;
    int margl,margt;
    public TextView image;
    public ImageView flareimage, restoreback;
    ImageButton btndel,btnrot,btnscl;
    Bitmap originalBitmap;
    public ImageView autoerazer;
    public ImageView manualeraz;
    int imageIdOffset;
    public LayoutInflater mInflater;
    String mytext;
    Bitmap shadowBitmap;
    String imageUri;
    float opacity = 1.0f;
    boolean isShadow=false;

    int width,height;
    RelativeLayout clip;
    RelativeLayout layGroup;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * basex and basey mean different things per gesture: the finger's offset from the margins when
     * dragging, the raw start point when scaling, and the start point relative to the pivot when
     * rotating; pivx and pivy hold the rotation centre in parent coordinates.
     */
    int basex,basey,pivx,pivy,dx1=0,dx2=0,dy1=0,dy2=0;
    public ImageView imgring;
    /**
     * Display area less one fortieth, the divisor that turns screen size or sticker area into a
     * text size.
     */
    int screensize;

    float startDegree;

    Context cntx;

    RelativeLayout layBg;
    /**
     * When true, drag, scale, rotate and delete do nothing, but touches still show the handles and
     * are still consumed.
     */
    boolean freeze=false;

    String[] v;

    /**
     * Hides the three handles and the ring; the next touch on the body shows them again through
     * visiball.
     */
    public void disableAll(){
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    public TextView getImageView() {
        return image;
    }

    /**
     * Reads the TextView's alpha, not the opacity field.
     */
    public float getOpacity() {
        return image.getAlpha();
    }

    /**
     * Drops the stored bitmap, then fires whatever long-click listener is attached to this view.
     */
    public void resetImage(){
        originalBitmap=null;
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Each call gives the TextView the group's id plus the current offset and then raises the
     * offset, so repeated calls yield ids one apart.
     */
    public void setImageId(){
        image.setId(layGroup.getId()+imageIdOffset);
        imageIdOffset++;
    }

    /**
     * Needs a laid-out RelativeLayout parent; puts the top-left corner at a random point in [0,
     * parent size − 400) on each axis, e.g. 0 to 599 for a parent 1000 px tall.
     */
    public void setLocation(){
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        params.topMargin=(int)(Math.random()*(layBg.getHeight()-400));
        params.leftMargin=(int)(Math.random()*(layBg.getWidth()-400));
        layGroup.setLayoutParams(params);
    }
    public void visiball()
    {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics.
     */
    public ClipArtText(final Context cntx,String mytext,Bitmap bitmap) {
        super(cntx);
        this.cntx = cntx;
        this.mytext = mytext;
        layGroup =this;

        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        DisplayMetrics metrics=new DisplayMetrics();
        ((Activity)this.cntx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height =metrics.heightPixels;
        width =metrics.widthPixels;
        screensize = width *height;
        // Example: 1080 by 1920 gives 2073600, less 51840, so screensize is 2021760.
        screensize = screensize - screensize/40 ;

        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart2, this, true);
        btndel= (ImageButton) findViewById(R.id.del);
        btnrot= (ImageButton) findViewById(R.id.rotate);
        btnscl= (ImageButton) findViewById(R.id.sacle);
        imgring=(ImageView) findViewById(R.id.image);

        // Starts at half the screen width by an eighth of its height, e.g. 540 by 240 on a 1080 by
        // 1920 display.
        layoutParams  = new RelativeLayout.LayoutParams(width /2,height /8);
        layGroup.setLayoutParams(layoutParams);

        flareimage = (ImageView)findViewById(R.id.imageflare);
        image=(TextView) findViewById(R.id.clipart);
       flareimage.setVisibility(INVISIBLE);
        // Integer division: 21000000 / 2021760 gives 10, which setTextSize takes as scaled pixels.
        int size = 21000000 / screensize ;

        image.setText(mytext);
        image.setTextSize(size);

        this.setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    return false;
                }

            });

            @Override public boolean onTouch(View arg0, MotionEvent event) {

                // Handles are shown on every touch, even while frozen.
                visiball();
                if(!freeze) {
                    switch(event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();

                            // Keeps the finger's offset from the current margins, so the sticker
                            // holds its grab point during the drag.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:

                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            layBg = (RelativeLayout) getParent();
                            // The margin is taken only between minus two thirds of the sticker's
                            // width and the parent width less a third of it; e.g. a 1000 px parent
                            // and a 300 px sticker allow −199 to 899.
                            if ((x - basex) > -(layGroup.getWidth() * 2 / 3) && x - basex<(layBg.getWidth() - layGroup.getWidth() / 3) ) {// to make the diget not go out of the layout
                                layoutParams.leftMargin = x - basex;// to move along x-axis only
                            }
                            if((y-basey)> -(layGroup.getHeight()*2/3) && y - basey<(layBg.getHeight() - layGroup.getHeight() / 3))
                                layoutParams.topMargin = y - basey;// to move along y-axis only

                            // Large negative right and bottom margins keep those margins from
                            // limiting the view near the parent's far edges.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);

                            break;
                        case MotionEvent.ACTION_UP:
                            // Publishes this sticker's id as the shared selection when the finger
                            // lifts.
                            Constants1.selectedid=layGroup.getId();

                            break;
                    }

                }
                return true;
            }
        });

        btnscl.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    switch ( event.getAction() ) {
                        case MotionEvent.ACTION_DOWN:

                            layGroup.invalidate();
                            dx1=(int)event.getX();
                            // The raw start point, size and margins at the start of the resize;
                            // every MOVE measures from these, not from the previous MOVE.
                            basex = x;
                            basey = y;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            int[] location = new int[2];
                            layGroup.getLocationOnScreen(location);

                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;

                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Direction of the whole drag since DOWN, moved into 0 to 360 degrees;
                            // straight right is 0 and straight down is 90, because screen y grows
                            // downward.
                            float angle = (float)Math.toDegrees(Math.atan2(y - basey, x - basex));

                            if(angle < 0){
                                angle+=360;
                            }

                            int dx = (x - basex);
                            int dy = (y - basey);

                            // Splits the drag along the sticker's rotated width and height.
                            int dxr = (int)(Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            int dyr = (int)(Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));

                            // The projected drag counts twice: base width 540 with a 100 px drag
                            // right at rotation 0 gives dxr 100 and atrw 740, so the width set
                            // below is 640.
                            int atrw = (2 * dxr + basew);
                            int atrh = (2 * dyr + baseh);

                           // A value of 370 or less leaves that dimension unchanged, so any width
                           // or height set here is above 270.
                           if( atrw> 370 ) { //set minimum size
                                layoutParams.width = atrw - 100;
                            }
                            if( atrh> 370 ) {//set minimum size
                                layoutParams.height = atrh - 100;
                                // Puts back the top margin recorded at DOWN whenever the height
                                // changes.
                                layoutParams.topMargin = margt;
                            }

                            dx2=(int)event.getX();

                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                            // getWidth and getHeight report the last layout pass, so the text
                            // follows the area before these params apply; e.g. 540 by 240 gives
                            // 129600 * 100 / 2021760 = 6.
                            int textsize = layGroup.getWidth()* layGroup.getHeight();
                            textsize = (textsize * 100) / screensize;

                            image.setTextSize(textsize);

                            break;
                    }
                    return true;
                }
                // Reached only when frozen, so this returns true as well.
                return freeze;
            }
        });


        btnrot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!freeze) {

                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    int[] parentLocation = new int[2];
                    // The parent's screen position converts raw touch points into the margin
                    // coordinates the pivot uses.
                    layBg.getLocationOnScreen(parentLocation);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            startDegree = layGroup.getRotation();

                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;

                            int x = (int) event.getRawX() - parentLocation[0];
                            int y = (int) event.getRawY() - parentLocation[1];

                            basex = x - pivx;
                            // y is flipped so upward is positive, the orientation atan2 expects.
                            basey = pivy - y;
                            break;
                        case MotionEvent.ACTION_MOVE:

                            x = pivx;
                            y = pivy;
                            int x1 = (int) event.getRawX() - parentLocation[0];
                            int y1 = (int) event.getRawY() - parentLocation[1];

                            // Start angle minus current angle, both with upward y, so clockwise
                            // finger motion gives a positive value, as setRotation expects;
                            // starting right of the pivot (0 degrees) and now below it (−90) gives
                            // ra = 90.
                            int ra = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(y - y1, x1 - x)));

                            // The difference lies in (−360, 360); this moves it into [0, 360).
                            if (ra < 0) {
                                ra += 360;
                            }

                            // Adds to the rotation held at DOWN, so turns build up across separate
                            // gestures.
                            layGroup.setRotation((startDegree + ra) % 360);
                            break;
                    }
                    return true;
                }
                return freeze;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // Clicks the parent before removing this sticker from it.
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
            }
        });
    }

    public void setColor(int color) {
        image.setTextColor(color);
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }
}
