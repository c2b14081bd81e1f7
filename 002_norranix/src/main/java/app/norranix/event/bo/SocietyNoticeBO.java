/*
 * Persists a notice posted in a society. It holds a subject, a description, a display window given
 * by start and end dates, a status code, the creator, a sequence number and the set of role
 * mappings it owns. The role mappings are tied to the notice through mappedBy and a full cascade,
 * so saving or deleting a notice carries its mappings along. Because the set is fetched eagerly,
 * loading a notice loads them too.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name="SOCIETY_NOTICE_TBL")
public class SocietyNoticeBO implements Serializable{
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name="NOTICE_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(
			name="MyCustomGenerator",
			strategy="app.norranix.common.bo.UniqueLongIdGenerator",
			parameters= {
					@Parameter(name="tableName",value="SOCIETY_NOTICE_TBL") ,
					@Parameter(name="columnName",value="NOTICE_ID") })
	private Long noticeId;
	
	/**
	 * Society, creator, creation date and sequence number are all updatable=false. Set them before
	 * the first persist, because later changes are not written by updates.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_ID",updatable=false)
	private SocietyBO societyBO;
	
	@Column(name="NOTICE_SUBJECT")
	private String noticeSubject;
	
	@Column(name="NOTICE_DESCRIPTION")
	private String noticeDescription;
	
	/**
	 * The entity applies no ordering between the start and end of the display window, so whoever
	 * sets the two dates must keep the start before the end.
	 */
	@Column(name="NOTICE_SHOW_START_DATE")
	private Date noticeShowStartTime;
	
	@Column(name="NOTICE_SHOW_END_DATE")
	private Date noticeShowEndTime;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="NOTICE_CREATED_BY",updatable=false)
	private UserBO noticeCreatedBy;
	
	@Column(name="NOTICE_CREATION_DATE",updatable=false)
	private Date noticeCreationDate;
	
	@Column(name="NOTICE_STATUS")
	private Integer noticeStatus;
	
	@Column(name="SEQUENCE_NUMBER",updatable=false)
	private Long sequenceNumber;
	
	/**
	 * This is a boxed Boolean, so null is a separate state from false, and the getter returns it
	 * unchanged; a caller that tests it as a primitive boolean must handle null first.
	 */
	@Column(name="IS_FOR_ALL_PROPERTY_USER")
	private Boolean isForAllPropertyUser;
	
	
	/**
	 * Because of mappedBy, the noticeBO field of each NoticeRoleMappingBO owns the join column, so
	 * a mapping added to this set without its noticeBO set is saved without a link to the notice.
	 * CascadeType.ALL carries persist, merge and remove from the notice to every mapping in the
	 * set.
	 */
	@OneToMany(cascade=CascadeType.ALL,fetch=FetchType.EAGER,mappedBy="noticeBO")
	private Set<NoticeRoleMappingBO> noticeRoleMapping;

	public Long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Long noticeId) {
		this.noticeId = noticeId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public String getNoticeSubject() {
		return noticeSubject;
	}

	public void setNoticeSubject(String noticeSubject) {
		this.noticeSubject = noticeSubject;
	}

	public String getNoticeDescription() {
		return noticeDescription;
	}

	public void setNoticeDescription(String noticeDescription) {
		this.noticeDescription = noticeDescription;
	}

	public Date getNoticeShowStartTime() {
		return noticeShowStartTime;
	}

	public void setNoticeShowStartTime(Date noticeShowStartTime) {
		this.noticeShowStartTime = noticeShowStartTime;
	}

	public Date getNoticeShowEndTime() {
		return noticeShowEndTime;
	}

	public void setNoticeShowEndTime(Date noticeShowEndTime) {
		this.noticeShowEndTime = noticeShowEndTime;
	}

	public UserBO getNoticeCreatedBy() {
		return noticeCreatedBy;
	}

	public void setNoticeCreatedBy(UserBO noticeCreatedBy) {
		this.noticeCreatedBy = noticeCreatedBy;
	}

	public Date getNoticeCreationDate() {
		return noticeCreationDate;
	}

	public void setNoticeCreationDate(Date noticeCreationDate) {
		this.noticeCreationDate = noticeCreationDate;
	}

	public Integer getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(Integer noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	public Set<NoticeRoleMappingBO> getNoticeRoleMapping() {
		return noticeRoleMapping;
	}

	/**
	 * Replaces the reference to the whole set, and the cascade then acts on whichever set is held
	 * at flush time.
	 */
	public void setNoticeRoleMapping(Set<NoticeRoleMappingBO> noticeRoleMapping) {
		this.noticeRoleMapping = noticeRoleMapping;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Boolean getIsForAllPropertyUser() {
		return isForAllPropertyUser;
	}

	public void setIsForAllPropertyUser(Boolean isForAllPropertyUser) {
		this.isForAllPropertyUser = isForAllPropertyUser;
	}
	
	
}
