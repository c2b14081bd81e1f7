/*
 * Maps one booking of a society facility to a row of BOOK_PROPERTY_TBL. The row holds the booked
 * facility, the date range, the booking user and the property they booked for, the approval action
 * with its user, date and comment, a status code, a day count and a purpose. Hibernate assigns the
 * id on insert through the UniqueLongIdGenerator strategy. The four associations are lazy, so
 * their data is fetched when first accessed rather than with the row. Fields marked
 * updatable=false are written only by the insert, so setting them later on a stored object leaves
 * the row unchanged.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.SocietyPropertyBO;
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
@Table(name="BOOK_PROPERTY_TBL")
public class BookPropertyBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled in on insert by Hibernate, which calls the UniqueLongIdGenerator strategy and passes
	 * this table and column as the tableName and columnName parameters.
	 */
	@Id
	@Column(name="BOOK_PROPERTY_ID")
	@GeneratedValue(generator="MyCustomGenerator")
	@GenericGenerator(name="MyCustomGenerator", 
					  strategy="app.norranix.common.bo.UniqueLongIdGenerator", 
					  parameters={@Parameter(name="tableName", value="BOOK_PROPERTY_TBL"),
								  @Parameter(name="columnName", value="BOOK_PROPERTY_ID")})
	private Long						bookPropertyId;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOCIETY_FACILITY_ID")
	private FacilityBO        			societyFacilityBO;

	/**
	 * Start and end of the booked period; nothing in this class checks that the end is not before
	 * the start or relates the two dates to totalDays.
	 */
	@Column(name="BOOK_START_DATE")
	private Date                        bookStartDate;
	
	@Column(name="BOOK_END_DATE")
	private Date                        bookEndDate;
	
	/**
	 * updatable=false: the booking user, and below it the booking date, are stored once on insert,
	 * and later changes to these fields are not written back.
	 */
	@ManyToOne(fetch=FetchType.LAZY)    
	@JoinColumn(name="BOOK_BY_USER", updatable=false)
	private UserBO        				bookByUserBO;
	
	@Column(name="BOOKING_DATE", updatable=false)
	private Date                       bookingDate;
	
	/**
	 * The approval action's user, date and comment stay updatable, so they can be filled in after
	 * the booking row already exists.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="APPROVAL_ACTION_TAKEN_BY_USER")
	private UserBO       				approvalActionTakenByUserBO;
	
	@Column(name="APPROVAL_ACTION_TAKEN_DATE")
	private Date                       approvalActionTakenDate;
	
	@Column(name="APPROVAL_ACTION_COMMENT")
	private String                     approvalComment;
	
	/**
	 * An Integer rather than a primitive, so a booking can be stored with no status (NULL).
	 */
	@Column(name="BOOK_STATUS")
	private Integer                    bookingStatus;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="BOOK_BY_SOCIETY_PROPERTY_ID")
	private SocietyPropertyBO				bookBySocietyPropertyBO;
	
	/**
	 * A primitive int, so a new object holds 0 until set. No code here derives it from the start
	 * and end dates, so whoever sets those dates must keep this count in step with them.
	 */
	@Column(name="TOTALDAYS")
	private int        					totalDays;
	
	@Column(name="PURPOSE")
	private String						purpose;


	public Long getBookPropertyId() {
		return bookPropertyId;
	}

	public void setBookPropertyId(Long bookPropertyId) {
		this.bookPropertyId = bookPropertyId;
	}

	

	public FacilityBO getSocietyFacilityBO() {
		return societyFacilityBO;
	}

	public void setSocietyFacilityBO(FacilityBO societyFacilityBO) {
		this.societyFacilityBO = societyFacilityBO;
	}

	public Date getBookStartDate() {
		return bookStartDate;
	}

	public void setBookStartDate(Date bookStartDate) {
		this.bookStartDate = bookStartDate;
	}

	public Date getBookEndDate() {
		return bookEndDate;
	}

	public void setBookEndDate(Date bookEndDate) {
		this.bookEndDate = bookEndDate;
	}

	public UserBO getBookByUserBO() {
		return bookByUserBO;
	}

	public void setBookByUserBO(UserBO bookByUserBO) {
		this.bookByUserBO = bookByUserBO;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public UserBO getApprovalActionTakenByUserBO() {
		return approvalActionTakenByUserBO;
	}

	public void setApprovalActionTakenByUserBO(UserBO approvalActionTakenByUserBO) {
		this.approvalActionTakenByUserBO = approvalActionTakenByUserBO;
	}

	public Date getApprovalActionTakenDate() {
		return approvalActionTakenDate;
	}

	public void setApprovalActionTakenDate(Date approvalActionTakenDate) {
		this.approvalActionTakenDate = approvalActionTakenDate;
	}

	public String getApprovalComment() {
		return approvalComment;
	}

	public void setApprovalComment(String approvalComment) {
		this.approvalComment = approvalComment;
	}

	public Integer getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(Integer bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public SocietyPropertyBO getBookBySocietyPropertyBO() {
		return bookBySocietyPropertyBO;
	}

	public void setBookBySocietyPropertyBO(SocietyPropertyBO bookBySocietyPropertyBO) {
		this.bookBySocietyPropertyBO = bookBySocietyPropertyBO;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}
}
