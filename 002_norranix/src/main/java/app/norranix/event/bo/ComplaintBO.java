/*
 * Maps one complaint to a row of COMPLAINTS: a category code, details text, an urgency flag, a
 * status code, comments, links to the property, society and user it came from, and creation and
 * update dates. Hibernate assigns the id on insert through the UniqueLongIdGenerator strategy,
 * given this table and column. The property, society, creator and creation date are written once
 * on insert; only the remaining fields follow later updates.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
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
@Table(name = "COMPLAINTS")
public class ComplaintBO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
	@Column(name = "COMPLAINTS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
			strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
			parameters = {@Parameter(name = "tableName", value = "COMPLAINTS"),
					@Parameter(name = "columnName", value = "COMPLAINTS_ID")})
	private Long        			complaintId;

	/**
	 * Stored as a plain Integer code; ComplaintCategoryType declares the values 1 to 6 and a
	 * lookup that turns them into display names.
	 */
	@Column(name = "CATEGORY")
	private Integer        			categoryId;

	@Column(name = "DETAILS")
	private String					details;

	/**
	 * A Boolean object, so besides true and false it can be null when urgency was never set.
	 */
	@Column(name = "IS_URGENT")
	private Boolean         		isUrgent;

	/**
	 * Integer code; ComplaintStatusType declares 1 to 4 (New, Assigned, Re-Open, Closed) with
	 * matching display names.
	 */
	@Column(name = "STATUS")
	private Integer         		status;

	@Column(name = "COMMENTS")
	private String					comments;

	/**
	 * The three lazy links below are not updatable: once the complaint is saved, pointing them at
	 * another property, society or user changes the object but not the row.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PROPERTY_ID", updatable=false)
	private SocietyPropertyBO		propertyBO;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_ID", updatable=false)
	private SocietyBO	            societyBO;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="CREATED_BY", updatable=false)
	private UserBO         		    createdBy;

	@Column(name = "CREATED_DATE", updatable = false)
	private Date   					createdDate;

    /**
     * Unlike createdDate, this column follows updates, but no callback here stamps it, so code
     * that changes a complaint must set it itself.
     */
    @Column(name = "UPDATED_DATE")
    private Date   					lastUpdatedDate;

	public Long getComplaintId() {
		return complaintId;
	}

	public void setComplaintId(Long complaintId) {
		this.complaintId = complaintId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public Boolean getIsUrgent() {
		return isUrgent;
	}

	public void setIsUrgent(Boolean isUrgent) {
		this.isUrgent = isUrgent;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public UserBO getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserBO createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
