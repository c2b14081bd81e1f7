/*
 * Maps one row of LEDGER_OPENING_CLOSING_AMOUNT_TBL, which holds the balances for one ledger
 * account mapping in one fiscal year. Each balance is kept as a separate credit column and debit
 * column. This split repeats for plain, interest, arrear, supplementary and supplementary interest
 * amounts, each with opening and closing values, plus a closing pair for last year. Two more debit
 * and credit fields are transient and exist only in memory for a caller to fill. Every method is a
 * plain accessor, so netting, carrying forward or checking these figures happens outside this
 * class.
 */
package app.norranix.account.bo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * @Package: app.norranix.account.bo
 */
@Entity
@Table(name = "LEDGER_OPENING_CLOSING_AMOUNT_TBL")
public class LedgerOpeningClosingAmountBO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled in on persist by the generator class named in strategy, which is handed this table
	 * and key column as parameters.
	 */
	@Id
	@Column(name = "LEDGER_OPENING_CLOSING_AMOUNT_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
			parameters = {
				@Parameter(name = "tableName", value = "LEDGER_OPENING_CLOSING_AMOUNT_TBL"),
				@Parameter(name = "columnName", value = "LEDGER_OPENING_CLOSING_AMOUNT_ID")
			}
	)
	private Long ledgerOpeningClosingAmountId;
	
	/**
	 * updatable = false keeps this column out of SQL updates. The mapping is written on insert,
	 * and calling the setter on a stored row changes only the object, so the in-memory value
	 * differs from the table until the row is reloaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LEDGER_ACCOUNT_MAPPING_ID", updatable = false)
	private SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO;
	
	/**
	 * Plain Integer with no format or range set here; how a year is numbered is up to the code
	 * that writes it.
	 */
	@Column(name = "FISCAL_YEAR")
	private Integer fiscalYear;
	
	/**
	 * Credit and debit are held in two columns rather than as one signed figure, and nothing here
	 * nets them, so a row can hold values on both sides at once. The same split repeats for every
	 * balance below.
	 */
	@Column(name = "OPENING_CREDIT_BALANCE")
	private Double openingCreditBalance;

	@Column(name = "OPENING_DEBIT_BALANCE")
	private Double openingDebitBalance;

	/**
	 * Last year's closing pair. It is filled through setClosingLastYearCreditBalance and
	 * setClosingLastYearDebitBalance, whose parameters are named openingLastYear but whose values
	 * are stored here and in the CLOSING_LASTYEAR columns.
	 */
	@Column(name = "CLOSING_LASTYEAR_CREDIT_BALANCE")
	private Double closingLastYearCreditBalance;

	@Column(name = "CLOSING_LASTYEAR_DEBIT_BALANCE")
	private Double closingLastYearDebitBalance;

	/**
	 * Closing pair for this fiscal year. Every balance column is a boxed Double, so an unwritten
	 * one reads back as null rather than 0, and adding it without a check, for instance null plus
	 * 100.0, throws a NullPointerException on unboxing.
	 */
	@Column(name = "CLOSING_CREDIT_BALANCE")
	private Double closingCreditBalance;

	@Column(name = "CLOSING_DEBIT_BALANCE")
	private Double closingDebitBalance;

	/**
	 * Interest balances follow the same opening and closing, credit and debit layout as the main
	 * balance, in columns of their own.
	 */
	@Column(name = "OPENING_INTEREST_CREDIT_BALANCE")
	private Double openingInterestCreditBalance;

	@Column(name = "OPENING_INTEREST_DEBIT_BALANCE")
	private Double openingInterestDebitBalance;

	/**
	 * Closing interest pair; like every closing field here, it is only stored, and this class has
	 * no link from it to the opening value or to the next year's row.
	 */
	@Column(name = "CLOSING_INTEREST_CREDIT_BALANCE")
	private Double closingInterestCreditBalance;

	@Column(name = "CLOSING_INTEREST_DEBIT_BALANCE")
	private Double closingInterestDebitBalance;
	
	@Column(name = "OPENING_DATE")
	private Date openingDate;
	
	/**
	 * Arrear balances repeat the four-column layout; none of these fields is computed from the
	 * others in this class.
	 */
	@Column(name = "OPENING_ARREAR_CREDIT_BALANCE")
	private Double openingArrearCreditBalance;

	@Column(name = "OPENING_ARREAR_DEBIT_BALANCE")
	private Double openingArrearDebitBalance;

	@Column(name = "CLOSING_ARREAR_CREDIT_BALANCE")
	private Double closingArrearCreditBalance;

	@Column(name = "CLOSING_ARREAR_DEBIT_BALANCE")
	private Double closingArrearDebitBalance;
	
	/**
	 * These column names shorten BALANCE to BAL while the field names spell it out. Renaming a
	 * field does not move its column; a column is renamed only in the annotation.
	 */
	@Column(name = "OPENING_SUPPLEMENTARY_CREDIT_BAL")
	private Double openingSupplementaryCreditBalance;

	@Column(name = "OPENING_SUPPLEMENTARY_DEBIT_BAL")
	private Double openingSupplementaryDebitBalance;

	@Column(name = "CLOSING_SUPPLEMENTARY_CREDIT_BAL")
	private Double closingSupplementaryCreditBalance;

	@Column(name = "CLOSING_SUPPLEMENTARY_DEBIT_BAL")
	private Double closingSupplementaryDebitBalance;
	
	/**
	 * Supplementary interest balances, the fifth group with the same opening and closing, credit
	 * and debit split.
	 */
	@Column(name = "OPENING_SUPPLEMENTARY_INT_CREDIT_BAL")
	private Double openingSupplementaryInterestCreditBalance;

	@Column(name = "OPENING_SUPPLEMENTARY_INT_DEBIT_BAL")
	private Double openingSupplementaryInterestDebitBalance;

	@Column(name = "CLOSING_SUPPLEMENTARY_INT_CREDIT_BAL")
	private Double closingSupplementaryInterestCreditBalance;

	@Column(name = "CLOSING_SUPPLEMENTARY_INT_DEBIT_BAL")
	private Double closingSupplementaryInterestDebitBalance;

	@Transient
	private Double currentDebitBalance;
	
	/**
	 * The in-memory credit counterpart of currentDebitBalance, with no column behind it.
	 */
	@Transient
	private Double currentCreditBalance;
		
	/**
	 * @return the ledgerOpeningClosingAmountId
	 */
	public Long getLedgerOpeningClosingAmountId() {
		// Null until the entity has been persisted and the generator has run.
		return ledgerOpeningClosingAmountId;
	}
	/**
	 * @param ledgerOpeningClosingAmountId the ledgerOpeningClosingAmountId to set
	 */
	public void setLedgerOpeningClosingAmountId(Long ledgerOpeningClosingAmountId) {
		this.ledgerOpeningClosingAmountId = ledgerOpeningClosingAmountId;
	}
	/**
	 * @return the societyLedgerAccountMappingBO
	 */
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO() {
		return societyLedgerAccountMappingBO;
	}
	/**
	 * @param societyLedgerAccountMappingBO the societyLedgerAccountMappingBO to set
	 */
	public void setSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO) {
		// On a stored row, a new value here never reaches the table, because the join column is
		// not updatable.
		this.societyLedgerAccountMappingBO = societyLedgerAccountMappingBO;
	}
	/**
	 * @return the fiscalYear
	 */
	public Integer getFiscalYear() {
		return fiscalYear;
	}
	/**
	 * @param fiscalYear the fiscalYear to set
	 */
	public void setFiscalYear(Integer fiscalYear) {
		// Unlike the mapping link, this column is updatable, so a changed year rewrites
		// FISCAL_YEAR on the stored row when flushed.
		this.fiscalYear = fiscalYear;
	}
	/**
	 * @return the openingCreditBalance
	 */
	public Double getOpeningCreditBalance() {
		return openingCreditBalance;
	}
	/**
	 * @param openingCreditBalance the openingCreditBalance to set
	 */
	public void setOpeningCreditBalance(Double openingCreditBalance) {
		this.openingCreditBalance = openingCreditBalance;
	}
	/**
	 * @return the openingDebitBalance
	 */
	public Double getOpeningDebitBalance() {
		return openingDebitBalance;
	}
	/**
	 * @param openingDebitBalance the openingDebitBalance to set
	 */
	public void setOpeningDebitBalance(Double openingDebitBalance) {
		this.openingDebitBalance = openingDebitBalance;
	}
	/**
	 * @return the closingLastYearCreditBalance
	 */
	public Double getClosingLastYearCreditBalance() {
		return closingLastYearCreditBalance;
	}
	/**
	 * @param openingLastYearCreditBalance the closingLastYearCreditBalance to set
	 */
	public void setClosingLastYearCreditBalance(Double openingLastYearCreditBalance) {
		// The argument, though named openingLastYearCreditBalance, is stored as the closing
		// last-year credit value.
		this.closingLastYearCreditBalance = openingLastYearCreditBalance;
	}
	/**
	 * @return the closingLastYearDebitBalance
	 */
	public Double getClosingLastYearDebitBalance() {
		return closingLastYearDebitBalance;
	}
	/**
	 * @param openingLastYearDebitBalance the closingLastYearDebitBalance to set
	 */
	public void setClosingLastYearDebitBalance(Double openingLastYearDebitBalance) {
		// Likewise stores its openingLastYearDebitBalance argument as the closing last-year debit
		// value.
		this.closingLastYearDebitBalance = openingLastYearDebitBalance;
	}
	/**
	 * @return the closingCreditBalance
	 */
	public Double getClosingCreditBalance() {
		return closingCreditBalance;
	}
	/**
	 * @param closingCreditBalance the closingCreditBalance to set
	 */
	public void setClosingCreditBalance(Double closingCreditBalance) {
		this.closingCreditBalance = closingCreditBalance;
	}
	/**
	 * @return the closingDebitBalance
	 */
	public Double getClosingDebitBalance() {
		return closingDebitBalance;
	}
	/**
	 * @param closingDebitBalance the closingDebitBalance to set
	 */
	public void setClosingDebitBalance(Double closingDebitBalance) {
		this.closingDebitBalance = closingDebitBalance;
	}
	/**
	 * @return the currentDebitBalance
	 */
	public Double getCurrentDebitBalance() {
		// Returns null for any freshly loaded row, since this transient value is never read from
		// the table.
		return currentDebitBalance;
	}
	/**
	 * @param currentDebitBalance the currentDebitBalance to set
	 */
	public void setCurrentDebitBalance(Double currentDebitBalance) {
		this.currentDebitBalance = currentDebitBalance;
	}
	/**
	 * @return the currentCreditBalance
	 */
	public Double getCurrentCreditBalance() {
		// Null after every load until set, as with the debit counterpart.
		return currentCreditBalance;
	}
	/**
	 * @param currentCreditBalance the currentCreditBalance to set
	 */
	public void setCurrentCreditBalance(Double currentCreditBalance) {
		// Nothing else in this class reads the value, so setting it affects only callers that
		// later call the getter.
		this.currentCreditBalance = currentCreditBalance;
	}
	/**
	 * @return the openingInterestCreditBalance
	 */
	public Double getOpeningInterestCreditBalance() {
		return openingInterestCreditBalance;
	}
	/**
	 * @param openingInterestCreditBalance the openingInterestCreditBalance to set
	 */
	public void setOpeningInterestCreditBalance(Double openingInterestCreditBalance) {
		this.openingInterestCreditBalance = openingInterestCreditBalance;
	}
	/**
	 * @return the openingInterestDebitBalance
	 */
	public Double getOpeningInterestDebitBalance() {
		return openingInterestDebitBalance;
	}
	/**
	 * @param openingInterestDebitBalance the openingInterestDebitBalance to set
	 */
	public void setOpeningInterestDebitBalance(Double openingInterestDebitBalance) {
		this.openingInterestDebitBalance = openingInterestDebitBalance;
	}
	/**
	 * @return the closingInterestCreditBalance
	 */
	public Double getClosingInterestCreditBalance() {
		return closingInterestCreditBalance;
	}
	/**
	 * @param closingInterestCreditBalance the closingInterestCreditBalance to set
	 */
	public void setClosingInterestCreditBalance(Double closingInterestCreditBalance) {
		this.closingInterestCreditBalance = closingInterestCreditBalance;
	}
	/**
	 * @return the closingInterestDebitBalance
	 */
	public Double getClosingInterestDebitBalance() {
		return closingInterestDebitBalance;
	}
	/**
	 * @param closingInterestDebitBalance the closingInterestDebitBalance to set
	 */
	public void setClosingInterestDebitBalance(Double closingInterestDebitBalance) {
		this.closingInterestDebitBalance = closingInterestDebitBalance;
	}
	/**
	 * @return the openingDate
	 */
	public Date getOpeningDate() {
		// Returns the stored Date reference itself, so a caller that mutates it alters this
		// entity's value.
		return openingDate;
	}
	/**
	 * @param openingDate the openingDate to set
	 */
	public void setOpeningDate(Date openingDate) {
		// Keeps the caller's Date object itself rather than a copy, so later changes to that
		// object show up here.
		this.openingDate = openingDate;
	}
	/**
	 * @return the openingArrearCreditBalance
	 */
	public Double getOpeningArrearCreditBalance() {
		return openingArrearCreditBalance;
	}
	/**
	 * @param openingArrearCreditBalance the openingArrearCreditBalance to set
	 */
	public void setOpeningArrearCreditBalance(Double openingArrearCreditBalance) {
		this.openingArrearCreditBalance = openingArrearCreditBalance;
	}
	/**
	 * @return the openingArrearDebitBalance
	 */
	public Double getOpeningArrearDebitBalance() {
		return openingArrearDebitBalance;
	}
	/**
	 * @param openingArrearDebitBalance the openingArrearDebitBalance to set
	 */
	public void setOpeningArrearDebitBalance(Double openingArrearDebitBalance) {
		this.openingArrearDebitBalance = openingArrearDebitBalance;
	}
	/**
	 * @return the closingArrearCreditBalance
	 */
	public Double getClosingArrearCreditBalance() {
		return closingArrearCreditBalance;
	}
	/**
	 * @param closingArrearCreditBalance the closingArrearCreditBalance to set
	 */
	public void setClosingArrearCreditBalance(Double closingArrearCreditBalance) {
		this.closingArrearCreditBalance = closingArrearCreditBalance;
	}
	/**
	 * @return the closingArrearDebitBalance
	 */
	public Double getClosingArrearDebitBalance() {
		return closingArrearDebitBalance;
	}
	/**
	 * @param closingArrearDebitBalance the closingArrearDebitBalance to set
	 */
	public void setClosingArrearDebitBalance(Double closingArrearDebitBalance) {
		this.closingArrearDebitBalance = closingArrearDebitBalance;
	}
	/**
	 * @return the openingSupplementaryCreditBalance
	 */
	public Double getOpeningSupplementaryCreditBalance() {
		return openingSupplementaryCreditBalance;
	}
	/**
	 * @param openingSupplementaryCreditBalance the openingSupplementaryCreditBalance to set
	 */
	public void setOpeningSupplementaryCreditBalance(Double openingSupplementaryCreditBalance) {
		this.openingSupplementaryCreditBalance = openingSupplementaryCreditBalance;
	}
	/**
	 * @return the openingSupplementaryDebitBalance
	 */
	public Double getOpeningSupplementaryDebitBalance() {
		return openingSupplementaryDebitBalance;
	}
	/**
	 * @param openingSupplementaryDebitBalance the openingSupplementaryDebitBalance to set
	 */
	public void setOpeningSupplementaryDebitBalance(Double openingSupplementaryDebitBalance) {
		this.openingSupplementaryDebitBalance = openingSupplementaryDebitBalance;
	}
	/**
	 * @return the closingSupplementaryCreditBalance
	 */
	public Double getClosingSupplementaryCreditBalance() {
		return closingSupplementaryCreditBalance;
	}
	/**
	 * @param closingSupplementaryCreditBalance the closingSupplementaryCreditBalance to set
	 */
	public void setClosingSupplementaryCreditBalance(Double closingSupplementaryCreditBalance) {
		this.closingSupplementaryCreditBalance = closingSupplementaryCreditBalance;
	}
	/**
	 * @return the closingSupplementaryDebitBalance
	 */
	public Double getClosingSupplementaryDebitBalance() {
		return closingSupplementaryDebitBalance;
	}
	/**
	 * @param closingSupplementaryDebitBalance the closingSupplementaryDebitBalance to set
	 */
	public void setClosingSupplementaryDebitBalance(Double closingSupplementaryDebitBalance) {
		this.closingSupplementaryDebitBalance = closingSupplementaryDebitBalance;
	}
	/**
	 * @return the openingSupplementaryInterestCreditBalance
	 */
	public Double getOpeningSupplementaryInterestCreditBalance() {
		return openingSupplementaryInterestCreditBalance;
	}
	/**
	 * @param openingSupplementaryInterestCreditBalance the openingSupplementaryInterestCreditBalance to set
	 */
	public void setOpeningSupplementaryInterestCreditBalance(Double openingSupplementaryInterestCreditBalance) {
		this.openingSupplementaryInterestCreditBalance = openingSupplementaryInterestCreditBalance;
	}
	/**
	 * @return the openingSupplementaryInterestDebitBalance
	 */
	public Double getOpeningSupplementaryInterestDebitBalance() {
		return openingSupplementaryInterestDebitBalance;
	}
	/**
	 * @param openingSupplementaryInterestDebitBalance the openingSupplementaryInterestDebitBalance to set
	 */
	public void setOpeningSupplementaryInterestDebitBalance(Double openingSupplementaryInterestDebitBalance) {
		this.openingSupplementaryInterestDebitBalance = openingSupplementaryInterestDebitBalance;
	}
	/**
	 * @return the closingSupplementaryInterestCreditBalance
	 */
	public Double getClosingSupplementaryInterestCreditBalance() {
		return closingSupplementaryInterestCreditBalance;
	}
	/**
	 * @param closingSupplementaryInterestCreditBalance the closingSupplementaryInterestCreditBalance to set
	 */
	public void setClosingSupplementaryInterestCreditBalance(Double closingSupplementaryInterestCreditBalance) {
		this.closingSupplementaryInterestCreditBalance = closingSupplementaryInterestCreditBalance;
	}
	/**
	 * @return the closingSupplementaryInterestDebitBalance
	 */
	public Double getClosingSupplementaryInterestDebitBalance() {
		return closingSupplementaryInterestDebitBalance;
	}
	/**
	 * @param closingSupplementaryInterestDebitBalance the closingSupplementaryInterestDebitBalance to set
	 */
	public void setClosingSupplementaryInterestDebitBalance(Double closingSupplementaryInterestDebitBalance) {
		this.closingSupplementaryInterestDebitBalance = closingSupplementaryInterestDebitBalance;
	}
}
