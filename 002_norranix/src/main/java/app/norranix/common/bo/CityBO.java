package app.norranix.common.bo;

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

/**
 * City row. The id comes from UniqueLongIdGenerator, given CITY_TBL and CITY_ID, so a rename of
 * the table or column must be matched in the parameters.
 */
@Entity
@Table(name = "CITY_TBL")
public class CityBO implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	
	/** The city id. */
	@Id
	@Column(name = "CITY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "CITY_TBL"),
			@Parameter(name = "columnName", value = "CITY_ID") })
	private Long cityId;
		
	/**
	 * STATE_ID is the foreign key. The state is loaded lazily, so reading its fields outside an
	 * open session throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "STATE_ID")
	private StateBO stateBO;
	
	/** The city name. */
	@Column(name = "CITY_NAME")
	private String cityName;
	
	/** The is primary city flag. */
	@Column(name = "IS_PRIMARY_CITY")
	private Boolean isPrimaryCity;

	/**
	 * @return the cityId
	 */
	public Long getCityId() {
		return cityId;
	}

	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	/**
	 * @return the stateBO
	 */
	public StateBO getStateBO() {
		return stateBO;
	}

	/**
	 * @param stateBO the stateBO to set
	 */
	public void setStateBO(StateBO stateBO) {
		this.stateBO = stateBO;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @return the isPrimaryCity
	 */
	public Boolean getIsPrimaryCity() {
		// May return null when the column is null; unboxing it to boolean would then throw
		// NullPointerException.
		return isPrimaryCity;
	}

	/**
	 * @param isPrimaryCity the isPrimaryCity to set
	 */
	public void setIsPrimaryCity(Boolean isPrimaryCity) {
		this.isPrimaryCity = isPrimaryCity;
	}
	
		

}
