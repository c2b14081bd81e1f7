/*
 * JPA entity for TDS_SECTION_DETAILS_TBL with a generated Long id and a section name, exposed
 * through plain accessors. TDSNatureOfPaymentBO points at it lazily through its SECTION_ID column,
 * so one section row can be shared by many natures of payment.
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
 * @Description : bo for the TDSSectionDetails
 */
@Entity
@Table(name = "TDS_SECTION_DETAILS_TBL")
public class TDSSectionDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned on persist by the custom generator, which receives this table and key column as its
	 * parameters.
	 */
	@Id @Column(name = "TDS_SECTION_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator",
	strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
	@Parameter(name = "tableName", value = "TDS_SECTION_DETAILS_TBL") ,
	@Parameter(name = "columnName", value = "TDS_SECTION_DETAILS_ID") 
	}
			)
	private Long tdsSectionDetailsId;

	/**
	 * Mapped to SECTION_NAME; nullability and length are left to the column definition.
	 */
	@Column(name="SECTION_NAME")
	private String tdsSectionDetailsName;

	
	public Long getTdsSectionDetailsId() {
		return tdsSectionDetailsId;
	}

	public void setTdsSectionDetailsId(Long tdsSectionDetailsId) {
		this.tdsSectionDetailsId = tdsSectionDetailsId;
	}

	public String getTdsSectionDetailsName() {
		return tdsSectionDetailsName;
	}

	public void setTdsSectionDetailsName(String tdsSectionDetailsName) {
		this.tdsSectionDetailsName = tdsSectionDetailsName;
	}

}
