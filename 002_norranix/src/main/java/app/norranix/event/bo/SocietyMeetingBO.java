package app.norranix.event.bo;

import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * BO class contains all the necessary details of a
 *         meeting
 */
@Entity
@Table(name = "SOCIETY_MEETING_TBL")
public class SocietyMeetingBO implements Serializable, Cloneable
{

	private static final long	serialVersionUID	= 1L;
	/**
	 * Same generator setup as the other entities, with this table and column passed as parameters;
	 * keep them in step if either is renamed.
	 */
	@Id
	@Column(name = "MEETING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters =
	{ @Parameter(name = "tableName", value = "SOCIETY_MEETING_TBL"),
		@Parameter(name = "columnName", value = "MEETING_ID") })
	private Long				meetingId;
	/**
	 * Society and meeting type are written only on insert, so an update cannot move a meeting to
	 * another society or type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID",updatable = false)
	private SocietyBO			societyBO;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MEETING_TYPE_ID",updatable = false)
	private MeetingTypeBO		meetingTypeBO;
	@Column(name = "MEETING_TITLE")
	private String				meetingTitle;
	@Column(name = "CHAIR_PERSON_NAME")
	private String				chairPersonName;
	/**
	 * The column is spelled METTING_START_TIME; renaming it here without the database breaks reads
	 * and writes of the start time.
	 */
	@Column(name = "METTING_START_TIME")
	private Date				meetingStartTime;
	@Column(name = "MEETING_END_TIME")
	private Date				meetingEndTime;
	@Column(name = "MEETING_WAITING_TIME")
	private Date				meetingWaitingTime;
	/**
	 * The field name says time while the column is PREVIOUS_MEETING_DATE; renaming the field
	 * leaves the column unchanged.
	 */
	@Column(name = "PREVIOUS_MEETING_DATE")
	private Date				previousMeetingTime;
	/**
	 * Boxed Boolean, so it is null where the column is empty, and unboxing the getter result
	 * directly throws NullPointerException. The accessors are named getIsRecurrence and
	 * setIsRecurrence, which bean tools read as the property isRecurrence.
	 */
	@Column(name= "IS_RECURRENCE")
	private Boolean				isRecurrence;
	
	/**
	 * The recurrence fields are stored independently; this class enforces no link between them and
	 * isRecurrence.
	 */
	@Column(name = "RECURRENCE_FROM_DATE")
	private Date                recurrenceFromDate;
	@Column(name = "RECURRENCE_TO_DATE")
	private Date                recurrenceToDate;
	@Column(name = "RECURRENCE_WEEK")
	private Integer             recurrenceWeek;
	@Column(name = "RECURRENCE_DAY")
	private Integer             recurrenceDay;
	@Column(name = "RECURRENCE_MONTH")
	private Integer             recurrenceMonth;
	@Column(name = "RECURRENCE_NUMBER")
	private Long                recurrenceNumber;
	
	/**
	 * Not persisted; these are null after each load until the caller fills them in.
	 */
	@Transient				
	private String				displaystartDay;
	@Transient
	private String				displayEndDay;
	@Transient
	private String				displaystartTime;
	@Transient
	private String				displayEndTime;
	@Column(name = "MEETING_LOCATION")
	private String				meetingLocation;
	@Column(name = "MEETING_DESCRIPTION")
	private String				meetingDescription;
	@Column(name = "MEETING_STATUS")
	private Integer				meetingStatus;
	/**
	 * Creation date and creator are insert-only, and updates never change them.
	 */
	@Column(name = "MEETING_CREATION_DATE",updatable = false)
	private Date				meetingCreationDate;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MEETING_CREATED_BY_USER",updatable = false)
	private UserBO 				meetingCreatedByUser;
	@Column(name = "SEQUENCE_NUMBER")
	private Long 	sequenceNumber;
	/**
	 * Also a nullable Boolean, so unbox it only after a null check.
	 */
	@Column(name = "IS_FOR_ALL_PROPERTY_USER")
	private Boolean				isForAllPropertyUser;
	
	@Column(name = "MEETING_NOTICE_NOTES")
	private String				meetingNoticeNotes;
	
	@Column(name = "MEETING_MINUTES_NOTES")
	private String				meetingMinutesNotes;
	
