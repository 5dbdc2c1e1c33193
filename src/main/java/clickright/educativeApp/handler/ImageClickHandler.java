package clickright.educativeApp.handler;

import android.view.View;

/**
 * Told when the image of the full-image dialog (dialog_fullimage) is tapped.
 */
public interface ImageClickHandler {

    void onImageClick(View view);
}
