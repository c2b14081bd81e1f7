/*
 * Holds boxed Integer codes 1 to 3 for account types; compare them with equals.
 */
package app.norranix.account.bo;

public class AccountType {
	 public static final Integer CAPITAL_ACCOUNT=1;
	 public static final Integer P_AND_L_ACCOUNT=2;
	 public static final Integer DUTIES_TAXES_ACCOUNT=3;
}
