/*
 * Holds festival status codes 1 to 3 and maps each to a display label.
 */
package app.norranix.event.bo;

/**
 * @Description: To define the Festival Status Type
 */
public class FestivalStatusType {
	
	public final static int PENDING_FOR_PUBLISHED     =  1;
	public final static int PUBLISHED                 =  2;
	public final static int CANCELED                  =  3;

	/**
	 * Switches on literals that match the constants; an unknown code such as 4 returns null.
	 */
	public static String getFestivalStatusTypeName(int typeId) {
		String status = null;
		switch (typeId) {
		case 1:
			status = "Pending for Published";
			break;
			
		case 2:
			status = "Published";
			break;
			
		case 3:
			status = "Canceled";
			break;

		default:
			break;
		}
		return status;
	}

}
