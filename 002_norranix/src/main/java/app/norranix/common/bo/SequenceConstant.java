/*
 * Integer codes, one per numbered module, of the same type as the moduleTypeId column that
 * SocietyModuleSequenceBO stores. The fields are final, so each code is fixed once the class
 * loads.
 */
package app.norranix.common.bo;

public class SequenceConstant {

	/**
	 * Every value in this class differs from the others, so a code on its own picks out one
	 * module.
	 */
	public final static Integer INCOME_VOUCHER_MODULE = 1;

	public final static Integer EXPENCE_VOUCHER_MODULE = 2;

	public final static Integer BILL_NUMBER_MODULE = 3;

	public final static Integer BILL_PAYMENT_MODULE = 4;

	public final static Integer MEETING_MODULE = 5;

	public final static Integer PURCHASE_ORDER_MODULE = 6;

	public final static Integer CONTRA_VOUCHER_MODULE = 7;

	public final static Integer JOURNAL_ENTRY_VOUCHER_MODULE = 8;

	public final static Integer NOTICE_MODULE = 9;

	public final static Integer CREDIT_NOTES_ENTRY_VOUCHER_MODULE = 10;

	public final static Integer DEBIT_NOTES_ENTRY_VOUCHER_MODULE = 11;

	public final static Integer MEETING_RECURRENCE_MODULE = 12;

	public final static Integer BALLOT_MODULE = 13;

	public final static Integer SUPPLEMENTARY_BILL_NUMBER_MODULE = 14;

	public final static Integer SUPPLEMENTARY_BILL_RECEIPT_MODULE = 15;

	/**
	 * Codes 16 to 20 are not assigned here; the register modules start at 21.
	 */
	public final static Integer MEMBER_REGISTER_MODULE = 21;

	public final static Integer SINKING_FUND_REGISTER_MODULE = 22;

	public final static Integer INVESTMENT_REGISTER_MODULE = 23;

}
