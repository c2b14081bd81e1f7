/*
 * Maps one row of MEETING_ROLE_MAPPING_TBL, which links a SocietyMeetingBO to a UserRoleBO through
 * the MEETING_ID and ROLE_ID foreign keys. Both links are fetched eagerly, so loading a mapping
 * also loads its meeting and its role. The key is assigned by a custom generator when the row is
 * first persisted.
 */
package app.norranix.event.bo;

import app.norranix.user.bo.UserRoleBO;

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
@Table(name="MEETING_ROLE_MAPPING_TBL")
public class SocietyMeetingRoleMappingBO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name="MEETING_ROLE_MAPPING_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(
			name="MyCustomGenerator",
			strategy="app.norranix.common.bo.UniqueLongIdGenerator",
			parameters= {
					@Parameter(name="tableName",value="MEETING_ROLE_MAPPING_TBL") ,
					@Parameter(name="columnName",value="MEETING_ROLE_MAPPING_ID") })
	private Long meetingRoleMappingId;
	
	/**
	 * These links are updatable, unlike those in SocietyMeetingUserMappingBO, so a persisted
	 * mapping can be pointed at another meeting or role.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="MEETING_ID")
	private SocietyMeetingBO meetingBO;
	
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="ROLE_ID")
	private UserRoleBO userRoleBO;
	public Long getMeetingRoleMappingId() {
		return meetingRoleMappingId;
	}
	public void setMeetingRoleMappingId(Long meetingRoleMappingId) {
		this.meetingRoleMappingId = meetingRoleMappingId;
	}
	public SocietyMeetingBO getMeetingBO() {
		return meetingBO;
	}
	public void setMeetingBO(SocietyMeetingBO meetingBO) {
		this.meetingBO = meetingBO;
	}
	public UserRoleBO getUserRoleBO() {
		return userRoleBO;
	}
	public void setUserRoleBO(UserRoleBO userRoleBO) {
		this.userRoleBO = userRoleBO;
	}
	
	
}
