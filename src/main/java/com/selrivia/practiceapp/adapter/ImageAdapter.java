package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrivia.practiceapp.coverflow.CoverFlow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CoverFlow adapter that builds one ImageView per bitmap ahead of time, each with a fading mirror
 * image underneath.
 */
public class ImageAdapter extends BaseAdapter {

    ArrayList<HashMap<String, Bitmap>> imageList = null;

    private Context mContext = null;

    private ImageView[] mImages = null;

    private int size = 0;


    int mGalleryItemBackground;

    /**
     * size sets both getCount and the number of view slots. Entries beyond size throw inside the
     * loop's catch and are dropped. Unfilled slots stay null and getView returns them as they are.
     */
    public ImageAdapter(Context c, ArrayList<HashMap<String, Bitmap>> imageList, int size) {
        mContext = c;
        this.imageList = imageList;
        this.size = size;
        mImages = new ImageView[this.size];
    }

    /**
     * Must run before the list is shown, because getView only hands back the views built here.
     * Always returns true.
     */
    public boolean createReflectedImages() {
        //The gap we want between the reflection and the original image
        final int reflectionGap = 2;


        int index = 0;
        Bitmap originalImage = null;

        for (HashMap<String, Bitmap> map : imageList) {
            for (String key : map.keySet()) {
                try {
                    // A null bitmap leaves originalImage holding the previous entry's bitmap,
                    // which is then reused. If the first entry is null, the exception is caught
                    // and that entry is skipped.
                    if (map.get(key) != null) {
                        originalImage = map.get(key);
                    }

                    int width = originalImage.getWidth();
                    int height = originalImage.getHeight();


                    //This will not scale but will flip on the Y axis
                    Matrix matrix = new Matrix();

                    // Scaling y by -1 mirrors the image vertically.
                    matrix.preScale(1, -1);

                    //Create a Bitmap with the flip matrix applied to it.
                    //We only want the bottom half of the image
                    Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);


                    //Create a new bitmap with same width but taller to fit reflection
                    Bitmap bitmapWithReflection = Bitmap.createBitmap(width
                            , (height + height / 2), Bitmap.Config.ARGB_8888);

                    //Create a new Canvas with the bitmap that's big enough for
                    //the image plus gap plus reflection
                    Canvas canvas = new Canvas(bitmapWithReflection);
                    //Draw in the original image
                    canvas.drawBitmap(originalImage, 0, 0, null);
                    //Draw in the gap
                    Paint defaultPaint = new Paint();
                    // For a 200x300 bitmap, the reflection is the lower 150 rows and the result is
                    // 200x450. The gap fills rows 300 to 302, and the reflection starts at 302.
                    canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
                    //Draw in the reflection
                    canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

                    //Create a shader that is a linear gradient that covers the reflection
                    Paint paint = new Paint();
                    // Alpha runs from 0x70 down to 0 across the reflection. DST_IN keeps what is
                    // already drawn, scaled by that alpha, so the reflection fades out.
                    LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
                            bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
                            0x00ffffff, Shader.TileMode.CLAMP);

                    //Set the paint to use this shader (linear gradient)
                    paint.setShader(shader);
                    //Set the Transfer mode to be porter duff and destination in
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    //Draw a rectangle using the paint with our linear gradient
                    canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);

                    ImageView imageView = new ImageView(mContext);

                    imageView.setImageBitmap(bitmapWithReflection);


                    // Every view is laid out at 350x450 whatever the bitmap size. MATRIX scale
                    // type draws the bitmap unscaled from the top-left corner.
                    imageView.setLayoutParams(new CoverFlow.LayoutParams(350,450));
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);


                    // The tag carries the map key of the image.
                    imageView.setTag(key);

                    mImages[index++] = imageView;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public int getCount() {
        return size;
    }

    public Object getItem(int arg0) {
        // The position itself serves as both item and id.
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return mImages[position];
    }

    /**
     * Offset 0 gives 1, 1 gives 0.5, and 2 gives 0.25. The result is always positive, so the max
     * with 0 never changes it.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / 2^|offset| */
        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }
}
