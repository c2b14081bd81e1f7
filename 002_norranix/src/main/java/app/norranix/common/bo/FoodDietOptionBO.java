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
 * The Class FoodDietOptionBO.
 */

@Entity
@Table(name = "FOOD_DIET_OPTION_TBL")
public class FoodDietOptionBO implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	
	/** The food diet id. */
	@Id
	@Column(name = "FOOD_DIET_OPTION_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "FOOD_DIET_OPTION_TBL"),
			@Parameter(name = "columnName", value = "FOOD_DIET_OPTION_ID") })
	private Long foodDietId;
	
	
	/** The food diet name. */
	@Column(name = "FOOD_DIET_NAME")
	private String foodDietName;
	
	/**
	 * @return the foodDietId
	 */
	public Long getFoodDietId() {
		// Null on a new object until it is persisted or set; the generator fills it from
		// FOOD_DIET_OPTION_TBL.FOOD_DIET_OPTION_ID.
		return foodDietId;
	}
	/**
	 * @param foodDietId the foodDietId to set
	 */
	public void setFoodDietId(Long foodDietId) {
		this.foodDietId = foodDietId;
	}
	/**
	 * @return the foodDietName
	 */
	public String getFoodDietName() {
		return foodDietName;
	}
	/**
	 * @param foodDietName the foodDietName to set
	 */
	public void setFoodDietName(String foodDietName) {
		// Maps to FOOD_DIET_NAME; no length or null check is done here.
		this.foodDietName = foodDietName;
	}
	

	
	
}
