/*
 * Fixed Long ids for ledger heads and sub-heads, and display names for four society member heads.
 * getSocietyMemberTypeName maps one of those four member head ids to its name. The ids are boxed
 * Long values, so callers must compare them with equals. Values above 127 are not taken from
 * Long's small-value cache, so == can fail between two equal ids.
 */
package app.norranix.account.bo;

public class AccountLedgerHeadConstants {

	public static final Long LIABILITY_HEAD_AUTHORISED_SHARE_CAPITAL = 7L;

	public static final Long ASSETS_HEAD_Cash_In_Hand = 101L;
	public static final Long ASSETS_HEAD_Bank_Balance = 102L;

	public static final Long INCOME_EXPENCE_HEAD_P_AND_L = 210L;

	public static final Long INCOME_TYPE_HEAD_Member_Contribution = 1L;

	public static final Long ACCOUNT_HEAD_Advances_Due = 209L;

	public static final Long TAX_DUTY_HEAD_SERVICE_TAX = 255L;
	public static final Long TAX_DUTY_HEAD_GST = 259L;
	public static final Long TAX_DUTY_HEAD_TDS = 257L;

	public static final Long MEMBER_HEAD_SOCIETY_VENDER = 300L;
	public static final Long MEMBER_HEAD_SOCIETY_SUPPLIER = 299L;
	public static final Long MEMBER_HEAD_SOCIETY_STAFF = 298L;
	public static final Long MEMBER_HEAD_SOCIETY_PROPERTY = 297L;

	public static final String MEMBER_HEAD_SOCIETY_VENDER_NAME = "Vender";
	public static final String MEMBER_HEAD_SOCIETY_SUPPLIER_NAME = "Supplier";
	public static final String MEMBER_HEAD_SOCIETY_STAFF_NAME = "Staff Member";
	public static final String MEMBER_HEAD_SOCIETY_PROPERTY_NAME = "Property Member";

	/**
	 * Checks the id against 300, 299, 298 and 297 in turn and returns the matching name. For
	 * example, 299L gives "Supplier". A null id throws NullPointerException, because equals is
	 * called on the argument itself.
	 */
	public static String getSocietyMemberTypeName(Long memberTypeId) {
		String memberTypeName = "";
		// equals is needed here because 300L and the other member head ids are outside Long's
		// cached range, so reference equality between equal values is not guaranteed.
		if (memberTypeId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_VENDER))
			memberTypeName = MEMBER_HEAD_SOCIETY_VENDER_NAME;
		else if (memberTypeId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_SUPPLIER))
			memberTypeName = MEMBER_HEAD_SOCIETY_SUPPLIER_NAME;
		else if (memberTypeId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_STAFF))
			memberTypeName = MEMBER_HEAD_SOCIETY_STAFF_NAME;
		else if (memberTypeId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY))
			memberTypeName = MEMBER_HEAD_SOCIETY_PROPERTY_NAME;
		// Any id other than the four member heads returns the empty string, never null.
		return memberTypeName;
	}

	// ***********************SUB TYPE***********************************************************************************************************
	public static final Long INCOME_TYPE_SUB_HEAD_SOCIETY_PREMISES_USAGE_CHARGES = 3L;
	/**
	 * Sub-head ids are a separate numbering from head ids. INCOME_TYPE_SUB_HEAD_PARKING_CHARGE and
	 * INCOME_TYPE_HEAD_Member_Contribution are both 1, so a value alone does not say whether it is
	 * a head or a sub-head.
	 */
	public static final Long INCOME_EXPENCE_SUB_HEAD_P_AND_L = 241L;
	public static final Long INCOME_EXPENCE_SUB_HEAD_P_AND_L_SURPLUS_DEFICIT = 243L;
	public static final Long MEMBER_SUB_HEAD_Advances_Due_From_Members = 244L;
	public static final Long MEMBER_SUB_HEAD_Advance_Dues_Payment = 246L;

	public static final Long INCOME_TYPE_SUB_HEAD_PARKING_CHARGE = 1L;
	public static final Long INCOME_TYPE_SUB_HEAD_BANK_CHARGE = 2L;
	public static final Long INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT = 4L;

	public static final Long TAX_DUTY_SUB_HEAD_SERVICE_TAX = 170L;
	public static final Long TAX_DUTY_SUB_HEAD_EDUCATION_CESS_TAX = 171L;
	public static final Long TAX_DUTY_SUB_HEAD_SEC_EDUCATION_CESS_TAX = 172L;
	public static final Long TAX_DUTY_SUB_HEAD_TDS = 175L;
	public static final Long TAX_DUTY_SUB_HEAD_IGST_TAX = 181L;

	// ***********************SUB TYPE END********************************************************************************************************

}
