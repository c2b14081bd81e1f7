/*
 * Holds int codes for account reference kinds: new is 1, on-account is 2.
 */
package app.norranix.account.bo;

public class AccountReferenceType {
	
	public static final int NEW_ACCOUNT_REFERENCE=1;
	public static final int ON_ACCOUNT_REFERENCE=2;

}
