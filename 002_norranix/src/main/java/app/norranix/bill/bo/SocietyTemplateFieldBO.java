package app.norranix.bill.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.society.bo.SocietyBO;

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

/**
 * Annotations on fields give field access, so HQL must use field names as spelled, including
 * societyTemplateFiledId and isForRentProperty.
 */
@Entity
@Table(name = "SOCIETY_TEMPLATE_FIELD_TBL")
public class SocietyTemplateFieldBO implements Serializable {

	/**
	 * Kept at 1L; changing it breaks deserializing stored instances.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "SOCIETY_TEMPLATE_FIELD_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", 
	parameters = { 
        @Parameter(name = "tableName", value = "SOCIETY_TEMPLATE_FIELD_TBL"),@Parameter(name = "columnName", value = "SOCIETY_TEMPLATE_FIELD_ID")
    }
)
	private Long societyTemplateFiledId;

	
	/**
	 * Lazy. Reading it after the session closes throws LazyInitializationException unless it was
	 * loaded earlier.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "BILL_TEMPLATE_ID")
	private BillTemplateBO billTemplateBO;
	
	/**
	 * This is the only eager relation here, so the ledger sub type is loaded with every template
	 * field and stays readable after the session closes. Switching to LAZY removes that guarantee.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
  	@JoinColumn(name = "TEMPLATE_FIELD_ID")
	private AccountLedgerSubTypeBO incomeSubTypeMasterBO;
	
		
	/**
	 * Boxed Integer, so it may be null. Unboxing it to compare with int constants throws
	 * NullPointerException on null.
	 */
	@Column(name = "AMOUNT_RULE")
	private Integer amountRule;
	
	@Column(name = "AMOUNT")
	private Double amount;
	
	/**
	 * Primitive boolean: a NULL in this column cannot be loaded into the field, so the column
	 * needs a value on every row.
	 */
	@Column(name = "AMOUNT_IS_MULTIPLE_ON_AREA")
	private boolean amountIsMultipleOnArea;
	
	/**
	 * The accessors are named isForRentProperty and setForRentProperty, but mapping goes by the
	 * field name isForRentProperty.
	 */
	@Column(name = "AMOUNT_IS_FOR_RENT_PROPERTY")
	private boolean isForRentProperty;
	
	@Column(name = "REPETATION_RULE_ID")
	private Integer repetationRuleID;
	
	
	@Column(name = "YEAR_DETAIL")
	private String yearDetail;
	
	
	@Column(name = "TEMPLATE_FIELD_STATUS")
	private Integer templateFieldStatus;
	
	@Column(name = "PROPERTY_TAG_TYPE_ID")
	private Integer propertyTagTypeId;
	
	
	@Column(name = "TEMPLATE_FIELD_DESCRIPTION")
	private String templateFieldDescription;

		
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	@Column(name = "ELEMENT_TYPE_ID")
	private Integer elementTypeId;
	
	@Column(name = "ELEMENT_ID")
	private Long elementId;
	
	/**
	 * Passing a null billType to PropertyBillType.returnPropertyBillTypeName, which takes an int,
	 * throws NullPointerException on unboxing.
	 */
	@Column(name = "BILL_TYPE")
	private Integer billType;
	
	/**
	 * @return the societyTemplateFiledId
	 */
	public Long getSocietyTemplateFiledId() {
		return societyTemplateFiledId;
	}

	/**
	 * @param societyTemplateFiledId the societyTemplateFiledId to set
	 */
	public void setSocietyTemplateFiledId(Long societyTemplateFiledId) {
		this.societyTemplateFiledId = societyTemplateFiledId;
	}

	/**
	 * @return the billTemplateBO
	 */
	public BillTemplateBO getBillTemplateBO() {
		return billTemplateBO;
	}

	/**
	 * @param billTemplateBO the billTemplateBO to set
	 */
	public void setBillTemplateBO(BillTemplateBO billTemplateBO) {
		this.billTemplateBO = billTemplateBO;
	}

