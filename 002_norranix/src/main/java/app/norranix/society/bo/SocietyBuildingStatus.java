/*
 * Status codes kept as boxed Integer values, so compare them with equals rather than ==.
 */
package app.norranix.society.bo;

public class SocietyBuildingStatus {
	
	public static Integer ACTIVE = 1;
	public static Integer DELETED = 2;
}
