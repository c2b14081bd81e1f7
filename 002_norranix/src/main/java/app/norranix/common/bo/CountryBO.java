package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Country row. The id comes from UniqueLongIdGenerator, given COUNTRY_TBL and COUNTRY_ID; renaming
 * either needs the parameters updated.
 */
@Entity
@Table(name = "COUNTRY_TBL")
public class CountryBO implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	
	/** The country id. */
	@Id
	@Column(name = "COUNTRY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "COUNTRY_TBL"),
			@Parameter(name = "columnName", value = "COUNTRY_ID") })
	private Long countryId;
	
	/** The country name. */
	@Column(name = "COUNTRY_NAME")
	private String countryName;
	
	
	/** The is primary country flag. */
	@Column(name = "IS_PRIMARY_COUNTRY")
	private Boolean isPrimaryCountry;

	
	/**
	 * @return the countryId
	 */
	public Long getCountryId() {
		return countryId;
	}

	/**
	 * @param countryId the countryId to set
	 */
	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	/**
	 * @return the countryName
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * @param countryName the countryName to set
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * @return the isPrimaryCountry
	 */
	public Boolean getIsPrimaryCountry() {
		// Boxed Boolean, so it can be null; test it with Boolean.TRUE.equals instead of unboxing.
		return isPrimaryCountry;
	}

	/**
	 * @param isPrimaryCountry the isPrimaryCountry to set
	 */
	public void setIsPrimaryCountry(Boolean isPrimaryCountry) {
		this.isPrimaryCountry = isPrimaryCountry;
	}
}
