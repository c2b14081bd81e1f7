/*
 * Maps one row of SOCIETY_TBL to a JPA entity and adds three getters that build display text from
 * it. Most members are plain column accessors; city, state, country, the ledger and the last
 * updater are lazily loaded many-to-one links. getFormatedAddress and
 * getFormatedAddressWithCTSAndSurvayNumber both go through appendPart. It trims each part, drops
 * null or blank ones and puts a comma between the parts it keeps, so a society with only some
 * fields filled still gives text without stray separators. getFormatedRegInfo builds its text
 * separately, joining its parts with a space.
 */
package app.norranix.society.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A housing society: its registration and address, its account periods, its last bill generation
 * and its net-banking (PayU) settings.
 */
@Entity
@Table(name = "SOCIETY_TBL")
public class SocietyBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate fills this in at persist time through the generator class named below, passing
	 * this table and column, so new societies are saved with it unset.
	 */
	@Id
	@Column(name = "SOCIETY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_TBL"),
			@Parameter(name = "columnName", value = "SOCIETY_ID") })
	private Long societyId;

	@Column(name = "SOCIETY_NAME")
	private String societyName;

	@Column(name = "REGISTRATION_NUMBER")
	private String registrationNumber;

	@Column(name = "REGISTRATION_DATE")
	private Date registrationDate;

	@Column(name = "STREET")
	private String street;

	@Column(name = "LANDMARK")
	private String landmark;

	@Column(name = "LOCATION")
	private String location;

	@Column(name = "PIN_CODE")
	private String pinCode;

	@Column(name = "CTS_NUMBER")
	private String ctsNumber;

	@Column(name = "SERVAY_NUMBER")
	private String servayNumber;

	@Column(name = "HISSA_NUMBER")
	private String hissaNumber;

	/**
	 * These are lazy links, and getFormatedAddress reads the city and state names. Calling it
	 * after the session closes, on an entity whose links were not loaded, can raise a Hibernate
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CITY_ID")
	private CityBO cityBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "STATE_ID")
	private StateBO stateBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "COUNTRY_ID")
	private CountryBO countryBO;

	@Column(name = "TOTAL_SHARE_CAPITAL_ALLOCATED")
	private Double totalShareCapitalAllocated;

	@Column(name = "ACCOUNT_OPENING_DATE")
	private Date accountOpeningDate;

	@Column(name = "CURRENT_ACCOUNT_FISCAL_YEAR")
	private Integer currentAccountFiscalYear;

	@Column(name = "LAST_AUDIT_FREEZ_FISCAL_YEAR")
	private Integer lastAuditFreezFiscalYear;

	/**
	 * These three are separate columns. Nothing in this class orders or links them, so each one is
	 * written separately by whatever records a bill run.
	 */
	@Column(name = "LAST_BILL_GENERATION_DATE")
	private Date lastBillGenerationDate;

	@Column(name = "LAST_BILL_GENERATION_FOR_PERIOD")
	private Date lastBillGenerationforPeriod;

	@Column(name = "LAST_BILL_GENERATION_TO_PERIOD")
	private Date lastBillGenerationToPeriod;

	@Column(name = "PROFILE_IMAGE_FILE_NAME")
	private String profileImageFileName;

	@Column(name = "PAYU_MERCHANT_KEY")
	private String payUMerchantKey;

	@Column(name = "PAYU_MERCHANT_SALT")
	private String payUMerchantSalt;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PAYU_LEDGER_ID")
	private AccountLedgerSubTypeBO payULedgerBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LAST_UPDATED_BY")
	private UserBO lastUpdatedByMemberBO;

	@Column(name = "LAST_UPDATED_DATE")
	private Date lastUpdatedDate;

	public Long getSocietyId() {
		return societyId;
	}

	public void setSocietyId(Long societyId) {
		this.societyId = societyId;
	}

	public String getSocietyName() {
		return societyName;
	}

	public void setSocietyName(String societyName) {
		this.societyName = societyName;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public Date getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getCtsNumber() {
		return ctsNumber;
	}

	public void setCtsNumber(String ctsNumber) {
		this.ctsNumber = ctsNumber;
	}

	public String getServayNumber() {
		return servayNumber;
	}

	public void setServayNumber(String servayNumber) {
		this.servayNumber = servayNumber;
	}

	public String getHissaNumber() {
		return hissaNumber;
	}

	public void setHissaNumber(String hissaNumber) {
		this.hissaNumber = hissaNumber;
	}

	public CityBO getCityBO() {
		return cityBO;
	}

	public void setCityBO(CityBO cityBO) {
		this.cityBO = cityBO;
	}

	public StateBO getStateBO() {
		return stateBO;
	}

	public void setStateBO(StateBO stateBO) {
		this.stateBO = stateBO;
	}

	public CountryBO getCountryBO() {
		return countryBO;
	}

	public void setCountryBO(CountryBO countryBO) {
		this.countryBO = countryBO;
	}

	public Double getTotalShareCapitalAllocated() {
		return totalShareCapitalAllocated;
	}

	public void setTotalShareCapitalAllocated(Double totalShareCapitalAllocated) {
		this.totalShareCapitalAllocated = totalShareCapitalAllocated;
	}

	public Date getAccountOpeningDate() {
		return accountOpeningDate;
	}

	public void setAccountOpeningDate(Date accountOpeningDate) {
		this.accountOpeningDate = accountOpeningDate;
	}

	public Integer getCurrentAccountFiscalYear() {
		return currentAccountFiscalYear;
	}

	public void setCurrentAccountFiscalYear(Integer currentAccountFiscalYear) {
		this.currentAccountFiscalYear = currentAccountFiscalYear;
	}

	public Integer getLastAuditFreezFiscalYear() {
		return lastAuditFreezFiscalYear;
	}

	public void setLastAuditFreezFiscalYear(Integer lastAuditFreezFiscalYear) {
		this.lastAuditFreezFiscalYear = lastAuditFreezFiscalYear;
	}

	public Date getLastBillGenerationDate() {
		return lastBillGenerationDate;
	}

	public void setLastBillGenerationDate(Date lastBillGenerationDate) {
		this.lastBillGenerationDate = lastBillGenerationDate;
	}

	public Date getLastBillGenerationforPeriod() {
		return lastBillGenerationforPeriod;
	}

	public void setLastBillGenerationforPeriod(Date lastBillGenerationforPeriod) {
		this.lastBillGenerationforPeriod = lastBillGenerationforPeriod;
	}

	public Date getLastBillGenerationToPeriod() {
		return lastBillGenerationToPeriod;
	}

	public void setLastBillGenerationToPeriod(Date lastBillGenerationToPeriod) {
		this.lastBillGenerationToPeriod = lastBillGenerationToPeriod;
	}

	public String getProfileImageFileName() {
		return profileImageFileName;
	}

	public void setProfileImageFileName(String profileImageFileName) {
		this.profileImageFileName = profileImageFileName;
	}

	public String getPayUMerchantKey() {
		return payUMerchantKey;
	}

	public void setPayUMerchantKey(String payUMerchantKey) {
		this.payUMerchantKey = payUMerchantKey;
	}

	public String getPayUMerchantSalt() {
		return payUMerchantSalt;
	}

	public void setPayUMerchantSalt(String payUMerchantSalt) {
		this.payUMerchantSalt = payUMerchantSalt;
	}

	public AccountLedgerSubTypeBO getPayULedgerBO() {
		return payULedgerBO;
	}

	public void setPayULedgerBO(AccountLedgerSubTypeBO payULedgerBO) {
		this.payULedgerBO = payULedgerBO;
	}

	public UserBO getLastUpdatedByMemberBO() {
		return lastUpdatedByMemberBO;
	}

	public void setLastUpdatedByMemberBO(UserBO lastUpdatedByMemberBO) {
		this.lastUpdatedByMemberBO = lastUpdatedByMemberBO;
	}

	public Date getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(Date lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	/**
	 * Street, landmark, location, city, state and pin code, those that are set, joined by
	 * commas.
	 */
	@Transient
	public String getFormatedAddress() {
		// Parts are added in a fixed order: street, landmark, location, city name, state name, pin
		// code. For example, street " A ", landmark "  ", location "B", a city named "C", no state
		// and pin "D" give "A, B, C, D". If every part is null or blank, the result is the empty
		// string.
		StringBuilder address = new StringBuilder();
		appendPart(address, street);
		appendPart(address, landmark);
		appendPart(address, location);
		// A missing link becomes a null part, which appendPart skips. A linked city or state whose
		// name is null or blank is skipped the same way.
		appendPart(address, cityBO != null ? cityBO.getCityName() : null);
		appendPart(address, stateBO != null ? stateBO.getStateName() : null);
		appendPart(address, pinCode);
		return address.toString();
	}

	@Transient
	public String getFormatedAddressWithCTSAndSurvayNumber() {
		// Starts from the plain address and adds each labelled number only when its field is
		// non-null. For example, address "A, B", ctsNumber "12", servayNumber null and hissaNumber
		// "3" give "A, B, CTS No. 12, Hissa No. 3". With an empty address, the first label starts
		// the text with no leading comma.
		StringBuilder address = new StringBuilder(getFormatedAddress());
		appendPart(address, ctsNumber != null ? "CTS No. " + ctsNumber : null);
		appendPart(address, servayNumber != null ? "Survey No. " + servayNumber : null);
		appendPart(address, hissaNumber != null ? "Hissa No. " + hissaNumber : null);
		return address.toString();
	}

	/**
	 * The registration number and date, as printed under the society's name.
	 */
	@Transient
	public String getFormatedRegInfo() {
		// Either part may be absent: a number alone gives "Reg. No. " plus the number, a date
		// alone gives "Dated " plus the formatted date, and both null give the empty string.
		StringBuilder regInfo = new StringBuilder();
		if (registrationNumber != null) {
			regInfo.append("Reg. No. ").append(registrationNumber);
		}
		if (registrationDate != null) {
			// The space goes in only when the number was written first, so a date alone has no
			// leading space. A new SimpleDateFormat is made on each call with the pattern in
			// CommonConstant.dateUIFormatter. That class is not thread-safe, so sharing one
			// instance would need locking.
			regInfo.append(regInfo.length() > 0 ? " " : "").append("Dated ")
					.append(new SimpleDateFormat(CommonConstant.dateUIFormatter).format(registrationDate));
		}
		return regInfo.toString();
	}

	/**
	 * Skips null and whitespace-only parts and appends the trimmed part. It adds ", " only when
	 * the text already holds something, so the first kept part never gets a leading comma. For
	 * example, on an empty builder "  A " appends "A", then " B" makes "A, B", and "   " leaves it
	 * unchanged.
	 */
	private static void appendPart(StringBuilder text, String part) {
		if (part != null && !part.trim().equals("")) {
			text.append(text.length() > 0 ? ", " : "").append(part.trim());
		}
	}
}
