/*
 * Stores one user's action on a purchase order: the order, the approving user, a status code,
 * free-text comments and the date the action was taken. Many rows may refer to the same
 * PurchaseOrderBO through the PURCHASE_ORDER_ID foreign key. Both links load lazily and, unlike
 * the society and creator links in PurchaseOrderBO, both can be updated.
 */
package app.norranix.expense.bo;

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
@Table(name="PURCHASE_ORDER_APPROVAL_TBL")
public class PurchaseOrderApprovalBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="PURCHASE_ORDER_APPROVAL_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(
			name="MyCustomGenerator",
			strategy="app.norranix.common.bo.UniqueLongIdGenerator",
			parameters= {
					@Parameter(name="tableName",value="PURCHASE_ORDER_APPROVAL_TBL") ,
					@Parameter(name="columnName",value="PURCHASE_ORDER_APPROVAL_ID") })
	private Long purchaseOrderApprovalId;
	
	/**
	 * Lazy loading fetches the order on first access, and that access needs the session to still
	 * be open. Since the column is updatable, a persisted approval row can be pointed at another
	 * order.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PURCHASE_ORDER_ID")
	private PurchaseOrderBO purchaseOrderBO;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="APPROVAL_USER_ID")
	private UserBO userBO;
	
	/**
	 * This is a boxed Integer that may be null; passing it to an int parameter, such as the one of
	 * getPurchaseOrderApprovalStatusName, unboxes it and throws NullPointerException when it is
	 * null.
	 */
	@Column(name="APPROVAL_USER_STATUS")
	private Integer userApprovalStatus;
	
	@Column(name="APPROVAL_USER_COMMENTS")
	private String userComments;
	
	/**
	 * Stored as a java.util.Date with no temporal annotation, and the entity never sets it itself,
	 * so it stays null until a caller sets it.
	 */
	@Column(name="ACTION_TAKEN_DATE")
	private Date actionTakenTime;

	public Long getPurchaseOrderApprovalId() {
		return purchaseOrderApprovalId;
	}

	public void setPurchaseOrderApprovalId(Long purchaseOrderApprovalId) {
		this.purchaseOrderApprovalId = purchaseOrderApprovalId;
	}

	public PurchaseOrderBO getPurchaseOrderBO() {
		return purchaseOrderBO;
	}

	public void setPurchaseOrderBO(PurchaseOrderBO purchaseOrderBO) {
		this.purchaseOrderBO = purchaseOrderBO;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	public Integer getUserApprovalStatus() {
		return userApprovalStatus;
	}

	public void setUserApprovalStatus(Integer userApprovalStatus) {
		this.userApprovalStatus = userApprovalStatus;
	}

	public String getUserComments() {
		return userComments;
	}

	public void setUserComments(String userComments) {
		this.userComments = userComments;
	}

	public Date getActionTakenTime() {
		return actionTakenTime;
	}

	public void setActionTakenTime(Date actionTakenTime) {
		this.actionTakenTime = actionTakenTime;
	}
	
	

	


}
