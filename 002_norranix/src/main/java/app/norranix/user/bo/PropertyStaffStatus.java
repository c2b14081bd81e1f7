/*
 * Integer status codes for property staff, plus a lookup from code to display text.
 */
package app.norranix.user.bo;

public class PropertyStaffStatus {
	
	public static final Integer ACTIVE = 1;
	
	public static final Integer TEMP_ACTIVE = 2;
	
	public static final Integer DELETE = 3;
	
	/**
	 * Compares with Integer.equals, so any Integer with value 1 or 2 matches. DELETE (3) and
	 * unknown codes return "", and a null id throws NullPointerException.
	 */
	public static String getStatusName(Integer statusId){
		String status = "";
		if(statusId.equals(PropertyStaffStatus.ACTIVE)){
			status = "Active";
		}else if(statusId.equals(PropertyStaffStatus.TEMP_ACTIVE)){
			status = "Temporary Active";
		}
		return status;
	}

}
