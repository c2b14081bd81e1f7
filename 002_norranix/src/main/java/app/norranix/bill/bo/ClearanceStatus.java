/*
 * Integer codes for payment clearance states and undo actions, plus a lookup that turns a state
 * code into a display label.
 */
package app.norranix.bill.bo;

public class ClearanceStatus {

	public static Integer CLEARANCE_OK = 1;
	public static Integer CLEARANCE_BOUNCE = 2;
	public static Integer CLEARANCE_AWAITING_FOR_CLEARANCE = 3;
	public static Integer NETBANKING_TRANSACTION_INITIATED = 4;
	public static Integer NETBANKING_TRANSACTION_REJECT = 5;
	public static Integer ALL_STATUS = -1;
	
	public static Integer ACTION_UNDO_CLEARANCE_BOUNCE = -2;
	public static Integer ACTION_UNDO_CLEARANCE_OK = -3;
	
	/**
	 * Maps codes 1 to 5 to a label, so 3 gives "Pending for Clearance"; any other value, including
	 * -1, -2 and -3, returns null. The switch unboxes statusId, so a null argument throws
	 * NullPointerException.
	 */
	public static String getPaymentStatusName(Integer statusId) {
		
		String status = null;
		
		switch ( statusId ) {
		
		case 1 : {
			
			status = "Success";
			
		}
		
		break;
		
		
		case 2 : {
			
			status = "Bounce";
			
		}
		
		break;
		
		case 3 : {
			
			status = "Pending for Clearance";
			
		}
		
		break;
		case 4 : {
			
			status = "Netbanking Transaction Initiated";
			
		}
		
		break;
		
		
		case 5 : {
			
			status = "Netbanking Transaction Rejected";
			
		}
		
		break;

		
		default : {
			
			
			
		}
		
		break;
		
		}
		
		return status;
		
	}

}
