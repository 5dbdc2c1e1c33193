package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

/** Stand-in for the library's NotificationCompat (the library ships only as an AAR): its Builder hands on to the platform Notification.Builder. */
public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
