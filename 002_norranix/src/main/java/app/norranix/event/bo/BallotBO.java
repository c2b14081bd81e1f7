/*
 * Maps a ballot row in BALLOT_TBL as a JPA entity with its name, description, type, status, open
 * and close times, owning society and creator. Its positions sit in a lazily loaded set that is
 * owned by BallotPositionBO's ballotBO field, and every operation cascades to them. Ids come from
 * a custom generator that is given the table and column names.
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
@Table(name="BALLOT_TBL")
public class BallotBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate obtains the id on persist from the generator class named here, and passes
	 * tableName and columnName to it as parameters.
	 */
	@Id
	@Column(name = "BALLOT_ID")
	@GeneratedValue(
			generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
		       @Parameter(name = "tableName", value = "BALLOT_TBL"),
		       @Parameter(name = "columnName", value = "BALLOT_ID")
		    })
	private Long ballotId;

	@Column(name = "BALLOT_NAME")
	private String ballotName;

	@Column(name="BALLOT_DESCRIPTION")
	private String ballotDescription;

	/**
	 * Stored as a boxed Integer, so null is allowed and no range is enforced by this mapping.
	 */
	@Column(name="BALLOT_TYPE")
	private Integer ballotType;
	
	@Column(name="SEQUENCE_NUMBER")
	private Long sequenceNumber;

	/**
	 * Boxed Boolean, so the column may be null as well as true or false.
	 */
	@Column(name="ONE_VOTE_PER_FLAT")
	private Boolean isOneVotePerFlat;

	/**
	 * The Java name differs from the column POST_BALLOT_TYPE, so JPQL queries must use
	 * postToMemberType.
	 */
	@Column(name="POST_BALLOT_TYPE")
	private Integer postToMemberType;

	
	/**
	 * If this value is passed to an int parameter such as BallotStatus.returnStatusName, a null
	 * throws NullPointerException on unboxing.
	 */
	@Column(name="STATUS")
	private Integer ballotStatus;

	@Column(name="BALLOT_START_FROM")
	private Date ballotStartTime;

	@Column(name="BALLOT_CLOSE_ON")
	private Date ballotCloseTime;

	/**
	 * Lazy and optional; because of updatable=false, changing societyBO after insert is never
	 * written to SOCIETY_ID.
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY )
	@JoinColumn(name="SOCIETY_ID", updatable=false)
	private SocietyBO societyBO;

	/**
	 * CREATED_BY is written only on insert; the user loads lazily, so reading it outside an open
	 * session can fail.
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY )
	@JoinColumn(name="CREATED_BY", updatable=false)
	private UserBO createdBy;

	/**
	 * Also insert-only, so later changes to createdDate are left out of UPDATE statements.
	 */
	@Column(name="CREATED_DATE", updatable=false)
	private Date createdDate;

	/**
	 * Inverse side: BALLOT_ID is written from each BallotPositionBO's ballotBO, so a position
	 * added here without that field set stays unlinked. Cascade ALL persists, merges and removes
	 * the positions together with the ballot.
	 */
	@OneToMany(cascade=CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="ballotBO")
	private Set<BallotPositionBO> ballotPositionBOSet;

	public Long getBallotId() {
		return ballotId;
	}

	public void setBallotId(Long ballotId) {
		this.ballotId = ballotId;
	}

	public String getBallotName() {
		return ballotName;
	}

	public void setBallotName(String ballotName) {
		this.ballotName = ballotName;
	}

	public String getBallotDescription() {
		return ballotDescription;
	}

	public void setBallotDescription(String ballotDescription) {
		this.ballotDescription = ballotDescription;
	}

	public Integer getBallotType() {
		return ballotType;
	}

	public void setBallotType(Integer ballotType) {
		this.ballotType = ballotType;
	}

	public Boolean getIsOneVotePerFlat() {
		return isOneVotePerFlat;
	}

	public void setIsOneVotePerFlat(Boolean isOneVotePerFlat) {
		this.isOneVotePerFlat = isOneVotePerFlat;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Integer getPostToMemberType() {
		return postToMemberType;
	}

	public void setPostToMemberType(Integer postToMemberType) {
		this.postToMemberType = postToMemberType;
	}

	public Integer getBallotStatus() {
		return ballotStatus;
	}

	public void setBallotStatus(Integer ballotStatus) {
		this.ballotStatus = ballotStatus;
	}

	public Date getBallotStartTime() {
		return ballotStartTime;
	}

	public void setBallotStartTime(Date ballotStartTime) {
		this.ballotStartTime = ballotStartTime;
	}

	public Date getBallotCloseTime() {
		return ballotCloseTime;
	}

	public void setBallotCloseTime(Date ballotCloseTime) {
		this.ballotCloseTime = ballotCloseTime;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public UserBO getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserBO createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Null on a new ballot until a set is assigned, because the field has no initializer.
	 */
	public Set<BallotPositionBO> getBallotPositionBOSet() {
		return ballotPositionBOSet;
	}

	public void setBallotPositionBOSet(Set<BallotPositionBO> ballotPositionBOSet) {
		this.ballotPositionBOSet = ballotPositionBOSet;
	}

}
