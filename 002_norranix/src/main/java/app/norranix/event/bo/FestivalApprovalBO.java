/*
 * Maps one approval action on a festival to FESTIVAL_APPROVAL_TBL, naming the festival, the panel
 * user who acts, a status code, comments and the date of the action. Hibernate assigns the id on
 * insert through the UniqueLongIdGenerator strategy, given this table and column. The festival and
 * panel user are fixed by the insert, while status, comments and date stay updatable, so the same
 * row can record the action later.
 */
package app.norranix.event.bo;

import app.norranix.user.bo.UserBO;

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
@Table(name="FESTIVAL_APPROVAL_TBL")
public class FestivalApprovalBO  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="FESTIVAL_APPROVAL_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator", 
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator", 
					  parameters={@Parameter(name="tableName", value="FESTIVAL_APPROVAL_TBL"),
								  @Parameter(name="columnName", value="FESTIVAL_APPROVAL_ID")})
	private Long                        festivalApprovalId;
	
	/**
	 * updatable=false on both links: reassigning the festival or panel user on a saved object is
	 * ignored when the row is updated.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="FESTIVAL_ID", updatable=false)
	private SocietyFestivalBO			societyFestivalBO;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_PANEL_USER_ID", updatable=false)
	private UserBO						societyPanelUserBO;
	
	/**
	 * Integer code; FestivalApprovalStatus declares 1 to 4 with display names, and null is
	 * possible before any status is set.
	 */
	@Column(name="APPROVAL_STATUS")
	private Integer 					approvalStatus;

	@Column(name="COMMENTS")
	private String                      comments;
	
	/**
	 * Not stamped automatically; whoever changes the status must set this date too.
	 */
	@Column(name="ACTION_TAKEN_DATE")
	private Date                        actionTakenDate;

	public Long getFestivalApprovalId() {
		return festivalApprovalId;
	}

	public void setFestivalApprovalId(Long festivalApprovalId) {
		this.festivalApprovalId = festivalApprovalId;
	}

	public SocietyFestivalBO getSocietyFestivalBO() {
		return societyFestivalBO;
	}

	public void setSocietyFestivalBO(SocietyFestivalBO societyFestivalBO) {
		this.societyFestivalBO = societyFestivalBO;
	}

	public UserBO getSocietyPanelUserBO() {
		return societyPanelUserBO;
	}

	public void setSocietyPanelUserBO(UserBO societyPanelUserBO) {
		this.societyPanelUserBO = societyPanelUserBO;
	}

	public Integer getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Integer approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public Date getActionTakenDate() {
		return actionTakenDate;
	}

	public void setActionTakenDate(Date actionTakenDate) {
		this.actionTakenDate = actionTakenDate;
	}
}
