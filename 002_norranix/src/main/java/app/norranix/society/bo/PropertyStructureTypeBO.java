/*
 * Maps PROPERTY_STRUCTURE_TYPE_TBL as a lookup entity with a generated id and a structure type
 * name, exposed through plain accessors.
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
@Table(name = "PROPERTY_STRUCTURE_TYPE_TBL")
public class PropertyStructureTypeBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * No-argument constructor kept so JPA can instantiate the entity when reading rows.
	 */
	public PropertyStructureTypeBO() {
		
	}
	
	/**
	 * The Java field is named propertyTypeId but maps to PROPERTY_STRUCTURE_TYPE_ID, so JPQL
	 * queries must use propertyTypeId. Hibernate fills it on persist through the generator named
	 * in strategy.
	 */
	@Id
	@Column(name = "PROPERTY_STRUCTURE_TYPE_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "PROPERTY_STRUCTURE_TYPE_TBL"),
				@Parameter(name = "columnName", value = "PROPERTY_STRUCTURE_TYPE_ID")
		})	
	private Long propertyTypeId;
	
	@Column(name = "PROPERTY_STRUCTURE_TYPE_NAME")
	private String propertyStructureTypeName;

	public Long getPropertyTypeId() {
		return propertyTypeId;
	}

	public void setPropertyTypeId(Long propertyTypeId) {
		this.propertyTypeId = propertyTypeId;
	}

	public String getPropertyStructureTypeName() {
		return propertyStructureTypeName;
	}

	public void setPropertyStructureTypeName(String propertyStructureTypeName) {
		this.propertyStructureTypeName = propertyStructureTypeName;
	}		
}
