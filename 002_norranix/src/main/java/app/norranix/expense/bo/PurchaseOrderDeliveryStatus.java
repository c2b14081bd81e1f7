/*
 * Defines three delivery status codes, 1 to 3, and their display names.
 */
package app.norranix.expense.bo;

public class PurchaseOrderDeliveryStatus {
	public static final int PENDING_FOR_DELIVER=1;
	public static final int DELIVERED=2;
	public static final int REJECTED=3;
	
	/**
	 * This is an instance method, so a caller needs an object to call it; any code other than 1 to
	 * 3 returns null.
	 */
	public String getPurchaseOrderDeliveryStatusName(int statusId){
		String statusName=null;
		switch(statusId){
		case PENDING_FOR_DELIVER:
			statusName="Pending for Deliver";
			break;
		case DELIVERED:
			statusName="Delivered";
			break;
		case REJECTED:
			statusName="Rejected";
			break;
		}
		return statusName;
	}

}
