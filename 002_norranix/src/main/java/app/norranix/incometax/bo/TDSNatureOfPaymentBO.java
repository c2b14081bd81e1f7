/*
 * JPA entity for TDS_NATURE_OF_PAYMENT_TBL: a generated Long id, a payment name, and two
 * many-to-one links. One goes to a section row via SECTION_ID and the other to a payment code row
 * via PAYMENT_CODE_ID. Both links are lazy, so the related rows load only when first accessed.
 * TDSPaymentTaxRateDetailsBO in turn points at this entity, which places it between those lookup
 * tables and the rate rows.
 */
package app.norranix.incometax.bo;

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
 * @Description : bo for the TDSNatureOfPaymentBO
 */
@Entity
@Table(name = "TDS_NATURE_OF_PAYMENT_TBL")
public class TDSNatureOfPaymentBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on persist by the custom generator, configured with this entity's table and key
	 * column.
	 */
	@Id @Column(name = "TDS_NATURE_OF_PAYMENT_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
	strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
	@Parameter(name = "tableName", value = "TDS_NATURE_OF_PAYMENT_TBL") ,
	@Parameter(name = "columnName", value = "TDS_NATURE_OF_PAYMENT_ID") 
	}
			)
	private Long tdsNatureOfPaymentId;

	@Column(name="PAYMENT_NAME")
	private String paymentName;
	
	/**
	 * Lazy fetch: the getter may return a Hibernate proxy, and reading its fields after the owning
	 * session has closed can raise LazyInitializationException.
	 */
	@JoinColumn(name = "SECTION_ID")
	@ManyToOne(fetch = FetchType.LAZY)
	private TDSSectionDetailsBO tdsSectionDetailsBO;
	
	/**
	 * Same lazy rule as the section link; the key is stored in PAYMENT_CODE_ID of this table.
	 */
	@JoinColumn(name = "PAYMENT_CODE_ID")
	@ManyToOne(fetch = FetchType.LAZY)
	private TDSPaymentCodeDetailsBO tdsPaymentCodeDetailsBO;
	

	public Long getTdsNatureOfPaymentId() {
		return tdsNatureOfPaymentId;
	}

	public void setTdsNatureOfPaymentId(Long tdsNatureOfPaymentId) {
		this.tdsNatureOfPaymentId = tdsNatureOfPaymentId;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public TDSSectionDetailsBO getTdsSectionDetailsBO() {
		return tdsSectionDetailsBO;
	}

	public void setTdsSectionDetailsBO(TDSSectionDetailsBO tdsSectionDetailsBO) {
		this.tdsSectionDetailsBO = tdsSectionDetailsBO;
	}

	public TDSPaymentCodeDetailsBO getTdsPaymentCodeDetailsBO() {
		return tdsPaymentCodeDetailsBO;
	}

	public void setTdsPaymentCodeDetailsBO(
			TDSPaymentCodeDetailsBO tdsPaymentCodeDetailsBO) {
		this.tdsPaymentCodeDetailsBO = tdsPaymentCodeDetailsBO;
	}

}