	/**
	 * Inverse side: the meetingBO field on SocietyMeetingRoleMappingBO owns the foreign key, so
	 * each role mapping must point at this meeting to be stored. Cascade ALL saves and deletes the
	 * mappings with the meeting, and lazy loading needs an open session.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY,mappedBy = "meetingBO") 
	private Set<SocietyMeetingRoleMappingBO> societyMeetingRoleMappingBOSet;
	/**
	 * Despite the Set in its name this is a List, ordered by agendaSequenceNumber each time it
	 * loads. The order comes from that property, not from list position, so reordering the list in
	 * memory is lost on reload unless the sequence numbers change too. The agenda items own the
	 * foreign key through their societyMeetingBO field.
	 */
	@OneToMany(cascade = CascadeType.ALL,fetch = FetchType.LAZY,mappedBy = "societyMeetingBO")
	@OrderBy("agendaSequenceNumber")
	private List<MeetingAgendaDetailsBO> societyMeetingAgendaDetailsBOSet;
	/**
	 * JPA needs a no-argument constructor to build instances when loading rows.
	 */
	public SocietyMeetingBO()
	{

	}

	public Long getMeetingId()
	{
		return meetingId;
	}

	public void setMeetingId(Long meetingId)
	{
		this.meetingId = meetingId;
	}

	public SocietyBO getSocietyBO()
	{
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO)
	{
		this.societyBO = societyBO;
	}

	public String getMeetingTitle()
	{
		return meetingTitle;
	}

	public void setMeetingTitle(String meetingTitle)
	{
		this.meetingTitle = meetingTitle;
	}

	/**
	 * @return the meetingStartTime
	 */
	public Date getMeetingStartTime()
	{
		return meetingStartTime;
	}

	/**
	 * @param meetingStartTime
	 *            the meetingStartTime to set
	 */
	public void setMeetingStartTime(Date meetingStartTime)
	{
		this.meetingStartTime = meetingStartTime;
	}

	/**
	 * @return the meetingEndTime
	 */
	public Date getMeetingEndTime()
	{
		return meetingEndTime;
	}

	/**
	 * @param meetingEndTime
	 *            the meetingEndTime to set
	 */
	public void setMeetingEndTime(Date meetingEndTime)
	{
		this.meetingEndTime = meetingEndTime;
	}

	/**
	 * @return the displaystartDay
	 */
	public String getDisplaystartDay()
	{
		return displaystartDay;
	}

	/**
	 * @param displaystartDay
	 *            the displaystartDay to set
	 */
	public void setDisplaystartDay(String displaystartDay)
	{
		this.displaystartDay = displaystartDay;
	}

	/**
	 * @return the displayEndDay
	 */
	public String getDisplayEndDay()
	{
		return displayEndDay;
	}

	/**
	 * @param displayEndDay
	 *            the displayEndDay to set
	 */
	public void setDisplayEndDay(String displayEndDay)
	{
		this.displayEndDay = displayEndDay;
	}

	/**
	 * @return the displaystartTime
	 */
	public String getDisplaystartTime()
	{
		return displaystartTime;
	}

	/**
	 * @param displaystartTime
	 *            the displaystartTime to set
	 */
	public void setDisplaystartTime(String displaystartTime)
	{
		this.displaystartTime = displaystartTime;
	}

	/**
	 * @return the displayEndTime
	 */
	public String getDisplayEndTime()
	{
		return displayEndTime;
	}

	/**
	 * @param displayEndTime
	 *            the displayEndTime to set
	 */
	public void setDisplayEndTime(String displayEndTime)
	{
		this.displayEndTime = displayEndTime;
	}

	/**
	 * @return the meetingLocation
	 */
	public String getMeetingLocation()
	{
		return meetingLocation;
	}

	/**
	 * @param meetingLocation
	 *            the meetingLocation to set
	 */
	public void setMeetingLocation(String meetingLocation)
	{
		this.meetingLocation = meetingLocation;
	}

	/**
	 * @return the meetingDescription
	 */
	public String getMeetingDescription()
	{
		return meetingDescription;
	}

	/**
	 * @param meetingDescription
	 *            the meetingDescription to set
	 */
	public void setMeetingDescription(String meetingDescription)
	{
		this.meetingDescription = meetingDescription;
	}

