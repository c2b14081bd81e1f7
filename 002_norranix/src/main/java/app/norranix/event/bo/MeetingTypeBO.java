/*
 * JPA entity for one row of MEETING_TYPE_TBL: a named meeting type with notice and minutes note
 * texts, a committee flag, and the agenda master entries that point to it. Hibernate fills the id
 * at insert through a custom generator, and loads the agenda set along with the type.
 */
package app.norranix.event.bo;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "MEETING_TYPE_TBL")
public class MeetingTypeBO implements Serializable {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Hibernate asks the custom strategy class for the id at insert, passing this table and column
	 * as parameters, so leave the id null on new instances.
	 */
	@Id
	@Column(name = "MEETING_TYPE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "MEETING_TYPE_TBL"), @Parameter(name = "columnName", value = "MEETING_TYPE_ID") })
	private Long				meetingTypeId;
	
	@Column(name = "MEETING_TYPE_NAME")
	private String				meetingTypeName;
	
	@Column(name = "NOTICE_NOTES")
	private String				meetingNoticeNotes;
	
	@Column(name = "MINUTES_NOTES")
	private String				meetingMinutesNotes;
	
	/**
	 * Inverse side of the link, because mappedBy names the meetingTypeBO field of
	 * MeetingAgendaMasterBO, so changing this set alone writes no foreign key. The agenda row's
	 * own reference must be set for that. EAGER fetch loads every agenda master whenever a meeting
	 * type is read.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "meetingTypeBO")
	private Set<MeetingAgendaMasterBO> meetingAgendaMasterBOSet;
	
	/**
	 * A wrapper Boolean, so a missing column value reads as null rather than false; check for null
	 * before unboxing.
	 */
	@Column(name = "IS_COMMITTEE_MEETING")
	private Boolean				isCommitteeMeeting;


	public Long getMeetingTypeId() {
		return meetingTypeId;
	}


	public void setMeetingTypeId(Long meetingTypeId) {
		this.meetingTypeId = meetingTypeId;
	}


	public String getMeetingTypeName() {
		return meetingTypeName;
	}


	public void setMeetingTypeName(String meetingTypeName) {
		this.meetingTypeName = meetingTypeName;
	}


	public String getMeetingNoticeNotes() {
		return meetingNoticeNotes;
	}


	public void setMeetingNoticeNotes(String meetingNoticeNotes) {
		this.meetingNoticeNotes = meetingNoticeNotes;
	}


	public String getMeetingMinutesNotes() {
		return meetingMinutesNotes;
	}


	public void setMeetingMinutesNotes(String meetingMinutesNotes) {
		this.meetingMinutesNotes = meetingMinutesNotes;
	}


	public Set<MeetingAgendaMasterBO> getMeetingAgendaMasterBOSet() {
		return meetingAgendaMasterBOSet;
	}


	public void setMeetingAgendaMasterBOSet(Set<MeetingAgendaMasterBO> meetingAgendaMasterBOSet) {
		this.meetingAgendaMasterBOSet = meetingAgendaMasterBOSet;
	}


	public Boolean getIsCommitteeMeeting() {
		return isCommitteeMeeting;
	}


	public void setIsCommitteeMeeting(Boolean isCommitteeMeeting) {
		this.isCommitteeMeeting = isCommitteeMeeting;
	}
	
}
