/*
 * JPA entity for TDS_PAYMENT_TAX_RATE_DETAILS_TBL, one row per rate entry. Each row ties a nature
 * of payment and a deductee type, both through lazy many-to-one foreign keys, to an
 * applicable-from date, an exemption limit and a rate. Through the nature of payment it reaches
 * the section and the payment code. Going from a rate to its section is therefore two hops, and
 * each hop may trigger a lazy load.
 */
package app.norranix.incometax.bo;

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
 * @Description : bo for the TDSPaymentTaxRateDetailsBO
 */
@Entity
@Table(name = "TDS_PAYMENT_TAX_RATE_DETAILS_TBL")
public class TDSPaymentTaxRateDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on persist by the custom generator, parameterised with this table and key column.
	 */
	@Id @Column(name = "TDS_PAYMENT_TAX_RATE_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
	strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
	@Parameter(name = "tableName", value = "TDS_PAYMENT_TAX_RATE_DETAILS_TBL") ,
	@Parameter(name = "columnName", value = "TDS_PAYMENT_TAX_RATE_DETAILS_ID") 
	}
			)
	private Long tdsPaymentTaxRateDetailsId;
	
	/**
	 * Lazy: the getter may return a proxy that needs an open session to initialize.
	 */
	@JoinColumn(name = "TDS_NATURE_OF_PAYMENT_ID")
	@ManyToOne(fetch = FetchType.LAZY)
	private TDSNatureOfPaymentBO tdsNatureOfPaymentBO;

	@Column(name="APPLICABLE_FROM_DATE")
	private Date tdsApplicableFromDate;

	/**
	 * Boxed Double here and boxed Float for the rate, so a NULL column reads back as null; callers
	 * that unbox these must check for null first.
	 */
	@Column(name="EXCEMPTION_LIMIT")
	private Double tdsExcemptionLimit;
	
	@Column(name="RATE")
	private Float tdsRate;
	
	/**
	 * Lazy link keyed by TDS_DEDUCTEE_TYPE_ID, with the same session rule as the nature-of-payment
	 * link.
	 */
	@JoinColumn(name = "TDS_DEDUCTEE_TYPE_ID")
	@ManyToOne(fetch = FetchType.LAZY)
	private TDSDeducteeTypeBO tdsDeducteeTypeBO;

	public Long getTdsPaymentTaxRateDetailsId() {
		return tdsPaymentTaxRateDetailsId;
	}

	public void setTdsPaymentTaxRateDetailsId(Long tdsPaymentTaxRateDetailsId) {
		this.tdsPaymentTaxRateDetailsId = tdsPaymentTaxRateDetailsId;
	}

	public TDSNatureOfPaymentBO getTdsNatureOfPaymentBO() {
		return tdsNatureOfPaymentBO;
	}

	public void setTdsNatureOfPaymentBO(TDSNatureOfPaymentBO tdsNatureOfPaymentBO) {
		this.tdsNatureOfPaymentBO = tdsNatureOfPaymentBO;
	}

	public Double getTdsExcemptionLimit() {
		return tdsExcemptionLimit;
	}

	public void setTdsExcemptionLimit(Double tdsExcemptionLimit) {
		this.tdsExcemptionLimit = tdsExcemptionLimit;
	}

	public Float getTdsRate() {
		return tdsRate;
	}

	public void setTdsRate(Float tdsRate) {
		this.tdsRate = tdsRate;
	}

	public TDSDeducteeTypeBO getTdsDeducteeTypeBO() {
		return tdsDeducteeTypeBO;
	}

	public void setTdsDeducteeTypeBO(TDSDeducteeTypeBO tdsDeducteeTypeBO) {
		this.tdsDeducteeTypeBO = tdsDeducteeTypeBO;
	}

	public Date getTdsApplicableFromDate() {
		return tdsApplicableFromDate;
	}

	public void setTdsApplicableFromDate(Date tdsApplicableFromDate) {
		this.tdsApplicableFromDate = tdsApplicableFromDate;
	}

}
