/*
 * Maps PROPERTY_TYPE_TBL as a lookup entity of id and name. It also declares fixed id values that
 * other code can compare against a loaded row's id.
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
@Table(name = "PROPERTY_TYPE_TBL")
public class PropertyTypeBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive long constants. Comparing one with the Long from getPropertyTypeId() unboxes that
	 * Long, which throws NullPointerException when the id is null. A constant only matches a row
	 * whose stored id equals it, for example a row with id 2 for PROPERTY_TYPE_SHOP.
	 */
	public static final long PROPERTY_TYPE_FLAT = 1L;
	public static final long PROPERTY_TYPE_SHOP = 2L;
	public static final long PROPERTY_TYPE_OFFICE = 3L;
	public static final long PROPERTY_TYPE_BUNGLOW = 10L;
	
	/**
	 * No-argument constructor needed for JPA instantiation.
	 */
	public PropertyTypeBO() {
		
	}
	
	/**
	 * Set by Hibernate on persist through the generator class named in strategy, which receives
	 * this table and column.
	 */
	@Id
	@Column(name = "PROPERTY_TYPE_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "PROPERTY_TYPE_TBL"),
				@Parameter(name = "columnName", value = "PROPERTY_TYPE_ID")
		})	
	private Long propertyTypeId;
	
	@Column(name = "PROPERTY_TYPE_NAME")
	private String propertyTypeName;

	public Long getPropertyTypeId() {
		return propertyTypeId;
	}

	public void setPropertyTypeId(Long propertyTypeId) {
		this.propertyTypeId = propertyTypeId;
	}

	public String getPropertyTypeName() {
		return propertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		this.propertyTypeName = propertyTypeName;
	}	
}
