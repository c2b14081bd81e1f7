/*
 * Maps one row of INVESTMENT_REGISTER_TBL to a JPA entity holding an investment entry for a
 * society: bank name, FDR number and date, amount, FD type, term in months, interest rate,
 * effective and maturity dates, maturity amount and remarks. The class only carries state. Getters
 * and setters read and write the fields directly, with no checks and no derived values. Any link
 * between amount, rate, term and maturity amount must be worked out by callers before saving.
 */
package app.norranix.society.bo;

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

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "INVESTMENT_REGISTER_TBL")
public class InvestmentRegisterBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate fills the key at persist time through the generator class named in strategy, which
	 * receives this table and column as parameters. A new instance normally keeps it null until
	 * saved.
	 */
	@Id		
	@Column(name = "INVESTMENT_REGISTER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "INVESTMENT_REGISTER_TBL"),
				@Parameter(name = "columnName", value = "INVESTMENT_REGISTER_ID")
		})	
	private Long investmentRegisterId;
	
	/**
	 * Plain column kept apart from the key; nothing here assigns or checks it, so ordering or
	 * uniqueness within a society rests on the code that sets it.
	 */
	@Column(name = "SEQUENCE_NUMBER")
	private Long sequenceNumber;
	
	/**
	 * Lazy many-to-one on SOCIETY_ID, so the getter may return an uninitialised proxy whose fields
	 * load only inside an open persistence session.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	@Column(name = "FDR_DATE")
	private Date fdrDate;
	
	@Column(name = "FDR_NUMBER")
	private String fdrNumber;
	
	@Column(name = "BANK_NAME")
	private String bankName;
	
	/**
	 * Boxed, so a missing value maps to SQL NULL; unboxing a null amount into a double throws
	 * NullPointerException.
	 */
	@Column(name = "AMOUNT")
	private Double amount;
	
	@Column(name = "FD_TYPE")
	private String fdType;
	
	/**
	 * Stored independently of effectiveDate and dateOfMaturity, so changing the term does not move
	 * either date.
	 */
	@Column(name = "FD_NO_OF_MONTH")
	private Integer fdForNumberOfMonths;
	
	/**
	 * Held as Float, unlike the Double amounts, so arithmetic that mixes it with them widens it to
	 * double.
	 */
	@Column(name = "RATE_OF_INTEREST")
	private Float rateOfInterest;
	
	@Column(name = "EFFECTIVE_DATE")
	private Date effectiveDate;
	
	@Column(name = "DATE_OF_MATURITY")
	private Date dateOfMaturity;
	
	@Column(name = "MATURITY_AMOUNT")
	private Double maturityAmount;
	
	@Column(name = "REMARKS")
	private String remarks;

	public Long getInvestmentRegisterId() {
		return investmentRegisterId;
	}

	public void setInvestmentRegisterId(Long investmentRegisterId) {
		this.investmentRegisterId = investmentRegisterId;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it from outside changes the entity's
	 * state. The same holds for every Date getter and setter in this class.
	 */
	public Date getFdrDate() {
		return fdrDate;
	}

	public void setFdrDate(Date fdrDate) {
		this.fdrDate = fdrDate;
	}

	public String getFdrNumber() {
		return fdrNumber;
	}

	public void setFdrNumber(String fdrNumber) {
		this.fdrNumber = fdrNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getFdType() {
		return fdType;
	}

	public void setFdType(String fdType) {
		this.fdType = fdType;
	}

	public Integer getFdForNumberOfMonths() {
		return fdForNumberOfMonths;
	}

	public void setFdForNumberOfMonths(Integer fdForNumberOfMonths) {
		this.fdForNumberOfMonths = fdForNumberOfMonths;
	}

	public Float getRateOfInterest() {
		return rateOfInterest;
	}

	public void setRateOfInterest(Float rateOfInterest) {
		this.rateOfInterest = rateOfInterest;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getDateOfMaturity() {
		return dateOfMaturity;
	}

	public void setDateOfMaturity(Date dateOfMaturity) {
		this.dateOfMaturity = dateOfMaturity;
	}

	public Double getMaturityAmount() {
		return maturityAmount;
	}

	public void setMaturityAmount(Double maturityAmount) {
		this.maturityAmount = maturityAmount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
