/*
 * Maps PROPERTY_AREA_UOM_TBL as a two-column lookup entity, a generated id and a name, with plain
 * accessors and no other behaviour.
 */
package app.norranix.society.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "PROPERTY_AREA_UOM_TBL")
public class PropertyAreaUOMBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate assigns the id on persist through the generator class named in strategy, passing
	 * this table and column as its parameters.
	 */
	@Id
	@Column(name = "UOM_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "PROPERTY_AREA_UOM_TBL"),
				@Parameter(name = "columnName", value = "UOM_ID")
		})
	private Long uomId;
	
	/**
	 * This mapping sets no length or uniqueness for the name, so it does not stop duplicate names.
	 */
	@Column(name = "UOM_NAME")
	private String uomName;

	public Long getUomId() {
		return uomId;
	}

	public void setUomId(Long uomId) {
		this.uomId = uomId;
	}

	public String getUomName() {
		return uomName;
	}

	public void setUomName(String uomName) {
		this.uomName = uomName;
	}	
}
