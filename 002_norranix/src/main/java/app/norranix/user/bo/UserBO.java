/*
 * Maps one row of USER_TBL to a JPA entity holding a person's name parts, contact and login
 * fields, profile data and a lazy link to a society. The id comes from the named custom generator
 * when Hibernate persists the entity. Every other value is stored and returned unchanged by plain
 * accessors, so any relation between fields, such as the name parts and the full name, is left to
 * callers.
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

/**
 * A registered person. The e-mail id or the mobile number is the login name; workingOnSociety is the
 * society the user last worked on, opened again at the next login.
 */
@Entity
@Table(name = "USER_TBL")
public class UserBO implements Serializable {

	/**
	 * Kept at 1 so serialized users stay compatible as long as the serialized form does not
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Field annotations put JPA in field access mode, and the generator gets USER_TBL and USER_ID
	 * as its parameters. A new user's id stays null until it is persisted, unless it is set by
	 * hand.
	 */
	@Id
	@Column(name = "USER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "USER_TBL"),
			@Parameter(name = "columnName", value = "USER_ID") })
	private Long userId;

	@Column(name = "NAME_TITLE")
	private String nameTitle;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "MIDDLE_NAME")
	private String middleName;

	@Column(name = "FAMILY_NAME")
	private String familyName;

	/**
	 * Stored as its own column and never rebuilt from nameTitle, firstName, middleName or
	 * familyName here, so changing a name part leaves fullName stale unless the caller sets it
	 * too.
	 */
	@Column(name = "FULL_NAME")
	private String fullName;

	/**
	 * emailId and mobileNumber are both free strings, with no format or uniqueness check declared
	 * in this class.
	 */
	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "MOBILE_NUMBER")
	private String mobileNumber;

	@Column(name = "PASSWORD")
	private String password;

	@Column(name = "BIRTH_DATE")
	private Date birthDate;

	/**
	 * An Integer wrapper, so a missing value reads back as null rather than zero; the same holds
	 * for userLoginType.
	 */
	@Column(name = "GENDER_TYPE")
	private Integer genderType;

	@Column(name = "OCCUPATION")
	private String occupation;

	@Column(name = "LOCALE_LANGUAGE_CODE")
	private String localeLanguageCode;

	@Column(name = "USER_LOGIN_TYPE")
	private Integer userLoginType;

	@Column(name = "PROFILE_IMAGE_FILE_NAME")
	private String profileImageFileName;

	/**
	 * Lazy, so the getter may return a proxy that fails to load outside an open session; null
	 * means no working society is recorded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "WORKING_SOCIETY_ID")
	private SocietyBO workingOnSociety;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getNameTitle() {
		return nameTitle;
	}

	public void setNameTitle(String nameTitle) {
		this.nameTitle = nameTitle;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Integer getGenderType() {
		return genderType;
	}

	public void setGenderType(Integer genderType) {
		this.genderType = genderType;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getLocaleLanguageCode() {
		return localeLanguageCode;
	}

	public void setLocaleLanguageCode(String localeLanguageCode) {
		this.localeLanguageCode = localeLanguageCode;
	}

	public Integer getUserLoginType() {
		return userLoginType;
	}

	public void setUserLoginType(Integer userLoginType) {
		this.userLoginType = userLoginType;
	}

	public String getProfileImageFileName() {
		return profileImageFileName;
	}

	public void setProfileImageFileName(String profileImageFileName) {
		this.profileImageFileName = profileImageFileName;
	}

	public SocietyBO getWorkingOnSociety() {
		return workingOnSociety;
	}

	public void setWorkingOnSociety(SocietyBO workingOnSociety) {
		this.workingOnSociety = workingOnSociety;
	}
}
