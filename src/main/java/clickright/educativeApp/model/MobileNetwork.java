/*
 * Maps a network name to UI resource ids, plan prices, a message icon and opt-out text. Most
 * methods lower-case the name and match it by prefix against the three public constants, but the
 * two opt-out methods need an exact match, ignoring case. Any name that matches nothing gets a
 * fallback: 0, 0.0, null or a default resource.
 */
package clickright.educativeApp.model;

import clickright.educativeApp.R;

public class MobileNetwork {
    /**
     * networkLowerCase is computed once here; some methods lower-case network again, which gives
     * the same value.
     */
    private String network, networkLowerCase;

    public static final String
            MTN = "mtn",
            ETISALAT = "etisalat",
            AIRTEL = "airtel";

    /**
     * getPrice uses these plan codes to tell which plan a code-style price text refers to.
     */
    private static final String
            AIRTEL_DAILY_PLAN = "*727*3#",
            AIRTEL_WEEKLY_PLAN = "*727*2#",
            AIRTEL_MONTHLY_PLAN = "*727*1#";

    public MobileNetwork(String network) {
        this.network = network;
        // A null network throws NullPointerException here.
        this.networkLowerCase = network.toLowerCase();
    }

    public int getBackgroundDrawable(){
        String network = this.network.toLowerCase();
        // Prefix matching means a name that only begins with a known constant, such as one with a
        // suffix after it, still matches. An unknown name gets a color resource id,
        // R.color.deeper_lemon.
        if(network.startsWith(MTN))
            return R.drawable.layout_submit_yellow;
        else if(network.startsWith(ETISALAT))
            return R.drawable.layout_submit_deeper_lemon;
        else if(network.startsWith(AIRTEL))
            return R.drawable.layout_submit_red;
        else
            return R.color.deeper_lemon;
    }

    public int getColorCode(){
        String network = this.network.toLowerCase();
        if(network.startsWith(MTN))
            return R.color.new_yello;
        else if(network.startsWith(ETISALAT))
            return R.color.deeper_lemon;
        else if(network.startsWith(AIRTEL))
            return R.color.red;
        else
            return R.color.deeper_lemon;
    }

    public int getDailyPrice(){
        // The daily price is 100 for two of the prefixes, 50 for the third and 0 for an unknown
        // name.
        if (networkLowerCase.startsWith(MTN) || networkLowerCase.startsWith(AIRTEL))
            return 100;
        else if (networkLowerCase.startsWith(ETISALAT))
            return 50;
        return 0;
    }

    public String getDailyPriceInText(){
        return "N"+String.valueOf(getDailyPrice());
    }

    public String getDndFullInfo(){

        String message = "N.B: If you're on DND (Do not disturb), you need to ";
        // Each branch appends the same getDndOptOutInfo() text. A name that is not an exact match
        // gets no instruction, only the fixed start and end of the sentence.
        if(networkLowerCase.equalsIgnoreCase(MTN))
            message += getDndOptOutInfo();
        else if (networkLowerCase.equalsIgnoreCase(ETISALAT))
            message += getDndOptOutInfo();
        else if (networkLowerCase.equalsIgnoreCase(AIRTEL))
            message += getDndOptOutInfo();

        message += " before you subscribe, else, proceed. Read more...";

        return message;
    }

    public String getDndOptOutInfo(){
        if(networkLowerCase.equalsIgnoreCase(MTN))
            return "Text ALLOW to 2442";
        else if (networkLowerCase.equalsIgnoreCase(ETISALAT))
            return "Text START to 2442";
        else if (networkLowerCase.equalsIgnoreCase(AIRTEL))
            return "Text ALLOW to 2442";

        // Returns null for any name that is not one of the constants, ignoring case; two of the
        // three share the same text.
        return null;
    }

    public int getMessageIcon(){
        if (networkLowerCase.startsWith(MTN) || networkLowerCase.startsWith(AIRTEL))
            return R.drawable.message;
        else if (networkLowerCase.startsWith(ETISALAT))
            return R.drawable.message_etisalat;

        // Returns 0 when no prefix matches, meaning no icon resource.
        return 0;
    }

    public int getMonthlyPrice() {
        if (networkLowerCase.startsWith(MTN) || networkLowerCase.startsWith(ETISALAT))
            return 300;
        else if (networkLowerCase.startsWith(AIRTEL))
            return 500;
        return 0;
    }

    public String getMonthlyPriceInText() {
        return "N"+String.valueOf(getMonthlyPrice());
    }

    public String getName() {
        String network = this.network.toLowerCase();
        if (network.startsWith(MTN))
            return "MTN";
        else if (network.startsWith(ETISALAT))
            return "Etisalat";
        else if (network.startsWith(AIRTEL))
            return "Airtel";
        return null;
    }

    public Double getPrice(String priceText) {
        // For code-style text, priceText must be a leading part of a plan code: the daily code
        // with its last character dropped still gives the daily price. Other text is matched on
        // its last letter, ignoring case: "1W" ends in w, so it returns getWeeklyPrice(), which is
        // 200. A null priceText throws, and no match gives 0.0.
        if (priceText.contains("727")) {
            if (AIRTEL_DAILY_PLAN.startsWith(priceText))
                return (double) getDailyPrice();
            else if (AIRTEL_WEEKLY_PLAN.startsWith(priceText))
                return (double) getWeeklyPrice();
            else if (AIRTEL_MONTHLY_PLAN.startsWith(priceText))
                return (double) getMonthlyPrice();
        } else {
            if(priceText.toLowerCase().endsWith("d"))
                return (double) getDailyPrice();
            else if(priceText.toLowerCase().endsWith("w"))
                return (double) getWeeklyPrice();
            else if (priceText.toLowerCase().endsWith("m"))
                return (double) getMonthlyPrice();
        }

        return 0.0;
    }

    public String getWeeklyPriceInText() {
        return "N"+String.valueOf(getWeeklyPrice());
    }

    /**
     * Returns 200 for every network, unknown names included, unlike the daily and monthly prices.
     */
    public int getWeeklyPrice() {
            return 200;
    }
}
