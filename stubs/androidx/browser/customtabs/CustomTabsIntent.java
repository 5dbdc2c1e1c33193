/*
 * Unlike the library, which stores these settings under namespaced extra keys such as
 * android.support.customtabs.extra.TOOLBAR_COLOR, this stub uses short keys, so a browser that
 * reads the library's keys finds none of these settings.
 */
package androidx.browser.customtabs;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the library's CustomTabsIntent (the library ships only as an AAR): an ACTION_VIEW
 * intent that carries the Builder's settings as extras for the browser, started with the start
 * animations.
 */
public final class CustomTabsIntent {
    public final Intent intent;
    private final Bundle startAnimations;

    private CustomTabsIntent(Intent intent, Bundle startAnimations) {
        this.intent = intent;
        this.startAnimations = startAnimations;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimations);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private Bundle startAnimations;

        public Builder setToolbarColor(int color) {
            intent.putExtra("toolbarColor", color);
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            intent.putExtra("secondaryToolbarColor", color);
            return this;
        }

        public Builder setStartAnimations(Context context, int enterResId, int exitResId) {
            startAnimations = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle();
            return this;
        }

        public Builder setExitAnimations(Context context, int enterResId, int exitResId) {
            intent.putExtra("exitAnimations", ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle());
            return this;
        }

        public Builder addDefaultShareMenuItem() {
            intent.putExtra("defaultShareMenuItem", true);
            return this;
        }

        public Builder setActionButton(Bitmap icon, String description, PendingIntent pendingIntent, boolean shouldTint) {
            Bundle button = new Bundle();
            button.putParcelable("icon", icon);
            button.putString("description", description);
            button.putParcelable("pendingIntent", pendingIntent);
            button.putBoolean("tint", shouldTint);
            intent.putExtra("actionButton", button);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent, startAnimations);
        }
    }
}
