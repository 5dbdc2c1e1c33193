package clickright.educativeApp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws its bitmap clipped to an oval that fills the drawable's bounds. The bitmap must be
 * non-null.
 */
public class CircleBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final RectF bounds;
    private final Paint paint;
    private final int width;
    private final int height;

    // Constructor that accepts a Bitmap
    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap; // Store the bitmap
        this.bounds = new RectF();
        this.paint = new Paint();
        paint.setAntiAlias(true); // Set anti-aliasing for smooth edges
        paint.setDither(true); // Set dithering for smoother gradients
        // The shader maps bitmap pixels 1:1 from the canvas origin without scaling. Where the oval
        // reaches past the bitmap, CLAMP repeats its edge pixels.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader); // Set the shader based on the bitmap

        // Both branches give a square the size of the bitmap's height. For a bitmap 100 wide and
        // 80 high, width is 100 + (80 - 100) = 80.
        if (this.bitmap.getWidth() == this.bitmap.getHeight()) {
            height = this.bitmap.getHeight(); // Use the height of the bitmap
            width = this.bitmap.getWidth(); // Use the width of the bitmap
        } else {
            height = this.bitmap.getHeight(); // If not square, use the height
            width = this.bitmap.getWidth() + (bitmap.getHeight() - bitmap.getWidth());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint); // Draw the oval using the computed bounds
    }

    @Override
    public int getIntrinsicHeight() {
        return height; // Return the height of the drawable
    }

    @Override
    public int getIntrinsicWidth() {
        return width; // Return the width of the drawable
    }

    @Override
    public int getOpacity() {
        // Pixels outside the oval stay transparent.
        return PixelFormat.TRANSLUCENT; // Set the opacity of the drawable
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds); // Call the superclass method
        this.bounds.set(bounds); // Update the bounds for drawing
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha); // Set the alpha value for the paint
            invalidateSelf(); // Invalidate to redraw with the new alpha
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf); // Set the color filter for the paint
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither); // Set dithering option for the paint
        invalidateSelf(); // Invalidate to redraw
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter); // Set bitmap filtering option for the paint
        invalidateSelf(); // Invalidate to redraw
    }
}
