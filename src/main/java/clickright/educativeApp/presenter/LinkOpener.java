/*
 * Opens a web link in a Custom Tab styled with the app's colours, slide animations and a share
 * button. When building or launching the tab throws anything other than ActivityNotFoundException,
 * it retries with a plain ACTION_VIEW intent. Both paths report failures with a toast through a
 * UiHelper made once per instance from the same context.
 */
package clickright.educativeApp.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.UiHelper;

public class LinkOpener {

    private Context context;
    private UiHelper localStore;

    public LinkOpener(Context context) {
        this.context = context;
        localStore = new UiHelper(context);
    }

    /**
     * The context must be an Activity because launchUrl receives a cast. Any other context throws
     * ClassCastException, which the general catch turns into the openInBrowser fallback. A null
     * link fails at Uri.parse and takes the same route.
     */
    public void openLink(String link) {
        try {
            Uri mewUrl = Uri.parse(link);
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
            builder.setSecondaryToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimaryDark));
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            builder.addDefaultShareMenuItem();

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_share_white);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
            // its EXTRA_TEXT with the newest link. FLAG_IMMUTABLE keeps the receiving app from
            // changing the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            boolean isTintable = true;
            builder.setActionButton(bitmap, "Share Link", pendingIntent, isTintable);

            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl((Activity)context, mewUrl);
        } catch (ActivityNotFoundException e) {
            localStore.showToast("Ensure you have a browser installed on your device.");
        } catch (Exception e) {
            openInBrowser(link);
        }
    }

    public void openInBrowser(String link) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            localStore.showToast("Ensure you have a browser installed on your device.");
        } catch (Exception e) {
            localStore.showToast("Ensure you have a working browser on your device.");
        }
    }
}
