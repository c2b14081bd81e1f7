/*
 * Translates notice status codes into display text for a given id.
 */
package app.norranix.event.bo;

public class NoticeStatus {
	
	public static final int DRAFT = 1;
	public static final int PUBLISH = 2;
	public static final int DELETED =3;
	
	/**
	 * Unlike the other status lookups, an unknown id returns an empty string, not null.
	 */
	public static String getNoticeStatusFromID(int id){
		String returnStr = "";
		switch (id) {
		case DRAFT:
			returnStr = "In Draft";
			break;
		case PUBLISH:
			returnStr = "Published";
			break;
		case DELETED:
			returnStr = "Deleted";
			break;
		default:
			break;
		}
		return returnStr;
	}

}
