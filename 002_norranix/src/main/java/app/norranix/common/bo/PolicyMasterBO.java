package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Policy master row. The id comes from UniqueLongIdGenerator, given POLICY_MASTER_TBL and
 * POLICY_ID.
 */
@Entity
@Table(name = "POLICY_MASTER_TBL")
public class PolicyMasterBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "POLICY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "POLICY_MASTER_TBL"),
			@Parameter(name = "columnName", value = "POLICY_ID") })
	private Long policyMasterId;
	
	@Column(name = "POLICY_NAME")
	private String policyName;
	
	/**
	 * All flags are boxed Boolean and may be null when the column is null; unboxing them then
	 * throws NullPointerException.
	 */
	@Column(name = "IS_PART_OF_BILL_FIELD")
	private Boolean isPartOfBillField;
	
	/**
	 * The column names are explicit, so renaming a field leaves the table alone, but HQL and bean
	 * accessors follow the field name.
	 */
	@Column(name = "IS_RELATED_TO_VEHICAL")
	private Boolean isRelatedToVehical;
	
	/**
	 * The field name differs from SEQUENCE_ON_PAGE; HQL queries must use policyPageSequence.
	 */
	@Column(name = "SEQUENCE_ON_PAGE")
	private Integer policyPageSequence;
	
	@Column(name = "IS_MANDATORY")
	private Boolean isMandatory;

	@Column(name = "HAS_TENANT_MEMBER_VALUE")
	private Boolean hasTenantMemberValue;
	

	/**
	 * @return the policyMasterId
	 */
	public Long getPolicyMasterId() {
		return policyMasterId;
	}

	/**
	 * @param policyMasterId the policyMasterId to set
	 */
	public void setPolicyMasterId(Long policyMasterId) {
		this.policyMasterId = policyMasterId;
	}

	/**
	 * @return the policyName
	 */
	public String getPolicyName() {
		return policyName;
	}

	/**
	 * @param policyName the policyName to set
	 */
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	/**
	 * @return the isPartOfBillField
	 */
	public Boolean getIsPartOfBillField() {
		return isPartOfBillField;
	}

	/**
	 * @param isPartOfBillField the isPartOfBillField to set
	 */
	public void setIsPartOfBillField(Boolean isPartOfBillField) {
		this.isPartOfBillField = isPartOfBillField;
	}

	/**
	 * @return the isRelatedToVehical
	 */
	public Boolean getIsRelatedToVehical() {
		return isRelatedToVehical;
	}

	/**
	 * @param isRelatedToVehical the isRelatedToVehical to set
	 */
	public void setIsRelatedToVehical(Boolean isRelatedToVehical) {
		this.isRelatedToVehical = isRelatedToVehical;
	}

	/**
	 * @return the policyPageSequence
	 */
	public Integer getPolicyPageSequence() {
		return policyPageSequence;
	}

	/**
	 * @param policyPageSequence the policyPageSequence to set
	 */
	public void setPolicyPageSequence(Integer policyPageSequence) {
		this.policyPageSequence = policyPageSequence;
	}

	/**
	 * @return the isMandatory
	 */
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	/**
	 * @param isMandatory the isMandatory to set
	 */
	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	/**
	 * @return the hasTenantMemberValue
	 */
	public Boolean getHasTenantMemberValue() {
		return hasTenantMemberValue;
	}

	/**
	 * @param hasTenantMemberValue the hasTenantMemberValue to set
	 */
	public void setHasTenantMemberValue(Boolean hasTenantMemberValue) {
		this.hasTenantMemberValue = hasTenantMemberValue;
	}
	
	

}
