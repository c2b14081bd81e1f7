/*
 * Numeric ids for four ownership types, held in non-final static Long fields.
 */
package app.norranix.common.bo;

public class UserOwnershipType {
	public static Long Owner = 1L;
	public static Long Tenant = 2L;
	public static Long Resident = 3L;
	public static Long Builder = 4L;
}
