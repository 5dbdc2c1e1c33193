/*
 * Builds the bank-payment prompt shown to users from values in the shared settings store, falling
 * back to fixed defaults when a setting is zero or empty.
 */
package clickright.educativeApp.presenter;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class BankPaymentText {

    /**
     * Static, so every caller reads the same settings.
     */
    private static SettingsStore prefs = new SettingsStore();

    private static int getPaymentAmount() {
        int amount = prefs.getInt("theBankPaymentAmount");
        // A missing key also reads as 0, so an unset amount shows as 1000.
        if (amount == 0) {
            return 1000;
        }
        return amount;
    }

    private static String getFormattedAmount() {
        // US grouping gives commas, for example 2500 becomes "N2,500".
        return "N"+ NumberFormat.getNumberInstance(Locale.US).format(getPaymentAmount());
    }

    public static String getPaymentMessage() {
        // The result holds <b> tags, so it must be shown through an HTML-aware text setter.
        return "Make a deposit or transfer of <b>" + getFormattedAmount() + "</b> to any of the Bank accounts for " + getValidityText() + " access.";
    }

    public static String getPaymentIconUrl() {
        return prefs.getString("theBankPaymentIconUrl");
    }

    private static String getValidityText() {
        String validity = prefs.getString("theBankPaymentValidityInText");
        if (TextUtils.isEmpty(validity)) {
            return "3 months";
        } else {
            return validity;
        }
    }

}
