package clickright.educativeApp.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import clickright.educativeApp.R;

/**
 * Shows a question's diagram: a picture already stored on the device when one is given, else the
 * picture at its web address.
 */
public class ImageLoader2 {

    private final Context context;
    private final ImageView imageView;
    private Bitmap imageData;
    private String imagePath;

    public ImageLoader2(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void display() {
        imageView.setVisibility(View.VISIBLE);
        if (imageData != null) {
            imageView.setImageBitmap(imageData);
        } else {
            ImageLoader.loadImage(imageView, imagePath,
                    ContextCompat.getDrawable(context, R.drawable.question_image_placeholder));
        }
    }
}
