/*
 * JPA entity for SOCIETY_TEMPLATE_FIELD_MAPPING_TBL. Each row ties one SocietyTemplateFieldBO to
 * an element, identified by a mapping type code and a raw element id, and carries an amount for
 * that pairing. Many mapping rows can point to one template field. The class only stores values;
 * choosing and reading the mappings is done by the code that uses it.
 */
package app.norranix.bill.bo;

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
@Table(name = "SOCIETY_TEMPLATE_FIELD_MAPPING_TBL")
public class SocietyTemplateFieldMappingBO implements Serializable {

	/**
	 * Fixed version id, so changing it breaks deserialization of previously serialized copies.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ids come from UniqueLongIdGenerator, parameterised with this table and column; keep the
	 * parameters in step with the names.
	 */
	@Id
	@Column(name = "TEMPLATE_FIELD_MAPPING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", 
	parameters = { 
        @Parameter(name = "tableName", value = "SOCIETY_TEMPLATE_FIELD_MAPPING_TBL"),@Parameter(name = "columnName", value = "TEMPLATE_FIELD_MAPPING_ID")
    }
)
	private Long societyTemplateFieldMappingId;
	
	/**
	 * Plain Integer with no check here, so any value is persisted as given.
	 */
	@Column(name = "FIELD_MAPPING_TYPE_ID")
	private Integer fieldMappingTypeId;
	
	/**
	 * Raw Long rather than an association, so JPA neither loads nor validates the row it refers
	 * to.
	 */
	@Column(name = "ELEMENT_ID")
	private Long elementId;
	
	/**
	 * Lazy many-to-one: the template field loads on first access and needs an open persistence
	 * context.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "SOCIETY_TEMPLATE_FIELD_ID")
	private SocietyTemplateFieldBO societyTemplateFieldBo;
	
	/**
	 * Amount for this one mapping; boxed, so a NULL column reads back as null.
	 */
	@Column(name = "AMOUNT")
	private Double amount;

	/**
	 * @return the societyTemplateFieldMappingId
	 */
	public Long getSocietyTemplateFieldMappingId() {
		return societyTemplateFieldMappingId;
	}

	/**
	 * @param societyTemplateFieldMappingId the societyTemplateFieldMappingId to set
	 */
	public void setSocietyTemplateFieldMappingId(Long societyTemplateFieldMappingId) {
		this.societyTemplateFieldMappingId = societyTemplateFieldMappingId;
	}

	/**
	 * @return the fieldMappingTypeId
	 */
	public Integer getFieldMappingTypeId() {
		return fieldMappingTypeId;
	}

	/**
	 * @param fieldMappingTypeId the fieldMappingTypeId to set
	 */
	public void setFieldMappingTypeId(Integer fieldMappingTypeId) {
		this.fieldMappingTypeId = fieldMappingTypeId;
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
	 * @return the societyTemplateFieldBo
	 */
	public SocietyTemplateFieldBO getSocietyTemplateFieldBo() {
		return societyTemplateFieldBo;
	}

	/**
	 * @param societyTemplateFieldBo the societyTemplateFieldBo to set
	 */
	public void setSocietyTemplateFieldBo(
			SocietyTemplateFieldBO societyTemplateFieldBo) {
		this.societyTemplateFieldBo = societyTemplateFieldBo;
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
}
