/*
 * Integer codes 1 to 5 for how an extra ledger field is entered: text, radio, drop-down, check box
 * or date.
 */
package app.norranix.account.bo;

public class AccountLedgerOtherFieldType {

	public static final Integer TEXT_BOX = 1;
	public static final Integer RADIO_OPTION = 2;
	public static final Integer DROP_DOWN_OPTION = 3;
	public static final Integer CHECK_BOX_OPTION = 4;
	public static final Integer DATE_TEXT_BOX = 5;

}
