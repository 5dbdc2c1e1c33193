/*
 * Gives subclasses one helper that reformats a date string from one SimpleDateFormat pattern into
 * another.
 */
package clickright.educativeApp.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateAbstractClass {


    public String formatDateString(String dateStr, String old, String newStr) {
        try {
            SimpleDateFormat sourceDateFormatter = new SimpleDateFormat(old);
            SimpleDateFormat destinationDateFormatter = new SimpleDateFormat(newStr);
            // A bad pattern or text that does not match old throws here, and the catch then
            // returns dateStr unchanged.
            Date date = sourceDateFormatter.parse(dateStr);
            dateStr = destinationDateFormatter.format(date);
        } catch (Exception e) {
            // on failure the input string is returned unchanged
        }


        return dateStr;
    }

}
