/*
 * Maps the integer meeting status codes stored elsewhere to display labels through getStatus.
 */
package app.norranix.event.bo;

public class MeetingStatusType {

	public static final int SCHEDULE = 1;
	public static final int CANCELED = 2;
	public static final int RESCHEDULE = 3;
	public static final int PENDING_FOR_ACCEPT = 4;
	public static final int ACCEPTED = 5;
	public static final int REJECTED = 6;
	
	/**
	 * Any id outside 1 to 6 falls to the default branch and returns null, so callers must handle a
	 * null label.
	 */
	public static String getStatus(int statusId) {
		String status = null;
		switch (statusId) {
		case SCHEDULE:
			status = "Scheduled";
			break;
		case CANCELED:
			status = "Canceled";
			break;
		case RESCHEDULE:
			status = "Reschedule";
			break;
		case PENDING_FOR_ACCEPT:
			status = "Pending for Accept";
			break;
		case ACCEPTED:
			status = "Accepted";
			break;
		case REJECTED:
			status = "Rejected";
			break;
		default:
			break;
		}
		return status;
	}
}
