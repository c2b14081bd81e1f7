/*
 * Maps PROPERTY_OWNERSHIP_TYPE_TBL as a lookup entity that pairs a generated id with an ownership
 * type name. Its accessors move values in and out without checks.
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
@Table(name = "PROPERTY_OWNERSHIP_TYPE_TBL")
public class PropertyOwnershipTypeBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * An explicit no-argument constructor, which JPA needs to create instances when it loads rows.
	 */
	public PropertyOwnershipTypeBO() {
		
	}
	
	/**
	 * Hibernate fills this at persist time from the generator class in strategy, which gets this
	 * table and column as parameters. New instances keep it null until saved.
	 */
	@Id
	@Column(name = "OWNERSHIP_TYPE_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "PROPERTY_OWNERSHIP_TYPE_TBL"),
				@Parameter(name = "columnName", value = "OWNERSHIP_TYPE_ID")
		})
	private Long ownershipTypeId;
		
	@Column(name = "OWNERSHIP_TYPE_NAME")
	private String ownershipTypeName;

	public Long getOwnershipTypeId() {
		return ownershipTypeId;
	}

	public void setOwnershipTypeId(Long ownershipTypeId) {
		this.ownershipTypeId = ownershipTypeId;
	}

	public String getOwnershipTypeName() {
		return ownershipTypeName;
	}

	public void setOwnershipTypeName(String ownershipTypeName) {
		this.ownershipTypeName = ownershipTypeName;
	}	
}
