/*
 * Integer codes 1 to 8 for blood groups: O, A, B and AB positive first, then the negative groups
 * in the same order.
 */
package app.norranix.user.bo;

public class UserBloodGroupType {
	
	public static final int O_PLUS = 1;
	public static final int A_PLUS = 2;
	public static final int B_PLUS = 3;
	public static final int AB_PLUS = 4;
	public static final int O_MINUS = 5;
	public static final int A_MINUS = 6;
	public static final int B_MINUS = 7;
	public static final int AB_MINUS = 8;
}
