/*
 * Records one user's answer to one society meeting: links to the user and the meeting, an
 * acceptance status code, the date of that status and optional comments. Both links load lazily
 * and are written only on insert, so a row stays tied to the same user and meeting for its whole
 * life. The acceptance fields can be updated freely.
 */
package app.norranix.event.bo;

import app.norranix.user.bo.UserBO;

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
@Table(name="SOCIETY_MEETING_USER_MAPPING_TBL")
public class SocietyMeetingUserMappingBO {
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name="MEETING_USER_MAPPING_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(
			name="MyCustomGenerator",
			strategy="app.norranix.common.bo.UniqueLongIdGenerator",
			parameters= {
					@Parameter(name="tableName",value="SOCIETY_MEETING_USER_MAPPING_TBL") ,
					@Parameter(name="columnName",value="MEETING_USER_MAPPING_ID") })
	private Long meetingUserMappingId;
	
	/**
	 * With updatable=false, USER_ID is left out of UPDATE statements, so giving a persisted row a
	 * new userBO changes nothing in the table; create a new mapping instead. Lazy loading fetches
	 * the user on first access, and that access needs the owning session to still be open.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="USER_ID",updatable=false)
	private UserBO userBO;
	
	/**
	 * Follows the same insert-only rule as the user link: MEETING_ID is fixed once the row is
	 * persisted.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="MEETING_ID",updatable=false)
	private SocietyMeetingBO societyMeetingBO;
	/**
	 * This is a boxed Integer, so it can hold null, and unboxing it to int without a check throws
	 * NullPointerException.
	 */
	@Column(name="MEETING_ACCEPTANCE_STATUS")
	private Integer meetingAcceptanceStatus;
	@Column(name="MEETING_ACCEPTANCE_DATE")
	private Date meetingAcceptanceDate;
	
	@Column(name="MEETING_ACCEPTANCE_COMMENTS")
	private String meetingAcceptanceComments;
	
	public Long getMeetingUserMappingId() {
		return meetingUserMappingId;
	}
	public void setMeetingUserMappingId(Long meetingUserMappingId) {
		this.meetingUserMappingId = meetingUserMappingId;
	}
	public UserBO getUserBO() {
		return userBO;
	}
	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}
	public SocietyMeetingBO getSocietyMeetingBO() {
		return societyMeetingBO;
	}
	public void setSocietyMeetingBO(SocietyMeetingBO societyMeetingBO) {
		this.societyMeetingBO = societyMeetingBO;
	}
	public Integer getMeetingAcceptanceStatus() {
		return meetingAcceptanceStatus;
	}
	public void setMeetingAcceptanceStatus(Integer meetingAcceptanceStatus) {
		this.meetingAcceptanceStatus = meetingAcceptanceStatus;
	}
	public Date getMeetingAcceptanceDate() {
		return meetingAcceptanceDate;
	}
	public void setMeetingAcceptanceDate(Date meetingAcceptanceDate) {
		this.meetingAcceptanceDate = meetingAcceptanceDate;
	}
	public String getMeetingAcceptanceComments() {
		return meetingAcceptanceComments;
	}
	public void setMeetingAcceptanceComments(String meetingAcceptanceComments) {
		this.meetingAcceptanceComments = meetingAcceptanceComments;
	}
	
	
}
