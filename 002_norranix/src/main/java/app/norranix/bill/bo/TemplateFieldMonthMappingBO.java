/*
 * JPA entity for TEMPLATE_FIELD_MONTH_MAPPING_TBL that attaches a month description string to a
 * SocietyTemplateFieldBO. Several rows may point to one template field, each holding its own
 * monthDetails text. The class stores the values only; writing and reading the text is left to
 * callers.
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
@Table(name = "TEMPLATE_FIELD_MONTH_MAPPING_TBL")
public class TemplateFieldMonthMappingBO implements Serializable {

	/**
	 * Fixed version id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ids are generated by UniqueLongIdGenerator for this table and column; the parameters must
	 * follow any rename.
	 */
	@Id
	@Column(name = "TEMPLATE_FIELD_MONTH_MAPPING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", 
	parameters = { 
        @Parameter(name = "tableName", value = "TEMPLATE_FIELD_MONTH_MAPPING_TBL"),@Parameter(name = "columnName", value = "TEMPLATE_FIELD_MONTH_MAPPING_ID")
    }
)
	private Long templateFieldMonthMappingBOId;
	
	/**
	 * Lazy owning link; many month rows can share one template field, loaded on first access
	 * inside a session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "SOCIETY_TEMPLATE_FIELD_ID")
	private SocietyTemplateFieldBO societyTemplateFieldBo;
	
	/**
	 * Free-form text: this class defines no format or validation, so the value is stored exactly
	 * as set.
	 */
	@Column(name = "MONTH_DETAILS")
	private String monthDetails;

	/**
	 * @return the templateFieldMonthMappingBOId
	 */
	public Long getTemplateFieldMonthMappingBOId() {
		return templateFieldMonthMappingBOId;
	}

	/**
	 * @param templateFieldMonthMappingBOId the templateFieldMonthMappingBOId to set
	 */
	public void setTemplateFieldMonthMappingBOId(
			Long templateFieldMonthMappingBOId) {
		this.templateFieldMonthMappingBOId = templateFieldMonthMappingBOId;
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
	 * @return the monthDetails
	 */
	public String getMonthDetails() {
		return monthDetails;
	}

	/**
	 * @param monthDetails the monthDetails to set
	 */
	public void setMonthDetails(String monthDetails) {
		this.monthDetails = monthDetails;
	}
	
}
