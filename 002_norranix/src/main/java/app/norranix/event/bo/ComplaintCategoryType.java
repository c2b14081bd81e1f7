/*
 * Holds the integer codes for complaint categories, 1 to 6, and turns a code into its display
 * label.
 */
package app.norranix.event.bo;

public class ComplaintCategoryType {
    public final static int DATA_CORRECTION = 1;
    public final static int MAINT_BILLING = 2;
    public final static int PARKING = 3;
    public final static int COMMON_FACILITY = 4;
    public final static int SECURITY = 5;
    public final static int OTHER = 6;

    /**
     * Any code outside 1 to 6 yields an empty string, never null; for example 3 gives "Parking"
     * and 0 gives "".
     */
    public static String getCategoryName (int catType) {
        switch (catType) {
            case DATA_CORRECTION:
                return "Data Correction";
            case MAINT_BILLING:
                return "Maintainance Billing";
            case PARKING:
                return "Parking";
            case COMMON_FACILITY:
                return "Common Facility";
            case SECURITY:
                return "Security";
            case OTHER:
                return "Other";
            default:
                return "";
        }
    }
}
