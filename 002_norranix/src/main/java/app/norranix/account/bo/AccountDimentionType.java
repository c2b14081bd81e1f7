/*
 * Integer codes 1 to 7 for the top-level account categories, from liability through duties and
 * taxes.
 */
package app.norranix.account.bo;

public class AccountDimentionType {

	public static final Integer LIABILITY = 1;
	public static final Integer ASSETS = 2;
	public static final Integer INCOME = 3;
	public static final Integer EXPENSE = 4;
	public static final Integer MEMBER = 5;
	public static final Integer P_AND_L = 6;
	public static final Integer DUTIES_TAXES = 7;
}
