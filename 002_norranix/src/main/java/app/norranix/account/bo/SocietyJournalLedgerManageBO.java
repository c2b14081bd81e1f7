/*
 * Holds a society id and four account classification values, matching the classification fields of
 * SocietyLedgerAccountMappingBO but with a bare Long in place of a SocietyBO. It has no
 * persistence annotations, so it is a plain in-memory holder that never maps to a table, and every
 * field starts as null.
 */
package app.norranix.account.bo;

public class SocietyJournalLedgerManageBO {

	/**
	 * This is a raw id, so building this holder loads no society entity.
	 */
	private Long societyId;

	private Integer accountTypeId;

	private Integer accountDimentionTypeId;

	private Long accountDimentionHeadTypeId;

	private Long accountDimentionSubTypeId;

	public Long getSocietyId() {
		return societyId;
	}

	public void setSocietyId(Long societyId) {
		this.societyId = societyId;
	}

	public Integer getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Integer accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public Integer getAccountDimentionTypeId() {
		return accountDimentionTypeId;
	}

	public void setAccountDimentionTypeId(Integer accountDimentionTypeId) {
		this.accountDimentionTypeId = accountDimentionTypeId;
	}

	public Long getAccountDimentionHeadTypeId() {
		return accountDimentionHeadTypeId;
	}

	public void setAccountDimentionHeadTypeId(Long accountDimentionHeadTypeId) {
		this.accountDimentionHeadTypeId = accountDimentionHeadTypeId;
	}

	public Long getAccountDimentionSubTypeId() {
		return accountDimentionSubTypeId;
	}

	public void setAccountDimentionSubTypeId(Long accountDimentionSubTypeId) {
		this.accountDimentionSubTypeId = accountDimentionSubTypeId;
	}

}
