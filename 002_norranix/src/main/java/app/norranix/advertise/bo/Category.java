/*
 * Maps CATEGORY_TBL to a JPA entity holding only a generated id and a name, with plain accessors,
 * no relations and no logic.
 */
package app.norranix.advertise.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A category of local services, under which advertisements are listed.
 */
@Entity
@Table(name = "CATEGORY_TBL")
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate assigns the id at persist time through the generator class named below, passing it
	 * this table and column, so new categories are saved with it left unset.
	 */
	@Id
	@Column(name = "CATEGORY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "CATEGORY_TBL"),
			@Parameter(name = "columnName", value = "CATEGORY_ID") })
	private Integer categoryId;

	@Column(name = "CATEGORY_NAME")
	private String categoryName;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
