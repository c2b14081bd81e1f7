/*
 * JPA entity for one row of ACCOUNT_LEDGER_SUB_TYPE_STATUTARY_DETAILS_TBL, holding a
 * TDS-applicable flag for a ledger sub type plus optional links to a TDS deductee type and a TDS
 * nature of payment. Its state sits in private fields reached only through plain getter and setter
 * pairs that neither validate nor copy anything. Hibernate fills the key at persist time and loads
 * the three associations lazily.
 */
package app.norranix.account.bo;

import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;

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
@Table(name = "ACCOUNT_LEDGER_SUB_TYPE_STATUTARY_DETAILS_TBL")
public class AccountLedgerSubTypeStatutaryDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is produced by the UniqueLongIdGenerator strategy, which receives this entity's own
	 * table and column names as parameters, so renaming either means editing them here as well.
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_SUB_TYPE_STATUTARY_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_SUB_TYPE_STATUTARY_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_SUB_TYPE_STATUTARY_DETAILS_ID") })
	private Long accountLedgerSubTypeStatutaryDetailsId;

	/**
	 * Owning side of the join on ACCOUNT_LEDGER_SUB_TYPE_ID. Because it is LAZY, Hibernate may
	 * hand back a proxy whose fields can only be read while the session that loaded it is still
	 * open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;



	/**
	 * Wrapper Boolean, so the column can come back null as well as true or false; a caller that
	 * unboxes it into a boolean must handle null first.
	 */
	@Column(name = "IS_TDS_APPLICABLE")
	private Boolean isTDSApplicable;


	/**
	 * Lazy link through TDS_DEDUCTEE_TYPE_ID; setting it to null clears the foreign key when the
	 * entity is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TDS_DEDUCTEE_TYPE_ID")
	private TDSDeducteeTypeBO tdsDeducteeTypeBO;

	/**
	 * Lazy link through TDS_NATURE_OF_PAYMENT_ID, loaded the same way as the deductee type above.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TDS_NATURE_OF_PAYMENT_ID")
	private TDSNatureOfPaymentBO tdsNatureOfPaymentBO;

	public Long getAccountLedgerSubTypeStatutaryDetailsId() {
		return accountLedgerSubTypeStatutaryDetailsId;
	}

	public void setAccountLedgerSubTypeStatutaryDetailsId(Long accountLedgerSubTypeStatutaryDetailsId) {
		this.accountLedgerSubTypeStatutaryDetailsId = accountLedgerSubTypeStatutaryDetailsId;
	}

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	public void setAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
	}

	public Boolean getIsTDSApplicable() {
		return isTDSApplicable;
	}

	public void setIsTDSApplicable(Boolean isTDSApplicable) {
		this.isTDSApplicable = isTDSApplicable;
	}

	public TDSDeducteeTypeBO getTdsDeducteeTypeBO() {
		return tdsDeducteeTypeBO;
	}

	public void setTdsDeducteeTypeBO(TDSDeducteeTypeBO tdsDeducteeTypeBO) {
		this.tdsDeducteeTypeBO = tdsDeducteeTypeBO;
	}

	public TDSNatureOfPaymentBO getTdsNatureOfPaymentBO() {
		return tdsNatureOfPaymentBO;
	}

	public void setTdsNatureOfPaymentBO(TDSNatureOfPaymentBO tdsNatureOfPaymentBO) {
		this.tdsNatureOfPaymentBO = tdsNatureOfPaymentBO;
	}

	
	
}
