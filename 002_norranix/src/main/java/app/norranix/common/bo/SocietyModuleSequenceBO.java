/*
 * Hibernate entity for one row of SEQUENCE_MASTER_TBL, recording the last used sequence number for
 * a society and a module type, with property and fiscal year columns beside them. Its own id comes
 * from UniqueLongIdGenerator, which calls the database procedure with this table and column name.
 * Saving a new row therefore makes one procedure call before the insert.
 */
package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SEQUENCE_MASTER_TBL", indexes = @Index(name = "SEQUENCE_SOCIETY_MODULE_IDX", columnList = "SOCIETY_ID, MODULE_TYPE_ID"))
public class SocietyModuleSequenceBO implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "MODULE_SEQUENCE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "SEQUENCE_MASTER_TBL"), @Parameter(name = "columnName", value = "MODULE_SEQUENCE_ID") })
	private Long moduleSequenceId;

	@Column(name = "SOCIETY_ID")
	private Long societyId;

	@Column(name = "MODULE_TYPE_ID")
	private Integer moduleTypeId;

	/**
	 * The field name differs from the column CURRENT_UTILIZE_SEQUENCE, so HQL queries must say
	 * currentUtilizeSequenceNumber while native SQL must use the column name.
	 */
	@Column(name = "CURRENT_UTILIZE_SEQUENCE")
	private Long currentUtilizeSequenceNumber;

	@Column(name = "PROPERTY_ID")
	private Long propertyId;

	@Column(name = "FISCAL_YEAR")
	private Integer fiscalYear;

	public Long getModuleSequenceId() {
		return moduleSequenceId;
	}

	public void setModuleSequenceId(Long moduleSequenceId) {
		this.moduleSequenceId = moduleSequenceId;
	}

	public Long getSocietyId() {
		return societyId;
	}

	public void setSocietyId(Long societyId) {
		this.societyId = societyId;
	}

	public Integer getModuleTypeId() {
		return moduleTypeId;
	}

	public void setModuleTypeId(Integer moduleTypeId) {
		this.moduleTypeId = moduleTypeId;
	}

	public Long getCurrentUtilizeSequenceNumber() {
		return currentUtilizeSequenceNumber;
	}

	public void setCurrentUtilizeSequenceNumber(Long currentUtilizeSequenceNumber) {
		this.currentUtilizeSequenceNumber = currentUtilizeSequenceNumber;
	}

	public Long getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(Long propertyId) {
		this.propertyId = propertyId;
	}

	public Integer getFiscalYear() {
		return fiscalYear;
	}

	public void setFiscalYear(Integer fiscalYear) {
		this.fiscalYear = fiscalYear;
	}

}
