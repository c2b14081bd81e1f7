/*
 * Integer status codes for a society property: 1 active, 2 deactive, 3 closed.
 */
package app.norranix.society.constants;

public class SocietyPropertyStatus {
	
	public static final int STATUS_ACTIVE = 1;
	
	public static final int STATUS_DEACTIVE = 2;
	
	public static final int STATUS_CLOSED = 3;

}
