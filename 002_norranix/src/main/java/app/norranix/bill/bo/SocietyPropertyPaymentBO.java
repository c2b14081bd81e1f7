package app.norranix.bill.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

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

/**
 * BO for society property payment table.
 * 
 *
 */
@Entity
@Table(name="SOCIETY_PROPERTY_PAYMENT_TBL")
public class SocietyPropertyPaymentBO implements Serializable  {
	
	/**
	 * Kept at 1L; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="SOCIETY_PROPERTY_PAYMENT_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", 
		parameters = { 
	        @Parameter(name = "tableName", value = "SOCIETY_PROPERTY_PAYMENT_TBL"),@Parameter(name = "columnName", value = "SOCIETY_PROPERTY_PAYMENT_ID")
	    }
	)
	private Long societyPropertyPaymentId;
	
	/**
	 * All relations are lazy. Touching them after the session closes throws
	 * LazyInitializationException unless they were already loaded.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	/**
	 * PAYMENT_MODE holds a foreign key to PaymentModeBO, not a plain code value.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "PAYMENT_MODE")
	private PaymentModeBO paymentMode;
	
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "INCOME_TO_SOCIETY_ASSETS_ID")
	private AccountLedgerSubTypeBO incomeToSocietyAssetsBO;
	
	@Column(name = "CHEQUE_OR_DD_NUMBER")
	private String chequeOrDDNumber;
	
	@Column(name = "FROM_BANK_NAME")
	private String paymentFromBankName;
	
	/**
	 * Stored as Double, so sums of amounts carry floating-point rounding. Null means no value was
	 * stored, not zero.
	 */
	@Column(name = "TOTAL_PAYMENT_AMOUNT")
	private Double totalPaymentAmount;
	
	@Column(name = "PAYMENT_DATE")
	private Date paymentDate;
	
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name="PAYMENT_UPDATED_BY_USER")
	private UserBO paymentUpdatedBy;
	
	/**
	 * The numeric sequenceNumber and the text displaySequenceNumber are separate columns, and
	 * nothing in this class keeps them consistent.
	 */
	@Column(name = "SEQUENCE_NUMBER")
	private Long sequenceNumber;
	
	@Column(name = "DISPLAY_SEQUENCE_NUMBER")
	private String displaySequenceNumber;
	
	@Column(name = "NARRATION")
	private String narration;
	
	/**
	 * Boxed Boolean, so a row can be null as well as true or false. Unboxing null throws
	 * NullPointerException.
	 */
	@Column(name = "IS_PROPERTY_BASED_ENTRY")
	private Boolean isPropertyBasedEntry;

	/**
	 * @return the societyPropertyPaymentId
	 */
	public Long getSocietyPropertyPaymentId() {
		return societyPropertyPaymentId;
	}

	/**
	 * @param societyPropertyPaymentId the societyPropertyPaymentId to set
	 */
	public void setSocietyPropertyPaymentId(Long societyPropertyPaymentId) {
		this.societyPropertyPaymentId = societyPropertyPaymentId;
	}

	/**
	 * @return the paymentMode
	 */
	public PaymentModeBO getPaymentMode() {
		return paymentMode;
	}

	/**
	 * @param paymentMode the paymentMode to set
	 */
	public void setPaymentMode(PaymentModeBO paymentMode) {
		this.paymentMode = paymentMode;
	}

	/**
	 * @return the incomeToSocietyAssetsBO
	 */
	public AccountLedgerSubTypeBO getIncomeToSocietyAssetsBO() {
		return incomeToSocietyAssetsBO;
	}

	/**
	 * @param incomeToSocietyAssetsBO the incomeToSocietyAssetsBO to set
	 */
	public void setIncomeToSocietyAssetsBO(
			AccountLedgerSubTypeBO incomeToSocietyAssetsBO) {
		this.incomeToSocietyAssetsBO = incomeToSocietyAssetsBO;
	}

	/**
	 * @return the chequeOrDDNumber
	 */
	public String getChequeOrDDNumber() {
		return chequeOrDDNumber;
	}

	/**
	 * @param chequeOrDDNumber the chequeOrDDNumber to set
	 */
	public void setChequeOrDDNumber(String chequeOrDDNumber) {
		this.chequeOrDDNumber = chequeOrDDNumber;
	}

	/**
	 * @return the paymentDate
	 */
	public Date getPaymentDate() {
		return paymentDate;
	}

	/**
	 * @param paymentDate the paymentDate to set
	 */
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * @return the paymentUpdatedBy
	 */
	public UserBO getPaymentUpdatedBy() {
		return paymentUpdatedBy;
	}

	/**
	 * @param paymentUpdatedBy the paymentUpdatedBy to set
	 */
	public void setPaymentUpdatedBy(UserBO paymentUpdatedBy) {
		this.paymentUpdatedBy = paymentUpdatedBy;
	}

	/**
	 * @return the sequenceNumber
	 */
	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * @param sequenceNumber the sequenceNumber to set
	 */
	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * @return the displaySequenceNumber
	 */
	public String getDisplaySequenceNumber() {
		return displaySequenceNumber;
	}

	/**
	 * @param displaySequenceNumber the displaySequenceNumber to set
	 */
	public void setDisplaySequenceNumber(String displaySequenceNumber) {
		this.displaySequenceNumber = displaySequenceNumber;
	}

	/**
	 * @return the paymentFromBankName
	 */
	public String getPaymentFromBankName() {
		return paymentFromBankName;
	}

	/**
	 * @param paymentFromBankName the paymentFromBankName to set
	 */
	public void setPaymentFromBankName(String paymentFromBankName) {
		this.paymentFromBankName = paymentFromBankName;
	}

	/**
	 * @return the totalPaymentAmount
	 */
	public Double getTotalPaymentAmount() {
		return totalPaymentAmount;
	}

	/**
	 * @param totalPaymentAmount the totalPaymentAmount to set
	 */
	public void setTotalPaymentAmount(Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}

	/**
	 * @return the narration
	 */
	public String getNarration() {
		return narration;
	}

	/**
	 * @param narration the narration to set
	 */
	public void setNarration(String narration) {
		this.narration = narration;
	}

	/**
	 * @return the societyBO
	 */
	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	/**
	 * @param societyBO the societyBO to set
	 */
	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	/**
	 * @return the isPropertyBasedEntry
	 */
	public Boolean getIsPropertyBasedEntry() {
		return isPropertyBasedEntry;
	}

	/**
	 * @param isPropertyBasedEntry the isPropertyBasedEntry to set
	 */
	public void setIsPropertyBasedEntry(Boolean isPropertyBasedEntry) {
		this.isPropertyBasedEntry = isPropertyBasedEntry;
	}

}
