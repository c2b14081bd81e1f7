/*
 * Int status codes 1 to 3 and their display names; returnStatusName returns "" for any other
 * value, such as 0.
 */
package app.norranix.event.bo;

public class BallotStatus {

	public static final int DRAFT = 1;
	public static final int PUBLISHED = 2;
	public static final int CLOSED = 3;
	
	public static String returnStatusName(int status){
		String retStatus = "";
		switch (status) {
		case DRAFT:
			retStatus = "Draft";
			break;
		case PUBLISHED:
			retStatus = "Published";
			break;
		case CLOSED:
			retStatus = "Closed";
			break;
		}
		return retStatus;
	}
	
}
