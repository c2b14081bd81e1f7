/*
 * Maps one agenda item of a society meeting to MEETING_AGENDA_DETAILS_TBL: its position number,
 * the agenda text and the minutes recorded for it. Hibernate assigns the id on insert through the
 * UniqueLongIdGenerator strategy, given this table and column, and the meeting link loads lazily.
 */
package app.norranix.event.bo;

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
@Table(name="MEETING_AGENDA_DETAILS_TBL")
public class MeetingAgendaDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name="MEETING_AGENDA_DETAILS_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator", 
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator", 
					  parameters={@Parameter(name="tableName", value="MEETING_AGENDA_DETAILS_TBL"),
								  @Parameter(name="columnName", value="MEETING_AGENDA_DETAILS_ID")})
	private Long                        meetingAgendaDetailsId;
	
	/**
	 * updatable=false: an item stays with the meeting it was inserted under, and moving it to
	 * another meeting on a saved object does not change the row.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_MEETING_ID", updatable=false)
	private SocietyMeetingBO			societyMeetingBO;
	
	/**
	 * Integer position of the item within its meeting; nothing here keeps the numbers unique or
	 * gapless, so ordering depends on callers.
	 */
	@Column(name="AGENDA_SEQUNCE_NUMBER")
	private Integer						agendaSequenceNumber;    
	
	@Column(name="AGENDA_DETAILS")
	private String                      agendaDetails;
	
	/**
	 * Agenda text and minutes are separate columns, so minutes can be filled in after the meeting
	 * without touching the agenda text.
	 */
	@Column(name="MINUTES_OF_AGENDA")
	private String						minutesOfAgenda;

	public Long getMeetingAgendaDetailsId() {
		return meetingAgendaDetailsId;
	}

	public void setMeetingAgendaDetailsId(Long meetingAgendaDetailsId) {
		this.meetingAgendaDetailsId = meetingAgendaDetailsId;
	}

	public SocietyMeetingBO getSocietyMeetingBO() {
		return societyMeetingBO;
	}

	public void setSocietyMeetingBO(SocietyMeetingBO societyMeetingBO) {
		this.societyMeetingBO = societyMeetingBO;
	}

	public Integer getAgendaSequenceNumber() {
		return agendaSequenceNumber;
	}

	public void setAgendaSequenceNumber(Integer agendaSequenceNumber) {
		this.agendaSequenceNumber = agendaSequenceNumber;
	}

	public String getAgendaDetails() {
		return agendaDetails;
	}

	public void setAgendaDetails(String agendaDetails) {
		this.agendaDetails = agendaDetails;
	}

	public String getMinutesOfAgenda() {
		return minutesOfAgenda;
	}

	public void setMinutesOfAgenda(String minutesOfAgenda) {
		this.minutesOfAgenda = minutesOfAgenda;
	}
	
	
}
