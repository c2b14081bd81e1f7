/*
 * A JPA entity for PROP_STAFF_CATEGORY_TBL holding a category id and name; PropertyStaffBO points
 * to these rows through its STAFF_CATEGORY column. The id is produced by the UniqueLongIdGenerator
 * strategy on persist.
 */
package app.norranix.user.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "PROP_STAFF_CATEGORY_TBL")
public class PropertyStaffCategoryBO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The generator receives this table and its id column as parameters. The name
	 * MyCustomGenerator is reused by the other entities here, each with its own table and column
	 * parameters.
	 */
	@Id
	@Column(name = "PROP_STAFF_CATEGORY_ID")
	@GeneratedValue (generator = "MyCustomGenerator")
	@GenericGenerator (name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name="tableName",value="PROP_STAFF_CATEGORY_TBL"),
			@Parameter(name = "columnName",value = "PROP_STAFF_CATEGORY_ID")
	})
	private Long propertyStaffCategoryId;
	
	@Column(name = "CATEGORY_NAME")
	private String categoryName;

	public Long getPropertyStaffCategoryId() {
		return propertyStaffCategoryId;
	}

	public void setPropertyStaffCategoryId(Long propertyStaffCategoryId) {
		this.propertyStaffCategoryId = propertyStaffCategoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
