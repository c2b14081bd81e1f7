/*
 * A JPA entity for SOCIETY_VEHICAL_TBL recording a vehicle against a society property: its number,
 * an allotment place string and its type. The type is a PolicyMasterBO row referenced by
 * VEHICAL_TYPE_ID, and the property is a SocietyPropertyBO referenced by SOCIETY_PROPERTY_ID; both
 * load lazily. The id comes from the UniqueLongIdGenerator strategy on persist.
 */
package app.norranix.user.bo;

import app.norranix.common.bo.PolicyMasterBO;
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
@Table(name = "SOCIETY_VEHICAL_TBL")
public class SocietyVehicalBO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Generated on persist under the shared generator name, here given SOCIETY_VEHICAL_TBL and its
	 * id column as parameters.
	 */
	@Id
	@Column(name = "SOCIETY_VEHICAL_ID")
	@GeneratedValue (generator = "MyCustomGenerator")
	@GenericGenerator (name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name="tableName",value = "SOCIETY_VEHICAL_TBL"),
			@Parameter(name = "columnName",value = "SOCIETY_VEHICAL_ID")
	})
	Long societyVehicalId;

	/**
	 * Many vehicle rows can point to one property; the SocietyPropertyBO is loaded only on first
	 * access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_PROPERTY_ID")
	private SocietyPropertyBO societyPropertyBO;
	
	/**
	 * The vehicle type is an entity reference rather than a code held here, so its details come
	 * from the PolicyMasterBO row.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "VEHICAL_TYPE_ID")
	private PolicyMasterBO vehicalTypeBO;
	
	/**
	 * Free text with no format or uniqueness check in this class.
	 */
	@Column(name = "VEHICAL_NUMBER")
	private String vehicalNumber;
	
	/**
	 * Free text that stays null unless set.
	 */
	@Column(name = "VEHICAL_ALLOTMENT_PLACE")
	private String vehicalAllotmentPlace;

	public Long getSocietyVehicalId() {
		return societyVehicalId;
	}

	public void setSocietyVehicalId(Long societyVehicalId) {
		this.societyVehicalId = societyVehicalId;
	}
	
	public SocietyPropertyBO getSocietyPropertyBO() {
		return societyPropertyBO;
	}

	public void setSocietyPropertyBO(SocietyPropertyBO societyPropertyBO) {
		this.societyPropertyBO = societyPropertyBO;
	}

	public PolicyMasterBO getVehicalTypeBO() {
		return vehicalTypeBO;
	}

	public void setVehicalTypeBO(PolicyMasterBO vehicalTypeBO) {
		this.vehicalTypeBO = vehicalTypeBO;
	}

	public String getVehicalNumber() {
		return vehicalNumber;
	}

	public void setVehicalNumber(String vehicalNumber) {
		this.vehicalNumber = vehicalNumber;
	}

	public String getVehicalAllotmentPlace() {
		return vehicalAllotmentPlace;
	}

	public void setVehicalAllotmentPlace(String vehicalAllotmentPlace) {
		this.vehicalAllotmentPlace = vehicalAllotmentPlace;
	}
	
	

}
