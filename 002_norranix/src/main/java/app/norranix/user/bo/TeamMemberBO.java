/*
 * A JPA entity for TEAM_MEMBER relating three UserBO rows: the member, a manager and an owner,
 * each through its own join column. The member and owner links are insert-only, so only the
 * manager link and the designation title can change in a later update. All three links load
 * lazily.
 */
package app.norranix.user.bo;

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
@Table (name = "TEAM_MEMBER")
public class TeamMemberBO {
	
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "TEAM_MEMBER_ID")
	@GeneratedValue(generator ="MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy= "app.norranix.common.bo.UniqueLongIdGenerator", parameters={
			@Parameter(name= "tableName",value= "TEAM_MEMBER"),
			@Parameter(name = "columnName",value = "TEAM_MEMBER_ID")
	})
	private Long teamMemberId;
	
	// USER_ID is written at insert only, so setter calls after insert do not move the row to
	// another user.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID", updatable = false)
	private UserBO userBO;
	
	// This is the only updatable user link, so reassigning a manager is persisted.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MANAGER_USER_ID")
	private UserBO managerUserBO;
	
	// OWNER_ID is also insert-only. Because all three fields share the UserBO type, each field's
	// join column decides which role a user plays.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "OWNER_ID", updatable = false)
	private UserBO teamOwnerUserBO;
	
	@Column(name = "DESIGNATION_TITLE")
	private String designationTitle;

	public Long getTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(Long teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	public UserBO getManagerUserBO() {
		return managerUserBO;
	}

	public void setManagerUserBO(UserBO managerUserBO) {
		this.managerUserBO = managerUserBO;
	}

	public UserBO getTeamOwnerUserBO() {
		return teamOwnerUserBO;
	}

	public void setTeamOwnerUserBO(UserBO teamOwnerUserBO) {
		this.teamOwnerUserBO = teamOwnerUserBO;
	}

	public String getDesignationTitle() {
		return designationTitle;
	}

	public void setDesignationTitle(String designationTitle) {
		this.designationTitle = designationTitle;
	}

}
