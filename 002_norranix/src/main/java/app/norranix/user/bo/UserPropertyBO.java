/*
 * A JPA entity for USER_PROPERTY_MAPPING_TBL linking a UserBO to a SocietyPropertyBO, together
 * with a PropertyOwnershipTypeBO for that pairing. Each row is one user-property pairing. All
 * three links are lazy many-to-one references, and all are updatable. The id is filled by the
 * UniqueLongIdGenerator strategy on persist.
 */
package app.norranix.user.bo;

import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.SocietyPropertyBO;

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

@Entity
@Table(name = "USER_PROPERTY_MAPPING_TBL")
public class UserPropertyBO implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * The field is named userPropertyId while the column is USER_PROPERTY_MAPPING_ID; the
	 * generator is given that table and column.
	 */
	@Id
	@Column(name = "USER_PROPERTY_MAPPING_ID")
	@GeneratedValue (generator = "MyCustomGenerator")
	@GenericGenerator (name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name = "tableName", value = "USER_PROPERTY_MAPPING_TBL"),
			@Parameter(name = "columnName", value = "USER_PROPERTY_MAPPING_ID")
	})
	Long userPropertyId;
	
	/**
	 * Many-to-one, so USER_ID may repeat across rows and one user can be mapped to several
	 * properties.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID")
	private UserBO userBO;
	
	/**
	 * PROPERTY_ID references the society property; like the other links, it loads on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO societyPropertyBO;
	
	/**
	 * PROPERTY_OWNER_TYPE_ID holds the ownership type's id; a PropertyOwnershipTypeBO with just
	 * that id can be built from text by PropertyOwnerShipTypeBOEditor.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_OWNER_TYPE_ID")
	private PropertyOwnershipTypeBO propertyOwnerTypeBO;

	public Long getUserPropertyId() {
		return userPropertyId;
	}

	public void setUserPropertyId(Long userPropertyId) {
		this.userPropertyId = userPropertyId;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	public SocietyPropertyBO getSocietyPropertyBO() {
		return societyPropertyBO;
	}

	public void setSocietyPropertyBO(SocietyPropertyBO societyPropertyBO) {
		this.societyPropertyBO = societyPropertyBO;
	}

	public PropertyOwnershipTypeBO getPropertyOwnerTypeBO() {
		return propertyOwnerTypeBO;
	}

	public void setPropertyOwnerTypeBO(PropertyOwnershipTypeBO propertyOwnerTypeBO) {
		this.propertyOwnerTypeBO = propertyOwnerTypeBO;
	}
	
}
