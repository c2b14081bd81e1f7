/*
 * Maps one row of SOCIETY_PROPERTY_TBL to a JPA entity with plain accessors and no logic. A lazily
 * loaded many-to-one link places the property on a building level. Lazy links to type, structure
 * type and area-unit lookup entities classify it. A sub-ledger link and two bill-template links,
 * one regular and one supplementary, tie it to accounting. Five Double opening amounts share one
 * opening date, and the time of the last bill payment is kept beside them. None of these is
 * derived or cross-checked here, so code that changes one amount must keep related figures in step
 * itself.
 */
package app.norranix.society.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.bill.bo.BillTemplateBO;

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
 * A flat, shop or other property on a building level, with its own member sub-ledger, its bill
 * templates and its account opening balances.
 */
@Entity
@Table(name = "SOCIETY_PROPERTY_TBL")
public class SocietyPropertyBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate assigns the key at persist time through the generator class named below. The Java
	 * name differs from the column, so JPQL and Criteria queries use societyPropertyId while
	 * native SQL uses PROPERTY_ID.
	 */
	@Id
	@Column(name = "PROPERTY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_PROPERTY_TBL"),
			@Parameter(name = "columnName", value = "PROPERTY_ID") })
	private Long societyPropertyId;

	/**
	 * This side owns the BUILDING_LEVEL_ID foreign key, and setting it is what places the property
	 * on a level when saved. As a lazy link, read it inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BUILDING_LEVEL_ID")
	private SocietyBuildingLevelBO societyBuildingLevelBO;

	@Column(name = "BLOCK_NUMBER")
	private String blockNumber;

	@Column(name = "EXTENTION_NUMBER")
	private String extentionNumber;

	/**
	 * The field name and column differ: JPQL uses propertyNamePlateDetails, while native SQL uses
	 * NAME_PLATE_DETAILS.
	 */
	@Column(name = "NAME_PLATE_DETAILS")
	private String propertyNamePlateDetails;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_TYPE_ID")
	private PropertyTypeBO propertyTypeBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_STRUCTURE_TYPE_ID")
	private PropertyStructureTypeBO propertyStructureTypeBO;

	/**
	 * propertyArea is stored exactly as set, with no conversion tied to whichever entity this link
	 * points to.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AREA_UOM_ID")
	private PropertyAreaUOMBO areaUOMBO;

	@Column(name = "PROPERTY_AREA")
	private Double propertyArea;

	@Column(name = "COST_OF_PROPERTY")
	private Double costOfProperty;

	/**
	 * isOnRent and the per-day rent amount are separate columns that nothing here links, so a rent
	 * amount may be present while isOnRent is false or null.
	 */
	@Column(name = "IS_ON_RENT")
	private Boolean isOnRent;

	@Column(name = "RENT_AMOUNT_PER_DAY")
	private Double propertyRentAmountPerDay;

	/**
	 * These Boolean wrappers are null when the column is null. Unboxing one in a condition throws
	 * NullPointerException, so Boolean.TRUE.equals(...) is the null-tolerant test.
	 */
	@Column(name = "IS_BANK_LOAN_COMPLETE")
	private Boolean isBankLoanComplete;

	@Column(name = "IS_SOCIETY_PROPERTY")
	private Boolean isSocietyProperty;

	@Column(name = "PROPERTY_STATUS")
	private Integer propertyStatus;

	/**
	 * This lazy link owns SUB_ACCOUNT_LEDGER_ID. The mapping is many-to-one, so JPA itself does
	 * not stop two properties from pointing at the same ledger row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SUB_ACCOUNT_LEDGER_ID")
	private AccountLedgerSubTypeBO propertySubAccountLedgerBO;

	/**
	 * Both template links point to the same entity type through different columns, so one template
	 * row can be the regular template for one property and the supplementary template for another.
	 * Neither link is marked optional=false, so either may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BILL_TEMPLATE_ID")
	private BillTemplateBO billTemplateBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SUPPLEMENTARY_BILL_TEMPLATE_ID")
	private BillTemplateBO supplementaryBillTemplateBO;

	/**
	 * A single opening date covers all five opening amounts below. JPQL uses the
	 * propertyAccountOpening field names, while native SQL uses the ACCOUNT_OPENING_ columns.
	 */
	@Column(name = "ACCOUNT_OPENING_DATE")
	private Date propertyAccountOpeningDate;

	/**
	 * These are nullable Doubles: a null one throws NullPointerException when unboxed in
	 * arithmetic, and sums show binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	@Column(name = "ACCOUNT_OPENING_AMOUNT")
	private Double propertyAccountOpeningAmount;

	@Column(name = "ACCOUNT_OPENING_ARREAR_AMOUNT")
	private Double propertyAccountOpeningArrearAmount;

	@Column(name = "ACCOUNT_OPENING_INTEREST_AMOUNT")
	private Double propertyAccountOpeningInterestAmount;

	@Column(name = "ACCOUNT_OPENING_SUPPLEMENTARY_AMOUNT")
	private Double propertyAccountOpeningSupplementaryAmount;

	@Column(name = "ACCOUNT_OPENING_SUPPLEMENTARY_INTEREST_AMOUNT")
	private Double propertyAccountOpeningSupplementaryInterestAmount;

	/**
	 * JPQL must use the field name exactly as spelled, properyLastBillPaymentTime, while native
	 * SQL uses LAST_BILL_PAYMENT_TIME.
	 */
	@Column(name = "LAST_BILL_PAYMENT_TIME")
	private Date properyLastBillPaymentTime;

	public Long getSocietyPropertyId() {
		return societyPropertyId;
	}

	public void setSocietyPropertyId(Long societyPropertyId) {
		this.societyPropertyId = societyPropertyId;
	}

	public SocietyBuildingLevelBO getSocietyBuildingLevelBO() {
		return societyBuildingLevelBO;
	}

	public void setSocietyBuildingLevelBO(SocietyBuildingLevelBO societyBuildingLevelBO) {
		this.societyBuildingLevelBO = societyBuildingLevelBO;
	}

	public String getBlockNumber() {
		return blockNumber;
	}

	public void setBlockNumber(String blockNumber) {
		this.blockNumber = blockNumber;
	}

	public String getExtentionNumber() {
		return extentionNumber;
	}

	public void setExtentionNumber(String extentionNumber) {
		this.extentionNumber = extentionNumber;
	}

	public String getPropertyNamePlateDetails() {
		return propertyNamePlateDetails;
	}

	public void setPropertyNamePlateDetails(String propertyNamePlateDetails) {
		this.propertyNamePlateDetails = propertyNamePlateDetails;
	}

	public PropertyTypeBO getPropertyTypeBO() {
		return propertyTypeBO;
	}

	public void setPropertyTypeBO(PropertyTypeBO propertyTypeBO) {
		this.propertyTypeBO = propertyTypeBO;
	}

	public PropertyStructureTypeBO getPropertyStructureTypeBO() {
		return propertyStructureTypeBO;
	}

	public void setPropertyStructureTypeBO(PropertyStructureTypeBO propertyStructureTypeBO) {
		this.propertyStructureTypeBO = propertyStructureTypeBO;
	}

	public PropertyAreaUOMBO getAreaUOMBO() {
		return areaUOMBO;
	}

	public void setAreaUOMBO(PropertyAreaUOMBO areaUOMBO) {
		this.areaUOMBO = areaUOMBO;
	}

	public Double getPropertyArea() {
		return propertyArea;
	}

	public void setPropertyArea(Double propertyArea) {
		this.propertyArea = propertyArea;
	}

	public Double getCostOfProperty() {
		return costOfProperty;
	}

	public void setCostOfProperty(Double costOfProperty) {
		this.costOfProperty = costOfProperty;
	}

	public Boolean getIsOnRent() {
		return isOnRent;
	}

	public void setIsOnRent(Boolean isOnRent) {
		this.isOnRent = isOnRent;
	}

	public Double getPropertyRentAmountPerDay() {
		return propertyRentAmountPerDay;
	}

	public void setPropertyRentAmountPerDay(Double propertyRentAmountPerDay) {
		this.propertyRentAmountPerDay = propertyRentAmountPerDay;
	}

	public Boolean getIsBankLoanComplete() {
		return isBankLoanComplete;
	}

	public void setIsBankLoanComplete(Boolean isBankLoanComplete) {
		this.isBankLoanComplete = isBankLoanComplete;
	}

	public Boolean getIsSocietyProperty() {
		return isSocietyProperty;
	}

	public void setIsSocietyProperty(Boolean isSocietyProperty) {
		this.isSocietyProperty = isSocietyProperty;
	}

	public Integer getPropertyStatus() {
		return propertyStatus;
	}

	public void setPropertyStatus(Integer propertyStatus) {
		this.propertyStatus = propertyStatus;
	}

	public AccountLedgerSubTypeBO getPropertySubAccountLedgerBO() {
		return propertySubAccountLedgerBO;
	}

	public void setPropertySubAccountLedgerBO(AccountLedgerSubTypeBO propertySubAccountLedgerBO) {
		this.propertySubAccountLedgerBO = propertySubAccountLedgerBO;
	}

	public BillTemplateBO getBillTemplateBO() {
		return billTemplateBO;
	}

	public void setBillTemplateBO(BillTemplateBO billTemplateBO) {
		this.billTemplateBO = billTemplateBO;
	}

	public BillTemplateBO getSupplementaryBillTemplateBO() {
		return supplementaryBillTemplateBO;
	}

	public void setSupplementaryBillTemplateBO(BillTemplateBO supplementaryBillTemplateBO) {
		this.supplementaryBillTemplateBO = supplementaryBillTemplateBO;
	}

	public Date getPropertyAccountOpeningDate() {
		return propertyAccountOpeningDate;
	}

	public void setPropertyAccountOpeningDate(Date propertyAccountOpeningDate) {
		this.propertyAccountOpeningDate = propertyAccountOpeningDate;
	}

	public Double getPropertyAccountOpeningAmount() {
		return propertyAccountOpeningAmount;
	}

	public void setPropertyAccountOpeningAmount(Double propertyAccountOpeningAmount) {
		this.propertyAccountOpeningAmount = propertyAccountOpeningAmount;
	}

	public Double getPropertyAccountOpeningArrearAmount() {
		return propertyAccountOpeningArrearAmount;
	}

	public void setPropertyAccountOpeningArrearAmount(Double propertyAccountOpeningArrearAmount) {
		this.propertyAccountOpeningArrearAmount = propertyAccountOpeningArrearAmount;
	}

	public Double getPropertyAccountOpeningInterestAmount() {
		return propertyAccountOpeningInterestAmount;
	}

	public void setPropertyAccountOpeningInterestAmount(Double propertyAccountOpeningInterestAmount) {
		this.propertyAccountOpeningInterestAmount = propertyAccountOpeningInterestAmount;
	}

	public Double getPropertyAccountOpeningSupplementaryAmount() {
		return propertyAccountOpeningSupplementaryAmount;
	}

	public void setPropertyAccountOpeningSupplementaryAmount(Double propertyAccountOpeningSupplementaryAmount) {
		this.propertyAccountOpeningSupplementaryAmount = propertyAccountOpeningSupplementaryAmount;
	}

	public Double getPropertyAccountOpeningSupplementaryInterestAmount() {
		return propertyAccountOpeningSupplementaryInterestAmount;
	}

	public void setPropertyAccountOpeningSupplementaryInterestAmount(Double propertyAccountOpeningSupplementaryInterestAmount) {
		this.propertyAccountOpeningSupplementaryInterestAmount = propertyAccountOpeningSupplementaryInterestAmount;
	}

	public Date getProperyLastBillPaymentTime() {
		return properyLastBillPaymentTime;
	}

	public void setProperyLastBillPaymentTime(Date properyLastBillPaymentTime) {
		this.properyLastBillPaymentTime = properyLastBillPaymentTime;
	}
}
