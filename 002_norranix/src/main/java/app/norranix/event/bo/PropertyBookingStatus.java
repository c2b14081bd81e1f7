/*
 * Maps property booking status codes to display labels through getBookingStatus.
 */
package app.norranix.event.bo;

public class PropertyBookingStatus {

	public static final int BOOKING_AWAITING_FOR_APPROVE = 1;
	public static final int BOOKING_APPROVE = 2;
	public static final int BOOKING_REJECT = 3;
	public static final int BOOKING_CANCEL = 4;
	
	
	/**
	 * The Integer is unboxed for the switch, so a null statusId throws NullPointerException.
	 * Unknown ids return null.
	 */
	public static String getBookingStatus(Integer statusId) {
		String status = null;
		switch (statusId) {
		case BOOKING_AWAITING_FOR_APPROVE:
			status = "Awaiting for Approve";
			break;
		case BOOKING_APPROVE:
			status = "Approved";
			break;
		case BOOKING_REJECT:
			status = "Rejected";
			break;
		case BOOKING_CANCEL:
			status = "Cancel";
			break;
		default:
			break;
		}
		return status;
	}
}
