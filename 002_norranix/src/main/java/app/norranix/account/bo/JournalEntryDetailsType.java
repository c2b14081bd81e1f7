/*
 * Integer codes 1 to 4: BY, TO, and their duties, tax and TDS forms.
 */
package app.norranix.account.bo;

/**
 * @Package: app.norranix.account.bo
 */
public class JournalEntryDetailsType {
	public static Integer BY 				= 1;
	public static Integer TO 				= 2;
	public static Integer BY_DUTIES_TAX_TDS	= 3;
	public static Integer TO_DUTIES_TAX_TDS	= 4;
}
