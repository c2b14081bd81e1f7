/*
 * Fixed codes that billing code compares against: Integer codes for member kind, generation mode,
 * receipt sequence scope and interest type, Long identifiers for individual policy settings, int
 * month counts for billing cycles, and one String marker. Every member is a public static final
 * constant and the class has no methods, so callers read these values directly.
 */
package app.norranix.bill.bo;

public class BillPolicyType {

	public static final Integer POLICY_FOR_MEMBER_OWNER = 1;
	public static final Integer POLICY_FOR_MEMBER_TENANT = 2;
	
	
	/**
	 * These Long identifiers are all distinct but not consecutive, for example 8, 9 and 13 sit
	 * beside 1 to 3, so a new identifier must be checked against every value here before it is
	 * added.
	 */
	public final static Long BILL_GENERATION_DATE_ID = 1L;
	public final static Long BILL_DUE_PENALTY_ID = 2L;
	public final static Long BILL_DUE_DATE_ID = 3L;
	public final static Long BILL_AUDIT_GENERATION_TYPE_ID = 8L;
	public final static Long BILL_GENERATION_CYCLE = 9L;
	public final static Long BILL_GENERATION_MODE = 10L;
	public final static Long BILL_RECEIPT_SEQUENCE_GENRATION_MODE = 13L;
	
	
	public final static Long MEMBER_CURRENT_BILL_NUMBER = 16L;
	public final static Long MEMBER_BILL_NUMBER_PREFIX = 11L;
	public final static Long MEMBER_BILL_NUMBER_SUFFIX = 12L;
	
	public final static Long MEMBER_BILL_RECEIPT_NUMBER_PREFIX = 14L;
	public final static Long MEMBER_BILL_RECEIPT_NUMBER_SUFFIX = 15L;
	
	public final static Long INTEREST_GENERATION_MODE = 17L;
	
	public final static Long DEFAULT_DAY_INTEREST_MODE = 18L;
	
	
	
	public final static Long BILL_NOTES = 19L;
	
	
	
	/**
	 * These are boxed Integers, so compare them with equals; == on Integer is only reliable inside
	 * the small cached range.
	 */
	public final static Integer BILL_GENERATION_MODE_MANUALLY = 1;
	public final static Integer BILL_GENERATION_MODE_AUTOMATIC = 2;
	
	
	/**
	 * Each value equals the month span of one cycle, so it can serve directly as a month count:
	 * every six months gives 6, once a year gives 12.
	 */
	public final static int BILL_FOR_EVERY_ONE_MONTH = 1;
	public final static int BILL_FOR_EVERY_TWO_MONTH = 2;
	public final static int BILL_FOR_EVERY_THREE_MONTH = 3;
	public final static int BILL_FOR_EVERY_FOUR_MONTH = 4;
	public final static int BILL_FOR_EVERY_SIX_MONTH = 6;
	public final static int BILL_FOR_ONCE_IN_A_YEAR = 12;
	
	
	
	public final static Integer BILL_RECEIPT_SEQUENCE_GENERATION_MODE_SOCIETY = 1;
	public final static Integer BILL_RECEIPT_SEQUENCE_GENERATION_MODE_PROPERTY = 2;
	
	
	/**
	 * A String marker among numeric codes, so it must be matched with equals, not ==.
	 */
	public final static String BILL_PREFIX_SUFFIX_FY_DATE_CODE = "FY_DATE";
	
	
	
	public final static Integer SIMPLE_INTEREST = 1;
	public final static Integer COMPOUND_INTEREST = 2;
	
	
	
	
}
