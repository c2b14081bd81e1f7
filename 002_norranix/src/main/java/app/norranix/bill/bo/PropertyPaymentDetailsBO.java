/*
 * JPA entity for one row of PROPERTY_PAYMENT_DETAILS_TBL, which splits a payment into its parts.
 * Each row links a property, the parent SocietyPropertyPaymentBO, and up to two PropertyBillBO
 * rows: a regular bill and a supplementary bill. It also carries four amounts: payment, regular
 * interest, supplementary interest and arrear. Every association is a lazily loaded many-to-one,
 * so many detail rows can share one payment, property or bill. The class holds no logic: setters
 * only store values, and any sums or checks across the amounts happen in the code that fills and
 * reads these rows.
 */
package app.norranix.bill.bo;

import app.norranix.society.bo.SocietyPropertyBO;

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
 * BO for property payment details table.
 * 
 *
 */
@Entity
@Table(name="PROPERTY_PAYMENT_DETAILS_TBL")
public class PropertyPaymentDetailsBO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes;
	 * altering it makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="PROPERTY_PAYMENT_DETAILS_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", 
		parameters = { 
	        @Parameter(name = "tableName", value = "PROPERTY_PAYMENT_DETAILS_TBL"),@Parameter(name = "columnName", value = "PROPERTY_PAYMENT_DETAILS_ID")
	    }
	)
	private Long propertyPaymentDetailsId;
	
	/**
	 * Lazy: the property is fetched only on first access, so reading it needs an open persistence
	 * context.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO societyPropertyBO;
	
	/**
	 * Parent payment record; several detail rows may point to the same payment, each holding one
	 * part of it.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "SOCIETY_PROPERTY_PAYMENT_ID")
	private SocietyPropertyPaymentBO societyPropertyPaymentBO;
	
	/**
	 * Regular bill being paid. No nullable=false is set, so the column may be NULL when a row
	 * settles only a supplementary bill.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "PROPERTY_BILL_ID")
	private PropertyBillBO propertyBillBO;
	
	/**
	 * Same entity type as propertyBillBO but a separate join column, so a row can reference a
	 * regular bill, a supplementary bill, or both.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "PROPERTY_SUPPLEMENTARY_BILL_ID")
	private PropertyBillBO propertySupplementaryBillBO;
	
	/**
	 * Boxed Double, so a NULL column reads back as null rather than 0; callers adding amounts must
	 * handle null.
	 */
	@Column(name = "PAYMENT_AMT")
	private Double paymentAmount;
	
	/**
	 * Interest paid toward the supplementary bill, stored apart from paymentInterestAmount so the
	 * two bills' interest can be reported separately.
	 */
	@Column(name = "SUPPLEMENTARY_PAYMENT_INT_AMT")
	private Double supplementaryPaymentInterestAmount;
	
	/**
	 * Interest paid toward the regular bill in propertyBillBO.
	 */
	@Column(name = "PAYMENT_INT_AMT")
	private Double paymentInterestAmount;
	
	/**
	 * Part of the payment applied to arrears; like the other amounts it may be null.
	 */
	@Column(name = "PAYMENT_ARREAR_AMT")
	private Double paymentArrearAmount;

	/**
	 * @return the propertyPaymentDetailsId
	 */
	public Long getPropertyPaymentDetailsId() {
		return propertyPaymentDetailsId;
	}

	/**
	 * @param propertyPaymentDetailsId the propertyPaymentDetailsId to set
	 */
	public void setPropertyPaymentDetailsId(Long propertyPaymentDetailsId) {
		this.propertyPaymentDetailsId = propertyPaymentDetailsId;
	}

	/**
	 * @return the societyPropertyBO
	 */
	public SocietyPropertyBO getSocietyPropertyBO() {
		return societyPropertyBO;
	}

	/**
	 * @param societyPropertyBO the societyPropertyBO to set
	 */
	public void setSocietyPropertyBO(SocietyPropertyBO societyPropertyBO) {
		this.societyPropertyBO = societyPropertyBO;
	}

	/**
	 * @return the societyPropertyPaymentBO
	 */
	public SocietyPropertyPaymentBO getSocietyPropertyPaymentBO() {
		return societyPropertyPaymentBO;
	}

	/**
	 * @param societyPropertyPaymentBO the societyPropertyPaymentBO to set
	 */
	public void setSocietyPropertyPaymentBO(
			SocietyPropertyPaymentBO societyPropertyPaymentBO) {
		this.societyPropertyPaymentBO = societyPropertyPaymentBO;
	}

	/**
	 * @return the propertyBillBO
	 */
	public PropertyBillBO getPropertyBillBO() {
		return propertyBillBO;
	}

	/**
	 * @param propertyBillBO the propertyBillBO to set
	 */
	public void setPropertyBillBO(PropertyBillBO propertyBillBO) {
		this.propertyBillBO = propertyBillBO;
	}

	/**
	 * @return the propertySupplementaryBillBO
	 */
	public PropertyBillBO getPropertySupplementaryBillBO() {
		return propertySupplementaryBillBO;
	}

	/**
	 * @param propertySupplementaryBillBO the propertySupplementaryBillBO to set
	 */
	public void setPropertySupplementaryBillBO(
			PropertyBillBO propertySupplementaryBillBO) {
		// Each bill setter writes only its own join column; nothing here ties the supplementary
		// bill to the regular one.
		this.propertySupplementaryBillBO = propertySupplementaryBillBO;
	}

	/**
	 * @return the paymentAmount
	 */
	public Double getPaymentAmount() {
		return paymentAmount;
	}

	/**
	 * @param paymentAmount the paymentAmount to set
	 */
	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	/**
	 * @return the paymentInterestAmount
	 */
	public Double getPaymentInterestAmount() {
		return paymentInterestAmount;
	}

	/**
	 * @param paymentInterestAmount the paymentInterestAmount to set
	 */
	public void setPaymentInterestAmount(Double paymentInterestAmount) {
		this.paymentInterestAmount = paymentInterestAmount;
	}

	/**
	 * @return the paymentArrearAmount
	 */
	public Double getPaymentArrearAmount() {
		return paymentArrearAmount;
	}

	/**
	 * @param paymentArrearAmount the paymentArrearAmount to set
	 */
	public void setPaymentArrearAmount(Double paymentArrearAmount) {
		this.paymentArrearAmount = paymentArrearAmount;
	}

	/**
	 * @return the supplementaryPaymentInterestAmount
	 */
	public Double getSupplementaryPaymentInterestAmount() {
		return supplementaryPaymentInterestAmount;
	}

	/**
	 * @param supplementaryPaymentInterestAmount the supplementaryPaymentInterestAmount to set
	 */
	public void setSupplementaryPaymentInterestAmount(
			Double supplementaryPaymentInterestAmount) {
		// Plain assignment; no totals are recomputed when an amount changes.
		this.supplementaryPaymentInterestAmount = supplementaryPaymentInterestAmount;
	}

}
