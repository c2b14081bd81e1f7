/*
 * Maps one row of USER_ROLE_TBL to a JPA entity with only an id and a role name; the shown mapping
 * has no column linking a role to a user or a society.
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

/**
 * A role a user holds in a society; the ids are those of UserRoleType.
 */
@Entity
@Table(name = "USER_ROLE_TBL")
public class UserRoleBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The custom generator receives this table and column name and assigns the id when Hibernate
	 * persists the role.
	 */
	@Id
	@Column(name = "USER_ROLE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "USER_ROLE_TBL"),
			@Parameter(name = "columnName", value = "USER_ROLE_ID") })
	private Long userRoleId;

	/**
	 * Free text, with no length or uniqueness rule declared here.
	 */
	@Column(name = "ROLE_NAME")
	private String roleName;

	public Long getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(Long userRoleId) {
		this.userRoleId = userRoleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
