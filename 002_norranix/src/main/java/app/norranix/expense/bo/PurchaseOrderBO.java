/*
 * Persists a society purchase order. It holds the owning society and the creating user, the vendor
 * and title, approval and delivery status codes, subtotal, tax and grand total, dates of creation,
 * approval submission and last update, a description and a sequence number. The society, creator
 * and creation date are written only when the row is inserted, and the other columns can change on
 * update. Nothing here computes the totals, so the values callers set are stored as given.
 */
package app.norranix.expense.bo;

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
@Table(name="SOCIETY_PURCHASE_ORDER_TBL")
public class PurchaseOrderBO implements Serializable{
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name="PURCHASE_ORDER_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(
			name="MyCustomGenerator",
			strategy="app.norranix.common.bo.UniqueLongIdGenerator",
			parameters= {
					@Parameter(name="tableName",value="SOCIETY_PURCHASE_ORDER_TBL") ,
					@Parameter(name="columnName",value="PURCHASE_ORDER_ID") })
	private Long purchaseOrderId;
	
	/**
	 * With updatable=false, SOCIETY_ID goes into the INSERT but never into an UPDATE, so the order
	 * must get its society before the first persist; a later setSocietyBO changes only the object
	 * in memory.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_ID",updatable=false)
	private SocietyBO societyBO;
	
	@Column(name="VENDOR_NAME")
	private String vendorName;
	
	@Column(name="PURCHASE_ORDER_TITLE")
	private String purchaseOrderTitle;
	
	/**
	 * Follows the same insert-only rule as the society link, and the creator link below follows it
	 * too.
	 */
	@Column(name="CREATION_DATE",updatable=false)
	private Date creationDate;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="CREATED_BY_USER",updatable=false)
	private UserBO createdBy;
	
	/**
	 * Both status fields are bare Integer codes: the entity accepts any value, null included, and
	 * leaves their meaning to the code that reads them.
	 */
	@Column(name="APPROVAL_STATUS")
	private Integer approvalStatus;
	
	@Column(name="DELIVERY_STATUS")
	private Integer deliveryStatus;
	
	/**
	 * Each amount is a nullable Double, and no column ties them together, so grantTotal is stored
	 * apart from subTotal and totalTax.
	 */
	@Column(name="SUB_TOTAL")
	private Double subTotal;
	
	@Column(name="TOTAL_TAX")
	private Double totalTax;
	
	@Column(name="GRANT_TOTAL")
	private Double grantTotal;
	
	@Column(name="APPROVAL_SUBMISSION_DATE")
	private Date approvalSubmissionDate;
	
	@Column(name="OTHER_DESCRIPTION")
	private String otherDescription;
	
	/**
	 * This column is updatable, unlike creationDate, so a value set before a save is written each
	 * time.
	 */
	@Column(name="LAST_UPDATE_DATE")
	private Date lastUpdateDate;
	
	/**
	 * This sequence number is updatable, unlike the one in SocietyNoticeBO, so a new value set on
	 * a persisted order is written on the next update.
	 */
	@Column(name="SEQUENCE_NUMBER")
	private Long sequenceNumber;

	public Long getPurchaseOrderId() {
		return purchaseOrderId;
	}

	public void setPurchaseOrderId(Long purchaseOrderId) {
		this.purchaseOrderId = purchaseOrderId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getPurchaseOrderTitle() {
		return purchaseOrderTitle;
	}

	public void setPurchaseOrderTitle(String purchaseOrderTitle) {
		this.purchaseOrderTitle = purchaseOrderTitle;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public UserBO getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserBO createdBy) {
		this.createdBy = createdBy;
	}

	public Integer getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Integer approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public Double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public Double getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(Double totalTax) {
		this.totalTax = totalTax;
	}

	public Double getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(Double grantTotal) {
		this.grantTotal = grantTotal;
	}

	public Date getApprovalSubmissionDate() {
		return approvalSubmissionDate;
	}

	public void setApprovalSubmissionDate(Date approvalSubmissionDate) {
		this.approvalSubmissionDate = approvalSubmissionDate;
	}

	public String getOtherDescription() {
		return otherDescription;
	}

	public void setOtherDescription(String otherDescription) {
		this.otherDescription = otherDescription;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	
	

}
