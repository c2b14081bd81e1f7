/*
 * Maps SOCIETY_PANEL_TBL as a join entity that assigns a user a role within a society and records
 * when the role was assigned. Each row holds one user, one society and one role through three lazy
 * foreign keys. Nothing in the mapping makes these unique, so the same user can appear in several
 * rows.
 */
package app.norranix.society.bo;

import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleBO;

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

@Entity
@Table(name = "SOCIETY_PANEL_TBL")
public class SocietyPanelBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate assigns the key on persist through the generator named in strategy, which receives
	 * this table and column.
	 */
	@Id
	@Column(name = "SOCIETY_PANEL_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "SOCIETY_PANEL_TBL"),
				@Parameter(name = "columnName", value = "SOCIETY_PANEL_ID")
		})
	private Long societyPanelId;
	
	/**
	 * All three links are lazy, so getUserBO, getSocietyBO and getUserRoleBO may return proxies
	 * that load only inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID")
	private UserBO userBO;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="SOCIETY_ID")
	private SocietyBO societyBO;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ROLE_ID")
	private UserRoleBO userRoleBO;
	
	/**
	 * Stored as given, since nothing here sets it to the current time, so callers must supply the
	 * assignment date.
	 */
	@Column(name = "ROLE_ASSIGNED_DATE")
	private Date roleAssignedDate;

	public Long getSocietyPanelId() {
		return societyPanelId;
	}

	public void setSocietyPanelId(Long societyPanelId) {
		this.societyPanelId = societyPanelId;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public UserRoleBO getUserRoleBO() {
		return userRoleBO;
	}

	public void setUserRoleBO(UserRoleBO userRoleBO) {
		this.userRoleBO = userRoleBO;
	}

	public Date getRoleAssignedDate() {
		return roleAssignedDate;
	}

	public void setRoleAssignedDate(Date roleAssignedDate) {
		this.roleAssignedDate = roleAssignedDate;
	}	
}
