/*
 * Maps one row of PURCHASE_ORDER_ITEM_TBL to a JPA entity: an item code and description, a
 * required-on date and three Double amounts, linked to its order by a lazily loaded many-to-one
 * reference. It only stores values. Nothing here computes totalPrice or checks it against quantity
 * and unitPrice, so code that changes one of them must keep the others consistent.
 */
package app.norranix.expense.bo;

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

/**
 * One line of a purchase order.
 */
@Entity
@Table(name = "PURCHASE_ORDER_ITEM_TBL")
public class PurchaseOrderItemBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate assigns this at persist time through the generator class named below, which gets
	 * this table and column as parameters.
	 */
	@Id
	@Column(name = "PURCHASE_ORDER_ITEM_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "PURCHASE_ORDER_ITEM_TBL"),
			@Parameter(name = "columnName", value = "PURCHASE_ORDER_ITEM_ID") })
	private Long purchaseOrderItemId;

	/**
	 * This side holds the PURCHASE_ORDER_ID foreign key, so setting purchaseOrderBO is what ties
	 * the item to an order when it is saved. Because the link is lazy, read it inside an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PURCHASE_ORDER_ID")
	private PurchaseOrderBO purchaseOrderBO;

	@Column(name = "ITEM_CODE")
	private String itemCode;

	@Column(name = "ITEM_DESCRIPTION")
	private String itemDescription;

	@Column(name = "ITEM_REQUIRE_ON_DATE")
	private Date itemRequireOnDate;

	/**
	 * These are nullable Doubles: unboxing a null one throws NullPointerException, and sums show
	 * binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	@Column(name = "QUANTITY")
	private Double quantity;

	@Column(name = "UNIT_PRICE")
	private Double unitPrice;

	@Column(name = "TOTAL_PRICE")
	private Double totalPrice;

	public Long getPurchaseOrderItemId() {
		return purchaseOrderItemId;
	}

	public void setPurchaseOrderItemId(Long purchaseOrderItemId) {
		this.purchaseOrderItemId = purchaseOrderItemId;
	}

	public PurchaseOrderBO getPurchaseOrderBO() {
		return purchaseOrderBO;
	}

	public void setPurchaseOrderBO(PurchaseOrderBO purchaseOrderBO) {
		this.purchaseOrderBO = purchaseOrderBO;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public Date getItemRequireOnDate() {
		return itemRequireOnDate;
	}

	public void setItemRequireOnDate(Date itemRequireOnDate) {
		this.itemRequireOnDate = itemRequireOnDate;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
