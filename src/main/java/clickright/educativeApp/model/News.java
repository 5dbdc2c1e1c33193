/*
 * Holds a news item's headline, link and raw date string, and inherits the date-reformatting
 * helper from DateAbstractClass.
 */
package clickright.educativeApp.model;

public class News extends DateAbstractClass {


    private String headline, date, links;

    public News(String headline, String links, String date) {
        setHeadline(headline);
        setLinks(links);
        setDate(date);
    }

    /**
     * Leaves every field null, so getDate throws until setDate is called.
     */
    public News() {
    }

    public String formatDateString(String dateStr, String dateFormatToConvertFrom, String dateFormatToConvertTo) {

        // Passes all three arguments straight to the inherited helper; only the parameter names
        // differ.
        return super.formatDateString(dateStr, dateFormatToConvertFrom, dateFormatToConvertTo);
    }

    public String getDate() {
        int now = date.length();
        // Drops the last 14 characters, so a 24-character date comes back as its first 10. A date
        // shorter than 14 characters throws StringIndexOutOfBoundsException.
        String datetxt = date.substring(0, now - 14 );
        return datetxt;
    }

    public String getHeadline() {
        return headline;
    }

    public String getLinks() {
        return links;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setLinks(String links) {
        this.links = links;
    }

}
