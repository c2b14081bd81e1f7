/*
 * Defines integer ids 1 to 11 for the kinds of accounting documents a journal entry can come from,
 * and turns an id into its display label.
 */
package app.norranix.account.bo;

/**
 * @Package: app.norranix.account.bo
 */
public class JournalEntityType {
	/**
	 * These are compile-time constants, so they can serve as case labels in the switch below and
	 * are inlined into the code that uses them.
	 */
	public final static int PEETY_CASH_EXPENCE_VOUHER 			= 1;
	public final static int INCOME_RECEIPT_VOUHER 				= 2;
	public final static int BILL_GENERATION 					= 3;
	public final static int BILL_PAYMENT 						= 4;
	public final static int CONTRA_VOUCHER						= 5;
	public final static int JOURNAL_ENTRY						= 6;
	public final static int CREDIT_NOTES_ENTRY					= 7;
	public final static int DEBIT_NOTES_ENTRY					= 8;
	public final static int INVOICE								= 9;
	public final static int TRANSACTION_CHEQUE_BOUNCE			= 10;
	public final static int SUPLLEMENTARY_BILL_GENERATION		= 11;
	
	/**
	 * Looks the id up in a switch: for example, 3 gives "Member Bill" and 11 gives "Member
	 * Supplementary Bill". Any id outside 1 to 11 matches no case and returns null.
	 */
	public static String getJournalEntityTypeName(int entityTypeId){
		String name = null;
		switch(entityTypeId){
			case PEETY_CASH_EXPENCE_VOUHER 			: name = "Payment";							break;
			case INCOME_RECEIPT_VOUHER 				: name = "Receipt";							break;
			case BILL_GENERATION 					: name = "Member Bill";						break;
			case BILL_PAYMENT 						: name = "Member Receipt";					break;
			case CONTRA_VOUCHER						: name = "Contra";							break;
			case JOURNAL_ENTRY						: name = "Journal Entry";					break;
			case CREDIT_NOTES_ENTRY					: name = "Credit Notes";					break;
			case DEBIT_NOTES_ENTRY					: name = "Debit Notes";						break;
			case INVOICE							: name = "Invoice";							break;
			case TRANSACTION_CHEQUE_BOUNCE			: name = "Tranaction Bounce";				break;
			case SUPLLEMENTARY_BILL_GENERATION		: name = "Member Supplementary Bill";		break;
		}
		return name;
	}
}
