/*
 * Maps one agenda entry kept for a meeting type to MEETING_AGENDA_MASTER_TBL, with its agenda
 * text, minutes text and sequence number. Hibernate assigns the id on insert through the
 * UniqueLongIdGenerator strategy, given this table and column, and the meeting type link loads
 * lazily.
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
@Table(name="MEETING_AGENDA_MASTER_TBL")
public class MeetingAgendaMasterBO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name="MEETING_AGENDA_MASTER_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator", 
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator", 
					  parameters={@Parameter(name="tableName", value="MEETING_AGENDA_MASTER_TBL"),
								  @Parameter(name="columnName", value="MEETING_AGENDA_MASTER_ID")})
	 private Long                       meetingAgendaMasterId;

	/**
	 * updatable=false: the entry belongs to the meeting type it was inserted with, and changing
	 * that type on a saved object leaves the row as it was.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="MEETING_TYPE_ID", updatable=false)
	private MeetingTypeBO				meetingTypeBO;
	

	/**
	 * Agenda and minutes are independent text columns, and either may be null.
	 */
	@Column(name="AGENDA")
	private String                      agenda;

	@Column(name="MINUTES_OF_AGENDA")
	private String						minutesOfAgenda;

	/**
	 * Integer position among the entries of one meeting type; no uniqueness or order is enforced
	 * here, and it may be null.
	 */
	@Column(name="SEQUENCE_NUMBER")
	private Integer                     sequenceNumber;

	public Long getMeetingAgendaMasterId() {
		return meetingAgendaMasterId;
	}

	public void setMeetingAgendaMasterId(Long meetingAgendaMasterId) {
		this.meetingAgendaMasterId = meetingAgendaMasterId;
	}

	public MeetingTypeBO getMeetingTypeBO() {
		return meetingTypeBO;
	}

	public void setMeetingTypeBO(MeetingTypeBO meetingTypeBO) {
		this.meetingTypeBO = meetingTypeBO;
	}

	public String getAgenda() {
		return agenda;
	}

	public void setAgenda(String agenda) {
		this.agenda = agenda;
	}

	public String getMinutesOfAgenda() {
		return minutesOfAgenda;
	}

	public void setMinutesOfAgenda(String minutesOfAgenda) {
		this.minutesOfAgenda = minutesOfAgenda;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
}
