/*
 * Holds complaint status codes 1 to 4 and maps each to a display label.
 */
package app.norranix.event.bo;

public class ComplaintStatusType {
    public final static int NEW = 1;
    public final static int ASSIGNED = 2;
    public final static int RE_OPEN = 3;
    public final static int CLOSED = 4;

    /**
     * Unknown codes, such as 0 or 5, return an empty string rather than null.
     */
    public static String getStatusName (int type) {
        switch (type) {
            case NEW:
                return "New";
            case ASSIGNED:
                return "Assigned";
            case RE_OPEN:
                return "Re-Open";
            case CLOSED:
                return "Closed";
            default:
                return "";
        }
    }
}
