/*
 * JPA entity for one bill row in SOCIETY_PROPERTY_BILL_TBL, linking a society property, the
 * template used, a shared PropertyBillInfoBO and optionally the bill before it. Amounts are kept
 * as separate Double columns for the current period, dues, advances, late payment, interest,
 * arrears and three tax totals, plus a total. Nothing in this class derives one amount from
 * another, so whoever fills the fields keeps them consistent. The key comes from a generator on
 * first persist, and the title and the template, property, previous bill and info links are fixed
 * at insert.
 */
package app.norranix.bill.bo;

import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;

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
@Table(name = "SOCIETY_PROPERTY_BILL_TBL")
public class PropertyBillBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the named generator on first persist, using this table and column as parameters;
	 * callers normally leave it null for new bills.
	 */
	@Id
	@Column(name = "PROPERTY_BILL_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "SOCIETY_PROPERTY_BILL_TBL"), @Parameter(name = "columnName", value = "PROPERTY_BILL_ID") })
	private Long propertybillId;

	/**
	 * Insert-only: a title changed after the first save is never written back.
	 */
	@Column(name = "BILL_TITLE", updatable = false)
	private String billTitle;

	/**
	 * All of these associations are lazy proxies, so read them while the persistence context is
	 * open, or a provider such as Hibernate fails on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_BILL_TEMPLATE_ID", updatable = false)
	private BillTemplateBO billTemplateBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID", updatable = false)
	private SocietyPropertyBO propertyBO;

	/**
	 * Points at another row of this same table, so bills can form a chain, each referring to the
	 * one before it. It stays null when there is no earlier bill, and being insert-only the link
	 * cannot be changed later.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PREVIOUS_BILL_ID", updatable = false)
	private PropertyBillBO previousBillBO;

	/**
	 * Stored as given; no method here adds the component amounts below to produce it.
	 */
	@Column(name = "BILL_TOTAL_AMOUNT")
	private Double billTotalAmount;

	@Column(name = "BILL_VERSION_ID")
	private Integer billVersionId;

	/**
	 * Unlike the links above, this one is updatable, so each save writes whichever user was set
	 * last.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LAST_UPDATED_BY")
	private UserBO lastUpdatedBy;

	/**
	 * The carried-in amounts and the current period amount are separate nullable Doubles; a null
	 * is stored as null, not as zero.
	 */
	@Column(name = "PREVIOUS_BILL_DUE_AMOUNT")
	private Double previousBillDueAmt;

	@Column(name = "PREVIOUS_ADVANCE_AMOUNT")
	private Double previousAdvanceAmt;

	@Column(name = "PREVIOUS_LATE_PAYMENT_AMOUNT")
	private Double previousLateBillPaymentAmt;

	@Column(name = "CURRENT_AMOUNT_FOR_PERIOD")
	private Double currentPeriodBillAmount;

	@Column(name = "INTEREST_AMOUNT")
	private Double interestAmount;

	/**
	 * Arrears are split into principal and interest so the two parts can be stored and shown
	 * apart.
	 */
	@Column(name = "ARREARS_PRINCIPAL_AMOUNT")
	private Double arrearsPrincipalAmount;

	@Column(name = "ARREARS_INTEREST_AMOUNT")
	private Double arrearsInterestAmount;

	/**
	 * Three independent tax totals; nothing here requires any one of them to be zero when the
	 * others are set.
	 */
	@Column(name = "TOTAL_IGST")
	private Double totalIGST;

	@Column(name = "TOTAL_CGST")
	private Double totalCGST;

	@Column(name = "TOTAL_SGST")
	private Double totalSGST;

	/**
	 * A numeric sequence beside a separate String display form; the two are set independently, and
	 * nothing here builds one from the other.
	 */
	@Column(name = "SEQUENCE_NUMBER")
	private Long sequenceNumber;

	@Column(name = "DISPLAY_SEQUENCE_NUMBER")
	private String displaySequenceNumber;

	/**
	 * Only the file name is stored; where the file lives is not held by this entity.
	 */
	@Column(name = "BILL_PDF_FILE_NAME")
	private String billPdfFileName;

	/**
	 * Many bills can share one info row, which holds dates, notes and signers; it is insert-only
	 * like the other links.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BILL_INFO_ID", updatable = false)
	private PropertyBillInfoBO propertyBillInfoBO;

	public Long getPropertybillId() {
		return propertybillId;
	}

	public void setPropertybillId(Long propertybillId) {
		this.propertybillId = propertybillId;
	}

	public BillTemplateBO getBillTemplateBO() {
		return billTemplateBO;
	}

	public void setBillTemplateBO(BillTemplateBO billTemplateBO) {
		this.billTemplateBO = billTemplateBO;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public PropertyBillBO getPreviousBillBO() {
		return previousBillBO;
	}

	public void setPreviousBillBO(PropertyBillBO previousBillBO) {
		this.previousBillBO = previousBillBO;
	}

	public Double getBillTotalAmount() {
		return billTotalAmount;
	}

	public void setBillTotalAmount(Double billTotalAmount) {
		this.billTotalAmount = billTotalAmount;
	}

	public Integer getBillVersionId() {
		return billVersionId;
	}

	public void setBillVersionId(Integer billVersionId) {
		this.billVersionId = billVersionId;
	}

	public UserBO getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(UserBO lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Double getPreviousBillDueAmt() {
		return previousBillDueAmt;
	}

	public void setPreviousBillDueAmt(Double previousBillDueAmt) {
		this.previousBillDueAmt = previousBillDueAmt;
	}

	public Double getPreviousAdvanceAmt() {
		return previousAdvanceAmt;
	}

	public void setPreviousAdvanceAmt(Double previousAdvanceAmt) {
		this.previousAdvanceAmt = previousAdvanceAmt;
	}

	public Double getPreviousLateBillPaymentAmt() {
		return previousLateBillPaymentAmt;
	}

	public void setPreviousLateBillPaymentAmt(Double previousLateBillPaymentAmt) {
		this.previousLateBillPaymentAmt = previousLateBillPaymentAmt;
	}

	public Double getCurrentPeriodBillAmount() {
		return currentPeriodBillAmount;
	}

	public void setCurrentPeriodBillAmount(Double currentPeriodBillAmount) {
		this.currentPeriodBillAmount = currentPeriodBillAmount;
	}

	public Double getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(Double interestAmount) {
		this.interestAmount = interestAmount;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public Double getArrearsPrincipalAmount() {
		return arrearsPrincipalAmount;
	}

	public void setArrearsPrincipalAmount(Double arrearsPrincipalAmount) {
		this.arrearsPrincipalAmount = arrearsPrincipalAmount;
	}

	public Double getArrearsInterestAmount() {
		return arrearsInterestAmount;
	}

	public void setArrearsInterestAmount(Double arrearsInterestAmount) {
		this.arrearsInterestAmount = arrearsInterestAmount;
	}

	public String getDisplaySequenceNumber() {
		return displaySequenceNumber;
	}

	public void setDisplaySequenceNumber(String displaySequenceNumber) {
		this.displaySequenceNumber = displaySequenceNumber;
	}

	public Double getTotalIGST() {
		return totalIGST;
	}

	public void setTotalIGST(Double totalIGST) {
		this.totalIGST = totalIGST;
	}

	public Double getTotalCGST() {
		return totalCGST;
	}

	public void setTotalCGST(Double totalCGST) {
		this.totalCGST = totalCGST;
	}

	public Double getTotalSGST() {
		return totalSGST;
	}

	public void setTotalSGST(Double totalSGST) {
		this.totalSGST = totalSGST;
	}

	public PropertyBillInfoBO getPropertyBillInfoBO() {
		return propertyBillInfoBO;
	}

	public void setPropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO) {
		this.propertyBillInfoBO = propertyBillInfoBO;
	}

	public String getBillPdfFileName() {
		return billPdfFileName;
	}

	public void setBillPdfFileName(String billPdfFileName) {
		this.billPdfFileName = billPdfFileName;
	}

}
