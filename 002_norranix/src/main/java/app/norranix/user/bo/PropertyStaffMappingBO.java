/*
 * A JPA entity for PROP_STAFF_MAPPING_TBL that links one PropertyStaffBO to one SocietyPropertyBO,
 * with the date the staff member started working there. Both links are many-to-one, so one staff
 * member or one property can appear in several rows. Both references load lazily and, unlike the
 * society link in the staff table, both can be changed on update.
 */
package app.norranix.user.bo;

import app.norranix.society.bo.SocietyPropertyBO;

import java.io.Serializable;
import java.util.Date;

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
@Table(name = "PROP_STAFF_MAPPING_TBL")
public class PropertyStaffMappingBO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "PROP_STAFF_MAPPING_ID")
	@GeneratedValue (generator = "MyCustomGenerator")
	@GenericGenerator (name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name="tableName",value= "PROP_STAFF_MAPPING_TBL"),
			@Parameter(name = "columnName",value = "PROP_STAFF_MAPPING_ID")
	})
	private Long propertyStaffMappingId;
	
	/**
	 * PROP_STAFF_ID holds the staff row's id; the PropertyStaffBO is fetched only when accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROP_STAFF_ID")
	private PropertyStaffBO propertyStaffBO;
	
	/**
	 * PROPERTY_ID references the society property's id. As a lazy link it may be an uninitialized
	 * proxy when read outside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO propertyBO;
	
	/**
	 * The start date of this assignment. No end date is stored, so nothing in this entity marks an
	 * assignment as finished.
	 */
	@Column(name = "WORKING_FROM_DATE")
	private Date workingFromDate;

	public Long getPropertyStaffMappingId() {
		return propertyStaffMappingId;
	}

	public void setPropertyStaffMappingId(Long propertyStaffMappingId) {
		this.propertyStaffMappingId = propertyStaffMappingId;
	}

	public PropertyStaffBO getPropertyStaffBO() {
		return propertyStaffBO;
	}

	public void setPropertyStaffBO(PropertyStaffBO propertyStaffBO) {
		this.propertyStaffBO = propertyStaffBO;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public Date getWorkingFromDate() {
		return workingFromDate;
	}

	public void setWorkingFromDate(Date workingFromDate) {
		this.workingFromDate = workingFromDate;
	}
	
}
