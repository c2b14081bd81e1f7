/*
 * Holds the four purchase order approval codes, 1 to 4, and turns each code into a display name.
 */
package app.norranix.expense.bo;

public class PurchaseOrderApprovalStatus {
	public static final int NOT_SEND_FOR_APPROVAL=1;
	public static final int PENDING_FOR_APPROVE=2;
	public static final int APPROVED=3;
	public static final int REJECTED=4;
	
	public static String getPurchaseOrderApprovalStatusName(int statusId){
		String statusName=null;
		// A code outside 1 to 4 matches no case, so the method returns null: for example 3 gives
		// "Approved" and 5 gives null.
		switch(statusId){
		case NOT_SEND_FOR_APPROVAL:
			statusName="Not Send for Approval";
			break;
		case PENDING_FOR_APPROVE:
			statusName="Pending for Approval";
			break;
		case APPROVED:
			statusName="Approved";
			break;
		case REJECTED:
			statusName="Rejected";
			break;
		}
		return statusName;
	}

}
