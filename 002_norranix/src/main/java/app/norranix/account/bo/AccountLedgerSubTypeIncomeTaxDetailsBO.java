/*
 * JPA entity that stores a PAN or IT number for one ledger sub-type, through a lazy many-to-one
 * link to that sub-type. Its id comes from the custom generator for this table and key column. The
 * class has no logic beyond field access.
 */
package app.norranix.account.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "ACCOUNT_LEDGER_SUB_TYPE_INCOME_TAX_DETAILS_TBL")
public class AccountLedgerSubTypeIncomeTaxDetailsBO implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The Java field name starts with a capital letter. Any JPQL or criteria query must use that
	 * exact property name.
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_SUB_TYPE_INCOME_TAX_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_SUB_TYPE_INCOME_TAX_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_SUB_TYPE_INCOME_TAX_DETAILS_ID") })
	private Long AccountLedgerSubTypeIncomeTaxDetailsId;
	
	/**
	 * As a many-to-one, several tax-detail rows may point at the same sub-type. Nothing in this
	 * entity limits that to one.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;
	
	/**
	 * Stored as plain text, with no format check in this class.
	 */
	@Column(name = "PAN_IT_NUMBER")
	private String panITNumber;

	public Long getAccountLedgerSubTypeIncomeTaxDetailsId() {
		return AccountLedgerSubTypeIncomeTaxDetailsId;
	}

	/**
	 * The parameter name differs from the field only in case, so the bare assignment below targets
	 * the field and needs no this.
	 */
	public void setAccountLedgerSubTypeIncomeTaxDetailsId(Long accountLedgerSubTypeIncomeTaxDetailsId) {
		AccountLedgerSubTypeIncomeTaxDetailsId = accountLedgerSubTypeIncomeTaxDetailsId;
	}

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	public void setAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
	}

	public String getPanITNumber() {
		return panITNumber;
	}

	public void setPanITNumber(String panITNumber) {
		this.panITNumber = panITNumber;
	}

	
}
