/*
 * Maps one row of SOCIETY_POLICY_TBL to a JPA entity. Each row joins a society to a policy master
 * entry through two lazily loaded many-to-one links and stores a value, with two flags and an
 * Integer code beside it. There is no logic: values are stored as given and read back through
 * plain accessors.
 */
package app.norranix.society.bo;

import app.norranix.common.bo.PolicyMasterBO;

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
 * A society's own value for a policy of the master list, for one member type.
 */
@Entity
@Table(name = "SOCIETY_POLICY_TBL")
public class SocietyPolicyBO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "SOCIETY_POLICY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_POLICY_TBL"),
			@Parameter(name = "columnName", value = "SOCIETY_POLICY_ID") })
	private Long societyPolicyId;

	/**
	 * Both links own their foreign keys, so a row is attached to a society and a policy only by
	 * setting these fields before saving. Because the links are lazy, read them inside an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POLICY_MASTER_ID")
	private PolicyMasterBO policyMasterBO;

	/**
	 * The value is held as text whatever it stands for. Nothing here parses or validates it, so
	 * 12.5 is stored as the string "12.5" and callers convert it themselves.
	 */
	@Column(name = "POLICY_VALUE")
	private String policyValue;

	/**
	 * Boolean wrappers read back as null when the column is null. Unboxing one in a condition
	 * throws NullPointerException, so Boolean.TRUE.equals(...) is the null-tolerant test.
	 */
	@Column(name = "IS_VALUE_IN_PERCENTAGE")
	private Boolean isValueInPercentage;

	@Column(name = "IS_CUSTOM_VALUE")
	private Boolean isCustomValue;

	@Column(name = "VALUE_FOR_MEMBER_TYPE")
	private Integer valueForMemberType;

	public Long getSocietyPolicyId() {
		return societyPolicyId;
	}

	public void setSocietyPolicyId(Long societyPolicyId) {
		this.societyPolicyId = societyPolicyId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public PolicyMasterBO getPolicyMasterBO() {
		return policyMasterBO;
	}

	public void setPolicyMasterBO(PolicyMasterBO policyMasterBO) {
		this.policyMasterBO = policyMasterBO;
	}

	public String getPolicyValue() {
		return policyValue;
	}

	public void setPolicyValue(String policyValue) {
		this.policyValue = policyValue;
	}

	public Boolean getIsValueInPercentage() {
		return isValueInPercentage;
	}

	public void setIsValueInPercentage(Boolean isValueInPercentage) {
		this.isValueInPercentage = isValueInPercentage;
	}

	public Boolean getIsCustomValue() {
		return isCustomValue;
	}

	public void setIsCustomValue(Boolean isCustomValue) {
		this.isCustomValue = isCustomValue;
	}

	public Integer getValueForMemberType() {
		return valueForMemberType;
	}

	public void setValueForMemberType(Integer valueForMemberType) {
		this.valueForMemberType = valueForMemberType;
	}
}
