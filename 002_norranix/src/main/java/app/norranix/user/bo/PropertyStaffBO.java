/*
 * A JPA entity for one row of PROP_STAFF_MASTER_TBL: a staff member's personal, contact and status
 * details, tied to a SocietyBO and a PropertyStaffCategoryBO through lazily loaded foreign keys.
 * The id comes from the custom UniqueLongIdGenerator strategy, which receives this table and
 * column as parameters. The society link and the profile image file name are insert-only columns,
 * so changes to them after insert never reach the database through updates. Gender and status are
 * kept as plain Integer codes with no conversion in this class.
 */
package app.norranix.user.bo;

import app.norranix.society.bo.SocietyBO;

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
@Table(name = "PROP_STAFF_MASTER_TBL")
public class PropertyStaffBO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled by the MyCustomGenerator strategy when a new entity is persisted; the strategy is
	 * passed the tableName and columnName parameters below.
	 */
	@Id
	@Column(name = "PROP_STAFF_ID")
	@GeneratedValue (generator = "MyCustomGenerator")
	@GenericGenerator (name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name="tableName",value= "PROP_STAFF_MASTER_TBL"),
			@Parameter(name = "columnName",value = "PROP_STAFF_ID")
	})
	private Long propertyStaffId;
	
	/**
	 * Lazy, so the SocietyBO may be a proxy that loads on first access and needs an open session
	 * at that point. updatable = false means SOCIETY_ID is written only on insert.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;
	
	@Column(name = "STAFF_NAME")
	private String staffName;
	
	/**
	 * STAFF_CATEGORY holds the category's id. Unlike the society link, this one is updatable, so
	 * reassigning the category is persisted.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "STAFF_CATEGORY")
	private PropertyStaffCategoryBO staffCategoryBO;
	
	/**
	 * A raw Integer code; nothing here restricts it to particular values.
	 */
	@Column(name = "GENDER_TYPE")
	private Integer genderType;
	
	@Column(name = "BIRTH_DATE")
	private Date dateOfBirth;
	
	@Column(name = "CONTACT_NUMBER")
	private String contactNumber;
	
	@Column(name = "QUALIFICATION")
	private String qualification;
	
	@Column(name = "LANGUAGE")
	private String language;
	
	@Column(name = "ADDRESS")
	private String address;
	
	@Column(name = "PINCODE")
	private String pinCode;
	
	/**
	 * An Integer status code stored as given. The field has no initializer, so it is null until a
	 * caller sets it.
	 */
	@Column(name = "STATUS")
	private Integer staffStatus;
	
	/**
	 * Insert-only: set it before the first persist, because later values are left out of UPDATE
	 * statements.
	 */
	@Column(name = "PROFILE_IMAGE_FILE_NAME", updatable = false)
	private String profileImageFileName;

	public Long getPropertyStaffId() {
		return propertyStaffId;
	}

	public void setPropertyStaffId(Long propertyStaffId) {
		this.propertyStaffId = propertyStaffId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	/**
	 * SOCIETY_ID is not updatable, so calling this on an already stored entity changes only the
	 * in-memory reference.
	 */
	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public PropertyStaffCategoryBO getStaffCategoryBO() {
		return staffCategoryBO;
	}

	public void setStaffCategoryBO(PropertyStaffCategoryBO staffCategoryBO) {
		this.staffCategoryBO = staffCategoryBO;
	}

	public Integer getGenderType() {
		return genderType;
	}

	public void setGenderType(Integer genderType) {
		this.genderType = genderType;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public Integer getStaffStatus() {
		return staffStatus;
	}

	public void setStaffStatus(Integer staffStatus) {
		this.staffStatus = staffStatus;
	}

	public String getProfileImageFileName() {
		return profileImageFileName;
	}

	/**
	 * The same rule as the society link applies: this takes effect only before the first insert.
	 */
	public void setProfileImageFileName(String profileImageFileName) {
		this.profileImageFileName = profileImageFileName;
	}
	
}
