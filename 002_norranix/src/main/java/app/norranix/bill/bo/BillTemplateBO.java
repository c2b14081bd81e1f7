/*
 * JPA entity for one row of BILL_TEMPLATE_TBL, holding a template's name, description, status
 * code, bill type code, creation date, owning society and creating user. Its getters and setters
 * do no checks, so callers fill the fields and then persist the object through the persistence
 * context. The society, creating user and creation date are fixed once the row is inserted.
 */
package app.norranix.bill.bo;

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

@Entity
@Table(name = "BILL_TEMPLATE_TBL")
public class BillTemplateBO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The key is not set by callers; on first persist the named generator class produces it, given
	 * this table and column as parameters.
	 */
	@Id
	@Column(name = "BILL_TEMPLATE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "BILL_TEMPLATE_TBL"), @Parameter(name = "columnName", value = "BILL_TEMPLATE_ID") })
	private Long billTemplateId;

	@Column(name = "TEMPLATE_NAME")
	private String templateName;

	@Column(name = "TEMPLATE_DESCRIPTION")
	private String templateDescription;

	/**
	 * Loaded lazily, so it is read through a proxy and must be accessed while the persistence
	 * context is open. updatable = false means a later setSocietyBO is ignored by updates, so the
	 * society must be set before the first persist.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;

	/**
	 * Insert-only like the society: set it before saving, because later changes never reach the
	 * column.
	 */
	@Column(name = "TEMPLATE_CREATIONDATE", updatable = false)
	private Date templateCreationDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID", updatable = false)
	private UserBO templateCreatedBy;

	/**
	 * A plain Integer code with no check here; any value, or null, is stored as given.
	 */
	@Column(name = "TEMPLATE_STATUS")
	private Integer templateStatus;

	@Column(name = "BILL_TYPE")
	private Integer billType;

	public Long getBillTemplateId() {
		return billTemplateId;
	}

	public void setBillTemplateId(Long billTemplateId) {
		this.billTemplateId = billTemplateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateDescription() {
		return templateDescription;
	}

	public void setTemplateDescription(String templateDescription) {
		this.templateDescription = templateDescription;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public Date getTemplateCreationDate() {
		return templateCreationDate;
	}

	public void setTemplateCreationDate(Date templateCreationDate) {
		this.templateCreationDate = templateCreationDate;
	}

	public UserBO getTemplateCreatedBy() {
		return templateCreatedBy;
	}

	public void setTemplateCreatedBy(UserBO templateCreatedBy) {
		this.templateCreatedBy = templateCreatedBy;
	}

	public Integer getTemplateStatus() {
		return templateStatus;
	}

	public void setTemplateStatus(Integer templateStatus) {
		this.templateStatus = templateStatus;
	}

	public Integer getBillType() {
		return billType;
	}

	public void setBillType(Integer billType) {
		this.billType = billType;
	}

}
