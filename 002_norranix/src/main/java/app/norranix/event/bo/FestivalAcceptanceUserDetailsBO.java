/*
 * Maps one named person's entry to FESTIVAL_ACCEPTANCE_USER_DETAILS_TBL, tying a name, age, gender
 * code and chosen food type to a SocietyFestivalPropertyMappingBO row. Hibernate assigns the id on
 * insert through the UniqueLongIdGenerator strategy, given this table and column. The mapping link
 * loads lazily, while the food type loads eagerly with the row.
 */
package app.norranix.event.bo;

import app.norranix.common.bo.FoodTypeBO;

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
@Table(name="FESTIVAL_ACCEPTANCE_USER_DETAILS_TBL")
public class FestivalAcceptanceUserDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="FESTIVAL_ACCEPTANCE_USER_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator", 
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator", 
					  parameters={@Parameter(name="tableName", value="FESTIVAL_ACCEPTANCE_USER_DETAILS_TBL"),
								  @Parameter(name="columnName", value="FESTIVAL_ACCEPTANCE_USER_ID")})
	private Long						festivalAcceptanceUserId;
	
	/**
	 * Lazy many-to-one, so several entries can point at the same festival-property mapping, and
	 * its data is fetched only when first accessed.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="FESIVAL_PROPERTY_ID")
	private SocietyFestivalPropertyMappingBO 	   societyFestivalPropertyMappingBO; 
	
	/**
	 * EAGER, so the food type is loaded together with each entry, and a null FOOD_TYPE_OPTION
	 * leaves this field null.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="FOOD_TYPE_OPTION")
	private FoodTypeBO           	   foodTypeOptionBO;
	
	
	@Column(name="USER_NAME")
	private String                     userName;	
	
	/**
	 * Integer, so an age may be absent; no range is checked here.
	 */
	@Column(name="USER_AGE")
	private Integer					   userAge;
	
	/**
	 * Despite the BO suffix, this is a plain Integer column, not an association; no codes for it
	 * are defined in this class.
	 */
	@Column(name="GENDER_TYPE")
	private Integer                    genderTypeBO;
	
	public Long getFestivalAcceptanceUserId() {
		return festivalAcceptanceUserId;
	}

	public void setFestivalAcceptanceUserId(Long festivalAcceptanceUserId) {
		this.festivalAcceptanceUserId = festivalAcceptanceUserId;
	}

	public SocietyFestivalPropertyMappingBO getSocietyFestivalPropertyMappingBO() {
		return societyFestivalPropertyMappingBO;
	}

	public void setSocietyFestivalPropertyMappingBO(SocietyFestivalPropertyMappingBO societyFestivalPropertyMappingBO) {
		this.societyFestivalPropertyMappingBO = societyFestivalPropertyMappingBO;
	}

	public FoodTypeBO getFoodTypeOptionBO() {
		return foodTypeOptionBO;
	}

	public void setFoodTypeOptionBO(FoodTypeBO foodTypeOptionBO) {
		this.foodTypeOptionBO = foodTypeOptionBO;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getUserAge() {
		return userAge;
	}

	public void setUserAge(Integer userAge) {
		this.userAge = userAge;
	}

	public Integer getGenderTypeBO() {
		return genderTypeBO;
	}

	public void setGenderTypeBO(Integer genderTypeBO) {
		this.genderTypeBO = genderTypeBO;
	}

}
