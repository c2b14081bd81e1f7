/*
 * Maps SOCIETY_LEDGER_ACCOUNT_TBL, whose rows record amounts against a journal record and an
 * account mapping. Each row points to one SocietyJournalAccountBO and one
 * SocietyLedgerAccountMappingBO. It stores a debit and a credit amount for five separate buckets:
 * plain, interest, arrear, supplementary and supplementary interest. Many ledger rows may share
 * the same journal row or mapping row. The entity computes nothing itself, so any totals or
 * balancing across rows are left to its callers.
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
@Table(name = "SOCIETY_LEDGER_ACCOUNT_TBL")
public class SocietyLedgerAccountBO implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "SOCIETY_LEDGER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_LEDGER_ACCOUNT_TBL"), @Parameter(name = "columnName", value = "SOCIETY_LEDGER_ID") })
	private Long societyLedgerId;

	/**
	 * This many-to-one link is one-way: the journal entity holds no collection of its ledger rows,
	 * so they are found by querying this table on SOCIETY_JOURNAL_ID.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_JOURNAL_ID")
	private SocietyJournalAccountBO societyJournalAccountBO;

	/**
	 * Links the row to its account classification. It is loaded lazily, so reading the mapping's
	 * fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_LEDGER_ACCOUNT_MAPPING_ID")
	private SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO;

	/**
	 * Each bucket keeps debit and credit as two nullable columns rather than one signed value. A
	 * caller wanting the net debit subtracts: debit 500.0 and credit 200.0 gives 300.0. The caller
	 * must handle null before unboxing.
	 */
	@Column(name = "DEBIT_AMOUNT")
	private Double debitAmount;

	@Column(name = "CREDIT_AMOUNT")
	private Double creditAmount;

	/**
	 * Interest amounts are kept apart from debitAmount and creditAmount, so a total that should
	 * include interest has to add these columns itself.
	 */
	@Column(name = "INTEREST_DEBIT_AMOUNT")
	private Double interestDebitAmount;

	@Column(name = "INTEREST_CREDIT_AMOUNT")
	private Double interestCreditAmount;

	/**
	 * Arrear amounts likewise sit in their own debit and credit pair and are not folded into any
	 * other bucket.
	 */
	@Column(name = "ARREAR_DEBIT_AMOUNT")
	private Double arrearDebitAmount;

	@Column(name = "ARREAR_CREDIT_AMOUNT")
	private Double arrearCreditAmount;

	/**
	 * Supplementary amounts have their own principal and interest pairs, parallel to the main and
	 * interest pairs above.
	 */
	@Column(name = "SUPPLEMENTARY_DEBIT_AMOUNT")
	private Double supplementaryDebitAmount;
	
	@Column(name = "SUPPLEMENTARY_CREDIT_AMOUNT")
	private Double supplementaryCreditAmount;
	
	/**
	 * These column names shorten INTEREST to INT while the fields spell it out. HQL and criteria
	 * queries use the field names, and native SQL uses the column names.
	 */
	@Column(name = "SUPPLEMENTARY_INT_DEBIT_AMOUNT")
	private Double supplementaryInterestDebitAmount;

	@Column(name = "SUPPLEMENTARY_INT_CREDIT_AMOUNT")
	private Double supplementaryInterestCreditAmount;

	public Long getSocietyLedgerId() {
		return societyLedgerId;
	}

	public void setSocietyLedgerId(Long societyLedgerId) {
		this.societyLedgerId = societyLedgerId;
	}

	public SocietyJournalAccountBO getSocietyJournalAccountBO() {
		return societyJournalAccountBO;
	}

	public void setSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO) {
		this.societyJournalAccountBO = societyJournalAccountBO;
	}

	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO() {
		return societyLedgerAccountMappingBO;
	}

	public void setSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO) {
		this.societyLedgerAccountMappingBO = societyLedgerAccountMappingBO;
	}

	public Double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(Double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public Double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(Double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public Double getInterestDebitAmount() {
		return interestDebitAmount;
	}

	public void setInterestDebitAmount(Double interestDebitAmount) {
		this.interestDebitAmount = interestDebitAmount;
	}

	public Double getInterestCreditAmount() {
		return interestCreditAmount;
	}

	public void setInterestCreditAmount(Double interestCreditAmount) {
		this.interestCreditAmount = interestCreditAmount;
	}

	public Double getArrearDebitAmount() {
		return arrearDebitAmount;
	}

	public void setArrearDebitAmount(Double arrearDebitAmount) {
		this.arrearDebitAmount = arrearDebitAmount;
	}

	public Double getArrearCreditAmount() {
		return arrearCreditAmount;
	}

	public void setArrearCreditAmount(Double arrearCreditAmount) {
		this.arrearCreditAmount = arrearCreditAmount;
	}

	public Double getSupplementaryDebitAmount() {
		return supplementaryDebitAmount;
	}

	public void setSupplementaryDebitAmount(Double supplementaryDebitAmount) {
		this.supplementaryDebitAmount = supplementaryDebitAmount;
	}

	public Double getSupplementaryCreditAmount() {
		return supplementaryCreditAmount;
	}

	public void setSupplementaryCreditAmount(Double supplementaryCreditAmount) {
		this.supplementaryCreditAmount = supplementaryCreditAmount;
	}

	public Double getSupplementaryInterestDebitAmount() {
		return supplementaryInterestDebitAmount;
	}

	public void setSupplementaryInterestDebitAmount(Double supplementaryInterestDebitAmount) {
		this.supplementaryInterestDebitAmount = supplementaryInterestDebitAmount;
	}

	public Double getSupplementaryInterestCreditAmount() {
		return supplementaryInterestCreditAmount;
	}

	public void setSupplementaryInterestCreditAmount(Double supplementaryInterestCreditAmount) {
		this.supplementaryInterestCreditAmount = supplementaryInterestCreditAmount;
	}

}