	/**
	 * @return the meetingStatus
	 */
	public Integer getMeetingStatus()
	{
		return meetingStatus;
	}

	/**
	 * @param meetingStatus the meetingStatus to set
	 */
	public void setMeetingStatus(Integer meetingStatus)
	{
		this.meetingStatus = meetingStatus;
	}

	/**
	 * @return the meetingCreationDate
	 */
	public Date getMeetingCreationDate()
	{
		return meetingCreationDate;
	}

	/**
	 * @param meetingCreationDate
	 *            the meetingCreationDate to set
	 */
	public void setMeetingCreationDate(Date meetingCreationDate)
	{
		this.meetingCreationDate = meetingCreationDate;
	}

	/**
	 * @return the meetingCreatedByUser
	 */
	public UserBO getMeetingCreatedByUser()
	{
		return meetingCreatedByUser;
	}

	/**
	 * @param meetingCreatedByUser
	 *            the meetingCreatedByUser to set
	 */
	public void setMeetingCreatedByUser(UserBO meetingCreatedByUser)
	{
		this.meetingCreatedByUser = meetingCreatedByUser;
	}

	/**
	 * @return the sequenceNumber
	 */
	public Long getSequenceNumber()
	{
		return sequenceNumber;
	}

	/**
	 * @param sequenceNumber the sequenceNumber to set
	 */
	public void setSequenceNumber(Long sequenceNumber)
	{
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * @return the isForAllPropertyUser
	 */
	public Boolean getIsForAllPropertyUser()
	{
		return isForAllPropertyUser;
	}

	/**
	 * @param isForAllPropertyUser the isForAllPropertyUser to set
	 */
	public void setIsForAllPropertyUser(Boolean isForAllPropertyUser)
	{
		this.isForAllPropertyUser = isForAllPropertyUser;
	}

	/**
	 * @return the societyMeetingRoleMappingBOSet
	 */
	public Set<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBOSet()
	{
		return societyMeetingRoleMappingBOSet;
	}

	/**
	 * @param societyMeetingRoleMappingBOSet the societyMeetingRoleMappingBOSet to set
	 */
	public void setSocietyMeetingRoleMappingBOSet(Set<SocietyMeetingRoleMappingBO> societyMeetingRoleMappingBOSet)
	{
		this.societyMeetingRoleMappingBOSet = societyMeetingRoleMappingBOSet;
	}

	/**
	 * @return the meetingTypeBO
	 */
	public MeetingTypeBO getMeetingTypeBO()
	{
		return meetingTypeBO;
	}

	/**
	 * @param meetingTypeBO the meetingTypeBO to set
	 */
	public void setMeetingTypeBO(MeetingTypeBO meetingTypeBO)
	{
		this.meetingTypeBO = meetingTypeBO;
	}

	/**
	 * @return the chairPersonName
	 */
	public String getChairPersonName()
	{
		return chairPersonName;
	}

	/**
	 * @param chairPersonName the chairPersonName to set
	 */
	public void setChairPersonName(String chairPersonName)
	{
		this.chairPersonName = chairPersonName;
	}

	/**
	 * @return the meetingWaitingTime
	 */
	public Date getMeetingWaitingTime()
	{
		return meetingWaitingTime;
	}

	/**
	 * @param meetingWaitingTime the meetingWaitingTime to set
	 */
	public void setMeetingWaitingTime(Date meetingWaitingTime)
	{
		this.meetingWaitingTime = meetingWaitingTime;
	}

	/**
	 * @return the previousMeetingTime
	 */
	public Date getPreviousMeetingTime()
	{
		return previousMeetingTime;
	}

	/**
	 * @param previousMeetingTime the previousMeetingTime to set
	 */
	public void setPreviousMeetingTime(Date previousMeetingTime)
	{
		this.previousMeetingTime = previousMeetingTime;
	}

	/**
	 * @return the meetingNoticeNotes
	 */
	public String getMeetingNoticeNotes()
	{
		return meetingNoticeNotes;
	}

	/**
	 * @param meetingNoticeNotes the meetingNoticeNotes to set
	 */
	public void setMeetingNoticeNotes(String meetingNoticeNotes)
	{
		this.meetingNoticeNotes = meetingNoticeNotes;
	}

	/**
	 * @return the meetingMinutesNotes
	 */
	public String getMeetingMinutesNotes()
	{
		return meetingMinutesNotes;
	}

	/**
	 * @param meetingMinutesNotes the meetingMinutesNotes to set
	 */
	public void setMeetingMinutesNotes(String meetingMinutesNotes)
	{
		this.meetingMinutesNotes = meetingMinutesNotes;
	}

	/**
	 * @return the societyMeetingAgendaDetailsBOSet
	 */
	public List<MeetingAgendaDetailsBO> getSocietyMeetingAgendaDetailsBOSet()
	{
		return societyMeetingAgendaDetailsBOSet;
	}

	/**
	 * @param societyMeetingAgendaDetailsBOSet the societyMeetingAgendaDetailsBOSet to set
	 */
	public void setSocietyMeetingAgendaDetailsBOSet(List<MeetingAgendaDetailsBO> societyMeetingAgendaDetailsBOSet)
	{
		this.societyMeetingAgendaDetailsBOSet = societyMeetingAgendaDetailsBOSet;
	}

	/**
	 * @return the isRecurrence
	 */
	public Boolean getIsRecurrence()
	{
		return isRecurrence;
	}

	/**
	 * @param isRecurrence the isRecurrence to set
	 */
	public void setIsRecurrence(Boolean isRecurrence)
	{
		this.isRecurrence = isRecurrence;
	}

	/**
	 * @return the recurrenceFromDate
	 */
	public Date getRecurrenceFromDate()
	{
		return recurrenceFromDate;
	}

	/**
	 * @param recurrenceFromDate the recurrenceFromDate to set
	 */
	public void setRecurrenceFromDate(Date recurrenceFromDate)
	{
		this.recurrenceFromDate = recurrenceFromDate;
	}

	/**
	 * @return the recurrenceToDate
	 */
	public Date getRecurrenceToDate()
	{
		return recurrenceToDate;
	}

	/**
	 * @param recurrenceToDate the recurrenceToDate to set
	 */
	public void setRecurrenceToDate(Date recurrenceToDate)
	{
		this.recurrenceToDate = recurrenceToDate;
	}

	/**
	 * @return the recurrenceWeek
	 */
	public Integer getRecurrenceWeek()
	{
		return recurrenceWeek;
	}

	/**
	 * @param recurrenceWeek the recurrenceWeek to set
	 */
	public void setRecurrenceWeek(Integer recurrenceWeek)
	{
		this.recurrenceWeek = recurrenceWeek;
	}

	/**
	 * @return the recurrenceDay
	 */
	public Integer getRecurrenceDay()
	{
		return recurrenceDay;
	}

	/**
	 * @param recurrenceDay the recurrenceDay to set
	 */
	public void setRecurrenceDay(Integer recurrenceDay)
	{
		this.recurrenceDay = recurrenceDay;
	}

	/**
	 * @return the recurrenceMonth
	 */
	public Integer getRecurrenceMonth()
	{
		return recurrenceMonth;
	}

	/**
	 * @param recurrenceMonth the recurrenceMonth to set
	 */
	public void setRecurrenceMonth(Integer recurrenceMonth)
	{
		this.recurrenceMonth = recurrenceMonth;
	}

	/**
	 * @return the recurrenceNumber
	 */
	public Long getRecurrenceNumber()
	{
		return recurrenceNumber;
	}

	/**
	 * @param recurrenceNumber the recurrenceNumber to set
	 */
	public void setRecurrenceNumber(Long recurrenceNumber)
	{
		this.recurrenceNumber = recurrenceNumber;
	}

	/**
	 * Shallow copy: super.clone copies every field reference, so the clone has the same meetingId
	 * and shares the role and agenda collections with this instance. Saving the clone without
	 * changing its id targets the same row, and changing a shared collection affects both objects.
	 */
	@Override
	public SocietyMeetingBO clone() throws CloneNotSupportedException{
		SocietyMeetingBO cloneBo = (SocietyMeetingBO)super.clone();
		cloneBo.setSocietyBO(getSocietyBO());
		return cloneBo;		
	}

	
}
