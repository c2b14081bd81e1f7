/*
 * JPA entity for TDS_PAYMENT_CODE_DETAILS_TBL holding a generated Long id and a code name, with
 * bare getters and setters. TDSNatureOfPaymentBO references it lazily through its PAYMENT_CODE_ID
 * column. Each nature of payment can therefore point at one of these rows, while one row may serve
 * many natures of payment.
 */
package app.norranix.incometax.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * @Description : bo for the TDSPaymentCodeDetailsBO
 */
@Entity
@Table(name = "TDS_PAYMENT_CODE_DETAILS_TBL")
public class TDSPaymentCodeDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled on persist by the custom generator named here, which is given this table and key
	 * column; on a newly built object the Long stays null until then.
	 */
	@Id @Column(name = "TDS_PAYMENT_CODE_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
	strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
	@Parameter(name = "tableName", value = "TDS_PAYMENT_CODE_DETAILS_TBL") ,
	@Parameter(name = "columnName", value = "TDS_PAYMENT_CODE_DETAILS_ID") 
	}
			)
	private Long tdsPaymentCodeDetailsId;

	/**
	 * Mapped to PAYMENT_CODE_NAME with no length or nullability declared.
	 */
	@Column(name="PAYMENT_CODE_NAME")
	private String tdsPaymentCodeDetailsName;

	public Long getTdsPaymentCodeDetailsId() {
		return tdsPaymentCodeDetailsId;
	}

	public void setTdsPaymentCodeDetailsId(Long tdsPaymentCodeDetailsId) {
		this.tdsPaymentCodeDetailsId = tdsPaymentCodeDetailsId;
	}

	public String getTdsPaymentCodeDetailsName() {
		return tdsPaymentCodeDetailsName;
	}

	public void setTdsPaymentCodeDetailsName(String tdsPaymentCodeDetailsName) {
		this.tdsPaymentCodeDetailsName = tdsPaymentCodeDetailsName;
	}

}
