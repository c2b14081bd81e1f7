/*
 * JPA entity for TDS_DEDUCTEE_TYPE_TBL holding a generated Long id and a type name behind plain
 * getters and setters. TDSPaymentTaxRateDetailsBO refers to it through a lazy many-to-one on
 * TDS_DEDUCTEE_TYPE_ID.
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
 * @Description : bo for the TDSDeducteeTypeBO
 */
@Entity
@Table(name = "TDS_DEDUCTEE_TYPE_TBL")
public class TDSDeducteeTypeBO implements Serializable {
	
	/**
	 * Kept fixed so that serialized instances stay readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filled on persist by the custom generator named here, which is given this table and key
	 * column as parameters.
	 */
	@Id @Column(name = "TDS_DEDUCTEE_TYPE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
	strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
	@Parameter(name = "tableName", value = "TDS_DEDUCTEE_TYPE_TBL") ,
	@Parameter(name = "columnName", value = "TDS_DEDUCTEE_TYPE_ID") 
	}
			)
	private Long tdsDeducteeTypeId;

	/**
	 * Mapped to TYPE_NAME; no length or nullability is declared here.
	 */
	@Column(name="TYPE_NAME")
	private String tdsDeducteeTypeName;
	
	
	public Long getTdsDeducteeTypeId() {
		return tdsDeducteeTypeId;
	}

	public void setTdsDeducteeTypeId(Long tdsDeducteeTypeId) {
		this.tdsDeducteeTypeId = tdsDeducteeTypeId;
	}

	public String getTdsDeducteeTypeName() {
		return tdsDeducteeTypeName;
	}

	public void setTdsDeducteeTypeName(String tdsDeducteeTypeName) {
		this.tdsDeducteeTypeName = tdsDeducteeTypeName;
	}

}
