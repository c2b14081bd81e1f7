/*
 * Primitive int ledger status codes 1 to 3, with a switch that turns each code into its display
 * label.
 */
package app.norranix.account.bo;

public class AccountLedgerStatus {

	public static final int ACTIVE = 1;
	public static final int DE_ACTIVE = 2;
	public static final int CLOSED = 3;
	
	/**
	 * Any code outside 1 to 3 returns null, so 0 gives null. A null Integer passed in unboxes and
	 * throws NullPointerException.
	 */
	public static String getStatusName(int statusId){
		String statusName = null;
		switch (statusId) {
		case ACTIVE: statusName = "Active";
			break;
		case DE_ACTIVE: statusName = "De-Active";
			break;
		case CLOSED: statusName = "Closed";
			break;
		}
		return statusName;
	}

}
