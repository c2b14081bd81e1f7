/*
 * JPA entity for one line of a bill: it ties a PropertyBillBO to an AccountLedgerSubTypeBO and
 * stores the amount for that line. Because the link to the bill is many-to-one, several detail
 * rows can belong to the same bill. Both links are lazy and fixed at insert, so later updates
 * change only the value.
 */
package app.norranix.bill.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;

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
@Table(name = "PROPERTY_BILL_DETAIL_TBL")
public class PropertyBillDetailBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on first persist by the named generator, with this table and column as parameters.
	 */
	@Id
	@Column(name = "PROPERTY_BILL_DETAIL_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "PROPERTY_BILL_DETAIL_TBL"), @Parameter(name = "columnName", value = "PROPERTY_BILL_DETAIL_ID") })
	private Long propertyBillDetailId;

	/**
	 * PropertyBillBO holds no collection of its lines, so a bill's details are found by querying
	 * on this column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_BILL_ID", updatable = false)
	private PropertyBillBO propertyBillBO;

	/**
	 * Insert-only, so a line's ledger subtype cannot be changed after saving; a different subtype
	 * needs a new row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID", updatable = false)
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;

	/**
	 * A nullable Double: nothing here defaults it to zero, so an unset value is stored as null.
	 */
	@Column(name = "BILL_TEMPLATE_FIELD_VALUE")
	private Double billTemplateFieldValue;

	public Long getPropertyBillDetailId() {
		return propertyBillDetailId;
	}

	public void setPropertyBillDetailId(Long propertyBillDetailId) {
		this.propertyBillDetailId = propertyBillDetailId;
	}

	public PropertyBillBO getPropertyBillBO() {
		return propertyBillBO;
	}

	public void setPropertyBillBO(PropertyBillBO propertyBillBO) {
		this.propertyBillBO = propertyBillBO;
	}

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	public void setAccountLedgerSubTypeBO(
			AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
	}

	public Double getBillTemplateFieldValue() {
		return billTemplateFieldValue;
	}

	public void setBillTemplateFieldValue(Double billTemplateFieldValue) {
		this.billTemplateFieldValue = billTemplateFieldValue;
	}

}
