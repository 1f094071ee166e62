/*
 * A movable, resizable and rotatable sticker view that shows a bitmap inside a RelativeLayout
 * parent, with delete, rotate and scale handles inflated from a layout resource. Touching the body
 * drags it, the scale handle resizes it evenly about its centre, and the rotate handle turns it
 * about its centre. These gestures work by rewriting the shared layoutParams margins and size, or
 * the view's rotation. The base and pivot fields serve as each gesture's own anchor, so a
 * gesture's ACTION_DOWN must run before its moves. While freeze is set, gestures change nothing;
 * the parent must be a RelativeLayout and the context an Activity.
 */
package com.dradazo.textonphoto.Extras;

import android.annotation.SuppressLint;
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

public class ClipArt extends RelativeLayout {

    ImageButton btndel;
    ImageButton btnrot;
    ImageButton btnscl;
    int dx1,dx2,dy1,dy2;
    public ImageView autoerazer;
    /**
     * Anchor shared by the gestures with different meanings: the finger-to-margin offset when
     * dragging, the raw start point when scaling, and the start vector from the pivot when
     * rotating.
     */
    int basex;
    int basey;
    int basew;
    int baseh;
    /**
     * Centre of this view in parent coordinates, fixed at the start of a rotation.
     */
    int pivx;
    int pivy;
    /**
     * Margins captured when scaling starts, so each move is computed from the start state rather
     * than accumulated.
     */
    int margl;
    int margt;
    float opacity = 1;
    public ImageView restoreback;
    /**
     * Screen area in pixels, the divisor for the text size computed while scaling.
     */
    int screensize;
    Bitmap shadowBitmap;
    RelativeLayout.LayoutParams layoutParams;
    Bitmap originalBitmap;

    float startDegree;
    public ImageView imgring, manualeraz;
    public ImageView flareimage;
    int width, height;
    int h;
    int iv;
    int pos;
    Context cntx;
    public LayoutInflater mInflater;
    int imageIdCounter;
    String[] v;
    String mytext;


    /**
     * When true, drag, scale, rotate and delete all do nothing; touching the body still shows the
     * handles.
     */
    boolean freeze = false;
    RelativeLayout layBg;
    boolean isShadow;
    public TextView image ;
    RelativeLayout layGroup;
    RelativeLayout clip;
    String imageUri ;

    @SuppressLint("ClickableViewAccessibility")
    public ClipArt(Context context, String mytext ,Bitmap bitmap) {


        super(context);

        cntx = context;
        this.mytext =mytext;
        layGroup = this;

        basex = 0;
        basey = 0;
        pivx = basex;
        pivy = basey;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) cntx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels; // (pixels)
        width = displayMetrics.widthPixels; // (pixels)
        screensize = height * width;
        // inflate the clip-art layout as a child of this view

        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the handle and image views become children of this
        // layout and the findViewById calls below find them.
        this.mInflater.inflate(R.layout.clipart2, this, true);

        btndel= findViewById(R.id.del);
        btnrot = findViewById( R.id.rotate);
        btnscl = findViewById( R.id.sacle);
        imgring = findViewById(R.id.image);
        flareimage =  findViewById(R.id.imageflare);
        image=(TextView)findViewById(R.id.clipart);

        flareimage.setImageBitmap(bitmap);
        // The text view stays hidden; the bitmap in the flare image is what the user sees.
        image.setVisibility(GONE);

        // The view starts at the bitmap's pixel size; scaling later changes these params, not the
        // bitmap.
        layoutParams= new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layGroup.setLayoutParams(layoutParams);

        setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx,
                    new GestureDetector.SimpleOnGestureListener() {


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {

                            return false;
                        }
                    });


            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                // Any touch on the body brings back the handles hidden by disableAll, even while
                // frozen.
                visiball();

                if (!freeze) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Stores the finger's offset from the current top-left margin, so the
                            // view keeps the same grab point while it moves.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);

                            break;

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            layBg = (RelativeLayout) getParent();

                            // The new left margin is accepted only while at least a third of the
                            // view stays inside the parent. For a 300 px wide view in a 1080 px
                            // parent, the margin must lie strictly between -200 and 980. Outside
                            // that range the old margin is kept, so the view stops at the edge.
                            if (x - basex > -(layGroup.getWidth() * 2 / 3)
                                    && x - basex < layBg.getWidth() - layGroup.getWidth() / 3) {
                                layoutParams.leftMargin = x - basex;
                            }

                            // Same rule vertically, using heights.
                            if (y - basey > -(layGroup.getHeight() * 2 / 3)
                                    && y - basey < layBg.getHeight() - layGroup.getHeight() / 3) {
                                layoutParams.topMargin = y - basey;
                            }

                            // Large negative right and bottom margins stop the RelativeLayout from
                            // shrinking the view when it extends past the parent's right or bottom
                            // edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);

                            break;
                        default:
                            break;
                    }
                }
                // Always consumes the event, so the later moves of the gesture keep arriving here.
                return true;
            }
        });

        btnscl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();


                    // Read again on each event, so changes made by the other gestures are picked
                    // up.
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            dx1 = (int) event.getX();
                            // Raw screen coordinates are used because the handle moves with the
                            // view, and its local coordinates would shift under the finger.
                            basex = x;
                            basey = y;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            int[] location = new int[2];
                            layGroup.getLocationOnScreen(location);

                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;

                            break;

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Direction of the drag vector, normalised to 0..360 degrees.
                            float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int diffx = x - basex;
                            int diffy = y - basey;
                            int diffySquared = diffy * diffy;
                            // Projects the drag vector onto the view's own rotated axes: its
                            // length times the cos and sin of the angle minus the view's rotation.
                            // With no rotation and a 50 px drag to the right, xs is 50 and ys is
                            // 0.
                            int xs = (int) (Math.sqrt(diffx * diffx + diffySquared)
                                    * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            int ys = (int) (Math.sqrt(diffx * diffx + diffySquared)
                                    * Math.sin(Math.toRadians(angle - layGroup.getRotation())));

                            // The size grows by twice the projection while the margin moves back
                            // by one projection, so both edges move and the centre stays put. A
                            // 300 px wide view dragged 50 px becomes 400 px wide, with its left
                            // margin 50 px smaller.
                            int wf = xs * 2 + basew;
                            int hf = ys * 2 + baseh;

                            // A dimension that would reach 150 px or less is left unchanged, and
                            // so is its margin.
                            if (wf > 150) {
                                layoutParams.width = wf;
                                layoutParams.leftMargin = margl - xs;
                            }

                            if (hf > 150) {
                                layoutParams.height = hf;
                                layoutParams.topMargin = margt - ys;
                            }

                            dx2 = (int) event.getX();
                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                            // Area as a whole percentage of the screen area, in integer math: a
                            // 540 by 540 view on a 1080 by 1920 screen gives 14. getWidth and
                            // getHeight still report the size from before this move's layout pass.
                            int ss = (layGroup.getWidth() * layGroup.getHeight()) * 100 / screensize;
                            image.setTextSize(ss);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                // Reached only when frozen, so the event is still consumed.
                return freeze;
            }
        });

        btnrot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (!freeze) {
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();

                    int[] parentLocation = new int[2];
                    layBg.getLocationOnScreen(parentLocation);

                    // Coordinates relative to the parent, matching the margins used for the pivot.
                    int x = ((int) event.getRawX()) - parentLocation[0];
                    int y = ((int) event.getRawY()) - parentLocation[1];
                    int angle = 0;

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:

                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            // The pivot is the view's centre, from its margins and unrotated size;
                            // basey is flipped so that up is positive, as in ordinary math angles.
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;
                            basex = x - pivx;
                            basey = pivy - y;
                            break;

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:

                            int xc = pivx;
                            int yc = pivy;
                            x = (int) event.getRawX() - parentLocation[0];
                            y = (int) event.getRawY() - parentLocation[1];
                            // Start-vector angle minus current-vector angle; with y flipped, this
                            // is positive for clockwise finger motion, which matches setRotation.
                            // Starting 100 px right of the pivot (0 degrees) and moving to
                            // directly below it (-90 degrees) gives 90, a quarter turn clockwise.
                            angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math
                                    .toDegrees(Math.atan2(yc - y, x - xc)));
                            if (angle < 0) {
                                angle += 360;
                            }
                            // The angle is added to the rotation at touch-down, not to the last
                            // move's rotation, so errors do not build up; the result wraps into
                            // 0..360.
                            layGroup.setRotation((startDegree + angle) % 360);
                            break;
                        default:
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
                if (!freeze) {

                    layBg = (RelativeLayout) getParent();
                    // The parent gets a click before this view is removed from it.
                    layBg.performClick();
                    layBg.removeView(layGroup);

                }

            }


        });
    }

    public void disableAll() {

        // INVISIBLE keeps the handles' space in the layout, so hiding them does not resize or
        // shift the view.
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);

    }

    public TextView getImageView() {
        return image;

    }

    public float getOpacity(){
        // Reads the text view's alpha; the opacity field is not consulted.
        return image.getAlpha();
    }

    public void resetImage( ) {
        originalBitmap = null;
        // Fires this view's long-click listener, if one is set, after dropping the stored bitmap
        // reference.
        layGroup.performLongClick();
    }

    public  void setFreeze(boolean freezeTrue){
        this.freeze=freezeTrue;
    }

    public void setImageId(){
        // The id is this view's id plus a counter, so successive calls give consecutive ids: with
        // id 10, the first call gives 10 and the next gives 11.
        image.setId(layGroup.getId()+imageIdCounter);
        imageIdCounter++;
    }

    public void setLocation(){
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        // Places the view at a random margin in [0, parent size - 400). The parent must already be
        // laid out, and a parent under 400 px in a dimension gives a negative margin.
        layoutParams1.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams1.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(layoutParams1);
    }


    public interface DoubleTapListener {
        void onDoubleTap();
    }

    public void setColor(int color) {
    }
    /**
     * Makes the three handles and the ring visible again; runs on every body touch.
     */
    public void visiball() {
        // show the edit controls
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);

    }
}
