/*
 * Integer codes 1 to 6 for a user's marital status, from single to divorced.
 */
package app.norranix.user.bo;

public class UserMaritalStatus {
	
	public static final int SINGLE = 1;
	public static final int ENGAGED = 2;
	public static final int MARRIED = 3;
	public static final int WIDOWED = 4;
	public static final int SEPARATED = 5;
	public static final int DIVORCED = 6;

}