	/**
	 * @return the incomeSubTypeMasterBO
	 */
	public AccountLedgerSubTypeBO getIncomeSubTypeMasterBO() {
		return incomeSubTypeMasterBO;
	}

	/**
	 * @param incomeSubTypeMasterBO the incomeSubTypeMasterBO to set
	 */
	public void setIncomeSubTypeMasterBO(
			AccountLedgerSubTypeBO incomeSubTypeMasterBO) {
		this.incomeSubTypeMasterBO = incomeSubTypeMasterBO;
	}

	/**
	 * @return the amount
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	

	/**
	 * @return the repetationRuleID
	 */
	public Integer getRepetationRuleID() {
		return repetationRuleID;
	}

	/**
	 * @param repetationRuleID the repetationRuleID to set
	 */
	public void setRepetationRuleID(Integer repetationRuleID) {
		this.repetationRuleID = repetationRuleID;
	}

	/**
	 * @return the yearDetail
	 */
	public String getYearDetail() {
		return yearDetail;
	}

	/**
	 * @param yearDetail the yearDetail to set
	 */
	public void setYearDetail(String yearDetail) {
		this.yearDetail = yearDetail;
	}

	/**
	 * @return the amountIsMultipleOnArea
	 */
	public boolean isAmountIsMultipleOnArea() {
		return amountIsMultipleOnArea;
	}

	/**
	 * @param amountIsMultipleOnArea the amountIsMultipleOnArea to set
	 */
	public void setAmountIsMultipleOnArea(boolean amountIsMultipleOnArea) {
		this.amountIsMultipleOnArea = amountIsMultipleOnArea;
	}

	/**
	 * @return the templateFieldStatus
	 */
	public Integer getTemplateFieldStatus() {
		return templateFieldStatus;
	}

	/**
	 * @param templateFieldStatus the templateFieldStatus to set
	 */
	public void setTemplateFieldStatus(Integer templateFieldStatus) {
		this.templateFieldStatus = templateFieldStatus;
	}

	/**
	 * @return the propertyTagTypeId
	 */
	public Integer getPropertyTagTypeId() {
		return propertyTagTypeId;
	}

	/**
	 * @param propertyTagTypeId the propertyTagTypeId to set
	 */
	public void setPropertyTagTypeId(Integer propertyTagTypeId) {
		this.propertyTagTypeId = propertyTagTypeId;
	}

	/**
	 * @return the templateFieldDescription
	 */
	public String getTemplateFieldDescription() {
		return templateFieldDescription;
	}

	/**
	 * @param templateFieldDescription the templateFieldDescription to set
	 */
	public void setTemplateFieldDescription(String templateFieldDescription) {
		this.templateFieldDescription = templateFieldDescription;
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
	 * @return the isForRentProperty
	 */
	public boolean isForRentProperty() {
		return isForRentProperty;
	}

	/**
	 * @param isForRentProperty the isForRentProperty to set
	 */
	public void setForRentProperty(boolean isForRentProperty) {
		this.isForRentProperty = isForRentProperty;
	}

	/**
	 * @return the amountRule
	 */
	public Integer getAmountRule() {
		return amountRule;
	}

	/**
	 * @param amountRule the amountRule to set
	 */
	public void setAmountRule(Integer amountRule) {
		this.amountRule = amountRule;
	}

	/**
	 * @return the elementTypeId
	 */
	public Integer getElementTypeId() {
		return elementTypeId;
	}

	/**
	 * @param elementTypeId the elementTypeId to set
	 */
	public void setElementTypeId(Integer elementTypeId) {
		this.elementTypeId = elementTypeId;
	}

	/**
	 * @return the elementId
	 */
	public Long getElementId() {
		return elementId;
	}

	/**
	 * @param elementId the elementId to set
	 */
	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}

	/**
	 * @return the billType
	 */
	public Integer getBillType() {
		return billType;
	}

	/**
	 * @param billType the billType to set
	 */
	public void setBillType(Integer billType) {
		this.billType = billType;
	}
}
