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
 * The Class FoodTypeBO.
 */

@Entity
@Table(name = "FOOD_TYPE_TBL")
public class FoodTypeBO implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	
	/** The food type id. */
	@Id
	@Column(name = "FOOD_TYPE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "FOOD_TYPE_TBL"),
			@Parameter(name = "columnName", value = "FOOD_TYPE_ID") })
	private Long foodTypeId;
	
	
	/** The food type name. */
	@Column(name = "FOOD_TYPE_NAME")
	private String foodTypeName;
	
	/**
	 * @return the foodTypeId
	 */
	public Long getFoodTypeId() {
		// Null on a new object until it is persisted or set; the generator fills it from
		// FOOD_TYPE_TBL.FOOD_TYPE_ID.
		return foodTypeId;
	}
	/**
	 * @param foodTypeId the foodTypeId to set
	 */
	public void setFoodTypeId(Long foodTypeId) {
		this.foodTypeId = foodTypeId;
	}
	/**
	 * @return the foodTypeName
	 */
	public String getFoodTypeName() {
		return foodTypeName;
	}
	/**
	 * @param foodTypeName the foodTypeName to set
	 */
	public void setFoodTypeName(String foodTypeName) {
		// Maps to FOOD_TYPE_NAME; no length or null check is done here.
		this.foodTypeName = foodTypeName;
	}
	
	
	
}
