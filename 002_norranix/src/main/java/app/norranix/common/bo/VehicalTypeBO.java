/*
 * Hibernate entity for VEHICAL_TYPE_TBL holding an id and a name for each vehicle type. The id is
 * drawn from UniqueLongIdGenerator for this table and column.
 */
package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "VEHICAL_TYPE_TBL")
public class VehicalTypeBO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields have package access, so other classes in app.norranix.common.bo can read and
	 * write them without going through the accessors.
	 */
	@Id
	@Column(name = "VEHICAL_TYPE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "VEHICAL_TYPE_TBL"), @Parameter(name = "columnName", value = "VEHICAL_TYPE_ID") })
	Long vehicalTypeId;

	/**
	 * No length is given, so the column uses the JPA default length of 255.
	 */
	@Column(name = "VEHICAL_TYPE_NAME")
	String vehicalTypeName;

	public Long getVehicalTypeId() {
		return vehicalTypeId;
	}

	public void setVehicalTypeId(Long vehicalTypeId) {
		this.vehicalTypeId = vehicalTypeId;
	}

	public String getVehicalTypeName() {
		return vehicalTypeName;
	}

	public void setVehicalTypeName(String vehicalTypeName) {
		this.vehicalTypeName = vehicalTypeName;
	}

}
