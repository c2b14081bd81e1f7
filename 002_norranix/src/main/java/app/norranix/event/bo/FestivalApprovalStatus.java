/*
 * Holds festival approval status codes 1 to 4 and maps each to a display label.
 */
package app.norranix.event.bo;

public class FestivalApprovalStatus {

	public final static int PENDING_FOR_APPROVE   = 1;
	public final static int APPROVED              = 2;
	public final static int REJECTED              = 3;
	public final static int USER_ENROLLED         = 4;
	
	
	/**
	 * The cases use the literals 1 to 4 rather than the constants, so both must change together;
	 * any other code returns null.
	 */
	public static String getFestivalApprovalStatusName(int statusId) {
		String statusName = null;
		switch (statusId) {
		case 1:
			statusName = "Pending for Approval";
			break;
			
		case 2:
			statusName = "Approved";
			break;
			
		case 3:
			statusName = "Rejected";
			break;
			
		case 4:
			statusName = "Registerd";
			break;

		default:
			break;
		}
		return statusName;
	}
}
